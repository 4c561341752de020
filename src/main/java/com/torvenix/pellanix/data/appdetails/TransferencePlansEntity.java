/*
 * Holds only the name of one transfer plan, read through its getter.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 转游方案
 */
public class TransferencePlansEntity implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}

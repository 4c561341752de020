/*
 * Serializable shell whose nested TagListBean is also empty; neither class has fields.
 */
package com.torvenix.pellanix.data.model.task;

import java.io.Serializable;

public class GameTagsInfo implements Serializable {
    public static class TagListBean implements Serializable {
    }
}

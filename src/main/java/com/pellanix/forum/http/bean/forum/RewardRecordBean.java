/*
 * Serializable holder for a state string, a message, a size and a list of RewardRecordinfos
 * entries.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * description: 支持
 */


public class RewardRecordBean implements Serializable {
    public String state;
    public String msg;
    public int size;
    public ArrayList<RewardRecordinfos> data;
}

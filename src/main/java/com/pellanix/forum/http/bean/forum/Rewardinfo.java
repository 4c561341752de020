package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/** The answer of a reward: state "1" given, "0" refused (msg says why), 20501001/20501002 a phone is missing. */
public class Rewardinfo implements Serializable {
    /**
     * A string: the phone codes are compared as text too, e.g. "20501001", not parsed.
     */
    public String state;
    public String msg;
    /** The giver's beans left after the reward. */
    public int lastBamenDouNum;
}

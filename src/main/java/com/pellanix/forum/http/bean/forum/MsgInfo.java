package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/**
 * A plain forum answer: state (1 = success), message, and for speech checks whether the user may
 * speak (speech_state 0 means real-name verification is needed first). Also posted as an event to
 * refresh the forum lists.
 */
public class MsgInfo implements Serializable {

    /**
     * An int here, while most forum answers carry state as the string "1".
     */
    public int state;
    public String msg;
    public int speech_state;
}

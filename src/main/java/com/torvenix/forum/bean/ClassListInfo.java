package com.torvenix.forum.bean;

import java.io.Serializable;

/** A post class (tab) of a board; choice_type "1" marks the class a board opens on. */
public class ClassListInfo implements Serializable {
    private String class_id;
    private String class_name;
    /**
     * Any other value, including null, means the board does not open on this class.
     */
    private String choice_type;

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getChoice_type() {
        return choice_type;
    }
}

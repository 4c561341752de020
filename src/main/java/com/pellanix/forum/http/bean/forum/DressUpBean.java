package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The dress-up lists: the head frames and titles the user has, and those not had yet.
 */
public class DressUpBean implements Serializable {
    public String state;
    public String msg;
    public Data data;

    public static class Data implements Serializable {
        /**
         * Each list starts null; treat null like an empty list when showing a section.
         */
        public ArrayList<DressUpInfo> haveHeadFrame;
        public ArrayList<DressUpInfo> notHeadFrame;
        public ArrayList<DressUpInfo> haveTitle;
        public ArrayList<DressUpInfo> notTitle;
    }
}

package com.torvenix.gamevideo.utils;

import com.torvenix.gamevideo.bean.GVSearchBean;

import java.util.Comparator;

/**
 * Orders games by their index letter, with "#" (names not starting with a letter) last.
 */
public class GVPinyinComparator implements Comparator<GVSearchBean> {

    @Override
    public int compare(GVSearchBean o1, GVSearchBean o2) {
        // Null letters count as "#", so they sort last as well.
        String a = o1.getLetters() == null ? "#" : o1.getLetters();
        String b = o2.getLetters() == null ? "#" : o2.getLetters();
        if (a.equals(b)) {
            return 0;
        }
        if (a.equals("#")) {
            return 1;
        }
        if (b.equals("#")) {
            return -1;
        }
        // Other letters are ordered by String.compareTo, that is by char value, so upper and lower
        // case differ.
        return a.compareTo(b);
    }
}

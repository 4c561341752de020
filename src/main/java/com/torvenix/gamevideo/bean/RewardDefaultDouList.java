/*
 * Plain holder for one reward option: an id, a dou amount, default words and a minimum and maximum
 * number.
 */
package com.torvenix.gamevideo.bean;

public class RewardDefaultDouList {
    private int id;

    /**
     * Unset int fields stay 0 and default_words stays null, so a reader cannot tell an unset value
     * from a real 0.
     */
    private int dou_num;
    private String default_words;
    private int min_num;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setDou_num(int dou_num) {
        this.dou_num = dou_num;
    }

    public int getDou_num() {
        return dou_num;
    }

    public void setDefault_words(String default_words) {
        this.default_words = default_words;
    }

    public String getDefault_words() {
        return default_words;
    }

    public void setMin_num(int min_num) {
        this.min_num = min_num;
    }

    public int getMin_num() {
        return min_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public int getMax_num() {
        return max_num;
    }

    /**
     * Declared after its accessors, which Java allows.
     */
    private int max_num;
}

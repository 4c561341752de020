/*
 * Plain mutable holder for one list of GVUserBHInfo entries and two lists of video id strings;
 * VideoHomeDataRequest carries one of these as its user_behaviour field.
 */
package com.torvenix.gamevideo.bean;

import java.util.List;

public class GVUserBehaviour {
    private List<GVUserBHInfo> list;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it also change
     * this object.
     */
    public List<GVUserBHInfo> getList() {
        return list;
    }

    public void setList(List<GVUserBHInfo> list) {
        this.list = list;
    }

    public List<String> getWatched_video_id_list() {
        return watched_video_id_list;
    }

    public void setWatched_video_id_list(List<String> watched_video_id_list) {
        this.watched_video_id_list = watched_video_id_list;
    }

    public List<String> getPrepare_video_id_list() {
        return prepare_video_id_list;
    }

    public void setPrepare_video_id_list(List<String> prepare_video_id_list) {
        this.prepare_video_id_list = prepare_video_id_list;
    }

    /**
     * Both lists are null until their setters run.
     */
    private List<String> watched_video_id_list;
    private List<String> prepare_video_id_list;

}

/*
 * Pairs a list of GameVideoHomeBean entries with one GVUserBehaviour value; getters return
 * whatever was set, or null if nothing was.
 */
package com.torvenix.gamevideo.bean;

import java.util.List;

/**
 * 首页实体
 */
public class GVHomeBean {

    private List<GameVideoHomeBean> video_infos;
    private GVUserBehaviour user_behaviour;

    public List<GameVideoHomeBean> getVideo_infos() {
        return video_infos;
    }

    public void setVideo_infos(List<GameVideoHomeBean> video_infos) {
        this.video_infos = video_infos;
    }

    public GVUserBehaviour getUser_behaviour() {
        return user_behaviour;
    }

    public void setUser_behaviour(GVUserBehaviour user_behaviour) {
        this.user_behaviour = user_behaviour;
    }
}

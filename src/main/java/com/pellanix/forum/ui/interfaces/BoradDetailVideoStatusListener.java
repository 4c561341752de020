package com.pellanix.forum.ui.interfaces;

import com.pellanix.forum.http.bean.forum.TopicInfo;

/** Told when a post's video in a board list starts playing, so its play time can be reported later. */
public interface BoradDetailVideoStatusListener {
    /**
     * The post is passed whole; the listener keeps what it reports later.
     */
    void onVideoStart(TopicInfo topic);
}

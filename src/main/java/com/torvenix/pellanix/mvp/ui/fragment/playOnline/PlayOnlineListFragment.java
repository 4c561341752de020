/*
 * Adds no behaviour of its own and configures the inherited classification list only through
 * arguments, storing DATA_ID_H5 under DATA_ID and "hot" under FILTER in newInstance.
 */
package com.torvenix.pellanix.mvp.ui.fragment.playOnline;

import android.os.Bundle;

import com.torvenix.pellanix.mvp.ui.fragment.classification.ClassificationCommentFragment;

/**
 * 在线玩的“榜单”页：在线玩分类（DATA_ID_H5）的游戏列表，按热度排。
 */
public class PlayOnlineListFragment extends ClassificationCommentFragment {

    /** 在线玩游戏所在的分类（休闲益智） */
    public static final String DATA_ID_H5 = "32";

    public static PlayOnlineListFragment newInstance() {
        PlayOnlineListFragment fragment = new PlayOnlineListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA_ID, DATA_ID_H5);
        bundle.putString(FILTER, "hot");
        fragment.setArguments(bundle);
        return fragment;
    }
}

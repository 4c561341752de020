/*
 * Presets a ClassificationCommentFragment through its arguments with a category id and the "new"
 * filter; a fragment made with the plain constructor has neither.
 */
package com.torvenix.pellanix.mvp.ui.fragment.playOnline;

import android.os.Bundle;

import com.torvenix.pellanix.mvp.ui.fragment.classification.ClassificationCommentFragment;

/**
 * 在线玩的“推荐”页：在线玩分类（DATA_ID_H5）的游戏列表，新上架的在前。
 */
public class PlayOnlineRecommendFragment extends ClassificationCommentFragment {

    /** 在线玩游戏所在的分类（休闲益智） */
    public static final String DATA_ID_H5 = "32";

    public static PlayOnlineRecommendFragment newInstance() {
        PlayOnlineRecommendFragment fragment = new PlayOnlineRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA_ID, DATA_ID_H5);
        // DATA_ID and FILTER are inherited keys, not declared in this class.
        bundle.putString(FILTER, "new");
        fragment.setArguments(bundle);
        return fragment;
    }
}

/*
 * Asks for the user's comment list with the map as given, adding no public parameters here;
 * GVPresenters.list hands the view a list (empty when there is none) or null on failure.
 */
package com.torvenix.gamevideo.mvp.presenter;

import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.gamevideo.mvp.contract.GVMyCommentContract;

import java.util.Map;

/**
 * 我的评论列表。
 */
public class GVMyCommentPresenter implements GVMyCommentContract.Presenter {
    private final GVMyCommentContract.View mView;

    public GVMyCommentPresenter(GVMyCommentContract.View view) {
        mView = view;
    }

    @Override
    public void getCommentBeanList(Map<String, String> params) {
        GVPresenters.list(GameVideoModule.getInstance().myCommentList(params), mView::getCommentBeanList);
    }
}

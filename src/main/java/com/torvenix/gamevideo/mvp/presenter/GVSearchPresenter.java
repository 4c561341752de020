/*
 * Serves the search screen: hot words, video search and likes. The two lists come back through
 * GVPresenters.list and the like answer through GVPresenters.answer, each on the main thread.
 */
package com.torvenix.gamevideo.mvp.presenter;

import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.gamevideo.mvp.contract.GVMySearchContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;

import java.util.Map;

/**
 * 搜索短视频：热词、搜视频、点赞。
 */
public class GVSearchPresenter implements GVMySearchContract.Presenter {
    private final GVMySearchContract.View mView;

    public GVSearchPresenter(GVMySearchContract.View view) {
        mView = view;
    }

    @Override
    public void searchHotWord() {
        // Hot words take only the public parameters, built from the view when it is a Context,
        // else from the application context.
        Map<String, String> params = GVHttpUtils.getPublicParams(GVPresenters.context(mView));
        GVPresenters.list(GameVideoModule.getInstance().searchHotWord(params), mView::searchHotWord);
    }

    @Override
    public void searchVideo(Map<String, String> params) {
        GVPresenters.list(GameVideoModule.getInstance().searchVideo(params), mView::searchVideo);
    }

    @Override
    public void alterLike(Map<String, String> params) {
        GVPresenters.answer(GameVideoModule.getInstance().alterLike(params), mView::alterLike);
    }
}

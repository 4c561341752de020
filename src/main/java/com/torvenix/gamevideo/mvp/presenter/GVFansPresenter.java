/*
 * Forwards the fans screen's calls to GameVideoModule. GVPresenters.list delivers the page and
 * GVPresenters.answer delivers the follow answer to the view.
 */
package com.torvenix.gamevideo.mvp.presenter;

import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.gamevideo.mvp.contract.GVMyFansContract;

import java.util.Map;

/**
 * 粉丝 / 关注列表与关注切换。
 */
public class GVFansPresenter implements GVMyFansContract.Presenter {
    private final GVMyFansContract.View mView;

    public GVFansPresenter(GVMyFansContract.View view) {
        mView = view;
    }

    @Override
    public void getFansBeanList(Map<String, String> params) {
        // The caller's params go to the module unchanged; nothing is added to the map here.
        GVPresenters.list(GameVideoModule.getInstance().fansList(params), mView::getFansBeanList);
    }

    @Override
    public void alterAttention(Map<String, String> params) {
        GVPresenters.answer(GameVideoModule.getInstance().alterAttention(params), mView::alterAttention);
    }
}

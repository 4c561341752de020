/*
 * Searches games by keyword, with public parameters taken from the view's context and a fixed page
 * size.
 */
package com.torvenix.gamevideo.mvp.presenter;

import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.gamevideo.mvp.contract.GvRelatedGamesContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;

import java.util.Map;

/**
 * 关联游戏搜索，每页 10 个。
 */
public class GvRelatedGamesPresenter implements GvRelatedGamesContract.Persenter {
    private final GvRelatedGamesContract.View mView;

    public GvRelatedGamesPresenter(GvRelatedGamesContract.View view) {
        mView = view;
    }

    @Override
    public void getSearchBean(String keyword, int pageStart) {
        Map<String, String> params = GVHttpUtils.getPublicParams(mView.getContext());
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("page_start", String.valueOf(pageStart));
        params.put("page_max", "10");
        // A successful page with no data arrives as an empty list and a failure as null, so the
        // view can tell the end of the results from an error.
        GVPresenters.list(GameVideoModule.getInstance().searchGame(params), mView::searchRefreshView);
    }
}

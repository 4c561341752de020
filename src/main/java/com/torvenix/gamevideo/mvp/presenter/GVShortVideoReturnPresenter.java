/*
 * Fetches one page of the user's short-video earnings, using public parameters from the given
 * context, the page number as given and a fixed page size. The answer's data is handed to the view
 * on the main thread.
 */
package com.torvenix.gamevideo.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVShortVideoReturnBean;
import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.gamevideo.mvp.contract.GVShortVideoReturnContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 短视频收益：按页取收到的打赏，成功时交出数据，失败时交出 null。
 */
public class GVShortVideoReturnPresenter implements GVShortVideoReturnContract.Presenter {
    /** 每页条数，与页面判断是否还有下一页的 10 一致 */
    private static final int PAGE_MAX = 10;
    private final GVShortVideoReturnContract.View mView;

    public GVShortVideoReturnPresenter(GVShortVideoReturnContract.View view) {
        mView = view;
    }

    @Override
    public void getUserProfitList(Context context, String page) {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        // page goes out as the caller's string, with no parsing or check here.
        params.put("page", page);
        params.put("page_max", String.valueOf(PAGE_MAX));
        GameVideoModule.getInstance().userProfitList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GVDataObject<GVShortVideoReturnBean>>() {
                    @Override
                    public void onNext(GVDataObject<GVShortVideoReturnBean> answer) {
                        // A null answer or a state other than "1" gives null, the same as a failed
                        // request in onError, so the view treats both as no page.
                        mView.setUserProfitList(answer != null && "1".equals(answer.getState()) ? answer.getData() : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setUserProfitList(null);
                    }
                });
    }
}

/*
 * Sends the tag editor's requests, each built from the common parameters plus the video id.
 * Loading tags passes the view only the data of a state "1" answer. Adding, deleting and giving
 * tags go through answer, which hands the view the whole GVDataObject, or a locally built state
 * "0" one if the request errors.
 */
package com.torvenix.gamevideo.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torvenix.gamevideo.bean.CommonlyTags;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.http.GVWatchModule;
import com.torvenix.gamevideo.mvp.contract.GVCommentTagContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;

import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * The tag editor's requests. Changes hand the whole answer to the view, which checks its state;
 * a failed request comes as state "0" with a network message.
 */
public class GVCommentTagPresenter implements GVCommentTagContract.Persenter {
    private final Context context;
    private final GVCommentTagContract.View view;

    public GVCommentTagPresenter(Context context, GVCommentTagContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Observes on the main thread and passes each answer, refusal or success, to `to` unchanged.
     * On an error it builds a state "0" object with a network-error message, so the view handles a
     * failed request the same way as a refusal.
     */
    @SuppressLint("CheckResult")
    private static void answer(Flowable<GVDataObject<Object>> call, Consumer<GVDataObject> to) {
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(to::accept, throwable -> {
            // The built object carries no data, so views must check the state before reading
            // anything else.
            GVDataObject failed = new GVDataObject();
            failed.setState("0");
            failed.setMsg("网络连接异常");
            to.accept(failed);
        });
    }

    /**
     * Unlike the change requests, the tag list is unwrapped here: the view gets data only for
     * state "1", and null otherwise or on error.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getTags(String videoId) {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("video_id", videoId);
        GVWatchModule.getInstance().service().tags(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> view.tagsRefreshView("1".equals(o.getState()) ? o.getData() : null),
                        throwable -> view.tagsRefreshView(null));
    }

    @Override
    public void addTag(String videoId, String title, String type) {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("video_id", videoId);
        params.put("title", title);
        // type is sent as given; per the contract, "1" also gives the new tag to the video.
        params.put("type", type);
        answer(GVWatchModule.getInstance().service().addTag(params), view::addSuccess);
    }

    @Override
    public void deleteTag(String videoId, CommonlyTags tag) {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("video_id", videoId);
        // A null tag throws here, before any request is made. The same tag object is handed to
        // deleteSuccess, so the view receives the tag this answer belongs to.
        params.put("tag_id", String.valueOf(tag.getId()));
        answer(GVWatchModule.getInstance().service().deleteTag(params), value -> view.deleteSuccess(value, tag));
    }

    @Override
    public void videoTag(String videoId, String title, String flag) {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("video_id", videoId);
        params.put("title", title);
        // flag is sent without any check on its value.
        params.put("flag", flag);
        answer(GVWatchModule.getInstance().service().videoTag(params), view::videoTagSuccess);
    }
}

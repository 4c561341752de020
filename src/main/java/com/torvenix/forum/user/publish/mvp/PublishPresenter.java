/*
 * Runs the user-publish requests on behalf of the view. Each method takes the Model's Observable,
 * runs the request on the IO scheduler, delivers results on the Android main thread and ties the
 * subscription to the view through bindAutoDispose. The post list goes to refresh or load-more
 * callbacks depending on its page_start parameter. Praise results go back through a
 * caller-supplied listener, and both play-time reports only log their outcome. Apart from the view
 * and model it was built with, the presenter holds no state.
 */
package com.torvenix.forum.user.publish.mvp;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.PostVideoBrowseBean;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.user.publish.bean.PublishBean;
import com.torvenix.gamevideo.bean.GVDataObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class PublishPresenter implements PublishContract.Presenter {
    private final PublishContract.View mView;
    private final PublishContract.Model mModel;

    public PublishPresenter(PublishContract.View view, PublishContract.Model model) {
        this.mView = view;
        this.mModel = model;
        // Registering with the view here means the view can call the presenter as soon as this
        // constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void getPublishPostList(Map<String, String> map) {
        // A request with page_start "0" is treated as a refresh; any other value, including a
        // missing key, counts as loading a further page.
        mModel.getPublishPostList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<ForumDataObject<List<PublishBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ForumDataObject<List<PublishBean>> objects) {
                        // Only a state of "1" counts as success. For example, a response with
                        // state "0" is sent to onError below and is handled the same way as a
                        // network failure.
                        if (String.valueOf(1).equals(objects.getState())) {
                            if("0".equals(map.get("page_start"))){
                                //刷新
                                if (objects.getData() != null && objects.getData().size() > 0){
                                    mView.showData(true, objects.getData());
                                }else {
                                    mView.showNoDataView();
                                }
                            }else {
                                //加载更多
                                if (objects.getData() != null && objects.getData().size() > 0){
                                    mView.showData(false, objects.getData());
                                }else {
                                    mView.loadMoreEnd();
                                }
                            }
                        } else {
                            onError(new Throwable("response state != 1"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure on the first page replaces the screen with the error view,
                        // while a failure on a later page only marks the load-more as failed.
                        if("0".equals(map.get("page_start"))){
                            mView.showErrorView();
                        }else {
                            mView.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestPraise(Map<String, String> map, OnClickResultlistener<PraiseBean> clickResultlistener) {
        // The listener receives the praise response on success and null on any error, so callers
        // detect failure by checking for null. If the listener itself is null, the result is
        // dropped.
        mModel.requestPraise(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<PraiseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PraiseBean objects) {
                        if (clickResultlistener != null) {
                            clickResultlistener.onResult(objects);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (clickResultlistener != null) {
                            clickResultlistener.onResult(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void reportVideoPlayTime(Map<String, String> map) {
        // The report is fire-and-forget. On success the returned state and message are written to
        // the log, and errors are only logged, so no outcome reaches the view.
        mModel.reportVideoPlayTime(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<GVDataObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GVDataObject gvDataObject) {
                        if (gvDataObject != null) {
                            BmLogUtils.iTag("PublishPresenter", gvDataObject.getState() + ":" + gvDataObject.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BmLogUtils.iTag("PublishPresenter", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void reportPostVideoPlayTime(Map<String, String> map) {
        // Handled the same way as reportVideoPlayTime, but the report goes to the post-video
        // endpoint and returns a PostVideoBrowseBean.
        mModel.reportPostVideoPlayTime(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<PostVideoBrowseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PostVideoBrowseBean obj) {
                        if (obj != null) {
                            BmLogUtils.iTag("PublishPresenter", obj.getState() + ":" + obj.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BmLogUtils.iTag("PublishPresenter", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}

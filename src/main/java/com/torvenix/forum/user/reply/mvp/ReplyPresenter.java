/*
 * Runs reply-list and praise requests off the main thread and turns their results into View calls.
 * Each request is subscribed on the IO scheduler, observed on the Android main thread and bound to
 * the View's auto-dispose converter, so delivery stops when that scope ends. The list path tells a
 * first page from a later page by reading "page_start" from the same map it sent, so callers must
 * include that key.
 */
package com.torvenix.forum.user.reply.mvp;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.user.reply.bean.ReplyBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ReplyPresenter implements ReplyContract.Presenter{

    private final ReplyContract.Model mModel;
    private final ReplyContract.View mView;


    /**
     * Building the presenter registers it with the view through setPresenter, so the view's
     * presenter is set as a side effect of construction.
     */
    public ReplyPresenter(ReplyContract.View mView, ReplyContract.Model mModel) {
        this.mView = mView;
        this.mModel = mModel;
        this.mView.setPresenter(this);
    }

    @Override
    public void getReplyPostList(Map<String, String> params) {
        mModel.getReplyPostList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<ForumDataObject<List<ReplyBean>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ForumDataObject<List<ReplyBean>> listForumDataObject) {
                        // Only a state of "1" counts as success. Any other state is routed through
                        // onError, so a rejected response shows the same first-page error view or
                        // load-more failure as a network error.
                        if (String.valueOf(1).equals(listForumDataObject.getState())) {
                            // Example: page_start "0" with 3 items gives showData(true, ...),
                            // while page_start "10" with a null or empty list gives loadMoreEnd.
                            if ("0".equals(params.get("page_start"))) {
                                if (listForumDataObject.getData() != null && listForumDataObject.getData().size() > 0) {
                                    mView.showData(true, listForumDataObject.getData());
                                } else {
                                    mView.showNoDataView();
                                }
                            } else {
                                if (listForumDataObject.getData() != null && listForumDataObject.getData().size() > 0) {
                                    mView.showData(false, listForumDataObject.getData());
                                } else {
                                    mView.loadMoreEnd();
                                }
                            }
                        } else {
                            this.onError(new Throwable("response state != 1"));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A first-page failure replaces the list with an error view. A later-page
                        // failure keeps the loaded rows and only marks the load-more footer as
                        // failed.
                        if ("0".equals(params.get("page_start"))) {
                            mView.showErrorView();
                        } else {
                            mView.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestPraise(Map<String, String> params, OnClickResultlistener<PraiseBean> l) {
        mModel.requestPraise(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<PraiseBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(PraiseBean praiseBean) {
                        // The listener receives the parsed bean on success and null on any error,
                        // so it must treat null as a failed praise.
                        if(l != null){
                            l.onResult(praiseBean);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if(l != null){
                            l.onResult(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

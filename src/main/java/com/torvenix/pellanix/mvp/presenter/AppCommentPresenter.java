/*
 * Loads comment pages and posts comments through an AppCommentModel, moving each answer to the
 * main thread before calling the View. Each page answer is tagged with whether it was page 1. Both
 * error handlers run MySubscriber's own error handling before reporting to the View.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.data.appdetails.AppThreeCommentVosEntity;
import com.torvenix.pellanix.mvp.contract.AppCommentContract;
import com.torvenix.pellanix.mvp.model.AppCommentModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A page of comments goes to the View (empty when none, null on failure); a post reports success or
 * the server's message.
 */
public class AppCommentPresenter implements AppCommentContract.Presenter {

    private final AppCommentContract.View mView;
    private final AppCommentContract.Model mModel;

    public AppCommentPresenter(AppCommentContract.View view) {
        this.mView = view;
        this.mModel = new AppCommentModel();
    }

    @Override
    public void commentList(Map<String, Object> params) {
        // A missing pageNum gives "null" here and counts as a later page; only 1 or "1" is treated
        // as the first page.
        boolean isFirstPage = "1".equals(String.valueOf(params.get("pageNum")));
        mModel.commentList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<List<AppThreeCommentVosEntity>>>() {
                    @Override
                    public void onNext(DataObject<List<AppThreeCommentVosEntity>> dataObject) {
                        if (dataObject != null && dataObject.getStatus() == 1) {
                            // Status 1 with null content becomes an empty list, so the View treats
                            // it as no comments rather than as a failure.
                            mView.commentList(isFirstPage, dataObject.getContent() == null ? new ArrayList<>() : dataObject.getContent());
                        } else {
                            mView.commentList(isFirstPage, null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.commentList(isFirstPage, null);
                    }
                });
    }

    @Override
    public void postComment(Map<String, Object> params) {
        mModel.postComment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject>() {
                    @Override
                    public void onNext(DataObject dataObject) {
                        // The message is the server's even on success; for example status 0 with a
                        // msg gives false and that msg, and only a null body uses the fixed
                        // fallback.
                        mView.postComment(dataObject != null && dataObject.getStatus() == 1,
                                dataObject == null ? "发表失败" : dataObject.getMsg());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.postComment(false, "网络异常，请稍后重试");
                    }
                });
    }
}

/*
 * The Presenter takes a parameter map, hands it to the Model's Flowable request and reports back
 * to the View, with one callback per request type.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppThreeCommentVosEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * 游戏评论：列表（分页）与发表
 */
public interface AppCommentContract {

    interface View {
        /** null on failure */
        void commentList(boolean isFirstPage, List<AppThreeCommentVosEntity> list);

        void postComment(boolean success, String msg);
    }

    interface Presenter {
        void commentList(Map<String, Object> params);

        void postComment(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<AppThreeCommentVosEntity>>> commentList(Map<String, Object> params);

        Flowable<DataObject> postComment(Map<String, Object> params);
    }
}

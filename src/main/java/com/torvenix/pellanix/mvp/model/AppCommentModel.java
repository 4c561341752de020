/*
 * Forwards comment listing and posting to the BmAppDetailModule singleton with the params
 * unchanged; the class keeps no state of its own.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppThreeCommentVosEntity;
import com.torvenix.pellanix.http.BmAppDetailModule;
import com.torvenix.pellanix.mvp.contract.AppCommentContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class AppCommentModel implements AppCommentContract.Model {
    @Override
    public Flowable<DataObject<List<AppThreeCommentVosEntity>>> commentList(Map<String, Object> params) {
        // The singleton is fetched on every call rather than cached in a field.
        return BmAppDetailModule.getInstance().commentList(params);
    }

    @Override
    public Flowable<DataObject> postComment(Map<String, Object> params) {
        return BmAppDetailModule.getInstance().postComment(params);
    }
}

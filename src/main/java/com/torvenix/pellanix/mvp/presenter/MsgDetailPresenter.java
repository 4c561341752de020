/*
 * Parses the message id and sends a read mark for the cached user id through BmUserCenterModule.
 * The answer becomes a DataObject holding only a status and a message, which the main-thread
 * Handler posts to the page. Every path ends in exactly one onMessageDetailResult call: a bad id,
 * a null body and a network failure all do.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.data.model.messageCenter.UpdateEntity;
import com.torvenix.pellanix.http.BmUserCenterModule;
import com.torvenix.pellanix.mvp.contract.MsgDetailContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Marks the opened message read for the logged-in user (msg/read) and tells the page whether the
 * server took it.
 */
public class MsgDetailPresenter implements MsgDetailContract.Presenter {

    /** Call callbacks may arrive on the HTTP thread; the page is told on the main thread. */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MsgDetailContract.View mView;

    public MsgDetailPresenter(MsgDetailContract.View view) {
        this.mView = view;
    }

    /**
     * outerId and type take no part in the request.
     */
    @Override
    public void requestMessageDetail(String messageId, String outerId, int type) {
        long id;
        try {
            // A non-numeric id such as "abc" is answered at once with status 0, synchronously on
            // the caller's thread, and no request is made.
            id = Long.parseLong(messageId);
        } catch (NumberFormatException e) {
            mView.onMessageDetailResult(result(0, "消息不存在"));
            return;
        }
        long userId = SystemUserCache.getSystemUserCache().id;
        BmUserCenterModule.getInstance().setMessageIsRead(userId, id).enqueue(new Callback<UpdateEntity>() {
            @Override
            public void onResponse(Call<UpdateEntity> call, Response<UpdateEntity> response) {
                UpdateEntity body = response.body();
                // A null body, such as after a non-2xx response, becomes status 0. Otherwise the
                // server's status and message are copied unchanged.
                DataObject object = body == null ? result(0, "请求失败") : result(body.getStatus(), body.getMsg());
                MAIN.post(() -> mView.onMessageDetailResult(object));
            }

            @Override
            public void onFailure(Call<UpdateEntity> call, Throwable t) {
                MAIN.post(() -> mView.onMessageDetailResult(result(0, "网络异常")));
            }
        });
    }

    /**
     * Builds a DataObject without content, so the page reads every outcome through the same status
     * and message fields.
     */
    private static DataObject result(int status, String msg) {
        DataObject object = new DataObject();
        object.setStatus(status);
        object.setMsg(msg);
        return object;
    }
}

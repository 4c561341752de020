/*
 * Builds and sends the archive-share request and loads the user's cloud archives, each time
 * handing the outcome to the View on the main thread. Both subscriptions are added to one
 * CompositeDisposable owned by the presenter.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.mvp.contract.ShareCloudFileContract;
import com.torvenix.pellanix.mvp.model.ShareCloudFileModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * Presenter of the share-archive screen: the share reports the server's status and message
 * (status 0 with a network message when the request failed); the user's archives reach the View
 * on a status-1 answer, else null.
 */
public class ShareCloudFilePresenter implements ShareCloudFileContract.Presenter {

    private final ShareCloudFileContract.View mView;
    private final ShareCloudFileContract.Model mModel;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ShareCloudFilePresenter(Context context, ShareCloudFileContract.View view) {
        mView = view;
        mModel = new ShareCloudFileModel();
    }

    @Override
    public void shareCloudFile(Context context, int appId, long archiveId, String title, String remark, String identification) {
        // Starts from the common public parameters for this context, then adds the share fields.
        // remark is sent under the key description, and archiveId under id.
        Map<String, Object> map = MD5Util.getPublicParams(context);
        map.put("appId", appId);
        map.put("id", archiveId);
        map.put("title", title);
        map.put("description", remark);
        map.put("identification", identification);
        // A null answer is handled like a failed request, as status 0 with the network message, so
        // the View only needs to check the status.
        disposables.add(mModel.shareCloudFile(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.shareCloudFile(result == null ? 0 : result.getStatus(), result == null ? "网络异常，请稍后重试" : result.getMsg()),
                        throwable -> mView.shareCloudFile(0, "网络异常，请稍后重试")));
    }

    @Override
    public void queryDowloadCloudInfo(Map<String, Object> map) {
        // Archives reach the View only when the answer is non-null, has status 1 and carries
        // content. A missing content object gives null, as does an error.
        disposables.add(mModel.queryDowloadCloudInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.queryDowloadCloudInfo(result != null && result.getStatus() == 1 && result.getContent() != null ? result.getContent().getUserCloudArchives() : null),
                        throwable -> mView.queryDowloadCloudInfo(null)));
    }
}

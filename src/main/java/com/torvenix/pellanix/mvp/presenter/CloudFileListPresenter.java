/*
 * Backs the cloud archive screens. Each call builds or takes a parameter map, sends it through
 * CloudFileListModel, switches to the main thread and reports to one View callback. Every
 * subscription is kept in a shared CompositeDisposable, and isOk is the single success test.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.mvp.contract.CloudFileListContract;
import com.torvenix.pellanix.mvp.model.CloudFileListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * Presenter of the cloud-archive screens. Lists and settings reach the View on a status-1
 * answer, else null; delete and rename report the server's status and message; a save reports
 * success or the server's message. A failed request counts as status 0 with a network message.
 */
public class CloudFileListPresenter implements CloudFileListContract.Presenter {

    /**
     * Used as the message whenever a request throws or returns no body, so delete, rename and save
     * always hand the View some text.
     */
    private static final String NETWORK_ERROR = "网络异常，请稍后重试";

    private final CloudFileListContract.View mView;
    private final CloudFileListContract.Model mModel;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CloudFileListPresenter(Context context, CloudFileListContract.View view) {
        mView = view;
        mModel = new CloudFileListModel();
    }

    /**
     * Null-safe status check; any status other than 1, including 0 or a negative value, counts as
     * failure.
     */
    private static boolean isOk(DataObject<?> result) {
        return result != null && result.getStatus() == 1;
    }

    @Override
    public void getCloudFileList(Context mContext, int appId, long archiveId, int page, int pageSize) {
        // The paging values and ids are added to the public parameters as given; archiveId is a
        // long, so large ids keep their full value.
        Map<String, Object> map = MD5Util.getPublicParams(mContext);
        map.put("appId", appId);
        map.put("archiveId", archiveId);
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        disposables.add(mModel.getCloudFileList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.getCloudFileList(isOk(result) ? result.getContent() : null),
                        throwable -> mView.getCloudFileList(null)));
    }

    @Override
    public void deleteCloudFile(Context mContext, String cloudId) {
        Map<String, Object> map = MD5Util.getPublicParams(mContext);
        map.put("ids", cloudId);
        disposables.add(mModel.deleteCloudFile(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.deleteCloudFile(result == null ? 0 : result.getStatus(), result == null ? NETWORK_ERROR : result.getMsg()),
                        throwable -> mView.deleteCloudFile(0, NETWORK_ERROR)));
    }

    @Override
    public void getCloudInfo(Map<String, Object> map) {
        disposables.add(mModel.getCloudInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.getCloudInfo(isOk(result) ? result.getContent() : null),
                        throwable -> mView.getCloudInfo(null)));
    }

    @Override
    public void saveCloudInfo(Map<String, Object> map) {
        disposables.add(mModel.saveCloudInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.saveCloudInfo(isOk(result), result == null ? NETWORK_ERROR : result.getMsg()),
                        throwable -> mView.saveCloudInfo(false, NETWORK_ERROR)));
    }

    @Override
    public void editArchiveName(Context mContext, long id, String archiveName, long appId) {
        Map<String, Object> map = MD5Util.getPublicParams(mContext);
        map.put("id", id);
        map.put("archiveName", archiveName);
        map.put("appId", appId);
        disposables.add(mModel.editArchiveName(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.editArchiveName(result == null ? 0 : result.getStatus(), result == null ? NETWORK_ERROR : result.getMsg()),
                        throwable -> mView.editArchiveName(0, NETWORK_ERROR)));
    }

    @Override
    public void queryDowloadCloudInfo(Map<String, Object> map) {
        disposables.add(mModel.queryDowloadCloudInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.queryDowloadCloudInfo(isOk(result) && result.getContent() != null ? result.getContent().getUserCloudArchives() : null),
                        throwable -> mView.queryDowloadCloudInfo(null)));
    }
}

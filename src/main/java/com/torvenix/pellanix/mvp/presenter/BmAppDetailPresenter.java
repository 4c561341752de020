/*
 * Loads a game detail page's data through BmAppDetailModel: the base details, the surrounding
 * information and the share info, plus collecting or uncollecting the game. Each request uses a
 * MySubscriber whose base onError runs before the View is told anything. The two collect actions
 * share one subscriber factory that differs only in the flag it passes back.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.PeripheralInformationEntity;
import com.torvenix.pellanix.data.model.task.BmShareInfo;
import com.torvenix.pellanix.mvp.contract.BmAppDetailContract;
import com.torvenix.pellanix.mvp.model.BmAppDetailModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * 游戏详情页的请求：结果都回到主线程交给 View。
 */
public class BmAppDetailPresenter implements BmAppDetailContract.Presenter {

    private final BmAppDetailContract.View mView;
    private final BmAppDetailContract.Model mModel;

    public BmAppDetailPresenter(BmAppDetailContract.View view) {
        this.mView = view;
        this.mModel = new BmAppDetailModel();
    }

    @Override
    public void appDetailsNoPeriphery(Map<String, Object> params) {
        mModel.appDetailsNoPeriphery(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<AppInfoEntity>>() {
                    @Override
                    public void onNext(DataObject<AppInfoEntity> dataObject) {
                        if (dataObject != null && dataObject.getStatus() == 1) {
                            // On success the second argument is an empty string; the code slot is
                            // filled only on a refused answer.
                            mView.appDetailsNoPeriphery(dataObject.getContent(), "");
                        } else {
                            // Passes the server status as text, so status 0 gives "0" and the View
                            // can react to specific codes. A null body gives an empty string, just
                            // as a thrown error does.
                            mView.appDetailsNoPeriphery(null, dataObject == null ? "" : String.valueOf(dataObject.getStatus()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.appDetailsNoPeriphery(null, "");
                    }
                });
    }

    @Override
    public void surroundInfo(Map<String, Object> params) {
        mModel.surroundInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<PeripheralInformationEntity>>() {
                    @Override
                    public void onNext(DataObject<PeripheralInformationEntity> dataObject) {
                        // A null body or a non-1 status gives null, the same value onError sends.
                        mView.surroundInfo(dataObject != null && dataObject.getStatus() == 1 ? dataObject.getContent() : null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.surroundInfo(null);
                    }
                });
    }

    @Override
    public void collect(Map<String, Object> params) {
        mModel.collect(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collectSubscriber(true));
    }

    @Override
    public void cancelCollect(Map<String, Object> params) {
        mModel.cancelCollect(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collectSubscriber(false));
    }

    /**
     * Builds the subscriber for both collect and cancelCollect. isCollected is the state the
     * request asked for, true for collect. The raw DataObject is handed over whatever its status,
     * so the View decides whether the change took effect.
     */
    private MySubscriber<DataObject> collectSubscriber(boolean isCollected) {
        return new MySubscriber<DataObject>() {
            @Override
            public void onNext(DataObject dataObject) {
                mView.collectStatus(dataObject, isCollected);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // On a thrown error the View gets only a toast, and no collectStatus call follows.
                mView.showToastMsg("网络异常，请稍后重试");
            }
        };
    }

    @Override
    public void getShareInfo(Map<String, Object> params) {
        mModel.getShareInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<BmShareInfo>>() {
                    @Override
                    public void onNext(DataObject<BmShareInfo> dataObject) {
                        if (dataObject != null && dataObject.getStatus() == 1) {
                            mView.getShareInfo(dataObject.getContent());
                        } else {
                            // A refusal both clears the share info and shows the server's message;
                            // that message is null when the body itself is null.
                            mView.getShareInfo(null);
                            mView.showToastMsg(dataObject == null ? null : dataObject.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A thrown error clears the share info without a toast.
                        mView.getShareInfo(null);
                    }
                });
    }
}

/*
 * Requests the one-yuan gift bag from OneYuanBoughtModel and reports to the View, on the main
 * thread, as a status plus bag pair. The View gets exactly one call per outcome. A null result or
 * an error becomes (0, null), and any other status is passed through, with null content unless the
 * status is 1.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.OneYuanGiftBagEntity;
import com.torvenix.pellanix.mvp.contract.OneYuanBoughtContract;
import com.torvenix.pellanix.mvp.model.OneYuanBoughtModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * The View gets the server status with the bag (the bag is null unless status is 1); a request
 * error gives status 0.
 */
public class OneYuanBoughtPresenter implements OneYuanBoughtContract.Presenter {

    private final OneYuanBoughtContract.View mView;
    private final OneYuanBoughtContract.Model mModel;

    public OneYuanBoughtPresenter(OneYuanBoughtContract.View view) {
        this.mView = view;
        this.mModel = new OneYuanBoughtModel();
    }

    @Override
    public void getOneYuanGiftBag(Map<String, Object> objectMap) {
        // Only observeOn is applied, so the request runs on whatever scheduler the model's stream
        // uses.
        mModel.getOneYuanGiftBag(objectMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataObject<OneYuanGiftBagEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DataObject<OneYuanGiftBagEntity> dataObject) {
                        if (dataObject == null) {
                            mView.getOneYuanGiftBag(0, null);
                        } else {
                            // Example: status 1 with a bag gives (1, bag), while status 2 gives
                            // (2, null), so the View still sees the server's own status code.
                            mView.getOneYuanGiftBag(dataObject.getStatus(), dataObject.getStatus() == 1 ? dataObject.getContent() : null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error reports status 0 with no details, and the throwable is dropped.
                        mView.getOneYuanGiftBag(0, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

package com.torvenix.forum.user.mvp.presenter;

import com.torvenix.forum.user.mvp.contract.ToBePublishedContract;
import com.torvenix.forum.user.mvp.model.ForumUserModel;
import com.torvenix.forum.utils.ConstantUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads a page of the items awaiting publication. The view gets the page (empty when the answer
 * holds none), or null when the call failed or its state is not "1".
 */
public class ToBePublishedPresenter implements ToBePublishedContract.Presenter {

    private final ToBePublishedContract.View mView;
    /**
     * Built here rather than passed in; the same model class serves the profile head.
     */
    private final ToBePublishedContract.Model mModel = new ForumUserModel();

    public ToBePublishedPresenter(ToBePublishedContract.View view) {
        mView = view;
    }

    @Override
    public void getInterface(Map<String, String> map) {
        mModel.getInterface(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (!ConstantUtils.state.equals(data.getState())) {
                        mView.getInterface(null);
                    } else {
                        // A success with no data becomes an empty list, so for the view null means
                        // only failure.
                        mView.getInterface(data.getData() == null ? new ArrayList<>() : data.getData());
                    }
                }, throwable -> mView.getInterface(null));
    }
}

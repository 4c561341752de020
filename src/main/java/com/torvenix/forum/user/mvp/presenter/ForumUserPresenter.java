package com.torvenix.forum.user.mvp.presenter;

import com.torvenix.forum.user.mvp.contract.ForumUserContract;
import com.torvenix.forum.user.mvp.model.ForumUserModel;
import com.torvenix.forum.utils.ConstantUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Loads the profile head and changes the follow state, answering on the main thread. A head
 * whose state is not "1", or a failed call, reaches the view as null.
 */
public class ForumUserPresenter implements ForumUserContract.Presenter {

    private final ForumUserContract.View mView;
    /**
     * Built here rather than passed in, so the presenter always uses ForumUserModel.
     */
    private final ForumUserContract.Model mModel = new ForumUserModel();

    public ForumUserPresenter(ForumUserContract.View view) {
        mView = view;
    }

    @Override
    public void getUserHead(Map<String, String> map) {
        // A state other than ConstantUtils.state, and a success whose data is null, both reach the
        // view as null.
        mModel.getUserHead(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> mView.getUserHead(ConstantUtils.state.equals(data.getState()) ? data.getData() : null),
                        throwable -> mView.getUserHead(null));
    }

    @Override
    public void alterAttention(Map<String, String> map) {
        // The answer passes through whatever its state; only a failed call becomes null.
        mModel.alterAttention(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mView::alterAttention, throwable -> mView.alterAttention(null));
    }
}

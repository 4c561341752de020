package com.torvenix.forum.find.resources.mvp;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.resources.bean.ResourcesBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

/**
 * Loads the selected posts by page (and the bulletins above them) and hands them to the view on the main thread. page_start
 * "0" is the first page: an empty one shows the no-data page and a failure the error page; on a later
 * page an empty answer ends paging and a failure marks the load-more failed.
 */
public class ResourcesPresenter implements ResourcesContract.Presenter {
    private final ResourcesContract.View mView;
    private final ResourcesModel mModel;

    /**
     * The fields are set before setPresenter, so the view may call into this presenter right away.
     */
    public ResourcesPresenter(ResourcesContract.View view, ResourcesModel model) {
        mView = view;
        mModel = model;
        mView.setPresenter(this);
    }

    @Override
    public void getResourceList(Map<String, String> map) {
        // Decided before the request. A map without page_start counts as a later page.
        boolean isRefresh = "0".equals(map.get("page_start"));
        mModel.getResourceList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(o -> {
                    // State "1" is the only success. Null or any other value is handled like a
                    // thrown error.
                    if (!"1".equals(o.getState())) {
                        onListError(isRefresh);
                        return;
                    }
                    // The posts sit inside data. Null data, a null list and an empty list all
                    // count as no items.
                    List<ResourcesBean.SelectedPostListBean> list = o.getData() != null ? o.getData().getSelected_post_list() : null;
                    if (list != null && list.size() > 0) {
                        mView.showData(isRefresh, list);
                    } else if (isRefresh) {
                        mView.showNoDataView();
                    } else {
                        mView.loadMoreEnd();
                    }
                }, throwable -> onListError(isRefresh));
    }

    /** Bulletins are shown only when the answer holds some; a failure leaves the list without them. */
    @Override
    public void getResourceBulletin(Map<String, String> map) {
        // Independent of getResourceList, so the two answers can arrive in either order. This one
        // never touches the loading, error or no-data views.
        mModel.getResourceBulletin(map)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(o -> {
                    if ("1".equals(o.getState()) && o.getData() != null && o.getData().size() > 0) {
                        mView.showBulletinData(o.getData());
                    }
                }, throwable -> { });
    }

    /**
     * Shared by refused answers and errors.
     */
    private void onListError(boolean isRefresh) {
        if (isRefresh) {
            mView.showErrorView();
        } else {
            mView.loadMoreFail();
        }
    }

    @Override
    public void requestPraise(Map<String, String> map, OnClickResultlistener<PraiseBean> listener) {
        mModel.requestPraise(map)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(praiseBean -> {
                    // On failure the listener is given null. A null listener is simply skipped.
                    if (listener != null) {
                        listener.onResult(praiseBean);
                    }
                }, throwable -> {
                    if (listener != null) {
                        listener.onResult(null);
                    }
                });
    }

    @Override
    public void reportPostVideoPlayTime(Map<String, String> map) {
        // The result is only logged and never shown.
        mModel.reportPostVideoPlayTime(map)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(o -> BmLogUtils.iTag("ResourcesPresenter", o.getState() + ":" + o.getMsg()),
                        throwable -> BmLogUtils.iTag("ResourcesPresenter", throwable.toString()));
    }
}

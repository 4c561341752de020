/*
 * Shows the user's gifts page by page in a pinned-header list with pull-to-refresh and load-more.
 * Requests go through the presenter with a page number and a fixed page size, and the results come
 * back through showGifts. The shared pageNum and giftList decide whether a page replaces the list
 * or is appended to it. Offline, empty and progress panels are switched on or off depending on
 * whether a request was sent and whether any rows came back. The retry buttons reset to the first
 * page and request again after a short delay off the main thread.
 */
package com.torvenix.pellanix.mvp.ui.fragment.task;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.ToastUtils;
import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.torvenix.pellanix.rx.SimpleSubscriber;
import com.torvenix.pellanix.data.appdetails.UserGiftEntity;
import com.torvenix.pellanix.data.model.task.BamenBeanRecordInfo;
import com.torvenix.pellanix.data.model.task.ModelPageInfo;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.GiftContract;
import com.torvenix.pellanix.mvp.presenter.GiftPresenter;
import com.torvenix.pellanix.mvp.ui.adapter.AppAdapter;
import com.torvenix.pellanix.mvp.ui.fragment.base.BaseObserverFragment;
import com.torvenix.pellanix.mvp.ui.view.PinnedHeaderListView;
import com.torvenix.pellanix.util.RequestParams;
import com.torvenix.pellanix.widget.refreshloadmore.RefreshLoadMoreLayout;
import com.torvenix.downframework.data.AppStatusUtils;
import com.torvenix.downframework.data.entity.AppInfo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoOutDataFragment extends BaseObserverFragment implements GiftContract.GiftView, RefreshLoadMoreLayout.RefreshListener{
    @BindView(R.id.NoOutOfDataFragment_headerlistview)
    PinnedHeaderListView headerListView;
    @BindView(R.id.bm_slidingpage_mygift_network)
    LinearLayout offlineview;
    @BindView(R.id.bm_slidingpage_mygift_loadlose)
    LinearLayout loadloseview;
    @BindView(R.id.bm_slidingpage_mygift_emptyview)
    LinearLayout emptyview;
    @BindView(R.id.bm_slidingpage_mygift_progressbar)
    CommonProgressBar progressBar;
    @BindView(R.id.bm_slidingpage_mygift_refreshloadmore)
    RefreshLoadMoreLayout refreshLoadMoreLayout;
    private GiftContract.GiftContractPresenter presenter;
    /**
     * Page sent with each request, where 1 means the first page. showGifts compares it with 1 to
     * choose between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Rows gathered across all pages so far. This list is passed to the adapter, and its size also
     * lets requestData go ahead offline once something is on screen.
     */
    private List<UserGiftEntity> giftList = new ArrayList<>();
    private AppAdapter adapter;

    @Override
    public int getLayoutId() {
        // Inflated with no parent here so that showGifts can later add it as a list footer.
        footerView = View.inflate(context, R.layout.loadover, null);
        return R.layout.fragment_nooutdata_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before requestData at the end of this method, because
        // requestData calls presenter.requestGifts.
        presenter = new GiftPresenter(this);
        RefreshLoadMoreLayout.Builder builder = new RefreshLoadMoreLayout.Builder(this)
                .setCanRefresh(true);
        refreshLoadMoreLayout.init(builder.build());
        // Load-more stays off until a first page with rows arrives, and showGifts turns it on at
        // that point.
        refreshLoadMoreLayout.setCanLoadMore(false);
        refreshLoadMoreLayout.setCanRefresh(true);

        adapter = new AppAdapter(context, giftList);
        headerListView.setAdapter(adapter);

        // Hidden again either by showGifts or by the offline branch of requestData.
        progressBar.show();
        requestData();
    }

    //加载失败时    重试的点击事件
    @OnClick({R.id.id_tv_defaultPage_loadFailure_reTry, R.id.id_tv_defaultPage_noConnectNetwork_reTry})
    public void onRetryClick(View v) {

        switch (v.getId()) {
            case R.id.id_tv_defaultPage_loadFailure_reTry://重新加载数据
            case R.id.id_tv_defaultPage_noConnectNetwork_reTry://重新连接网络
                if (offlineview != null) {
                    offlineview.setVisibility(View.GONE);
                }
                // A retry always starts over from page 1, so the response replaces whatever list
                // is shown.
                pageNum = 1;
                delayGetData();
                break;
        }
    }
    // 在Flowable的内部，先执行emitDelayed，重新发射一个结果，再执行subscribe时
    // 调用loadData才收到数据
    private void delayGetData() {
        // Sleeps 200 ms on a new thread, then calls requestData on the main thread. The item that
        // is emitted only triggers onNext, and its value is ignored.
        Flowable.create(emitter -> emitDelayed(emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        loadData((String) o);
                    }
                    public void loadData(String s) {
                        requestData();
                    }
                });
    }

    /**
     * Runs on the subscribeOn thread, so the sleep does not block the UI, and it emits a single
     * item.
     */
    private static void emitDelayed(FlowableEmitter emitter) throws Exception {
        Thread.sleep(200);
        emitter.onNext("");
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so that showGifts clears the list before adding the fresh rows.
        pageNum = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before requesting. For example, after pages 1 and 2 the next load
        // asks for pageNum 3.
        pageNum++;
        requestData();
    }

    private void requestData() {
        // Sends the request when the network is up, or when rows are already shown even while
        // offline. Only an empty list with no network shows the offline view.
        if (BmNetWorkUtils.isNetworkAvailable() || giftList.size() > 0) {
            if (offlineview != null) {
                offlineview.setVisibility(View.GONE);
            }
            Map<String, Object> params = RequestParams.create(getContext());
            params.put("pageNum", pageNum);
            // Fixed page size of 10 rows per request.
            params.put("pageSize", 10);
            presenter.requestGifts(params);
        } else {
            if (offlineview != null) {
                if (emptyview != null) {
                    emptyview.setVisibility(View.GONE);
                }
                offlineview.setVisibility(View.VISIBLE);
            }
            if (emptyview != null) {
                emptyview.setVisibility(View.GONE);
            }
            // No request was sent, so showGifts will not run, and the progress bar and refresh
            // spinner are stopped here instead.
            progressBar.hide();
            refreshLoadMoreLayout.finishRefresh();

        }
    }

    @Override
    public int onAppAdded(Object tag) {
        // tag is cast to AppInfo, so a tag of any other type throws. Only apps with a valid id
        // reach the adapter, and 0 is returned in every case.
        AppInfo app = (AppInfo) tag;
        if (AppStatusUtils.isAppIdValid(app.getAppid()))
            adapter.addApp(app);
        return 0;
    }

    @Override
    public void onAppRemoved(Object tag) {
        AppInfo app = (AppInfo) tag;
        if (AppStatusUtils.isAppIdValid(app.getAppid())) {
            adapter.removeApp(app);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private Handler handler = new Handler();
    View footerView;
    @Override
    public void showGifts(List<UserGiftEntity> gifts) {
        // Presenter callback carrying one page of results, or null or an empty list when nothing
        // came back.
        progressBar.hide();
        if (gifts != null && gifts.size() > 0) {
            refreshLoadMoreLayout.finishRefresh();
            refreshLoadMoreLayout.finishLoadMore();
            // The first page clears the list and enables load-more, and later pages are appended.
            // For example, a refresh returning 10 rows leaves 10, and the next page of 10 brings
            // the list to 20.
            if (pageNum == 1) {
                refreshLoadMoreLayout.setCanLoadMore(true);
                giftList.clear();
            }
            giftList.addAll(gifts);

            if (!(giftList == null) && giftList.size() >= 6&&gifts.size()==0) {
                refreshLoadMoreLayout.finishLoadMore();
                if (headerListView.getFooterViewsCount() <= 0) {
                    headerListView.addFooterView(footerView);
                }
            }
            // The adapter receives the whole accumulated list, not just this page.
            adapter.setData(giftList, 1);
            if (giftList.isEmpty()) {
                emptyview.setVisibility(View.VISIBLE);
                if (loadloseview != null) {
                    loadloseview.setVisibility(View.GONE);
                }
            } else {
                emptyview.setVisibility(View.GONE);
            }
        } else {
            // With no rows, the spinner that matches the request is stopped: refresh on page 1,
            // load-more on any other page.
            if (pageNum == 1) {
                refreshLoadMoreLayout.finishRefresh();
            }else {
                refreshLoadMoreLayout.finishLoadMore();
            }
            // Network availability is checked again here, so the toast appears only when the
            // device is offline at the moment the response arrives.
            if(!BmNetWorkUtils.isNetworkAvailable()){
                ToastUtils.showToast(context,resources.getString(R.string.network_err));

            }
            // Rows already on screen stay visible, and the empty view appears only when nothing
            // has been loaded.
            if (giftList.size() <= 0) {
                emptyview.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAppProgress(Object tag) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void onBeanRecordsLoaded(ModelPageInfo<BamenBeanRecordInfo> gifts) {

    }

}

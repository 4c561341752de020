/*
 * Shows the vouchers available for one game and lets the user claim them one at a time or all at
 * once. initView reads the game id from the intent, creates the presenter, wraps the list in a
 * LoadSir loading view and calls request. request asks the presenter for the list through a
 * logged-in or a logged-out call. The presenter answers through exclusiveList, which fills the
 * list, the one-key button and the activity banner, or shows an empty, error or timeout view. A
 * claim ends in success, which shows a toast and calls request again so the list and button
 * reflect the new claim states.
 */
package com.torvenix.pellanix.mvp.ui.activity.appdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.data.cashflow.AppExclusivesBean;
import com.torvenix.pellanix.data.cashflow.GameVouchersBean;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.VoucherAcquisitionContract;
import com.torvenix.pellanix.mvp.presenter.VoucherAcquisitionPresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.activity.task.TimeLimitTaskActivity;
import com.torvenix.pellanix.mvp.ui.activity.user.CouponPackageActivity;
import com.torvenix.pellanix.mvp.ui.adapter.VoucherAcquisitionAdapter;
import com.torvenix.basecommonres.utils.LoadSirUtils;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 代金券领取页
 */
public class VoucherAcquisitionActivity extends BamenActivity implements OnItemChildClickListener, VoucherAcquisitionContract.View{

    /**
     * These four views are looked up in initView, so they are null until initView has run.
     */
    BamenActionBar actionBar;
    RecyclerView recyclerView;
    Button oneKeyCollection;
    TextView cashCouponActivity ;

    private VoucherAcquisitionAdapter mAdapter;
    private VoucherAcquisitionContract.Presenter presenter;
    /**
     * Stays -1 when the starting intent has no "taurusGameId" extra; every presenter call gets the
     * value as it is.
     */
    private int taurusGameId;
    /**
     * Wraps recyclerView and switches it between the loading, success, empty, error and timeout
     * states; it is null until onLoadOnClick runs.
     */
    private LoadService loadService;


    @Override
    public int layoutId() {
        return R.layout.voucher_acquisition_activity;
    }

    /**
     * Registers recyclerView with the default LoadSir. The lambda is LoadSir's reload listener:
     * when the user taps an error or timeout view, it shows loading again and repeats request. It
     * reads the loadService field only when it runs, and by then the field has been assigned.
     */
    private void onLoadOnClick() {
        loadService = LoadSir.getDefault().register(recyclerView, v -> {
            loadService.showCallback(LoadingCallback.class);
            request();
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        actionBar = findViewById(R.id.id_activity_actionBar);
        recyclerView = findViewById(R.id.recycler_view);
        oneKeyCollection = findViewById(R.id.one_key_collection);
        cashCouponActivity = findViewById(R.id.tv_cash_coupon_activity);

        initActionBar();
        taurusGameId = getIntent().getIntExtra("taurusGameId", -1);
        presenter = new VoucherAcquisitionPresenter(this, this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts with no data; exclusiveList fills it later through setList.
        mAdapter = new VoucherAcquisitionAdapter(null);

        // Only clicks on btn_receive inside an item reach onItemChildClick; other child views are
        // not registered.
        mAdapter.addChildClickViewIds(R.id.btn_receive);
        recyclerView.setAdapter(mAdapter);

        // Must run before the next line, because loadService stays null until LoadSir registers
        // the list.
        onLoadOnClick();
        loadService.showCallback(LoadingCallback.class);

        mAdapter.setOnItemChildClickListener(this);
        request();

        //一键领取
        RxView.clicks(oneKeyCollection).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            presenter.receiveWhole(taurusGameId);
        });

        //限时现金券活动
        RxView.clicks(cashCouponActivity).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent intent = new Intent(this, TimeLimitTaskActivity.class);
            startActivity(intent);
        });
    }


    private void initActionBar() {
        actionBar.setMiddleTitle(R.string.voucher_acquisition,"#000000");
        actionBar.setRightTitle(R.string.card_wrap_title,"#000000");
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(view -> finish());
        // The right title of the action bar opens the coupon package screen.
        actionBar.getRightTitle().setOnClickListener(v -> startActivity(new Intent(VoucherAcquisitionActivity.this, CouponPackageActivity.class)));
    }

    @Override
    public String getClassName() {
        return getString(R.string.voucher_acquisition);
    }


    /**
     * Reads the login flag each time it is called, so a reload after a login state change uses the
     * other presenter call.
     */
    private void request(){
        //已登录
        if (SystemUserCache.getSystemUserCache().loginStatus){
            presenter.exclusiveList(taurusGameId);
        }else{
            //未登录
            presenter.exclusiveListNotLogin(taurusGameId);
        }
    }

    /**
     * A null result is the failure case: a timeout view appears when no network is available, and
     * an error view appears otherwise. For a non-empty list, the loop shows the one-key button at
     * the first item with receiveStatus 0 and stops there. Each earlier item hides the button. For
     * example, statuses [1, 0, 1] hide the button, then show it, then stop. With statuses [1, 1]
     * the button ends hidden. An empty list shows the empty view and leaves the button as it was.
     * The banner is handled in every non-null case.
     */
    @Override
    public void exclusiveList(GameVouchersBean data) {
        if (data != null ){
            if (data.getAppExclusives().size() != 0){
                loadService.showSuccess();
                mAdapter.setList(data.getAppExclusives());
                for (AppExclusivesBean appExclusivesBean:data.getAppExclusives()){
                    if (appExclusivesBean.getReceiveStatus() == 0){
                        oneKeyCollection.setVisibility(View.VISIBLE);
                        break;
                    }else{
                        oneKeyCollection.setVisibility(View.GONE);
                    }
                }
            }else{
                LoadSirUtils.initEmptyView(loadService,"暂无代金券", com.torvenix.forum.R.drawable.no_data_page);
            }

            if (!TextUtils.isEmpty(data.getActivityContent())){
                // activityContent is rendered as HTML; a null or empty value hides the banner
                // instead.
                cashCouponActivity.setText(Html.fromHtml(data.getActivityContent()));
                cashCouponActivity.setVisibility(View.VISIBLE);
            }else{
                cashCouponActivity.setVisibility(View.GONE);
            }
        }else{
            if (!BmNetWorkUtils.isNetworkAvailable()) {
                loadService.showCallback(TimeoutCallback.class);
            } else {
                loadService.showCallback(ErrorCallback.class);
            }
        }
    }

    @Override
    public void success(boolean isSuccess) {
        if (isSuccess){
            oneKeyCollection.setVisibility(View.GONE);
        }
        BMToast.show(VoucherAcquisitionActivity.this,"领取成功，可在“卡券包”中查看~");
        request();
    }

    @Override
    public void onItemChildClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        if (view.getId() == R.id.btn_receive){
            Map<String, Object> params = MD5Util.getPublicParams(VoucherAcquisitionActivity.this);
            params.put("id", mAdapter.getData().get(position).getId());
            presenter.receiveVouchers(params);
        }
    }
}

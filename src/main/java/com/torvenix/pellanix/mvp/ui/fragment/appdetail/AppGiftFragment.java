/*
 * Lists the gift bags of one category for a game and lets the user claim them. Arguments are read
 * in initView, and the list is requested through AppGiftPresenter the first time the tab becomes
 * visible. The presenter answers through giftBagList and receiveGiftBag. Subclasses reuse
 * withArgs, request and the shared fields, changing giftType or the whole list handling.
 */
package com.torvenix.pellanix.mvp.ui.fragment.appdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.entity.AppPackageEntity;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.pellanix.data.appdetails.AppEntity;
import com.torvenix.pellanix.data.appdetails.GiftBagVoListEntity;
import com.torvenix.pellanix.data.eventbus.GiftCountEvent;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.AppGiftContract;
import com.torvenix.pellanix.mvp.presenter.AppGiftPresenter;
import com.torvenix.pellanix.mvp.ui.adapter.AppGiftAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 游戏详情-礼包tab中的普通礼包：列表与领取。领取需登录；领到后本行显示礼包码，并通知礼包tab显示“我的礼包”红点。
 */
public class AppGiftFragment extends BaseStateBarLazyFragment implements AppGiftContract.View {

    /** 礼包类别：普通 */
    static final String GIFT_TYPE_GENERAL = "general";

    /**
     * Protected so subclasses read the same parsed arguments and views.
     */
    protected AppEntity app;
    protected AppPackageEntity appPackage;
    protected boolean h5Game;
    protected AppGiftAdapter mAdapter;
    protected AppGiftContract.Presenter mPresenter;
    protected TextView mTvEmpty;

    public static AppGiftFragment getInstance(AppEntity app, AppPackageEntity appPackage, boolean h5Game) {
        return withArgs(new AppGiftFragment(), app, appPackage, h5Game);
    }

    /**
     * Shared factory body: the keys written here are the ones initView reads back, so every
     * subclass gets identical arguments.
     */
    static <T extends AppGiftFragment> T withArgs(T fragment, AppEntity app, AppPackageEntity appPackage, boolean h5Game) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("app", app);
        bundle.putSerializable("appPackage", appPackage);
        bundle.putBoolean("h5Game", h5Game);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The gift category this tab lists. */
    protected String giftType() {
        return GIFT_TYPE_GENERAL;
    }

    @Override
    protected int layoutId() {
        return R.layout.detail_fragment_list;
    }

    @Override
    protected void initView(View view) {
        // Without arguments app stays null and request() sends nothing.
        if (getArguments() != null) {
            app = (AppEntity) getArguments().getSerializable("app");
            appPackage = (AppPackageEntity) getArguments().getSerializable("appPackage");
            h5Game = getArguments().getBoolean("h5Game");
        }
        mTvEmpty = view.findViewById(R.id.detail_tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; giftBagList fills it.
        mAdapter = new AppGiftAdapter(null);
        mAdapter.addChildClickViewIds(R.id.item_btn_gift_receive);
        // Only taps on the receive button reach receive(); the position indexes the adapter's
        // current data.
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> receive(position));
        recyclerView.setAdapter(mAdapter);
        // Created last; request() needs it, and here request() is only called from
        // onFragmentFirstVisible.
        mPresenter = new AppGiftPresenter(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The list loads on first visibility, not on creation.
        request();
    }

    protected void request() {
        if (app == null) {
            return;
        }
        // Public request parameters plus the game id and this tab's gift category.
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("appId", app.getId());
        params.put("giftType", giftType());
        mPresenter.giftBagList(params);
    }

    private void receive(int position) {
        GiftBagVoListEntity item = mAdapter.getData().get(position);
        // A bag whose code the user already holds is not sent again.
        if (item.getGiftBag() == null || item.getCdk() != null && !item.getCdk().isEmpty()) {
            return;
        }
        // Logged-out users are sent to the login screen by class name and nothing is requested, so
        // they must tap again after logging in.
        if (!SystemUserCache.getSystemUserCache().loginStatus) {
            startActivity(new Intent().setClassName(requireContext(), "com.torvenix.pellanix.mvp.ui.activity.user.LoginActivity"));
            return;
        }
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("id", item.getGiftBag().getId());
        // The position travels with the request so the reply can replace that row.
        mPresenter.receiveGiftBag(position, params);
    }

    @Override
    public void giftBagList(List<GiftBagVoListEntity> list) {
        // A null list means the request failed and leaves existing rows untouched; an empty one
        // clears the rows and shows the no-gifts message.
        if (list == null) {
            mTvEmpty.setText("加载失败，请稍后重试");
        } else {
            mTvEmpty.setText("暂无礼包");
            mAdapter.setList(list);
        }
        mTvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void receiveGiftBag(int position, boolean success, GiftBagVoListEntity received, String msg) {
        if (!success) {
            BMToast.show(getContext(), msg);
            return;
        }
        // Guards against the list having shrunk between the tap and the reply.
        if (position < mAdapter.getData().size()) {
            mAdapter.setData(position, received);
        }
        BMToast.show(getContext(), "领取成功");
        // Carries the new code so the gift tab can show its my-gifts badge.
        EventBus.getDefault().post(new GiftCountEvent(true, received.getCdk()));
    }
}

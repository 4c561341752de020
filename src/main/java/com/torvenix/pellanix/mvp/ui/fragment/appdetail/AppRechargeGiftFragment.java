/*
 * Recharge gift tab that reuses AppGiftFragment's arguments, presenter and empty view but swaps in
 * its own adapter and list call. Rows come from rechargeGiftList. A tap either opens the rebate
 * application page or asks the presenter to claim. A successful claim reloads the whole list
 * instead of patching a row.
 */
package com.torvenix.pellanix.mvp.ui.fragment.appdetail;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.entity.AppPackageEntity;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.data.appdetails.AppEntity;
import com.torvenix.pellanix.data.appdetails.GiftBagVoListEntity;
import com.torvenix.pellanix.data.appdetails.RechargeGiftListBean;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.adapter.AppRechargeGiftAdapter;
import com.torvenix.pellanix.util.PageJumpUtil;

import java.util.List;
import java.util.Map;

/**
 * 游戏详情-礼包tab中的充值礼包：充值礼包列表（小号礼包码、返利申请记录），领取与申请返利。
 */
public class AppRechargeGiftFragment extends AppGiftFragment {

    private AppRechargeGiftAdapter mRechargeAdapter;

    public static AppRechargeGiftFragment getInstance(AppEntity app, AppPackageEntity appPackage, boolean h5Game) {
        return withArgs(new AppRechargeGiftFragment(), app, appPackage, h5Game);
    }

    @Override
    protected String giftType() {
        return "recharge";
    }

    @Override
    protected void initView(View view) {
        // The base call parses arguments, creates the presenter and sets its own adapter; the
        // adapter set below replaces it on the same RecyclerView.
        super.initView(view);
        RecyclerView recyclerView = view.findViewById(R.id.detail_recycler_view);
        mRechargeAdapter = new AppRechargeGiftAdapter(null);
        mRechargeAdapter.addChildClickViewIds(R.id.item_btn_gift_receive);
        // Clicks read from the recharge adapter's data, not the base mAdapter.
        mRechargeAdapter.setOnItemChildClickListener((adapter, v, position) -> receive(mRechargeAdapter.getData().get(position), position));
        recyclerView.setAdapter(mRechargeAdapter);
    }

    @Override
    protected void request() {
        if (app == null) {
            return;
        }
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("appId", app.getId());
        // No giftType here; recharge gifts use their own presenter call.
        mPresenter.rechargeGiftList(params);
    }

    private void receive(RechargeGiftListBean item, int position) {
        RechargeGiftListBean.GiftBagBean giftBag = item.getGiftBag();
        // Rows without a gift bag do nothing.
        if (giftBag == null) {
            return;
        }
        if (!SystemUserCache.getSystemUserCache().loginStatus) {
            // As in the base tab, logged-out users go to login and nothing is sent.
            startActivity(new Intent().setClassName(requireContext(), "com.torvenix.pellanix.mvp.ui.activity.user.LoginActivity"));
            return;
        }
        // 充值返利（type 3）可申请时去申请页；其余礼包可领取时领取。
        if (giftBag.getType() == 3) {
            // A rebate row only opens the application page when application is available;
            // otherwise the tap does nothing.
            if (item.getApplicationAvailableState() == 1) {
                PageJumpUtil.applyRebateWebview(requireContext(), 1, giftBag.getId(), giftBag.getAppId());
            }
        } else if (item.getReceiveState() == 1 && (giftBag.getType() == 1 || giftBag.getRemainNum() > 0)) {
            // Reached with receive state 1 and either type 1 or stock left. For example, with
            // remaining 0, a type 1 bag is still claimed, but a type 2 bag does nothing.
            Map<String, Object> params = MD5Util.getPublicParams(getContext());
            params.put("id", giftBag.getId());
            mPresenter.receiveGiftBag(position, params);
        }
    }

    @Override
    public void rechargeGiftList(List<RechargeGiftListBean> list) {
        // Same null-versus-empty handling as giftBagList, applied to the recharge adapter.
        if (list == null) {
            mTvEmpty.setText("加载失败，请稍后重试");
        } else {
            mTvEmpty.setText("暂无礼包");
            mRechargeAdapter.setList(list);
        }
        mTvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void receiveGiftBag(int position, boolean success, GiftBagVoListEntity received, String msg) {
        if (!success) {
            BMToast.show(getContext(), msg);
            return;
        }
        // Unlike the base tab, no GiftCountEvent is posted here.
        BMToast.show(getContext(), "领取成功");
        // The row's codes and state come from the list, so it is asked again.
        request();
    }
}

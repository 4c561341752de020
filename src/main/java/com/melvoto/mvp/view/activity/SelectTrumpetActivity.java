/*
 * Lists the user's sub-accounts for the game named by the "gameId" extra and lets the user pick
 * one that can be recovered. initView builds the list and asks TrumpetRecoveryPresenter for the
 * accounts. The presenter answers through selectTrumpet, which fills the adapter or shows the
 * empty or failure text. A tap on an available account posts a SelectTrumpetBus event and closes
 * the screen. assessValue and onSuccess come with the shared contract and have empty bodies here.
 */
package com.melvoto.mvp.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvoto.R;
import com.melvoto.mvp.bean.AccountValueBean;
import com.melvoto.mvp.bean.AtDataObject;
import com.melvoto.mvp.bean.SelectTrumpetBus;
import com.melvoto.mvp.bean.TrumpetEntity;
import com.melvoto.mvp.contract.TrumpetRecoveryContract;
import com.melvoto.mvp.presenter.TrumpetRecoveryPresenter;
import com.melvoto.mvp.view.activity.base.AtBaseActivity;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.widget.BamenActionBar;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择小号：所选游戏（extra gameId）下用户的小号；选中可用的小号后回到回收页（SelectTrumpetBus）。
 */
public class SelectTrumpetActivity extends AtBaseActivity implements TrumpetRecoveryContract.View {

    private BaseQuickAdapter<TrumpetEntity, BaseViewHolder> adapter;
    private TextView tvEmpty;

    @Override
    public int layoutId() {
        return R.layout.at_activity_list;
    }

    @Override
    public void initView() {
        BamenActionBar actionBar = findViewById(R.id.at_action_bar);
        actionBar.setMiddleTitle(R.string.at_select_trumpet, "#000000");
        actionBar.setActionBarBackgroundColor("#FFFFFF");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        tvEmpty = findViewById(R.id.at_tv_empty);
        RecyclerView recyclerView = findViewById(R.id.at_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<TrumpetEntity, BaseViewHolder>(R.layout.at_item_text_row) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, TrumpetEntity item) {
                holder.setText(R.id.at_tv_row_title, item.getName());
                // Availableness 1 means recoverable; any other value is shown as frozen, the same
                // test the click handler applies.
                holder.setText(R.id.at_tv_row_content, item.getAvailableness() == 1 ? "可回收" : "已冻结");
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> {
            TrumpetEntity trumpet = adapter.getData().get(position);
            // A frozen account only gets a toast and the screen stays open, so no event is posted
            // for it.
            if (trumpet.getAvailableness() != 1) {
                BMToast.show(this, getString(R.string.trumpt_frozen_hint));
                return;
            }
            // The event carries the account name and child user id to subscribers of the default
            // bus, and then this screen closes.
            EventBus.getDefault().post(new SelectTrumpetBus(trumpet.getName(), trumpet.getChildUserId()));
            finish();
        });
        recyclerView.setAdapter(adapter);
        // Request parameters; gameId is null when the extra was not passed.
        Map<String, Object> map = new HashMap<>();
        map.put("platformId", 1);
        map.put("productId", 4);
        map.put("statisticsNo", CheckVersionUtil.getTjId(this));
        map.put("terminal", "android");
        map.put("gameId", getIntent().getStringExtra("gameId"));
        // The presenter is not kept in a field; its result comes back through selectTrumpet.
        new TrumpetRecoveryPresenter(this).selectTrumpet(map);
    }

    @Override
    public String getClassName() {
        return getString(R.string.at_select_trumpet);
    }

    @Override
    public void selectTrumpet(List<TrumpetEntity> trumpetEntityList) {
        // A null list means the request failed; the adapter keeps whatever rows it already had.
        if (trumpetEntityList == null) {
            tvEmpty.setText("加载失败，请稍后重试");
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        adapter.setList(trumpetEntityList);
        tvEmpty.setText("该游戏下暂无小号");
        // The empty text is set before the visibility check, so it shows only when the request
        // succeeded with zero accounts.
        tvEmpty.setVisibility(trumpetEntityList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void assessValue(AtDataObject<AccountValueBean> atDataObject) {
    }

    @Override
    public void onSuccess() {
    }
}

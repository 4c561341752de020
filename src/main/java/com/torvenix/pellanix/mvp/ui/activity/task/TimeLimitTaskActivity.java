/*
 * Lists the running time-limited tasks with one unpaged request. initView builds an inline
 * BaseQuickAdapter whose rows show the task name with its reward text, plus the description. It
 * then asks TimeLimitTaskPresenter for the tasks using the public parameters. The presenter
 * answers through limitTasks, which fills the list or shows a failure or empty message.
 */
package com.torvenix.pellanix.mvp.ui.activity.task;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvoto.utils.DataFormatUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.data.appdetails.TaskInfosEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.TimeLimitTaskContract;
import com.torvenix.pellanix.mvp.presenter.TimeLimitTaskPresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;

import java.util.List;

/**
 * 限时任务：进行中的任务、说明和奖励（八门币卡 / 八门豆 / 代金券）
 */
public class TimeLimitTaskActivity extends BamenActivity implements TimeLimitTaskContract.View {

    private BaseQuickAdapter<TaskInfosEntity, BaseViewHolder> mAdapter;
    private TextView mTvEmpty;

    @Override
    public int layoutId() {
        return R.layout.detail_activity_list;
    }

    @Override
    public void initView() {
        BamenActionBar actionBar = findViewById(R.id.detail_action_bar);
        actionBar.setMiddleTitle("限时任务");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        mTvEmpty = findViewById(R.id.detail_tv_empty);
        RecyclerView recyclerView = findViewById(R.id.detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<TaskInfosEntity, BaseViewHolder>(R.layout.item_detail_text_row) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, TaskInfosEntity item) {
                holder.setText(R.id.tv_row_title, item.getName() + "  " + reward(item.getTaskReward()));
                holder.setText(R.id.tv_row_content, item.getDescription());
            }
        };
        recyclerView.setAdapter(mAdapter);
        new TimeLimitTaskPresenter(this).limitTasks(MD5Util.getPublicParams(this));
    }

    /** The reward as the detail page words it. */
    static String reward(TaskInfosEntity.TaskRewardBean reward) {
        // A missing reward or reward type gives an empty string, so the row title is just the name
        // followed by two spaces.
        if (reward == null || reward.getType() == null) {
            return "";
        }
        switch (reward.getType()) {
            case "card":
                // The card amount is read as text, parsed to a long with 0 as the fallback
                // argument and formatted by DataFormatUtils.centToYuanRemoveDecimal before the
                // card label is appended.
                return DataFormatUtils.centToYuanRemoveDecimal(CommonUtils.getStringToLong(reward.getAmount(), 0)) + "八门币卡";
            case "point":
                // Bean amounts are appended as the raw text from the server; vouchers show only
                // their name, and unknown types show nothing.
                return reward.getAmount() + "八门豆";
            case "voucher":
                return reward.getVoucherName();
            default:
                return "";
        }
    }

    @Override
    public void limitTasks(boolean isFirstPage, List<TaskInfosEntity> list) {
        // Both texts are set first and visibility decides what shows: null means failure and shows
        // the failure text, an empty list shows the no-task text, and any rows hide the text.
        mTvEmpty.setText(list == null ? "加载失败，请稍后重试" : "暂无限时任务");
        mTvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        // On failure the adapter keeps whatever rows it already had.
        if (list != null) {
            mAdapter.setList(list);
        }
    }
}

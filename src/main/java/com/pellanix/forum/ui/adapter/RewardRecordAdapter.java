/*
 * Renders reward records, each with the giver's avatar, an optional head frame, nickname, bean
 * count and reward message, plus the mIv_touxian layout that ImagesView fills. Row data comes from
 * the base adapter's getDataSet. Row taps go to the base class's itemClickListener with the
 * position stored in the row's tag during binding. A click can therefore be reported only after
 * the row has been both created and bound.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.forum.http.bean.forum.RewardRecordinfos;
import com.pellanix.forum.ui.base.BMBaseAdapter;
import com.pellanix.forum.utils.ImagesView;
import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RewardRecordAdapter extends BMBaseAdapter<RewardRecordinfos> {

    private final Context context;

    public RewardRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dz_item_reward_record_list, parent, false);
        // One listener per created row is reused across rebinds. It reads the position from the
        // view tag instead of capturing it, so a recycled row reports its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, (int) v.getTag());
                }
            }
        });
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Feeds the click listener above; with no tag set, unboxing getTag to int would throw a
        // NullPointerException.
        viewHolder.itemView.setTag(position);
        RewardRecordinfos rewardRecordinfos = getDataSet().get(position);
        viewHolder.mTv_name.setText(rewardRecordinfos.user_nick);
        // For a bamen_dou_num of 50, the text reads "+ 50" followed by the fixed unit string.
        viewHolder.mTv_bmbeans.setText("+ " + String.valueOf(rewardRecordinfos.bamen_dou_num) + "八门豆");
        viewHolder.mTv_content.setText(rewardRecordinfos.reward_words);

        BmImageLoader.displayImage(context, rewardRecordinfos.new_head_url, viewHolder.mHv_headphoto, R.drawable.bm_default_icon);

        // The frame shows only when a frame object with a non-empty url exists. Otherwise it
        // becomes INVISIBLE rather than GONE, keeping its space in the layout, and a recycled row
        // shows no old frame.
        if (rewardRecordinfos.user_head_frame != null && !TextUtils.isEmpty(rewardRecordinfos.user_head_frame.url)) {
            BmImageLoader.displayImage(context, rewardRecordinfos.user_head_frame.url, viewHolder.mIvHeaFrame);
            viewHolder.mIvHeaFrame.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvHeaFrame.setVisibility(View.INVISIBLE);
        }
        // A new ImagesView is built on every bind from this record and the target layout, and the
        // instance is not kept.
        new ImagesView(context, rewardRecordinfos, viewHolder.mIv_touxian);
        //禁止触摸事件
        viewHolder.mScrollTouxian.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hv_item_rewardrecord_headphoto)
        CircleImageView mHv_headphoto;
        @BindView(R.id.tv_item_rewardrecord_name)
        TextView mTv_name;
        @BindView(R.id.tv_item_rewardrecord_bmbeans)
        TextView mTv_bmbeans;
        @BindView(R.id.tv_item_rewardrecord_content)
        TextView mTv_content;
        @BindView(R.id.iv_board_touxian)
        LinearLayout mIv_touxian;
        @BindView(R.id.iv_head_frame)
        ImageView mIvHeaFrame;
        @BindView(R.id.scroll_touxian)
        HorizontalScrollView mScrollTouxian;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows a user's collected forum topics as RecyclerView rows, built from the TopicInfo entries in
 * the base adapter's data set. onCreateViewHolder inflates the row layout, binds its views through
 * MyViewHolder and sends row clicks to the inherited itemClickListener with the position kept in
 * the row's tag. onBindViewHolder refreshes that tag for each position and fills the images,
 * avatar frame, nickname, title, intro, time, counters and reward badge. Each constructor stores
 * the context and one presenter and leaves the other presenter null. Tapping the image grid opens
 * TopicActivity for the row's topic id.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.widget.PatternListView;
import com.pellanix.basecommonlib.widget.RotateTextView;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.ui.TopicActivity;
import com.pellanix.forum.ui.base.BMBaseAdapter;
import com.pellanix.forum.ui.presenter.impl.PersonalPresenter;
import com.pellanix.forum.ui.presenter.impl.TopicUserCollectPresenter;
import com.pellanix.forum.utils.ImagesView;
import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalCollectAdapter extends BMBaseAdapter<TopicInfo> {

    /**
     * Used for inflating rows, loading images, reading strings and starting TopicActivity.
     */
    private Context mContext;
    private PersonalPresenter mPresenter;
    private String mId;
    private TopicUserCollectPresenter mCollectPresenter;

    public PersonalCollectAdapter(Context context, PersonalPresenter presenter) {
        this.mContext = context;
        mPresenter = presenter;
    }

    public PersonalCollectAdapter(Context context, TopicUserCollectPresenter presenter) {
        this.mContext = context;
        mCollectPresenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dz_item_personal_collect, parent, false);
        // The position is read from the tag at click time instead of being captured here, because
        // RecyclerView rebinds a recycled row to other positions and onBindViewHolder keeps the
        // tag current.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while no item click listener has been set.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, (Integer)view.getTag());
            }
        });
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // This has to be set on every bind, because the click handler casts this tag to Integer.
        viewHolder.itemView.setTag(position);
        TopicInfo topicInfo = getDataSet().get(position);
        //插入图片逻辑
        if (topicInfo.list_b_img != null && !topicInfo.list_b_img.isEmpty()) {
            viewHolder.mPl_Insertphoto.setVisibility(View.VISIBLE);
            viewHolder.mPl_Insertphoto.setImages(mContext,topicInfo.getList_b_img());
        } else {
            viewHolder.mPl_Insertphoto.setVisibility(View.GONE);
        }
        //插入视频逻辑
        if (topicInfo.list_b_video != null && !topicInfo.list_b_video.isEmpty()) {
            viewHolder.mPl_Insertphoto.setVisibility(View.GONE);
            String videoUrl = topicInfo.list_b_video.get(0).b_video_url;
        }
        int mVideoPlayTime = topicInfo.video_play_num;

        // R.drawable.bm_default_icon is passed as the default image for the avatar.
        BmImageLoader.displayImage(mContext, topicInfo.new_head_url, viewHolder.mHv_Postphoto, R.drawable.bm_default_icon);
        //加载头像框
        if (topicInfo.user_head_frame != null && !TextUtils.isEmpty(topicInfo.user_head_frame.url)) {
            BmImageLoader.displayImage(mContext, topicInfo.user_head_frame.url, viewHolder.mIvHeaFrame, -1);
            viewHolder.mIvHeaFrame.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvHeaFrame.setVisibility(View.INVISIBLE);
        }

        ImagesView imagesView = new ImagesView(mContext, topicInfo, viewHolder.mIv_touxian);
        viewHolder.mTv_UserNick.setText(topicInfo.user_nick);
        viewHolder.mTv_PostName.setText(topicInfo.post_name);
        // Because of trim, an intro of only spaces counts as empty and hides the content view.
        if (TextUtils.isEmpty(topicInfo.post_content_introduction.trim())) {
            viewHolder.mTv_Postcontent.setVisibility(View.GONE);
        } else {
            viewHolder.mTv_Postcontent.setVisibility(View.VISIBLE);
            viewHolder.mTv_Postcontent.setText(topicInfo.post_content_introduction);
        }

        if (topicInfo.create_time != null && !TextUtils.isEmpty(topicInfo.create_time)) {
            // DateUtils.getTimeFormatText is called only for a non-empty creation time.
            viewHolder.mTv_Posttime.setText(DateUtils.getTimeFormatText(topicInfo.create_time));
        }
        viewHolder.mTv_BrowseNumb.setText(topicInfo.browse_num);
        viewHolder.mTv_CommentNum.setText(topicInfo.comment_num);
        // The reward badge appears only for a positive count; zero hides it. The count is passed
        // as the format argument of label_bamen_bean, so a count of 5 is put into that string's
        // placeholder.
        if (topicInfo.bamen_dou_num > 0) {
            viewHolder.rtvRewardNumber.setVisibility(View.VISIBLE);
            viewHolder.rtvRewardNumber.setText(mContext.getString(R.string.label_bamen_bean, topicInfo.bamen_dou_num));
        } else {
            viewHolder.rtvRewardNumber.setVisibility(View.GONE);
        }
        //消费头衔区域的触摸事件，使其不能横向滚动
        viewHolder.mScrollTouxian.setOnTouchListener((v, event) -> true);

        mId = topicInfo.id;
        // The lambda captures this position's topicInfo and passes its id as the "topicId" extra.
        // A new listener is set on every bind, so a recycled row opens the topic it shows now.
        viewHolder.mPl_Insertphoto.setOnClickResultlistener(resultListener -> {
            Intent intent = new Intent(mContext, TopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topicId", topicInfo.id);
            intent.putExtras(bundle);
            mContext.startActivity(intent);

        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_mycollect_more)
        FrameLayout mFl_More;
        @BindView(R.id.hv_mycollect_postphoto)
        CircleImageView mHv_Postphoto;
        @BindView(R.id.tv_mycollect_postname)
        TextView mTv_UserNick;
        @BindView(R.id.ll_mycollect_head)
        LinearLayout mLl_Head;
        @BindView(R.id.tv_mycollect_postcontent)
        TextView mTv_Postcontent;
        @BindView(R.id.pl_mycollect_insertphoto)
        PatternListView mPl_Insertphoto;
        @BindView(R.id.tv_mycollect_posttime)
        TextView mTv_Posttime;
        @BindView(R.id.tv_mycollect_looknumb)
        TextView mTv_BrowseNumb;
        @BindView(R.id.tv_mycollect_offernumb)
        TextView mTv_CommentNum;
        @BindView(R.id.tv_mycollect_posttitle)
        TextView mTv_PostName;
        @BindView(R.id.iv_board_touxian)
        LinearLayout mIv_touxian;
        @BindView(R.id.rtv_reward_number)
        RotateTextView rtvRewardNumber;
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

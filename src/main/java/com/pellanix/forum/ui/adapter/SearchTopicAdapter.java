/*
 * Shows topic search results in a RecyclerView, one row per TopicInfo taken from the base
 * adapter's data set. onCreateViewHolder inflates the row and forwards root clicks to the shared
 * item click listener. onBindViewHolder then fills the holder's views from the topic, setting
 * visibility in both branches of most checks because rows are reused for other topics. Tapping the
 * row body logs TCAgent analytics events and opens TopicActivity for a result. ItemViewHolder
 * declares the views that ButterKnife fills in.
 */
package com.pellanix.forum.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pellanix.forum.app.Constant;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.ui.TopicActivity;
import com.pellanix.forum.ui.base.BMBaseAdapter;
import com.pellanix.forum.ui.presenter.impl.BoradDetailPresenterImpl;
import com.pellanix.forum.utils.ImagesView;
import com.pellanix.forum.widget.MixtureTextView;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.torvenix.pellanix.mgame.R;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchTopicAdapter extends BMBaseAdapter<TopicInfo> {
    /**
     * Used for inflating, image loading and resources, and cast to Activity in the row click
     * handler, so the adapter must be built with an Activity.
     */
    private Context context;
    private BoradDetailPresenterImpl presenter;
    /**
     * Only compared with "1" in the row click handler, where it adds one extra analytics event.
     * equals is called on it, so it must not be null.
     */
    private String sign;

    public SearchTopicAdapter(Context context, String sign) {
        this.context = context;
        this.sign = sign;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.dz_item_topic, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expects the root view's tag to hold an Integer position; any other tag type
                // makes the cast throw ClassCastException.
                if ((itemClickListener != null)) {
                    itemClickListener.onItemClick(view, (Integer) view.getTag());
                }
            }
        });
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // A null entry returns before any view is touched, so the row keeps whatever it showed for
        // its previous topic.
        TopicInfo info = getDataSet().get(position);
        if (info == null) {
            return;
        }
        if (itemHolder.mIv_touxian != null) {
            new ImagesView(context, info, itemHolder.mIv_touxian);
        }

        // With both images and videos present, the grid is first shown with images, then hidden
        // again by the video check, so videos win. With neither list, the grid is GONE.
        if ((info.list_b_img != null) && !info.list_b_img.isEmpty()) {
            itemHolder.patternListView.setVisibility(View.VISIBLE);
            itemHolder.patternListView.setImages(context, info.getList_b_img());
        } else {
            itemHolder.patternListView.setVisibility(View.GONE);
        }
        if (info.list_b_video != null && !info.list_b_video.isEmpty()) {
            itemHolder.patternListView.setVisibility(View.GONE);

            String b_video_url = info.list_b_video.get(0).b_video_url;
            int video_play_num = info.video_play_num;
        }
        itemHolder.user_name.setText(info.user_nick);
        // bm_default_icon is passed along with the avatar URL as the loader's default image.
        BmImageLoader.displayImage(context, info.new_head_url, itemHolder.head_portrait, R.drawable.bm_default_icon);
        // INVISIBLE rather than GONE keeps the frame's space, so the avatar does not shift when a
        // user has no frame.
        if(info.user_head_frame != null && !TextUtils.isEmpty(info.user_head_frame.url)){
            BmImageLoader.displayImage(context,info.user_head_frame.url,itemHolder.mIvHeadFrame);
            itemHolder.mIvHeadFrame.setVisibility(View.VISIBLE);
        }else {
            itemHolder.mIvHeadFrame.setVisibility(View.INVISIBLE);
        }

        // Either flag switches to the double-line title view. For example, top_state "1" and
        // essence_state "0" show post_name in landlord_title_double, show the pinned badge and
        // spacer, and hide the featured pair.
        if ("1".equals(info.top_state) || "1".equals(info.essence_state)) {
            itemHolder.chosen_theme_item_brief.setVisibility(View.GONE);
            itemHolder.landlord_title_double.setVisibility(View.VISIBLE);
            itemHolder.landlord_title_double.setText(info.post_name);
            //加精
            if (!TextUtils.isEmpty(info.essence_state) && info.essence_state.equals("1")) {
                itemHolder.mTvEssenceState.setVisibility(View.VISIBLE);
                itemHolder.mTvEssenceBlank.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mTvEssenceState.setVisibility(View.GONE);
                itemHolder.mTvEssenceBlank.setVisibility(View.GONE);
            }
            //置顶
            if (!TextUtils.isEmpty(info.top_state) && info.top_state.equals("1")) {
                itemHolder.mTopState.setVisibility(View.VISIBLE);
                itemHolder.mTvBlank.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mTopState.setVisibility(View.GONE);
                itemHolder.mTvBlank.setVisibility(View.GONE);
            }

            //删除
            if (!TextUtils.isEmpty(info.audit_state) && info.audit_state.equals("4")) {
                itemHolder.mTvDelState.setVisibility(View.VISIBLE);
                itemHolder.mTvDelEmpty.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mTvDelState.setVisibility(View.GONE);
                itemHolder.mTvDelEmpty.setVisibility(View.GONE);
            }
        } else {
            // Plain topics use the single-line title view and hide the double-line one.
            itemHolder.landlord_title_double.setVisibility(View.GONE);
            itemHolder.chosen_theme_item_brief.setVisibility(View.VISIBLE);
            itemHolder.chosen_theme_item_brief.setText(info.post_name);
        }
        // trim is applied before the empty check, so an introduction of only spaces counts as
        // empty and hides the view.
        if (!TextUtils.isEmpty(info.post_content_introduction.trim())) {
            itemHolder.chosen_theme_item_info.setText(info.post_content_introduction);
            itemHolder.chosen_theme_item_info.setVisibility(View.VISIBLE);
        } else {
            itemHolder.chosen_theme_item_info.setVisibility(View.GONE);
        }
        if (info.create_time != null && !TextUtils.isEmpty(info.create_time)) {
            // The raw create_time string goes through DateUtils.getTimeFormatText before display.
            // When it is null or empty, the text is left unchanged.
            itemHolder.chosen_theme_item_times.setText(DateUtils.getTimeFormatText(info.create_time));
        }
        itemHolder.topic_comment_count.setText(info.comment_num);
        // The lambda captures this bind's info, so every bind replaces the listener with one for
        // the current topic.
        itemHolder.item_layout.setOnClickListener(view -> {
            if (sign.equals("1")) {
                TCAgent.onEvent(context, "社区-灌水-帖子", info.post_name);
            }
            TCAgent.onEvent(context, "社区-搜索内容-进入帖子详情", info.post_name);
            // The topic id travels under the key "topicId", and request code 1001 lets the calling
            // Activity match the result in onActivityResult.
            Intent intent = new Intent(context, TopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topicId", info.id);
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent, 1001);
        });

        // The reward view is tagged with this bind's adapter position.
        itemHolder.rtvRewardNumber.setTag(position);
        // For example, bamen_dou_num 5 shows the badge with label_bamen_bean formatted with 5.
        // Zero or negative values hide it.
        if (info.bamen_dou_num > 0) {
            itemHolder.rtvRewardNumber.setVisibility(View.VISIBLE);
            itemHolder.rtvRewardNumber.setText(context.getResources().getString(R.string.label_bamen_bean, info.bamen_dou_num));
        } else {
            itemHolder.rtvRewardNumber.setVisibility(View.GONE);
        }

        // The lock icon shows only when lock_state equals Constant.KEY_ONE_CODE. An empty or
        // different value hides it.
        if (!TextUtils.isEmpty(info.lock_state) && Constant.KEY_ONE_CODE.equals(info.lock_state)) {
            itemHolder.mIvIconLockPost.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mIvIconLockPost.setVisibility(View.GONE);
        }

    }

    public class ItemViewHolder extends PageViewHolder {
        @BindView(R.id.tv_head_icon)
        CircleImageView head_portrait;
        @BindView(R.id.tv_user_nick)
        TextView user_name;
        @BindView(R.id.tv_post_name)
        TextView chosen_theme_item_brief;
        @BindView(R.id.tv_post_content_introduction)
        TextView chosen_theme_item_info;
        @BindView(R.id.tv_list_b_img)
        PatternListView patternListView;
        @BindView(R.id.tv_create_time)
        TextView chosen_theme_item_times;
        @BindView(R.id.tv_comment_num)
        TextView topic_comment_count;
        @BindView(R.id.item_layout)
        LinearLayout item_layout;
        @BindView(R.id.tv_postname_double)
        MixtureTextView landlord_title_double;
        @BindView(R.id.iv_board_touxian)
        LinearLayout mIv_touxian;
        @BindView(R.id.tv_del_state)
        TextView mTvDelState;
        @BindView(R.id.tv_del_empty)
        TextView mTvDelEmpty;
        @BindView(R.id.top_state)
        TextView mTopState;
        @BindView(R.id.tv_blank)
        TextView mTvBlank;
        @BindView(R.id.essence_state)
        TextView mTvEssenceState;
        @BindView(R.id.essence_blank)
        TextView mTvEssenceBlank;
        @BindView(R.id.rtv_reward_number)
        RotateTextView rtvRewardNumber;
        @BindView(R.id.iv_icon_lock_post)
        ImageView mIvIconLockPost;
        @BindView(R.id.iv_head_frame)
        ImageView mIvHeadFrame;

        public ItemViewHolder(View view) {
            super(view);
            // ButterKnife.bind locates the matching binding class for this holder and fills every
            // field, failing if a required view is missing from the row.
            ButterKnife.bind(this, view);
        }
    }

}

/*
 * Binds forum post search results into list rows. The constructor passes the row layout to the
 * paging base adapter, and getViewHolder wraps each inflated row in an ItemViewHolder. bindView
 * turns each ForumTempsInfo's model data into a TopicInfo and sets the author, avatar frame,
 * title, badges, intro, time, comment count, reward and lock state on the holder. Tapping a row
 * opens TopicActivity for a result, so the Context passed in must be an Activity.
 */
package com.pellanix.forum.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.widget.PatternListView;
import com.pellanix.basecommonlib.widget.RotateTextView;
import com.pellanix.forum.app.Constant;
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.ui.TopicActivity;
import com.pellanix.forum.ui.presenter.impl.BoradDetailPresenterImpl;
import com.pellanix.forum.utils.ImagesView;
import com.pellanix.forum.utils.ViewUtil;
import com.pellanix.forum.widget.MixtureTextView;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.google.gson.reflect.TypeToken;
import com.torvenix.pellanix.mgame.R;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Items are ForumTempsInfo wrappers whose model data must be a TopicInfo, and every row uses the
 * dz_item_topic layout.
 */
public class SearchBBSListAdapter extends PageRecyclerViewAdapter<ForumTempsInfo, PageViewHolder> {


    /**
     * Used for image loading, resources, analytics and starting TopicActivity; that last use needs
     * it to be an Activity.
     */
    private Context context;

    private String sign;// "1" 表示 社区-帖子

    private BoradDetailPresenterImpl presenter;

    public SearchBBSListAdapter(String sign, Context context, BoradDetailPresenterImpl presenter) {
        super(R.layout.dz_item_topic);
        this.sign = sign;
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    protected PageViewHolder getViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    /**
     * Called for each visible row with the wrapper item and its adapter position. Rows are
     * recycled, so most visibilities below are set in both branches and a reused holder does not
     * keep an earlier post's state.
     */
    @Override
    protected void bindView(PageViewHolder h, ForumTempsInfo item, int position, int viewType) {
        ItemViewHolder holder = (ItemViewHolder) h;

        // The cast needs getModelData to return a TopicInfo, or it throws ClassCastException; the
        // mapped result is what every later line reads.
        final TopicInfo topicInfo = ViewUtil.mapToAnyOne((TopicInfo) item.getModelData()
                , new TypeToken<TopicInfo>() {}.getType());

        if (holder.mIv_touxian != null) {
            ImagesView touXianView = new ImagesView(context, topicInfo, holder.mIv_touxian);
        }

        //此处设置图片
        if (topicInfo.list_b_img != null && !topicInfo.list_b_img.isEmpty()) {
            holder.patternListView.setVisibility(View.VISIBLE);
            holder.patternListView.setImages(context, topicInfo.getList_b_img());
        } else {
            holder.patternListView.setVisibility(View.GONE);
        }
        // This check runs after the image branch, so a post with both images and video ends with
        // the image grid hidden.
        if (topicInfo.list_b_video != null && !topicInfo.list_b_video.isEmpty()) {
            holder.patternListView.setVisibility(View.GONE);
            String url = topicInfo.list_b_video.get(0).b_video_url;
            int videoPlayNum = topicInfo.video_play_num;
        }
        holder.user_name.setText(topicInfo.user_nick);
        BmImageLoader.displayImage(context, topicInfo.new_head_url, holder.head_portrait, R.drawable.bm_default_icon);
        // The frame shows only when a frame object exists and its url is non-empty; INVISIBLE
        // rather than GONE keeps the frame's space in the layout.
        if ((topicInfo.user_head_frame != null) && !TextUtils.isEmpty(topicInfo.user_head_frame.url)) {
            BmImageLoader.displayImage(context, topicInfo.user_head_frame.url, holder.mIvHeadFrame);
            holder.mIvHeadFrame.setVisibility(View.VISIBLE);
        } else {
            holder.mIvHeadFrame.setVisibility(View.INVISIBLE);
        }
        // Pinned or essence posts swap the plain title for the MixtureTextView title. Example:
        // top_state "1" and essence_state "0" show the double title, the pin badge and its spacer,
        // and hide the essence badge and its spacer.
        if (topicInfo.top_state.equals("1") || topicInfo.essence_state.equals("1")) {
            holder.chosen_theme_item_brief.setVisibility(View.GONE);
            holder.landlord_title_double.setVisibility(View.VISIBLE);
            holder.landlord_title_double.setText(topicInfo.post_name);
            if (!TextUtils.isEmpty(topicInfo.essence_state) && topicInfo.essence_state.equals("1")) {
                holder.mTvEssenceState.setVisibility(View.VISIBLE);
                holder.mTvEssenceBlank.setVisibility(View.VISIBLE);

            } else {
                holder.mTvEssenceState.setVisibility(View.GONE);
                holder.mTvEssenceBlank.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(topicInfo.top_state) && topicInfo.top_state.equals("1")) {
                holder.mTopState.setVisibility(View.VISIBLE);
                holder.mTvBlank.setVisibility(View.VISIBLE);
            } else {
                holder.mTopState.setVisibility(View.GONE);
                holder.mTvBlank.setVisibility(View.GONE);
            }
            // Audit state "4" shows the delete-state badge and its spacer; this check runs only
            // for pinned or essence posts.
            if (!TextUtils.isEmpty(topicInfo.audit_state) && topicInfo.audit_state.equals("4")) {
                holder.mTvDelState.setVisibility(View.VISIBLE);
                holder.mTvDelEmpty.setVisibility(View.VISIBLE);
            } else {
                holder.mTvDelState.setVisibility(View.GONE);
                holder.mTvDelEmpty.setVisibility(View.GONE);
            }

        } else {
            holder.landlord_title_double.setVisibility(View.GONE);
            holder.chosen_theme_item_brief.setVisibility(View.VISIBLE);
            holder.chosen_theme_item_brief.setText(topicInfo.post_name);
        }
        // The intro is trimmed only for this test, so "   " hides the view, while " text" is shown
        // with its spaces kept.
        if (!TextUtils.isEmpty(topicInfo.post_content_introduction.trim())) {
            holder.chosen_theme_item_info.setText(topicInfo.post_content_introduction);
            holder.chosen_theme_item_info.setVisibility(View.VISIBLE);
        } else {
            holder.chosen_theme_item_info.setVisibility(View.GONE);
        }

        // DateUtils turns the raw create_time into display text; nothing is set when it is null or
        // empty.
        if (null != topicInfo.create_time && !TextUtils.isEmpty(topicInfo.create_time)) {
            holder.chosen_theme_item_times.setText(DateUtils.getTimeFormatText(topicInfo.create_time));
        }

        holder.topic_comment_count.setText(topicInfo.comment_num);
        // The lambda captures this bind's topicInfo and item, so a tap opens the post most
        // recently bound to this holder.
        holder.item_layout.setOnClickListener(v -> {
            //跳转去帖子详情页
            if (sign.equals("1")) {
                // Records an analytics event through TCAgent, with the post name as its label,
                // only when the adapter was built with sign "1".
                TCAgent.onEvent(context, "社区-灌水-帖子", topicInfo.post_name);
            }
            // TopicActivity gets both the id and the whole ForumTempsInfo, which therefore must be
            // Serializable. The result comes back to the hosting Activity's onActivityResult with
            // request code 1001.
            Intent intent = new Intent(context, TopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topicId", topicInfo.id);
            bundle.putSerializable("topicInfo",item);
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent, 1001);
        });
        holder.rtvRewardNumber.setTag(position);
        // The reward badge shows only for positive counts. For 5, the label_bamen_bean string is
        // formatted with 5; 0 or a negative count hides it.
        if (topicInfo.bamen_dou_num > 0) {
            holder.rtvRewardNumber.setVisibility(View.VISIBLE);
            holder.rtvRewardNumber.setText(context.getResources().getString(R.string.label_bamen_bean, topicInfo.bamen_dou_num));
        } else {
            holder.rtvRewardNumber.setVisibility(View.GONE);
        }
        // The lock icon shows only when lock_state equals Constant.KEY_ONE_CODE; a null or empty
        // lock_state hides it.
        if (!TextUtils.isEmpty(topicInfo.lock_state) && Constant.KEY_ONE_CODE.equals(topicInfo.lock_state)) {
                holder.mIvIconLockPost.setVisibility(View.VISIBLE);
        } else {
            holder.mIvIconLockPost.setVisibility(View.GONE);
        }

    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. The fields are
     * package-visible so the binding class in this package can assign them.
     */
    public class ItemViewHolder extends PageViewHolder {
        @BindView(R.id.tv_user_nick)
        TextView user_name;
        @BindView(R.id.tv_post_name)
        TextView chosen_theme_item_brief;
        @BindView(R.id.tv_post_content_introduction)
        TextView chosen_theme_item_info;
        @BindView(R.id.tv_create_time)
        TextView chosen_theme_item_times;
        @BindView(R.id.tv_comment_num)
        TextView topic_comment_count;
        @BindView(R.id.item_layout)
        LinearLayout item_layout;
        @BindView(R.id.tv_head_icon)
        CircleImageView head_portrait;
        @BindView(R.id.iv_board_touxian)
        LinearLayout mIv_touxian;
        @BindView(R.id.tv_list_b_img)
        PatternListView patternListView;
        @BindView(R.id.tv_postname_double)
        MixtureTextView landlord_title_double;//标题
        @BindView(R.id.tv_del_state)
        TextView mTvDelState;
        @BindView(R.id.tv_del_empty)
        TextView mTvDelEmpty;
        @BindView(R.id.top_state)
        TextView mTopState;//置顶状态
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
            // Fills the annotated fields through the matching binding class, which fails if any id
            // is missing from the row.
            ButterKnife.bind(this, view);
        }
    }

}

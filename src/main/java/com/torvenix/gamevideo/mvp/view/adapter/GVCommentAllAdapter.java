/*
 * Binds one video comment per row: avatar frame, title badges, avatar, nickname, like count,
 * content with links and emoji, time, like state, an inline reply list and a "more replies"
 * button. Each row is tagged with its item so that network callbacks, which can arrive after the
 * row was recycled, touch row views only when isBound confirms the match. Like toggles and reply
 * paging go through the presenter given at construction. Like results go back to the host through
 * OnLikedListener, and tapped replies are posted on the default EventBus.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.utils.SpanStringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVCommentReply;
import com.torvenix.gamevideo.bean.GVCommentReplys;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVHotOrdComments;
import com.torvenix.gamevideo.constant.GVConstant;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.mvp.contract.GVCommentContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.gamevideo.utils.GvImagesView;
import com.torvenix.gamevideo.utils.GvUrlSpan;
import com.torvenix.gamevideo.utils.MyUtil;
import com.torvenix.gamevideo.weiget.like.LikeButton;
import com.torvenix.gamevideo.weiget.like.OnLikeListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GVCommentAllAdapter extends BaseQuickAdapter<GVHotOrdComments, GVCommentAllAdapter.MyViewHolder> implements LoadMoreModule {

    /**
     * Context used for Glide loads, toasts and the shared request parameters.
     */
    private Context mContext;

    /**
     * Presenter that runs the like and more-replies requests; each call is handed an HttpBack
     * holding the UI updates.
     */
    private GVCommentContract.Persenter gvCommentP;

    /**
     * Called without a null check from both like success paths and from the reply like relay, so
     * setOnLikedListener has to run before any like can complete.
     */
    private OnLikedListener onLikedListener;

    /**
     * Time of the last accepted like or unlike tap in milliseconds; a single value shared by every
     * row, so the 200 ms guard spans the whole list.
     */
    private long mExitTime;

    public GVCommentAllAdapter(Context context, List<GVHotOrdComments> data, GVCommentContract.Persenter p) {
        super(R.layout.gv_comments, data);
        mContext = context;
        gvCommentP = p;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void convert(MyViewHolder helper, final GVHotOrdComments item) {
        // Stores the bound item on the row view; isBound later compares against this exact
        // reference to tell whether the holder still shows this comment.
        helper.itemView.setTag(R.id.gv_comment_more_reply, item);

        // The frame becomes INVISIBLE rather than GONE when there is no frame URL, so it keeps its
        // space and the avatar does not shift.
        if (item.getHead_frame() != null && !TextUtils.isEmpty(item.getHead_frame().getUrl())) {
            Glide.with(mContext).load(item.getHead_frame().getUrl()).into(helper.headframe);
            helper.headframe.setVisibility(View.VISIBLE);
        } else {
            helper.headframe.setVisibility(View.INVISIBLE);
        }

        if (item.getTitle_infos() != null && item.getTitle_infos().size() > 0) {
            // The title list is rendered into the touxian container by GvImagesView; the container
            // is shown only when that list is non-empty.
            new GvImagesView("", mContext, item.getTitle_infos(), helper.touxian);
            helper.touxian.setVisibility(View.VISIBLE);
        } else {
            helper.touxian.setVisibility(View.INVISIBLE);
        }

        //加载用户头像
        Glide.with(mContext).load(item.getHead_url()).into(helper.headIcon);
        //用户名称
        helper.userName.setText(item.getUser_nick());
        //点赞数量
        helper.starCount.setText(MyUtil.getDoubleNum(item.getPraise_num()));
        //评论内容
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.content.setLinksClickable(true);
            GvUrlSpan.parseLinkText(mContext, helper.content, item.getContent());
            // Emoji spans are applied after link parsing, and only to contents that contain
            // "face".
            if (item.getContent().contains("face")) {
                //处理表情包
                SpanStringUtils.getEmotionImageSpan(mContext, item.getContent(), helper.content);
            }
        } else {
            helper.content.setText("");
        }
        //时间
        helper.time.setText(DateUtils.getTimeFormatText(item.getCreate_time()));

        //是否点赞
        if (item.getIs_praise().equals(GVConstant.FOLLOW_YES)) {
            helper.commentStar.setLiked(true);
            helper.commentStar.setLikeDrawableRes(R.drawable.ic_heart);
        } else {
            helper.commentStar.setLiked(false);
            helper.commentStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
        }

        //回复列表
        GVCommentReplyAdapter gvCommentReplyAdapter = null;
        final List<GVCommentReply> replys = item.getReplys();
        if (replys != null && replys.size() > 0) {
            // A new reply adapter is built on every bind; it stays null when the comment has no
            // replies.
            gvCommentReplyAdapter = new GVCommentReplyAdapter(mContext, replys, gvCommentP);

            gvCommentReplyAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // The reply is taken from the captured list by click position and posted on
                    // EventBus for whoever subscribes to GVCommentReply.
                    GVCommentReply gvCommentReply = replys.get(i);
                    EventBus.getDefault().post(gvCommentReply);

                }
            });

            //点赞回调
            gvCommentReplyAdapter.setOnLikedListener(new GVCommentReplyAdapter.OnLikedItemListener() {
                @Override
                public void setLikeItemType(int id, boolean liked, int likeCount) {
                    // Relays a reply like to the host with this comment's id added as the parent.
                    onLikedListener.setLikeItemType(item.getId(), id, liked, likeCount);
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            helper.replyRv.setLayoutManager(layoutManager);
            helper.replyRv.setHasFixedSize(false);
            // Nested scrolling is off so the inner reply list does not scroll on its own inside
            // the outer list.
            helper.replyRv.setNestedScrollingEnabled(false);
            helper.replyRv.setVisibility(View.VISIBLE);
            helper.replyRv.setAdapter(gvCommentReplyAdapter);
        } else {
            helper.replyRv.setVisibility(View.GONE);
        }
        // Final copy so the more-replies callback can reach the adapter built above, or null when
        // there were no replies.
        final GVCommentReplyAdapter finalGvCommentReplyAdapter = gvCommentReplyAdapter;
        //是否有更多回复
        if (item.isReply_is_more()) {
            //更多回复
            helper.moreReply.setVisibility(View.VISIBLE);
        } else {
            //没有更多回复
            helper.moreReply.setVisibility(View.GONE);
        }

        //点赞效果
        helper.commentStar.setOnLikeListener(getLikeListener(helper, item));

        //更多回复，点击监听
        helper.moreReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取回复列表
                Map<String, String> params = GVHttpUtils.getPublicParams(mContext);
                params.put("comment_id", String.valueOf(item.getId()));
                // The offset is the number of replies the item arrived with: with 3 replies,
                // page_start is 3 and page_max asks for up to 5 more.
                params.put("page_start", String.valueOf(replys != null ? replys.size() : 0));
                params.put("page_max", String.valueOf(5));

                gvCommentP.getMoreReply(params, new HttpBack<GVDataObject<GVCommentReplys>>() {
                    @Override
                    public void success(GVDataObject<GVCommentReplys> mGVDataObject) {

                        // A response without data returns silently and leaves the button visible.
                        if (mGVDataObject.getData() == null) {
                            return;
                        }
                        GVCommentReplys gvCommentReplys = mGVDataObject.getData();
                        // The button is hidden only when the server reports no more replies and
                        // the holder still shows this comment.
                        if (!gvCommentReplys.isIs_more() && isBound(helper, item)) {
                            //没有更多回复
                            helper.moreReply.setVisibility(View.GONE);
                        }
                        final List<GVCommentReply> moreReplys = gvCommentReplys.getReplys();
                        // Fetched replies are appended only when this row built a reply adapter
                        // during bind.
                        if (moreReplys != null && finalGvCommentReplyAdapter != null) {
                            finalGvCommentReplyAdapter.addData(moreReplys);
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            BMToast.showCenter(mContext, "网络连接异常");
                        } else {
                            BMToast.showCenter(mContext, msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 点赞切换
     */
    private OnLikeListener getLikeListener(final MyViewHolder helper, final GVHotOrdComments item) {
        // Both callbacks share the same guard, request and outcome shape; only flag, the count
        // step and the restored heart differ.
        return new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                // Drops taps within 200 ms of the last accepted one: a tap at 1000 sets mExitTime
                // to 1000, a tap at 1150 is dropped (150 < 200), and a tap at 1250 goes through.
                if (System.currentTimeMillis() - mExitTime < 200) {
                    return;
                }
                mExitTime = System.currentTimeMillis();

                Map<String, String> params = GVHttpUtils.getPublicParams(mContext);
                params.put("target_id", String.valueOf(item.getId()));
                params.put("target_type", "1");
                // flag "1" requests a like and target_type "1" marks the target as a comment, as
                // opposed to the unlike request below, which sends flag "2".
                params.put("flag", "1");

                gvCommentP.commentPraise(params, new HttpBack() {
                    @Override
                    public void success(Object object) {
                        // The count on the item is updated even if the row was recycled, so the
                        // next bind shows it: 12 becomes 13.
                        int follow_num = item.getPraise_num() + 1;
                        item.setPraise_num(follow_num);
                        if (isBound(helper, item)) {
                            helper.starCount.setText(String.valueOf(follow_num));
                            helper.commentStar.setLiked(true);
                            helper.commentStar.setLikeDrawableRes(R.drawable.ic_heart);
                        }
                        // Runs whether or not the row is still bound, so the host learns every
                        // successful like.
                        onLikedListener.setLikenType(item.getId(), true, follow_num);
                    }

                    @Override
                    public void fail(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            BMToast.showCenter(mContext, "网络连接异常");
                        } else {
                            BMToast.showCenter(mContext, msg);
                        }

                        //点赞失败
                        helper.commentStar.setLiked(false);
                        helper.commentStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    }
                });
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (System.currentTimeMillis() - mExitTime < 200) {
                    return;
                }
                mExitTime = System.currentTimeMillis();

                Map<String, String> params = GVHttpUtils.getPublicParams(mContext);
                params.put("target_id", String.valueOf(item.getId()));
                params.put("target_type", "1");
                params.put("flag", "2");

                gvCommentP.commentPraise(params, new HttpBack() {
                    @Override
                    public void success(Object object) {
                        // Unlike decrements the stored count: 13 becomes 12, with the same bound
                        // check before touching views.
                        int follow_num = item.getPraise_num() - 1;
                        item.setPraise_num(follow_num);
                        if (isBound(helper, item)) {
                            helper.starCount.setText(String.valueOf(follow_num));
                            helper.commentStar.setLiked(false);
                            helper.commentStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                        }
                        onLikedListener.setLikenType(item.getId(), false, follow_num);
                    }

                    @Override
                    public void fail(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            BMToast.showCenter(mContext, "网络连接异常");
                        } else {
                            BMToast.showCenter(mContext, msg);
                        }
                        //取消点赞失败
                        helper.commentStar.setLiked(true);
                        helper.commentStar.setLikeDrawableRes(R.drawable.ic_heart);
                    }
                });
            }
        };
    }

    /**
     * 清空数据列表
     */
    public void clearData() {
        // Empties the adapter's list in place; this method does not call any notify method itself.
        getData().clear();
    }

    private boolean isBound(MyViewHolder helper, GVHotOrdComments item) {
        // Reference equality against the tag set in convert; a holder rebound to another comment
        // fails this check.
        return helper.itemView.getTag(R.id.gv_comment_more_reply) == item;
    }

    /**
     * 点赞回调
     */
    public interface OnLikedListener {
        /**
         * @param commentId 评论id
         * @param likeCount 点赞数量
         */
        void setLikenType(int commentId, boolean isLiked, int likeCount);

        /**
         * 回复评论点赞回调
         */
        void setLikeItemType(int commentId, int replyId, boolean isLiked, int likeCount);
    }

    public void setOnLikedListener(OnLikedListener onLikedListener) {
        this.onLikedListener = onLikedListener;
    }

    /**
     * Caches the row's views once per holder so convert does no view lookups.
     */
    public class MyViewHolder extends BaseViewHolder {
        ImageView headframe;
        /**
         * 用户头像
         */
        CircleImageView headIcon;
        /**
         * 用户名称
         */
        TextView userName;
        /**
         * 点赞数量
         */
        TextView starCount;
        /**
         * 评论内容
         */
        TextView content;
        /**
         * 评论时间
         */
        TextView time;
        /**
         * 是否点赞
         */
        LikeButton commentStar;
        /**
         * 回复列表
         */
        RecyclerView replyRv;
        /**
         * 更多回复
         */
        TextView moreReply;

        LinearLayout touxian;

        private MyViewHolder(View itemView) {
            super(itemView);
            headframe = (ImageView) itemView.findViewById(R.id.gv_comment_headframe);
            headIcon = (CircleImageView) itemView.findViewById(R.id.gv_comment_headIcon);
            userName = (TextView) itemView.findViewById(R.id.gv_comment_user_name);
            starCount = (TextView) itemView.findViewById(R.id.gv_comment_star_count);
            content = (TextView) itemView.findViewById(R.id.gv_comment_content);
            time = (TextView) itemView.findViewById(R.id.gv_comment_time);
            moreReply = (TextView) itemView.findViewById(R.id.gv_comment_more_reply);
            commentStar = (LikeButton) itemView.findViewById(R.id.gv_comment_star);
            replyRv = (RecyclerView) itemView.findViewById(R.id.gv_comment_reply);
            // The touxian container receives the title badges drawn in convert.
            touxian = itemView.findViewById(R.id.gv_comment_author_title);
        }
    }
}

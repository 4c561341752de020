/*
 * Binds each hot comment row: avatar and frame, author titles, text with link and emoji spans,
 * relative time, like state and an embedded reply list. For a comment with replies, convert builds
 * a nested GVCommentReplyAdapter. It forwards that adapter's reply taps to EventBus, and passes
 * its reply likes on to the OnLikedListener with the comment id added. Like and unlike taps on the
 * comment go through the presenter's commentPraise. On success they update the bean's count and
 * the button; on failure they restore the button. The more-replies button pages further replies
 * through the presenter and appends them to the nested adapter.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.jakewharton.rxbinding2.view.RxView;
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
import com.torvenix.gamevideo.weiget.like.LikeButton;
import com.torvenix.gamevideo.weiget.like.OnLikeListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses layout R.layout.gv_comments; the LoadMoreModule interface lets the host attach load-more
 * paging to this list.
 */
public class GVCommentHotAdapter extends BaseQuickAdapter<GVHotOrdComments, GVCommentHotAdapter.MyViewHolder> implements LoadMoreModule {
    private Context mContext;
    private GVCommentContract.Persenter gvCommentP;
    /**
     * Time in milliseconds of the last accepted like or unlike tap. One value is shared by every
     * row, so a tap on any row within 500 ms of the last accepted one is ignored.
     */
    private long mExitTime;
    /**
     * Receives count changes after successful likes on comments and replies; it must be set
     * through setOnLikedListener before any like succeeds, as the callbacks call it directly.
     */
    private OnLikedListener onLikedListener;

    /**
     * Keeps the context for Glide and toasts and the presenter for the praise and more-reply
     * requests; the given list becomes the adapter's data.
     */
    public GVCommentHotAdapter(Context context, List<GVHotOrdComments> gvHotOrdComments, GVCommentContract.Persenter gvCommentP) {
        super(R.layout.gv_comments, gvHotOrdComments);
        this.mContext = context;
        this.gvCommentP = gvCommentP;
    }


    @SuppressLint("CheckResult")
    @Override
    protected void convert(final MyViewHolder helper, final GVHotOrdComments item) {

        // The frame is only loaded when a frame object with a non-empty URL exists. Otherwise
        // headframe is cleared.
        if (item.getHead_frame() != null && !TextUtils.isEmpty(item.getHead_frame().getUrl())) {
            Glide.with(mContext).load(item.getHead_frame().getUrl()).into(helper.headframe);
        } else {
            Glide.with(mContext).clear(helper.headframe);
        }

        // Author titles fill the touxian container only when the list is non-empty; INVISIBLE,
        // unlike GONE, keeps the container's space so the row layout doesn't shift.
        if (item.getTitle_infos()!=null && item.getTitle_infos().size()>0){
            new GvImagesView("", mContext, item.getTitle_infos(), helper.touxian);
            helper.touxian.setVisibility(View.VISIBLE);
        } else {
            helper.touxian.setVisibility(View.INVISIBLE);
        }

        Glide.with(mContext).load(item.getHead_url()).into(helper.headIcon);
        helper.userName.setText(item.getUser_nick());
        helper.starCount.setText(String.valueOf(item.getPraise_num()));
        // Links are parsed first, then text containing "face" also gets emotion image spans. Empty
        // content clears the view so a recycled row doesn't show old text.
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.content.setLinksClickable(true);
            GvUrlSpan.parseLinkText(mContext, helper.content, item.getContent());
            if (item.getContent().contains("face")){
                SpanStringUtils.getEmotionImageSpan(mContext, item.getContent(), helper.content);
            }
        } else {
            helper.content.setText("");
        }
        helper.time.setText(DateUtils.getTimeFormatText(item.getCreate_time()));

        // An is_praise equal to GVConstant.FOLLOW_YES marks the comment as already liked. Both
        // branches set state and drawable, because recycled rows keep the previous values.
        if (item.getIs_praise().equals(GVConstant.FOLLOW_YES)) {
            helper.commentStar.setLiked(true);
            helper.commentStar.setLikeDrawableRes(R.drawable.ic_heart);
        } else {
            helper.commentStar.setLiked(false);
            helper.commentStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
        }

        //设置回复列表
        final List<GVCommentReply> replys = item.getReplys();
        // Stays null when the comment has no replies, so the more-reply callback then has no
        // adapter to append to.
        GVCommentReplyAdapter hotnewReplyAdp = null;
        if (replys != null && replys.size() > 0) {
            //回复列表数据大于零显示
            hotnewReplyAdp = new GVCommentReplyAdapter(mContext, replys, gvCommentP);

            // Tapping a reply posts that reply bean on the default EventBus for any subscriber.
            hotnewReplyAdp.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    GVCommentReply gvCommentReply = replys.get(position);
                    EventBus.getDefault().post(gvCommentReply);
                }
            });


            //设置赞监听的设置 把评论的item id 回复的item id拼接
            hotnewReplyAdp.setOnLikedListener(new GVCommentReplyAdapter.OnLikedItemListener() {
                // Adds this comment's id in front of the reply id, so the listener knows which
                // comment the liked reply belongs to.
                @Override
                public void setLikeItemType(int rid, boolean state, int praise_num) {
                    onLikedListener.setLikeItemType(item.getId(),rid,state,praise_num);
                }
            });

            // A fresh layout manager is set on every bind. Nested scrolling is off so the inner
            // list doesn't take scrolls from the outer list, and fixed size is off because the
            // list's height follows the reply count.
            final LinearLayoutManager linearLayoutManage = new LinearLayoutManager(mContext);
            helper.replyRv.setLayoutManager(linearLayoutManage);
            helper.replyRv.setHasFixedSize(false);
            helper.replyRv.setNestedScrollingEnabled(false);

            helper.replyRv.setVisibility(View.VISIBLE);
            helper.replyRv.setAdapter(hotnewReplyAdp);
        } else {
            // GONE hides the list for comments without replies, which also covers rows recycled
            // from comments that had replies.
            helper.replyRv.setVisibility(View.GONE);
        }
        // An effectively final copy is needed so the anonymous callback below can reference the
        // adapter.
        final GVCommentReplyAdapter finalHotnewReplyAdp = hotnewReplyAdp;


        // The server's reply_is_more flag decides whether the more-replies button shows at first.
        if (item.isReply_is_more()) {
            helper.moreReply.setVisibility(View.VISIBLE);
        } else {
            helper.moreReply.setVisibility(View.GONE);
        }

        // Replaces the listener from the row's previous binding, so taps act on the current item.
        helper.commentStar.setOnLikeListener(getLikeListener(helper, item));

        // throttleFirst passes the first click and drops any others within one second, which
        // limits duplicate page requests.
        RxView.clicks(helper.moreReply).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) {
                        Map<String, String> params = GVHttpUtils.getPublicParams(mContext);
                        params.put("comment_id", String.valueOf(item.getId()));
                        // The next page starts after the replies already held: with 3 replies
                        // page_start is 3 and up to 5 more are requested; a null list starts at 0.
                        params.put("page_start", String.valueOf(replys == null ? 0 : replys.size()));
                        params.put("page_max", String.valueOf(5));
                        gvCommentP.getMoreReply(params, new HttpBack<GVDataObject<GVCommentReplys>>() {
                            @Override
                            public void success(GVDataObject<GVCommentReplys> data) {

                                // A response without data changes nothing.
                                if (data.getData() == null) return;
                                GVCommentReplys hotOrdComments = data.getData();
                                // The button hides once the server reports that no more replies
                                // remain.
                                if (!hotOrdComments.isIs_more()) {
                                    helper.moreReply.setVisibility(View.GONE);
                                }

                                // Fetched replies are appended only when a reply adapter was
                                // created for this row.
                                if (hotOrdComments.getReplys() != null && finalHotnewReplyAdp != null) {
                                    finalHotnewReplyAdp.addData(hotOrdComments.getReplys());
                                }
                            }

                            @Override
                            public void fail(String msg) {
                                // An empty server message falls back to a generic network error
                                // toast.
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
     * Builds the like/unlike handler for one row; helper and item are captured so that the
     * callbacks update that row and that bean.
     */
    private OnLikeListener getLikeListener(final MyViewHolder helper, final GVHotOrdComments item) {
        return new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Example: a tap accepted at 10,000 ms sets mExitTime, so a tap at 10,300 ms is
                // only 300 ms later and returns at once without a request.
                if (System.currentTimeMillis() - mExitTime < 500) {
                    return;
                } else {
                    mExitTime = System.currentTimeMillis();
                }
                Map<String, String> params = GVHttpUtils.getPublicParams(mContext);
                params.put("target_id", String.valueOf(item.getId()));//点赞对象id
                params.put("target_type", "1");//点赞对象类型 1评论 2 回复
                params.put("flag", "1");//类型 1点赞 2 取消点赞

                gvCommentP.commentPraise(params, new HttpBack() {
                    @Override
                    public void success(Object data) {
                        // The count is raised on the bean itself, so a later rebind shows the same
                        // number as the label.
                        int praise_num = item.getPraise_num() + 1;
                        item.setPraise_num(praise_num);
                        helper.starCount.setText(String.valueOf(praise_num));
                        helper.commentStar.setLiked(true);
                        helper.commentStar.setLikeDrawableRes(R.drawable.ic_heart);
                        // Reports the comment id, the liked state and the new count so the host
                        // can sync its own copy.
                        onLikedListener.setLikenType(item.getId(), true, praise_num);
                    }

                    @Override
                    public void fail(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            BMToast.showCenter(mContext, "网络连接异常");
                        } else {
                            BMToast.showCenter(mContext, msg);
                        }
                        // On failure the button goes back to the unliked look, matching the
                        // unchanged server state.
                        helper.commentStar.setLiked(false);
                        helper.commentStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    }
                });

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // This is the same shared window as in liked, so a like followed by an unlike
                // within 500 ms drops the unlike.
                if (System.currentTimeMillis() - mExitTime < 500) {//点赞取消点赞不能太快
                    return;
                } else {
                    mExitTime = System.currentTimeMillis();
                }
                Map<String, String> params = GVHttpUtils.getPublicParams(mContext);
                params.put("target_id", String.valueOf(item.getId()));//点赞对象id
                params.put("target_type", "1");//点赞对象类型 1评论 2 回复
                params.put("flag", "2");//类型 1点赞 2 取消点赞

                gvCommentP.commentPraise(params, new HttpBack() {
                    @Override
                    public void success(Object data) {
                        // Lowers the count by one on the bean, e.g. 5 becomes 4, then shows it and
                        // reports it with state false.
                        int praise_num = item.getPraise_num() - 1;
                        item.setPraise_num(praise_num);
                        helper.starCount.setText(String.valueOf(praise_num));
                        helper.commentStar.setLiked(false);
                        helper.commentStar.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                        onLikedListener.setLikenType(item.getId(), false, praise_num);
                    }

                    @Override
                    public void fail(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            BMToast.showCenter(mContext, "网络连接异常");
                        } else {
                            BMToast.showCenter(mContext, msg);
                        }
                        // On failure the liked look is restored, since the server still counts the
                        // like.
                        helper.commentStar.setLiked(true);
                        helper.commentStar.setLikeDrawableRes(R.drawable.ic_heart);
                    }
                });
            }


        };
    }

    /**
     * Each view is looked up once per holder, so convert binds without repeated findViewById
     * calls.
     */
    public class MyViewHolder extends BaseViewHolder {
        ImageView headframe;
        CircleImageView headIcon;
        TextView userName;
        TextView starCount;
        TextView content;
        TextView time;
        TextView moreReply;
        LikeButton commentStar;
        RecyclerView replyRv;
        LinearLayout  touxian;

        private MyViewHolder(View itemView) {
            super(itemView);
            headframe = itemView.findViewById(R.id.gv_comment_headframe);
            headIcon = itemView.findViewById(R.id.gv_comment_headIcon);
            userName = itemView.findViewById(R.id.gv_comment_user_name);
            starCount = itemView.findViewById(R.id.gv_comment_star_count);
            content = itemView.findViewById(R.id.gv_comment_content);
            time = itemView.findViewById(R.id.gv_comment_time);
            moreReply = itemView.findViewById(R.id.gv_comment_more_reply);
            commentStar = itemView.findViewById(R.id.gv_comment_star);
            replyRv = itemView.findViewById(R.id.gv_comment_reply);
            touxian = itemView.findViewById(R.id.gv_comment_author_title);
        }
    }

    /**
     * Empties the backing list in place without notifying the RecyclerView, so the caller must
     * refresh the view afterwards.
     */
    public void clearData() {
        getData().clear();
    }

    public void setOnLikedListener(OnLikedListener onLikedListener) {
        this.onLikedListener = onLikedListener;
    }

    /**
     * setLikenType reports a like change on a comment; setLikeItemType reports one on a reply
     * together with its parent comment id. Both carry the new count.
     */
    public interface OnLikedListener {
        void setLikenType(int cid, boolean state, int praise_num);

        void setLikeItemType(int cid, int rid, boolean state, int praise_num);
    }

}

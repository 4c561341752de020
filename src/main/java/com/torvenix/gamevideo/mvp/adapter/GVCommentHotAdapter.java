/*
 * Binds each top-level comment row: the avatar, an optional head frame and title badges, the nick,
 * the praise count, the time and linkified text. Each row also has a nested RecyclerView that
 * shows the comment's inline replies through a GVCommentReplyAdapter sharing the same presenter.
 * Praise taps go from createLikeListener to presenter.submitPraise. On success the count is
 * written back into the GVHotOrdComments model and reported to the ReplyActionListener, and reply
 * praise changes reach the same listener with the parent comment id attached. Tapping [more] pages
 * further replies through presenter.loadMoreReplies and appends them to the nested adapter.
 */
package com.torvenix.gamevideo.mvp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.utils.FaceTextUtils;
import com.pellanix.basecommonlib.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.constants.GVConstants;
import com.torvenix.gamevideo.interfaces.DataCallback;
import com.torvenix.gamevideo.bean.GVCommentReply;
import com.torvenix.gamevideo.bean.GVCommentReplys;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVHotOrdComments;
import com.torvenix.gamevideo.mvp.contract.CommentContract;
import com.torvenix.gamevideo.utils.GvUrlSpan;
import com.torvenix.gamevideo.utils.RequestParams;
import com.torvenix.gamevideo.utils.TitleInfoHelper;
import com.torvenix.gamevideo.weiget.like.LikeButton;
import com.torvenix.gamevideo.weiget.like.OnLikeListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 显示评论，相当于父评论栏
 */

public class GVCommentHotAdapter extends BaseQuickAdapter<GVHotOrdComments,GVCommentHotAdapter.MyViewHolder> {



    private Context context;
    private CommentContract.CommentPresenter presenter;
    /**
     * Shared by every row's like listener, so a single timestamp throttles like and unlike taps
     * across the whole list rather than per comment.
     */
    private long lastClickTime;  //防止快速点击
    /**
     * Receives comment and reply praise results. It must be set before any praise request can
     * succeed, because the success callbacks call it directly.
     */
    private ReplyActionListener replyListener;

    /**
     * Rows inflate R.layout.gv_comments. The presenter is kept so each nested reply adapter sends
     * its requests through the same presenter.
     */
    public GVCommentHotAdapter(Context context, List<GVHotOrdComments> data,CommentContract.CommentPresenter presenter) {
        super(R.layout.gv_comments, data);
        this.context = context;
        this.presenter = presenter;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(MyViewHolder holder, GVHotOrdComments comment) {
        bindComment(holder,comment);
    }

    /**
     * 绑定数据  这里相当于父评论
     */
    @SuppressLint("CheckResult")
    protected void bindComment(final MyViewHolder holder, final GVHotOrdComments comments){
        // The head frame is only loaded when a frame object exists and its URL is non-empty;
        // otherwise the view is cleared.
        if(comments.getHead_frame() != null && !TextUtils.isEmpty(comments.getHead_frame().getUrl())){
            Glide
                    .with(context)
                    .load(comments.getHead_frame().getUrl())
                    .into(holder.headFrame);
        } else {
            // Clearing both the Glide request and the drawable keeps a recycled row from showing
            // the previous comment's frame.
            Glide.with(context).clear(holder.headFrame);
            holder.headFrame.setImageDrawable(null);
        }
        // Title badges are built into authorTitle only for a non-empty list; a null or empty list
        // hides the container.
        if(comments.getTitle_infos() !=null && comments.getTitle_infos().size() >0) {
            holder.authorTitle.setVisibility(View.VISIBLE);
            // 头衔功能
            new TitleInfoHelper("",context,comments.getTitle_infos(),holder.authorTitle);
        } else {
            holder.authorTitle.setVisibility(View.GONE);
        }
        Glide
                .with(context)
                .load(comments.getHead_url())
                .into(holder.headIcon);
        holder.userName.setText(comments.getUser_nick());
        holder.starCount.setText(String.valueOf(comments.getPraise_num()));

        // 以下为文字的处理
        if(!TextUtils.isEmpty(comments.getContent())){
            holder.content.setLinksClickable(true);
            // Content is always linkified first. The face pass is an extra step run on the same
            // TextView afterwards, only for content containing "face".
            GvUrlSpan.setLinkText(context,holder.content,comments.getContent());
            if(comments.getContent().contains("face")){
                FaceTextUtils.setFaceText(context,comments.getContent(),holder.content);
            }
        } else {
            // Resetting to empty text stops a recycled row from keeping the previous comment's
            // content.
            holder.content.setText("");
        }

        holder.time.setText(DateUtils.formatCreateTime(comments.getCreate_time()));
        // getIs_praise() is the receiver of equals, so it must be non-null. Each branch sets both
        // state and drawable so a recycled row matches this comment.
        if(comments.getIs_praise().equals(GVConstants.PRAISED)){
            holder.likeButton.setLiked(true);
            holder.likeButton.setLikeDrawableRes(R.drawable.ic_heart);
        }else {
            holder.likeButton.setLiked(false);
            holder.likeButton.setUnlikeDrawableRes(R.drawable.ic_heart_off);
        }
        //以下为儿子评论的处理 ，看看是否有儿子评论
        final List<GVCommentReply> replys = comments.getReplys();
        // Stays null when the comment has no inline replies. finalAdapter below copies it so the
        // [more] callback can reach it.
        GVCommentReplyAdapter adapter = null;
        if(replys != null && replys.size() > 0){ //显示最开始默认的儿子评论
            adapter = new GVCommentReplyAdapter(context, replys,presenter);
            // 点击儿子评论
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the replys list captured at bind time. The tapped reply
                    // object is posted on the default EventBus for its subscriber to handle.
                    GVCommentReply gvCommentReply = replys.get(position);
                    EventBus.getDefault().post(gvCommentReply);
                }
            });

            adapter.setReplyListener(new GVCommentReplyAdapter.ReplyPraiseListener() {
                @Override
                public void onPraiseChanged(int replyId, boolean isPraised, int praiseCount) {
                    // The parent comment id is added so the outer listener can locate the reply.
                    // For example, reply 42 under comment 7 arrives as onReplyUpdated(7, 42, ...).
                    replyListener.onReplyUpdated(comments.getId(),replyId,isPraised,praiseCount);
                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            holder.replyList.setLayoutManager(linearLayoutManager);
            // Fixed size is off because the list grows when more replies are appended. Nested
            // scrolling is off so the reply list moves with the outer list instead of scrolling on
            // its own.
            holder.replyList.setHasFixedSize(false);
            holder.replyList.setNestedScrollingEnabled(false);
            holder.replyList.setVisibility(View.VISIBLE);
            holder.replyList.setAdapter(adapter);
        } else {
            holder.replyList.setVisibility(View.GONE);
        }
        final GVCommentReplyAdapter finalAdapter = adapter;

        // 如果儿子评论又更多，那么显示[更多]
        if(comments.isReply_is_more()){
            holder.moreReply.setVisibility(View.VISIBLE);
        }else {  // 否则就隐藏
            holder.moreReply.setVisibility(View.GONE);
        }

        // 喜欢
        holder.likeButton.setOnLikeListener(createLikeListener(holder,comments));

       // 点击[更多]  ， 需要做防快速点击处理
        RxView.clicks(holder.moreReply)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {

                        // throttleFirst lets only the first click in each one-second window
                        // through, so a double tap on [more] sends a single request.
                        Map<String, String> params = RequestParams.getCommonParams(context);
                        params.put("comment_id",String.valueOf(comments.getId()));
                        // The paging offset is the size of the reply list captured when the row
                        // was bound. For example, 3 inline replies give page_start 3 and a request
                        // for up to 5 more.
                        params.put("page_start",String.valueOf( replys == null ? 0 : replys.size()));  //起始位置，取已显示回复的数量
                        params.put("page_max", String.valueOf(5));  // 每次返回的最大条数
                        presenter.loadMoreReplies(params, new DataCallback<GVDataObject<GVCommentReplys>>() {
                            @Override
                            public void onSuccess(GVDataObject<GVCommentReplys> replysGVDataObject) {
                                // A response without data leaves the row unchanged.
                                if(replysGVDataObject.getData() == null)
                                    return;
                                GVCommentReplys replys = replysGVDataObject.getData();
                                if(replys.isIs_more() == false){ //没有更多回复时隐藏[更多]
                                    holder.moreReply.setVisibility(View.GONE);
                                }
                                // New replies are appended only when the response carries a list
                                // and this row created a reply adapter.
                                if(replys.getReplys() != null && finalAdapter != null){
                                    finalAdapter.addData(replys.getReplys());
                                }
                            }

                            @Override
                            public void onError(String message) {

                                // An empty error message falls back to a fixed network-error
                                // toast; otherwise the server's message is shown as is.
                                if (TextUtils.isEmpty(message)) {
                                    ToastUtils.show(context, "网络连接异常");
                                } else {
                                    ToastUtils.show(context, message);
                                }

                            }
                        });
                    }
                });

    }


    /**
     * 添加喜欢或删除喜欢功能
     */
    private OnLikeListener createLikeListener(final MyViewHolder holder, final GVHotOrdComments comments) {
        // Both callbacks check the adapter-wide lastClickTime. With a tap at 1000 ms recorded, a
        // tap at 1300 ms is dropped (300 < 500), while one at 1600 ms goes through and becomes the
        // new timestamp.
        return new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                //点击过快处理
                if((System.currentTimeMillis() - lastClickTime)<500)
                    return;
                else
                    lastClickTime = System.currentTimeMillis();

                Map<String, String> params = RequestParams.getCommonParams(context);
                params.put("target_id",String.valueOf(comments.getId()));
                params.put("target_type","1");
                params.put("flag","1");
                presenter.submitPraise(params, new DataCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The count is written back into the model so a later rebind shows it. For
                        // example, 7 becomes 8, and the same value goes to the listener.
                        int praiseNum = comments.getPraise_num() + 1;
                        comments.setPraise_num(praiseNum);
                        holder.starCount.setText(String.valueOf(praiseNum));
                        holder.likeButton.setLiked(true);
                        holder.likeButton.setLikeDrawableRes(R.drawable.ic_heart);
                        replyListener.onCommentLiked(comments.getId(),true,praiseNum);
                    }

                    @Override
                    public void onError(String message) {
                        if (TextUtils.isEmpty(message)) {
                            ToastUtils.show(context, "网络连接异常");
                        } else {
                            ToastUtils.show(context, message);
                        }
                        // When the like request fails, the button is put back to the unliked look.
                        holder.likeButton.setLiked(false);
                        holder.likeButton.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                    }
                });

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                //点击过快处理
                if((System.currentTimeMillis() - lastClickTime)<500)
                    return;
                else
                    lastClickTime = System.currentTimeMillis();
                Map<String, String> params = RequestParams.getCommonParams(context);
                params.put("target_id",String.valueOf(comments.getId()));
                params.put("target_type","1");  //1对视频点评论，2对评论的评论喜欢
                params.put("flag","2");   //1 点喜欢，2 取消喜欢
                presenter.submitPraise(params, new DataCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // Mirrors the like path: 8 becomes 7 in both the model and the label.
                        int praiseNum = comments.getPraise_num() - 1;
                        comments.setPraise_num(praiseNum);
                        holder.starCount.setText(String.valueOf(praiseNum));
                        holder.likeButton.setLiked(false);
                        holder.likeButton.setUnlikeDrawableRes(R.drawable.ic_heart_off);
                        replyListener.onCommentLiked(comments.getId(),false,praiseNum);
                    }

                    @Override
                    public void onError(String message) {
                        if (TextUtils.isEmpty(message)) {
                            ToastUtils.show(context, "网络连接异常");
                        } else {
                            ToastUtils.show(context, message);
                        }
                        // When the unlike request fails, the liked look is restored.
                        holder.likeButton.setLiked(true);
                        holder.likeButton.setLikeDrawableRes(R.drawable.ic_heart);
                    }
                });

            }
        };
    }

    public void clearData(){
        // Empties the backing list only. Nothing here notifies the RecyclerView, so callers must
        // refresh it themselves.
        getData().clear();
    }

    /**
     * Holds direct references to each row view so bindComment can set them without repeated
     * lookups.
     */
    public class MyViewHolder extends BaseViewHolder{

        ImageView headFrame;
        CircleImageView headIcon;
        TextView userName;
        TextView starCount;
        TextView content;
        TextView time;
        TextView moreReply;
        LikeButton likeButton;
        RecyclerView replyList;
        LinearLayout authorTitle;

        private MyViewHolder(View convertView){
            super(convertView);
            headFrame = (ImageView) convertView.findViewById(R.id.gv_comment_headframe);
            headIcon = (CircleImageView) convertView.findViewById(R.id.gv_comment_headIcon);
            userName = (TextView) convertView.findViewById(R.id.gv_comment_user_name);
            starCount = (TextView) convertView.findViewById(R.id.gv_comment_star_count);
            content = (TextView) convertView.findViewById(R.id.gv_comment_content);
            time = (TextView) convertView.findViewById(R.id.gv_comment_time);
            moreReply = (TextView) convertView.findViewById(R.id.gv_comment_more_reply);
            likeButton = (LikeButton) convertView.findViewById(R.id.gv_comment_star);
            replyList = (RecyclerView) convertView.findViewById(R.id.gv_comment_reply);
            authorTitle = (LinearLayout) convertView.findViewById(R.id.gv_comment_author_title);
        }
    }

    public void setReplyListener(ReplyActionListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * onReplyUpdated reports a reply's new praise state under its parent comment id.
     * onCommentLiked reports a top-level comment's new state and count after a successful request.
     */
    public interface ReplyActionListener{
        void onReplyUpdated(int commentId, int replyId, boolean isPraised, int praiseCount);
        void onCommentLiked(int commentId,boolean isPraised,int count);
    }
}

/*
 * Feeds a topic list into a RecyclerView, with a header row and topic rows drawn either with large
 * media (displayType 1) or with one small thumbnail (any other value). getLayoutIndex picks the
 * row kind from each item's model title and the static displayType. getViewHolder builds the
 * matching holder, and bindView then dispatches to the header layout, bigPicMode or smallPicMode.
 * The host must call setListener before rows are created, because it supplies the Context, the
 * sign flag and the presenter that upvote clicks go through. Topic taps open TopicActivity for a
 * result, and taps on the avatar or nickname open ForumUserActivity.
 */
package com.pellanix.forum.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.widget.PatternListView;
import com.pellanix.basecommonlib.widget.RotateTextView;
import com.pellanix.basecommonlib.widget.assninegridview.AssImageInfo;
import com.pellanix.basecommonlib.widget.assninegridview.AssNineGridView;
import com.pellanix.basecommonlib.widget.assninegridview.AssNineGridViewAdapter;
import com.pellanix.forum.app.Constant;
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.http.bean.forum.ForumVideo;
import com.pellanix.forum.http.bean.forum.ForumsInfo;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.ui.TopicActivity;
import com.pellanix.forum.ui.interfaces.BoradDetailSortModeListener;
import com.pellanix.forum.ui.interfaces.BoradDetailVideoStatusListener;
import com.pellanix.forum.ui.presenter.impl.BoradDetailPresenterImpl;
import com.pellanix.forum.ui.section.BForumLayout;
import com.pellanix.forum.utils.ImagesView;
import com.pellanix.forum.utils.ViewUtil;
import com.pellanix.forum.widget.MixtureTextView;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.forum.user.ui.activity.ForumUserActivity;
import com.torvenix.forum.utils.HtmlParseUtils;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.mediaplayer.dkplayer.videocontroller.StandardVideoController;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Items are ForumTempsInfo wrappers whose model title selects the row. "topinfo" carries a
 * ForumsInfo for the header, and any other title carries a TopicInfo.
 */
public class BoradDetailAdapter extends PageRecyclerViewAdapter<ForumTempsInfo, PageViewHolder> {

    /**
     * Every topic-opening click handler compares this with "1" and, on a match, records a TCAgent
     * event with the post name. It must be non-null by the time rows can be tapped, since the
     * handlers call sign.equals.
     */
    private String sign;
    private BoradDetailSortModeListener onSortModeListener;
    private Context context;
    public static boolean hasOtherForumVisited;
    public static boolean hasNewShowForumVisited;
    public static boolean hasDisplayTypeChanged;
    //1是大图模式  2是小图模式
    public static int displayType = 1;
    /**
     * Receives every upvote request built by the thumb click handlers. It is set only through
     * setListener.
     */
    private BoradDetailPresenterImpl presenter;
    /**
     * Holds the id of the topic most recently bound in big mode. bigPicMode overwrites it on each
     * bind, so it follows binding order.
     */
    private String mId;

    /**
     * The context argument is not stored; the context field is assigned only in setListener. The
     * layouts are registered in the order header, big topic, small topic, matching the indices 0,
     * 1 and 2 that getLayoutIndex returns.
     */
    public BoradDetailAdapter(Context context) {
        super(new int[]{R.layout.dz_layout_borad_head, R.layout.dz_item_topic, R.layout.dz_item_topic_small}, new int[]{0, 0, 0});
    }

    /**
     * Must run before the adapter creates or binds rows. getViewHolder passes context to
     * BForumLayout, the bind methods use it for resources and for starting activities, and the
     * click handlers read sign and presenter.
     */
    public void setListener(Context context, String sign, BoradDetailSortModeListener onSortModeListener, BoradDetailPresenterImpl presenter) {
        this.sign = sign;
        this.context = context;
        this.onSortModeListener = onSortModeListener;
        this.presenter = presenter;
    }

    /**
     * Optional. Only the video state listener in bigPicMode reads it, and when it is null the
     * onVideoStart callback and the playing flag are skipped.
     */
    private BoradDetailVideoStatusListener videoStatusListener;

    public void setVideoStatusListener(BoradDetailVideoStatusListener videoStatusListener) {
        this.videoStatusListener = videoStatusListener;
    }

    private String total_size;

    public void setTotalsize(String totalSize) {
        this.total_size = totalSize;
    }

    private String b_forum_id;
    private String b_forum_name;

    public void setForumId(String forumId) {
        this.b_forum_id = forumId;
    }

    public void setForumName(String b_forum_name) {
        this.b_forum_name = b_forum_name;
    }


    /**
     * The header type ignores the inflated view and builds a new BForumLayout from the stored
     * context. Every other type gets its holder class from the current static displayType rather
     * than from viewType. displayType must not change between creating a holder and binding it
     * unless the rows are recreated, because bigPicMode and smallPicMode cast the holder to the
     * class chosen here.
     */
    @Override
    protected PageViewHolder getViewHolder(View view, int viewType) {
        if (viewType == R.layout.dz_layout_borad_head) {
            BForumLayout jBForumLayout = new BForumLayout(context);
            return new PageViewHolder(jBForumLayout);
        } else {
            if (displayType == 1) {
                return new ItemViewHolder(view);
            } else {
                return new BoradDetailAdapter.SmallItemViewHolder(view);
            }

        }
    }

    /**
     * Writes the static field, so every BoradDetailAdapter instance switches mode at once.
     */
    public void setDisplayType(int displayType) {
        BoradDetailAdapter.displayType = displayType;
    }

    public int getDisplayType() {
        return displayType;
    }

    /**
     * getModelTitle must be non-null. The header's model is cast to ForumsInfo and each topic
     * row's model to TopicInfo, so the title and the model type must agree.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void bindView(PageViewHolder holder, ForumTempsInfo data, int position, int viewType) {
        if (data.getModelTitle().equals("topinfo")) {
            BForumLayout jBForumLayout = ((BForumLayout) holder.itemView);
            ForumsInfo fourmInfo = (ForumsInfo) data.getModelData();
            // The header receives the value ViewUtil.mapToAnyOne returns for the ForumsInfo type,
            // together with the sort listener from setListener.
            ForumsInfo forumsInfo = ViewUtil.mapToAnyOne(fourmInfo, new TypeToken<ForumsInfo>() {
            }.getType());
            jBForumLayout.setOnSortModeListener(this.onSortModeListener);
            jBForumLayout.setAdapterData(forumsInfo);
        } else {
            // Uses the same displayType test as getLayoutIndex and getViewHolder, so the cast
            // inside each mode method matches the holder built for this row.
            if (displayType == 1) {
                bigPicMode(holder, data, position);
            } else {
                smallPicMode(holder, data, position);
            }
        }

    }

    /**
     * Binds a compact row: title, summary, author, time, counts, one thumbnail, reward badge and
     * lock icon, plus the thumb and row click handlers. All later reads and writes, including the
     * upvote counter changed by clicks, go to finalModelData, the value mapToAnyOne returns for
     * this item.
     */
    private void smallPicMode(PageViewHolder holder, ForumTempsInfo data, int position) {
        BoradDetailAdapter.SmallItemViewHolder itemViewHolder = (BoradDetailAdapter.SmallItemViewHolder) holder;
        TopicInfo topicInfo = (TopicInfo) data.getModelData();
        TopicInfo finalModelData = ViewUtil.mapToAnyOne(topicInfo, new TypeToken<TopicInfo>() {
        }.getType());

        //顶赞数
        itemViewHolder.cb_topic_thumbs_num.setText(String.valueOf(finalModelData.upvote_num));
        // An upvote_state of "1" means the topic is upvoted, so the box is checked and drawn in
        // the main color. Any other value, including null, unchecks the box and uses the grey
        // color.
        if ("1".equals(finalModelData.upvote_state)) {
            itemViewHolder.cb_topic_thumbs_num.setChecked(true);
            itemViewHolder.cb_topic_thumbs_num.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            itemViewHolder.cb_topic_thumbs_num.setChecked(false);
            itemViewHolder.cb_topic_thumbs_num.setTextColor(context.getResources().getColor(com.torvenix.gamevideo.R.color.color_C4C4C4));
        }
        itemViewHolder.tv_small_title.setText(finalModelData.post_name);
        //标题占两行时内容最多显示两行
        if (itemViewHolder.tv_small_title.getLineCount() == 2) {
            itemViewHolder.tv_small_content.setMaxLines(2);
        }
        //填充
        itemViewHolder.tv_small_content.setText(HtmlParseUtils.parseHtmlTextDeleteImage(context, finalModelData.post_content_introduction));

        // When create_time is null or empty, the time view's text is left unchanged.
        if (finalModelData.create_time != null && !TextUtils.isEmpty(finalModelData.create_time)) {
            itemViewHolder.tv_small_time.setText(DateUtils.getTimeFormatText(finalModelData.create_time));
        }
        itemViewHolder.tv_small_name.setText(finalModelData.user_nick);
        itemViewHolder.tv_small_browse_count.setText(finalModelData.browse_num + "次浏览");
        itemViewHolder.tv_post_comment_num.setText(finalModelData.comment_num);

        // Video takes priority over images. With at least one video, the first video's cover fills
        // the thumbnail and the play overlay is shown. Otherwise the first image is drawn through
        // displayRoundImage with 4 and the default icon, and with no media the thumbnail is
        // hidden.
        if (finalModelData.list_b_video != null && !finalModelData.list_b_video.isEmpty()) {
            itemViewHolder.play_layout.setVisibility(View.VISIBLE);
            itemViewHolder.iv_small_pic.setVisibility(View.VISIBLE);
            ForumVideo forumVideo = finalModelData.list_b_video.get(0);
            BmImageLoader.displayImage(context, forumVideo.b_img_url, itemViewHolder.iv_small_pic);
        } else {
            itemViewHolder.play_layout.setVisibility(View.GONE);
            if (finalModelData.list_b_img != null && finalModelData.list_b_img.size() > 0) {
                itemViewHolder.iv_small_pic.setVisibility(View.VISIBLE);
                BmImageLoader.displayRoundImage(context, finalModelData.list_b_img.get(0).getImage_url(), itemViewHolder.iv_small_pic, 4, R.drawable.bm_default_icon);
            } else {
                itemViewHolder.iv_small_pic.setVisibility(View.GONE);
            }
        }

        // A CheckBox flips its checked state before click listeners run, so isChecked here already
        // gives the new state. Example: with upvote_num 5 and the box unchecked, a click checks
        // it, sets the count to 6 and the state to "1", and sends type "1". Unchecking at 0 keeps
        // the count at 0 rather than going to -1. The request always carries state "2" and the
        // topic id as target_id.
        RxView.clicks(itemViewHolder.cb_topic_thumbs_num)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        boolean checked = itemViewHolder.cb_topic_thumbs_num.isChecked();
                        if (checked) {
                            itemViewHolder.cb_topic_thumbs_num.setTextColor(context.getResources().getColor(R.color.main_color));
                            finalModelData.upvote_num += 1;
                            itemViewHolder.cb_topic_thumbs_num.setText(String.valueOf(finalModelData.upvote_num));
                            finalModelData.upvote_state = "1";
                        } else {
                            itemViewHolder.cb_topic_thumbs_num.setTextColor(context.getResources().getColor(com.torvenix.gamevideo.R.color.color_C4C4C4));
                            finalModelData.upvote_num = (finalModelData.upvote_num - 1) >= 0 ? (finalModelData.upvote_num - 1) : 0;
                            itemViewHolder.cb_topic_thumbs_num.setText(String.valueOf(finalModelData.upvote_num));
                            finalModelData.upvote_state = "0";
                        }
                        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
                        params.put("state", "2");
                        params.put("type", checked ? "1" : "0");
                        params.put("target_id", finalModelData.id);

                        // The count, color and state are changed locally before this call, and
                        // nothing in this handler ties them to the request's result.
                        presenter.requestPraise(params);
                    }
                });

        itemViewHolder.rtv_reward_number.setTag(position);
        // The reward badge shows only for a positive bamen_dou_num, formatted through the
        // label_bamen_bean string resource. Zero or a negative value hides it. The badge's tag is
        // set to the row position first.
        if (finalModelData.bamen_dou_num > 0) {
            itemViewHolder.rtv_reward_number.setVisibility(View.VISIBLE);
            String rn = context.getResources().getString(R.string.label_bamen_bean, finalModelData.bamen_dou_num);
            itemViewHolder.rtv_reward_number.setText(rn);
        } else {
            itemViewHolder.rtv_reward_number.setVisibility(View.GONE);
        }

        // The lock icon appears only when lock_state equals Constant.KEY_ONE_CODE; a null or empty
        // value hides it.
        if (!TextUtils.isEmpty(finalModelData.lock_state) && Constant.KEY_ONE_CODE.equals(finalModelData.lock_state)) {
            itemViewHolder.iv_icon_lock_post.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.iv_icon_lock_post.setVisibility(View.GONE);
        }
        // The cast requires context to be an Activity. TopicActivity receives the topic id and the
        // whole ForumTempsInfo item, and its result comes back under request code 1001.
        itemViewHolder.item_layout.setOnClickListener((View v) -> {
            if (sign.equals("1"))
                TCAgent.onEvent(context,"社区-灌水-帖子",finalModelData.post_name);
            Intent intent = new Intent(context, TopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topicId", finalModelData.id);
            bundle.putSerializable("topicInfo", data);
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent, 1001);
        });
    }


    /**
     * Binds a full row: the ImagesView section, a nine-grid of post images, an inline video
     * player, the avatar with an optional frame, a title that switches to a badge layout for
     * pinned or essence posts, the summary, counts, the upvote box, reward badge and lock icon,
     * and the click handlers. Clicks and video callbacks read and change topicInfo, the value
     * mapToAnyOne returns for this item.
     */
    @SuppressLint("CheckResult")
    private void bigPicMode(PageViewHolder holder, ForumTempsInfo data, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        TopicInfo topicInfo = ViewUtil.mapToAnyOne((TopicInfo) data.getModelData(), new TypeToken<TopicInfo>() {
        }.getType());
        if (itemViewHolder.mIv_touxian != null) {
            new ImagesView(context, topicInfo, itemViewHolder.mIv_touxian);
        }

        //捆绑数据
        if (topicInfo.list_b_img != null && !topicInfo.list_b_img.isEmpty()) {
            itemViewHolder.patternListView.setVisibility(View.GONE);
            itemViewHolder.image_container.setVisibility(View.VISIBLE);

            List<AssImageInfo> imageInfoList = new ArrayList<>();

            if (topicInfo.list_b_img != null) {
                for (int i = 0; i < topicInfo.list_b_img.size(); i++) {
                    AssImageInfo imageInfo = new AssImageInfo();
                    imageInfo.setThumbnailUrl(topicInfo.list_b_img.get(i).getImage_url());
                    // Each image's width and height strings are converted with
                    // CommonUtils.getStringToInt, with 111 as the second argument, before they
                    // size the grid cell.
                    imageInfo.setImageViewWidth(CommonUtils.getStringToInt(topicInfo.list_b_img.get(i).width, 111));
                    imageInfo.setImageViewHeight(CommonUtils.getStringToInt(topicInfo.list_b_img.get(i).height, 111));
                    imageInfoList.add(imageInfo);
                }
            }

            // A tap on any image, whatever its index, opens the same topic screen as a row tap,
            // with the same analytics event when sign is "1".
            AssNineGridViewAdapter adapter = new AssNineGridViewAdapter(context, imageInfoList) {
                @Override
                public void onImageItemClick(Context context, AssNineGridView nineGridView, int index, List<AssImageInfo> imageInfoList) {
                    if (BoradDetailAdapter.this.sign.equals("1"))
                        TCAgent.onEvent(context,"社区-灌水-帖子",topicInfo.post_name);

                    Intent intent = new Intent(context, TopicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", topicInfo.id);
                    bundle.putSerializable("topicInfo", data);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivityForResult(intent, 1001);
                }
            };
            itemViewHolder.angv.setAdapter(adapter);

        } else {
            itemViewHolder.patternListView.setVisibility(View.GONE);
            itemViewHolder.image_container.setVisibility(View.GONE);
        }

        if (topicInfo.list_b_video != null && !topicInfo.list_b_video.isEmpty()) {

            itemViewHolder.patternListView.setVisibility(View.GONE);
            itemViewHolder.dk_video_view.setVisibility(View.VISIBLE);
            // Holders are reused across rows, so the listener added for the previous topic is
            // removed first. Without this, the same VideoView would also report play state for the
            // earlier topic.
            if (itemViewHolder.stateListener != null) {
                itemViewHolder.dk_video_view.removeOnVideoViewStateChangeListener(itemViewHolder.stateListener);
            }
            itemViewHolder.stateListener = new OnVideoViewStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {
                }

                // On STATE_PLAYING with a videoStatusListener set, the topic is marked as playing
                // and stamped with the start time in whole seconds; for example, 12,345,678 ms
                // becomes 12345. The topic is then passed to onVideoStart. Any other play state
                // clears isVideoPlaying.
                @Override
                public void onPlayStateChanged(int playState) {
                    if (VideoView.STATE_PLAYING == playState) {
                        if (videoStatusListener != null) {
                            topicInfo.isVideoPlaying = true;
                            topicInfo.videoStartTime = System.currentTimeMillis() / 1000;
                            videoStatusListener.onVideoStart(topicInfo);
                        }
                    } else {
                        topicInfo.isVideoPlaying = false;
                    }
                }
            };
            itemViewHolder.dk_video_view.addOnVideoViewStateChangeListener(itemViewHolder.stateListener);

            //捆绑数据
            ForumVideo forumVideo = topicInfo.list_b_video.get(0);
            String b_video_url = forumVideo.b_video_url;
            int video_play_num = topicInfo.video_play_num;
            itemViewHolder.dk_video_view.setUrl(b_video_url);
            BmImageLoader.displayImage(context, forumVideo.b_img_url, itemViewHolder.controller.getThumb());
            itemViewHolder.dk_video_view.setVideoController(itemViewHolder.controller);

        } else {
            itemViewHolder.dk_video_view.setVisibility(View.GONE);
        }

        //加载名字和头像
        itemViewHolder.user_name.setText(topicInfo.user_nick);
        BmImageLoader.displayImage(context, topicInfo.new_head_url, itemViewHolder.head_portrait, R.drawable.bm_default_icon);
        // With no frame URL, the frame view becomes INVISIBLE rather than GONE, so it still keeps
        // its space in the layout.
        if (topicInfo.user_head_frame != null && !TextUtils.isEmpty(topicInfo.user_head_frame.url)) {
            BmImageLoader.displayImage(context, topicInfo.user_head_frame.url, itemViewHolder.mIvHeadFrame);
            itemViewHolder.mIvHeadFrame.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mIvHeadFrame.setVisibility(View.INVISIBLE);
        }

        // top_state must be non-null because equals is called on it, while essence_state may be
        // null. Pinned or essence posts use the MixtureTextView title, each badge pair is shown by
        // its own flag, and audit_state "4" shows the delete marker pair. All other posts use the
        // plain title view.
        if (topicInfo.top_state.equals("1") || "1".equals(topicInfo.essence_state)) {
            itemViewHolder.chosen_theme_item_brief.setVisibility(View.GONE);
            itemViewHolder.landlord_title_double.setVisibility(View.VISIBLE);
            itemViewHolder.landlord_title_double.setText(topicInfo.post_name);

            if (!TextUtils.isEmpty(topicInfo.essence_state) && topicInfo.essence_state.equals("1")) {
                itemViewHolder.mTvEssenceState.setVisibility(View.VISIBLE);
                itemViewHolder.mTvEssenceBlank.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mTvEssenceState.setVisibility(View.GONE);
                itemViewHolder.mTvEssenceBlank.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(topicInfo.top_state) && topicInfo.top_state.equals("1")) {
                itemViewHolder.mTopState.setVisibility(View.VISIBLE);
                itemViewHolder.mTvBlank.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mTopState.setVisibility(View.GONE);
                itemViewHolder.mTvBlank.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(topicInfo.audit_state) && topicInfo.audit_state.equals("4")) {
                itemViewHolder.mTvDelState.setVisibility(View.VISIBLE);
                itemViewHolder.mTvDelEmpty.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mTvDelState.setVisibility(View.GONE);
                itemViewHolder.mTvDelEmpty.setVisibility(View.GONE);
            }

        } else {

            itemViewHolder.chosen_theme_item_brief.setVisibility(View.VISIBLE);

            itemViewHolder.landlord_title_double.setVisibility(View.GONE);
            itemViewHolder.chosen_theme_item_brief.setText(topicInfo.post_name);

        }

        // post_content_introduction must be non-null because it is trimmed. A blank or
        // whitespace-only summary hides the summary view; otherwise the text is shown through
        // HtmlParseUtils.parseHtmlTextDeleteImage.
        if (!TextUtils.isEmpty(topicInfo.post_content_introduction.trim())) {
            itemViewHolder.chosen_theme_item_info.setText(HtmlParseUtils.parseHtmlTextDeleteImage(context, topicInfo.post_content_introduction));
            itemViewHolder.chosen_theme_item_info.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.chosen_theme_item_info.setVisibility(View.GONE);
        }
        if (topicInfo.create_time != null && !TextUtils.isEmpty(topicInfo.create_time)) {
            itemViewHolder.chosen_theme_item_times.setText(DateUtils.getTimeFormatText(topicInfo.create_time));
        }

        itemViewHolder.mTvBrowseNum.setText(topicInfo.browse_num + "次浏览");
        itemViewHolder.mTvCommentNum.setText(topicInfo.comment_num);
        itemViewHolder.mCbThumb.setText(String.valueOf(topicInfo.upvote_num));
        if ("1".equals(topicInfo.upvote_state)) {
            itemViewHolder.mCbThumb.setChecked(true);
            itemViewHolder.mCbThumb.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            itemViewHolder.mCbThumb.setChecked(false);
            itemViewHolder.mCbThumb.setTextColor(context.getResources().getColor(com.torvenix.gamevideo.R.color.color_C4C4C4));
        }


        // Follows the same upvote flow as smallPicMode. The box's new checked state drives the
        // counter, which is clamped at 0 when the upvote is removed, and the praise request goes
        // through presenter.
        RxView.clicks(itemViewHolder.mCbThumb)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    boolean isChecked = itemViewHolder.mCbThumb.isChecked();
                    if (isChecked) {
                        itemViewHolder.mCbThumb.setTextColor(context.getResources().getColor(R.color.main_color));
                        topicInfo.upvote_num += 1;
                        itemViewHolder.mCbThumb.setText(String.valueOf(topicInfo.upvote_num));
                        topicInfo.upvote_state = "1";
                    } else {
                        itemViewHolder.mCbThumb.setTextColor(context.getResources().getColor(com.torvenix.gamevideo.R.color.color_C4C4C4));
                        topicInfo.upvote_num = (topicInfo.upvote_num - 1) >= 0 ? (topicInfo.upvote_num - 1) : 0;
                        itemViewHolder.mCbThumb.setText(String.valueOf(topicInfo.upvote_num));
                        topicInfo.upvote_state = "0";
                    }
                    Map<String, String> params = RequestHelperUtils.getRequestMap(context);
                    params.put("state", "2");
                    params.put("type", isChecked ? "1" : "0");
                    params.put("target_id", topicInfo.id);

                    presenter.requestPraise(params);
                });

        // The row, the pattern list and the image grid all open TopicActivity with the same extras
        // and request code 1001, and each needs context to be an Activity for the cast.
        itemViewHolder.item_layout.setOnClickListener((View v) -> {
            if (sign.equals("1"))
                TCAgent.onEvent(context,"社区-灌水-帖子",topicInfo.post_name);
            Intent intent = new Intent(context, TopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topicId", topicInfo.id);
            bundle.putSerializable("topicInfo", data);
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent, 1001);
        });
        itemViewHolder.patternListView.setOnClickResultlistener((String result) -> {
            if (sign.equals("1"))
                TCAgent.onEvent(context,"社区-灌水-帖子",topicInfo.post_name);
            Intent intent = new Intent(context, TopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("topicId", topicInfo.id);
            bundle.putSerializable("topicInfo", data);
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent, 1001);
        });
        // The nickname and the avatar both open the user page for bamen_user_id. Plain
        // startActivity is used here, so this handler does not need an Activity context.
        itemViewHolder.user_name.setOnClickListener((View v) -> {
            context.startActivity(new Intent(context, ForumUserActivity.class).
                    putExtra("byUserId", topicInfo.bamen_user_id));
        });
        itemViewHolder.head_portrait.setOnClickListener((View v) -> {
            context.startActivity(new Intent(context, ForumUserActivity.class).
                    putExtra("byUserId", topicInfo.bamen_user_id));
        });

        mId = topicInfo.id;
        itemViewHolder.rtvRewardNumber.setTag(position);
        if (topicInfo.bamen_dou_num > 0) {
            itemViewHolder.rtvRewardNumber.setVisibility(View.VISIBLE);
            String rn = context.getResources().getString(R.string.label_bamen_bean, topicInfo.bamen_dou_num);
            itemViewHolder.rtvRewardNumber.setText(rn);
        } else {
            itemViewHolder.rtvRewardNumber.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(topicInfo.lock_state) && Constant.KEY_ONE_CODE.equals(topicInfo.lock_state)) {
            itemViewHolder.mIvIconLockPost.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mIvIconLockPost.setVisibility(View.GONE);
        }

    }


    /**
     * Returns the index into the layouts given to the super constructor: 0 for the "topinfo"
     * header, 1 in big mode and 2 otherwise. Example: with displayType 2, a topic item yields 2
     * and is bound by smallPicMode.
     */
    @Override
    public int getLayoutIndex(ForumTempsInfo data) {
        if (data.getModelTitle().equals("topinfo")) {
            return 0;
        }
        if (displayType == 1) {
            return 1;
        }
        return 2;
    }

    /**
     * Left empty; taps are handled by the listeners that bigPicMode and smallPicMode set on
     * individual views.
     */
    @Override
    protected void onItemClick(View itemView, ForumTempsInfo data, int position) {

    }

    public class ItemViewHolder extends PageViewHolder {
        @BindView(R.id.iv_board_touxian)
        LinearLayout mIv_touxian;
        @BindView(R.id.tv_user_nick)
        TextView user_name;
        @BindView(R.id.tv_post_name)
        TextView chosen_theme_item_brief;
        @BindView(R.id.tv_post_content_introduction)
        TextView chosen_theme_item_info;
        @BindView(R.id.tv_list_b_img)
        PatternListView patternListView;
        @BindView(R.id.tv_head_icon)
        CircleImageView head_portrait;
        @BindView(R.id.iv_head_frame)
        ImageView mIvHeadFrame;
        @BindView(R.id.tv_create_time)
        TextView chosen_theme_item_times;
        @BindView(R.id.tv_del_state)
        TextView mTvDelState;
        @BindView(R.id.tv_del_empty)
        TextView mTvDelEmpty;
        @BindView(R.id.top_state)
        TextView mTopState;
        @BindView(R.id.tv_blank)
        TextView mTvBlank;
        @BindView(R.id.essence_blank)
        TextView mTvEssenceBlank;
        @BindView(R.id.essence_state)
        TextView mTvEssenceState;
        @BindView(R.id.tv_postname_double)
        MixtureTextView landlord_title_double;
        @BindView(R.id.layout_item_forum_post_image)
        LinearLayout image_container;
        @BindView(R.id.item_layout)
        LinearLayout item_layout;
        @BindView(R.id.angv_post_content_preview_image)
        AssNineGridView angv;
        @BindView(R.id.rtv_reward_number)
        RotateTextView rtvRewardNumber;
        @BindView(R.id.dk_player)
        VideoView dk_video_view;
        @BindView(R.id.iv_icon_lock_post)
        ImageView mIvIconLockPost;
        @BindView(R.id.tv_post_browse_count)
        TextView mTvBrowseNum;
        @BindView(R.id.tv_post_comment_num)
        TextView mTvCommentNum;
        @BindView(R.id.cb_topic_thumbs_num)
        CheckBox mCbThumb;

        /**
         * controller is built once per holder and reused by every bind. stateListener remembers
         * the listener added to dk_video_view so that the next bind can remove it.
         */
        private StandardVideoController controller;
        private OnVideoViewStateChangeListener stateListener;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //视频控制器
            controller = new StandardVideoController(itemView.getContext());
        }
    }

    /**
     * Holds the views of a small-mode row. It is package-private, unlike ItemViewHolder, and is
     * bound by ButterKnife in the same way.
     */
    class SmallItemViewHolder extends PageViewHolder {

        @BindView(R.id.tv_small_title)
        TextView tv_small_title;
        @BindView(R.id.tv_small_content)
        TextView tv_small_content;
        @BindView(R.id.tv_small_name)
        TextView tv_small_name;
        @BindView(R.id.tv_small_time)
        TextView tv_small_time;
        @BindView(R.id.tv_post_browse_count)
        TextView tv_small_browse_count;
        @BindView(R.id.rtv_reward_number)
        RotateTextView rtv_reward_number;
        @BindView(R.id.iv_small_pic)
        ImageView iv_small_pic;
        @BindView(R.id.play_layout)
        RelativeLayout play_layout;
        @BindView(R.id.cb_topic_thumbs_num)
        CheckBox cb_topic_thumbs_num;
        @BindView(R.id.tv_post_comment_num)
        TextView tv_post_comment_num;
        @BindView(R.id.iv_icon_lock_post)
        ImageView iv_icon_lock_post;
        @BindView(R.id.item_layout)
        LinearLayout item_layout;

        public SmallItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }
}

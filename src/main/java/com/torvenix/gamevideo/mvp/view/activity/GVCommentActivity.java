/*
 * Shows the comment sheet for one video. It loads hot and ordinary comments in pages through the
 * GVCommentContract presenter, shows them in two RecyclerViews, and lets the user post a comment
 * or a reply with emoji and @user tags. The presenter answers through commentsRefreshView. That
 * method fills the adapters, switches the timeout, error and empty views, and after a successful
 * post broadcasts the new total over EventBus, chosen by the commentType extra. Reply targets come
 * from list clicks or EventBus events and stay in replys and replyComments until they are sent or
 * cleared. @user tags enter the text as HTML img markup, the TextWatcher draws them as spans, and
 * Jsoup turns them into [call] markers before sending.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.download.StringUtils;
import com.pellanix.basecommonlib.entity.AddUserBean;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.DisplayUtils;
import com.pellanix.basecommonlib.utils.EmotionUtils;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SpanStringUtils;
import com.pellanix.basecommonlib.utils.SystemUtil;
import com.pellanix.basecommonlib.widget.EmojiIndicatorView;
import com.pellanix.basecommonlib.widget.emotionView.adapter.EmotionGridViewAdapter;
import com.pellanix.basecommonlib.widget.emotionView.adapter.EmotionViewPagerAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVCommentReply;
import com.torvenix.gamevideo.bean.GVCommentTag;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVHomeCommentsBean;
import com.torvenix.gamevideo.bean.GVHotOrdComments;
import com.torvenix.gamevideo.event.GVRefreshCommentFromFavoriteEvent;
import com.torvenix.gamevideo.event.GVReleaseCommentFromSearchEvent;
import com.torvenix.gamevideo.event.RefreshCommentEvent;
import com.torvenix.gamevideo.event.ReleaseCommentEvent;
import com.torvenix.gamevideo.event.VideoFromCommentEvent;
import com.torvenix.gamevideo.event.VideoGameEvent;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.mvp.contract.GVCommentContract;
import com.torvenix.gamevideo.mvp.presenter.GVCommentPresenter;
import com.torvenix.gamevideo.mvp.view.activity.base.BaseGameVideoActivity;
import com.torvenix.gamevideo.mvp.view.adapter.GVCommentAllAdapter;
import com.torvenix.gamevideo.mvp.view.adapter.GVCommentHotAdapter;
import com.torvenix.gamevideo.utils.MyUtil;
import com.torvenix.gamevideo.utils.SoftKeyboardUtil;
import com.torvenix.gamevideo.weiget.LabelViewGroup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GVCommentActivity extends BaseGameVideoActivity implements GVCommentContract.View{
    ImageView commentColse,commentHotIv,commentAllIv;
    View timeOut,error;
    TextView commentAllCount;
    RecyclerView commentHotRv,commentAllRv;
    LabelViewGroup commentFlagRv;
    RelativeLayout commentBg;
    RelativeLayout root;
    ImageView commentSend,replyAt,replyFace;
    EditText inputEdit;
    SmartRefreshLayout commentRefresh;
    EmojiIndicatorView indicatorView;
    LinearLayout emptyData;
    ViewPager mVpEmotion;

    GVCommentContract.Persenter gvCommentP;
    GVCommentHotAdapter commentHotAdapter;
    GVCommentAllAdapter commentAllAdapter;
    LinearLayoutManager hotRvLayoutManager,allRvLayoutManager;
    /**
     * Reply target when the user answers a reply. The send handler checks it before replyComments,
     * so it wins when both are set.
     */
    GVCommentReply replys;//被回复的评论
    /**
     * Top-level comment being answered. It is used only when replys is null; when both are null,
     * the send button posts a new comment on the video.
     */
    GVHotOrdComments replyComments;//被回复评论
    /**
     * Label data for commentFlagRv. It always ends with a sentinel tag whose id is -1 and whose
     * content is "  +  ", appended in commentsRefreshView.
     */
    List<GVCommentTag> tags = new ArrayList<>();
    String video_id,position,commentType;
    List<GVHotOrdComments> hot_comments = new ArrayList<>();
    List<GVHotOrdComments> all_comments = new ArrayList<>();
    /**
     * Time of the last accepted send click. Clicks within 2000 ms of it are ignored, so one tap
     * cannot post the same comment twice.
     */
    long mExitTime;
    /**
     * Total comment count from the first page of a load. It is captured only while the ordinary
     * list is empty and is then sent in the refresh events.
     */
    private int allCommentCount;
    /**
     * Page size for videoComments. The offset is the number of ordinary comments already loaded,
     * so pages follow each other by count.
     */
    int pageSize = 10;
    /**
     * Set after a successful post or reply. It makes commentsRefreshView broadcast the updated
     * count to the screen that opened this activity.
     */
    boolean sendEventBus;
    /**
     * Counts layout changes in which the window's bottom edge is not below the visible frame. The
     * reply target is cleared only from the second such change on.
     */
    int windowCount;
    /**
     * Start and length of the last text change, recorded in onTextChanged. editChange reads them
     * to find the inserted text it may turn into an image span.
     */
    private int mEditTextStart;
    private int mEditTextCount;
    /**
     * Set by getUserInfo just before it inserts a user tag. The next editChange then tries a user
     * image span on the inserted text and clears the flag.
     */
    private boolean isAddUser;

    @Override
    protected int setLayout() {
        return R.layout.gv_activity_gvcomment;
    }

    @Override
    protected void initView() {
        // Lets the sheet draw under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Registering here and unregistering in onDestroy keeps the @Subscribe methods below live
        // only while this activity exists.
        EventBus.getDefault().register(this);
        gvCommentP = new GVCommentPresenter(this, this);
        // video_id may be null or empty here. getData later replaces an empty id with "-1".
        // position and commentType are needed only when events are posted after a send.
        video_id = getIntent().getStringExtra("video_id");
        position = getIntent().getStringExtra("position");
        commentType = getIntent().getStringExtra("commentType");

        final View decorView = getWindow().getDecorView();
        final View contentView = findViewById(android.R.id.content);
        // The listener reads the visible frame on every layout pass, so padding is rechecked
        // whenever the soft keyboard opens or closes.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));
        findView();

    }

    @Override
    public void initData() {
        // Both adapters share the lists they are given and the presenter, so the item-click
        // handlers can index hot_comments and all_comments directly.
        commentHotAdapter = new GVCommentHotAdapter(this,hot_comments,gvCommentP);
        commentHotRv.setAdapter(commentHotAdapter);
        // Tapping a hot comment makes it the reply target. replys is cleared first so this
        // top-level comment is not overridden, and the hint shows the author's nick.
        commentHotAdapter.setOnItemClickListener((adapter, view, position) -> {
            replys = null;
            replyComments = hot_comments.get(position);
            SoftKeyboardUtil.showKeyboard(inputEdit);
            inputEdit.setHint("@"+replyComments.getUser_nick());
        });
        // Mirrors a like made in the hot list onto the same comment in the ordinary list, so both
        // lists agree. commentAllAdapter is created just below, before any click can fire this
        // callback.
        commentHotAdapter.setOnLikedListener(new GVCommentHotAdapter.OnLikedListener() {
            @Override
            public void setLikenType(int position, boolean isLiked,int likeNum) {
                // The position argument is matched against comment ids, not list indexes. Each row
                // whose id equals it gets the new count and is_praise "1" or "0", and that row is
                // redrawn.
                List<GVHotOrdComments> data = commentAllAdapter.getData();
                for (int i=0; i<data.size(); i++){
                    if(data.get(i).getId() == position){
                        commentAllAdapter.getData().get(i).setPraise_num(likeNum);
                        if(isLiked){
                            commentAllAdapter.getData().get(i).setIs_praise("1");
                        }else{
                            commentAllAdapter.getData().get(i).setIs_praise("0");
                        }
                        commentAllAdapter.notifyItemChanged(i);
                    }
                }
            }

            @Override
            public void setLikeItemType(int mainId,int childId, boolean isLiked, int likeNum) {
                List<GVHotOrdComments> data = commentAllAdapter.getData();
                for (int i=0; i<data.size(); i++){
                    if(data.get(i).getId() == mainId){
                        List<GVCommentReply> reply = commentAllAdapter.getData().get(i).getReplys();
                        for (int j=0; j<reply.size(); j++){
                            if (reply.get(j).getId() == childId){
                                commentAllAdapter.getData().get(i).getReplys().get(j).setPraise_num(likeNum);
                                if(isLiked){
                                    commentAllAdapter.getData().get(i).getReplys().get(j).setIs_praise("1");
                                }else{
                                    commentAllAdapter.getData().get(i).getReplys().get(j).setIs_praise("0");
                                }
                                commentAllAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        });
        commentAllAdapter = new GVCommentAllAdapter(this,all_comments,gvCommentP);
        commentAllRv.setAdapter(commentAllAdapter);
        // Same reply-target selection as for the hot list, but indexing all_comments.
        commentAllAdapter.setOnItemClickListener((adapter, view, position) -> {
            replys = null;
            replyComments = all_comments.get(position);
            SoftKeyboardUtil.showKeyboard(inputEdit);
            inputEdit.setHint("@"+replyComments.getUser_nick());
        });
        // The reverse direction: a like in the ordinary list is copied into the hot list, matching
        // ids the same way as the hot listener above.
        commentAllAdapter.setOnLikedListener(new GVCommentAllAdapter.OnLikedListener(){
            @Override
            public void setLikenType(int position, boolean isLiked,int likeNum) {
                List<GVHotOrdComments> data = commentHotAdapter.getData();
                for (int i=0; i<data.size(); i++){
                    if(data.get(i).getId() == position){
                        commentHotAdapter.getData().get(i).setPraise_num(likeNum);
                        if(isLiked){
                            commentHotAdapter.getData().get(i).setIs_praise("1");
                        }else{
                            commentHotAdapter.getData().get(i).setIs_praise("0");
                        }
                        commentHotAdapter.notifyItemChanged(i);
                    }
                }
            }

            @Override
            public void setLikeItemType(int mainId,int childId,boolean isLiked, int likeNum) {
                List<GVHotOrdComments> data = commentHotAdapter.getData();
                for (int i=0; i<data.size(); i++){
                    if(data.get(i).getId() == mainId){
                        List<GVCommentReply> reply = commentHotAdapter.getData().get(i).getReplys();
                        for (int j=0; j<reply.size(); j++){
                            if (reply.get(j).getId() == childId){
                                commentHotAdapter.getData().get(i).getReplys().get(j).setPraise_num(likeNum);
                                if(isLiked){
                                    commentHotAdapter.getData().get(i).getReplys().get(j).setIs_praise("1");
                                }else{
                                    commentHotAdapter.getData().get(i).getReplys().get(j).setIs_praise("0");
                                }
                                commentHotAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        });
        // The first load runs only after both adapters exist, because getData reads
        // commentAllAdapter's size as the offset.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Watches decor layout changes. A change counts only when both the new and old bottoms are
        // nonzero and the window bottom does not reach past the visible frame, which is the state
        // with the keyboard hidden.
        getWindow().getDecorView().addOnLayoutChangeListener((v,  left,  top, right, bottom,  oldLeft,  oldTop,  oldRight,  oldBottom) -> {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if(bottom !=0 && oldBottom !=0 && bottom - rect.bottom <=0){
                windowCount++;
                // The first such change is ignored. From the second on, the reply target is
                // dropped and the default hint comes back, so hiding the keyboard cancels a
                // pending reply.
                if(windowCount>1){
                    replys = null;
                    replyComments = null;
                    inputEdit.setHint(getString(R.string.gv_inputcomment));
                }
            }
        });
    }

    @Override
    public String getClassName() {
        return getString(R.string.bm_short_video_details_page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the listener registered in initView. It compares the screen height with the bottom of
     * the visible window frame and resets the content view's padding.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return () -> {

            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            // For example, with a 2340 px screen and the visible frame ending at 1500 px, the
            // difference is 840. A difference of 0 means nothing covers the bottom.
            int heightDifference = screenHeight - rect.bottom;

            // In both branches the padding is set to (0, 0, 0, 0) whenever the current bottom
            // padding differs from the value the branch compares against.
            if (heightDifference != 0) {
                if (contentView.getPaddingBottom() != heightDifference) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            } else {
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
        };
    }

    @SuppressLint("CheckResult")
    private void findView() {
        commentColse = findViewById(R.id.gv_comment_close);
        commentAllCount = findViewById(R.id.gv_comment_all_count);
        commentFlagRv = findViewById(R.id.gv_comment_flag);
        commentHotIv = findViewById(R.id.gv_comment_hot_iv);
        commentHotRv = findViewById(R.id.gv_comment_hot_rv);
        commentAllRv = findViewById(R.id.gv_comment_all_rv);
        emptyData = findViewById(R.id.gv_comment_empty_data);
        commentAllIv = findViewById(R.id.gv_comment_all_iv);
        commentBg = findViewById(R.id.gv_comment_gb);
        commentBg.setAlpha(0.9f);
        inputEdit = findViewById(R.id.gv_input_comment_edit);
        commentSend = findViewById(R.id.gv_input_comment_send);
        replyAt = findViewById(R.id.iv_dialog_reply_at);
        replyFace = findViewById(R.id.iv_dialog_reply_face);
        mVpEmotion = findViewById(R.id.vp_emotion);
        indicatorView = findViewById(R.id.indicator_view_emoji);
        timeOut = findViewById(R.id.gv_comment_timeout);
        timeOut.setAlpha(0.9f);
        error = findViewById(R.id.gv_comment_error);
        error.setAlpha(0.9f);
        root = findViewById(R.id.gv_comment_root);
        // A tap on the dimmed root area closes the sheet. throttleFirst drops repeat taps within 2
        // seconds, so finish is not called several times.
        RxView.clicks(root)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe((Consumer<Object>) o -> finish());
        commentRefresh = findViewById(R.id.gv_comment_refresh);
        // Pull-to-refresh is off, so onRefresh below never runs. Only load-more is used, and it
        // fetches the next page by offset.
        commentRefresh.setEnableRefresh(false);
        commentRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });
        RxView.clicks(commentColse)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe((Consumer<Object>) o -> finish());
        // Toggles between the emoji panel and the keyboard. When the panel is showing, it is
        // hidden and the keyboard is requested.
        RxView.clicks(replyFace)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((Consumer<Object>) o -> {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (mVpEmotion.isShown()) {
                        mVpEmotion.setVisibility(View.GONE);
                        indicatorView.setVisibility(View.GONE);
                        if (imm != null) {
                            imm.showSoftInput(inputEdit, 0);
                        }
                    } else {
                        /*隐藏系统键盘*/
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                        }
                        /*初始化表情布局*/
                        replyFace.postDelayed(() -> initEmotion(), 100);
                    }
                });

        RxView.clicks(replyAt)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((Consumer<Object>) o -> {
                    Bundle bundle = new Bundle();
                    // Opens the user picker route with an empty bundle. Picked users come back
                    // through the getUserInfo subscriber.
                    ARouter.getInstance().build("/app/ReplyAddUserActivity").with(bundle).navigation();
                });

        RxView.clicks(inputEdit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((Consumer<Object>) o -> {

                        // Tapping the input while the emoji panel is open closes the panel and its
                        // indicator.
                        if (mVpEmotion.isShown()) {
                            mVpEmotion.setVisibility(View.GONE);
                            indicatorView.setVisibility(View.GONE);
                        }

                });


        commentSend.setOnClickListener(view -> {//评论
            // Time-based debounce: a second tap within 2000 ms of the last accepted one returns
            // without doing anything.
            if ((System.currentTimeMillis() - mExitTime) < 2000) {
                return;
            }
            mExitTime = System.currentTimeMillis();

            String content_comment = inputEdit.getText().toString().trim();
            // The length rule counts characters with spaces removed. For example, "ab cd" becomes
            // "abcd" with length 4, so it is rejected, and "ab cde" becomes length 5, which
            // passes.
            String content_comment1 = content_comment.replace(" ", "");
            if (TextUtils.isEmpty(content_comment1) || content_comment1.length() < 5) {
                BMToast.show(GVCommentActivity.this, "评论内容不能为空或小于5个字");
                return;
            }
            //格式化字符串特殊符号emoj
            String content_comment2 = StringUtils.replaceLineBlanks(content_comment);
            String content = StringUtils.stringTokenizer(content_comment2);
            // Only content that passes one of these two StringUtils checks is sent. Anything else
            // gets the toast in the else branch.
            if(StringUtils.isChinese(content) || StringUtils.judgeContainsStr(content)){
                if((replys != null || replyComments != null) && TextUtils.isEmpty(content)){
                    BMToast.show(GVCommentActivity.this,"回复内容为空");
                    return;
                }
                if(TextUtils.isEmpty(content)){
                    BMToast.show(GVCommentActivity.this,"评论内容为空");
                    return;
                }else {
                    content= content.replaceAll("\n","");
                    // getAddedUser must run before subUserLabel. subUserLabel clears the img
                    // attributes, so the replaced content no longer carries any data-user-id
                    // values.
                    String addedUser = getAddedUser(content);
                    content = subUserLabel(content);
                    // Routing: replys goes to its own comment_id and user_id, replyComments goes
                    // to its id as a string, and with neither set a new top-level comment is
                    // posted.
                    if(replys != null){
                        sendComment(replys.getComment_id(), replys.getUser_id(), addedUser, content);
                    }else if(replyComments != null){
                        sendComment(String.valueOf(replyComments.getId()), replyComments.getUser_id(), addedUser, content);
                    }else{
                        showProgressDialog(getString(R.string.requesting));
                        gvCommentP.sendComment(video_id,content,addedUser, SystemUtil.getIMEI(this), new HttpBack<GVDataObject>() {
                            @Override
                            public void success(GVDataObject o) {
                                BMToast.show(GVCommentActivity.this, o.getMsg());
                                // Both lists are emptied before getData, so the reload starts
                                // again at offset 0 and the hot list is refilled, because it is
                                // filled only when the ordinary list is empty.
                                commentAllAdapter.clearData();
                                commentHotAdapter.clearData();
                                commentAllAdapter.notifyDataSetChanged();
                                commentHotAdapter.notifyDataSetChanged();
                                inputEdit.setText("");
                                // Set before getData, so the reload's commentsRefreshView posts
                                // the updated count.
                                sendEventBus = true;

                                //表情栏已打开
                                if (mVpEmotion.isShown()) {
                                    mVpEmotion.setVisibility(View.GONE);
                                    indicatorView.setVisibility(View.GONE);
                                }

                                //隐藏系统键盘
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                                if (imm != null) {
                                    imm.hideSoftInputFromWindow( getWindow().getDecorView().getWindowToken(), 0);
                                }

                                getData();
                                dismissProgressDialog();
                            }

                            @Override
                            public void fail(String msg) {
                                // On failure the input text and reply target are kept, so the user
                                // can tap send again.
                                dismissProgressDialog();
                            }
                        });
                    }
                }
            }else{
                BMToast.show(GVCommentActivity.this,"评论不能为纯数字或者纯符号");
            }

        });
        hotRvLayoutManager = new LinearLayoutManager(this);
        commentHotRv.setLayoutManager(hotRvLayoutManager);
        // Nested scrolling is off for both lists so they scroll together inside the refresh layout
        // rather than each on its own.
        commentHotRv.setHasFixedSize(false);
        commentHotRv.setNestedScrollingEnabled(false);
        allRvLayoutManager = new LinearLayoutManager(this);
        commentAllRv.setLayoutManager(allRvLayoutManager);
        commentAllRv.setHasFixedSize(false);
        commentAllRv.setNestedScrollingEnabled(false);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The start and count of the change are stored here because afterTextChanged only
                // gets the Editable and needs the inserted range.
                mEditTextStart = start;
                mEditTextCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editChange(s);
            }
        });
    }

    /**
     * 获取数据
     */
    final void getData() {
        // An empty id is replaced with "-1" and kept in the field, so later loads and any event
        // that carries video_id use "-1".
        if(TextUtils.isEmpty(video_id)){
            video_id= "-1";
        }
        // Offset is the ordinary list's current size. After two full pages it is 20, and after a
        // send, which clears the lists, it is 0.
        gvCommentP.videoComments(video_id,commentAllAdapter.getData().size(),pageSize);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super, which finishes the activity, so the slide-bottom pair replaces the
        // default exit animation.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }


    @Override
    public void commentsRefreshView(GVHomeCommentsBean o) {
        // Load-more is stopped first so the spinner ends whatever the outcome.
        commentRefresh.finishLoadMore();
        // A null result with no network shows a toast if any comments are already visible.
        // Otherwise the whole sheet is swapped for the timeout view.
        if(o == null && !BmNetWorkUtils.isNetworkAvailable()){
            if(commentAllAdapter.getData().size() > 0 || commentHotAdapter.getData().size() > 0){
                BMToast.show(GVCommentActivity.this,getString(R.string.network_err));
            }else{
                timeOut.setVisibility(View.VISIBLE);
                error.setVisibility(View.GONE);
                commentBg.setVisibility(View.GONE);
            }

            return;
        }

        // A null result while the network is up is treated as a load failure: a toast over
        // existing data, or the error view on an empty sheet.
        if(o == null){
            if(commentAllAdapter.getData().size() > 0 || commentHotAdapter.getData().size() > 0){
                BMToast.show(GVCommentActivity.this, getString(R.string.load_failure));
            }else{
                error.setVisibility(View.VISIBLE);
                timeOut.setVisibility(View.GONE);
                commentBg.setVisibility(View.GONE);
            }

            return;
        }
        commentBg.setVisibility(View.VISIBLE);
        timeOut.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        // Load-more is enabled only while the server reports more pages.
        if(!o.isIs_more()){
            commentRefresh.setEnableLoadMore(false);
        }else{
            commentRefresh.setEnableLoadMore(true);
        }
        if(o.getTags()==null){
            o.setTags(new ArrayList<>());
        }
        // The header count comes only from the first page, read while the ordinary list is still
        // empty. Later pages do not change it.
        if(commentAllAdapter!=null&&commentAllAdapter.getData().size()==0){
            allCommentCount = o.getVideo_comment_num();
            commentAllCount.setText(MyUtil.getDoubleNum(o.getVideo_comment_num())+"条评论");
        }
        if (sendEventBus) {
            // commentType must be non-null here, since switching on a null String throws
            // NullPointerException. Every case except "videoFrom" also needs position to be a
            // numeric string, or Integer.parseInt throws NumberFormatException.
            switch (commentType) {
                case "myplayFollow":
                case "myplayRelese":
                    ReleaseCommentEvent event = new ReleaseCommentEvent();
                    event.setPosition(Integer.parseInt(position));
                    event.setCommentNum(allCommentCount);
                    EventBus.getDefault().post(event);
                    break;
                case "videoHome":
                    RefreshCommentEvent event2 = new RefreshCommentEvent();
                    event2.setPosition(Integer.parseInt(position));
                    event2.setCommentNum(allCommentCount);
                    EventBus.getDefault().post(event2);
                    break;
                case "videoFrom":
                    VideoFromCommentEvent event3 = new VideoFromCommentEvent();
                    event3.setCommentNum(allCommentCount);
                    EventBus.getDefault().post(event3);
                    break;
                case "gameVideo":
                    VideoGameEvent event4 = new VideoGameEvent();
                    event4.setVideoId(video_id);
                    event4.setPosition(Integer.parseInt(position));
                    event4.setCommentNum(allCommentCount);
                    EventBus.getDefault().post(event4);
                    break;
                case "search":
                    GVReleaseCommentFromSearchEvent event5 = new GVReleaseCommentFromSearchEvent();
                    event5.setPosition(Integer.parseInt(position));
                    event5.setCommentNum(allCommentCount);
                    EventBus.getDefault().post(event5);
                    break;
                case "favorite":
                    GVRefreshCommentFromFavoriteEvent event6 = new GVRefreshCommentFromFavoriteEvent();
                    event6.setPosition(Integer.parseInt(position));
                    event6.setCommentNum(allCommentCount);
                    EventBus.getDefault().post(event6);
                    break;
            }
        }
        // A non-empty tag list from the server replaces the old tags and gets the "+" sentinel
        // appended. An empty list from a later page keeps the earlier tags.
        if(o.getTags()!=null&&o.getTags().size()>0){
            GVCommentTag gvCommentTag = new GVCommentTag();
            gvCommentTag.setId(-1);
            gvCommentTag.setContent("  +  ");
            tags.clear();
            tags.addAll(o.getTags());
            tags.add(gvCommentTag);
        }
        // With no tags at all, only the "+" sentinel is shown, so the label row is never empty.
        if(tags.size()<=0){
            GVCommentTag gvCommentTag = new GVCommentTag();
            gvCommentTag.setId(-1);
            gvCommentTag.setContent("  +  ");
            tags.add(gvCommentTag);
        }
        commentFlagRv.setDataByTag(tags,video_id);
        // Hot comments are added only on the first page, when the ordinary list is empty, so
        // load-more pages never repeat them.
        if(commentAllAdapter.getData().size()==0){
            if(o.getHot_comments()!=null&&o.getHot_comments().size()>0){
                commentHotAdapter.addData(o.getHot_comments());
                commentHotIv.setVisibility(View.VISIBLE);
            }else{
                commentHotIv.setVisibility(View.GONE);
            }
        }
        // The "all" header icon follows only the latest page, so a last page with no ordinary
        // comments hides it even if earlier pages filled the list.
        if(o.getOrdinary_comments()!=null&&o.getOrdinary_comments().size()>0){
            commentAllAdapter.addData(o.getOrdinary_comments());
            commentAllIv.setVisibility(View.VISIBLE);
        }else{
            commentAllIv.setVisibility(View.GONE);
        }
        // The empty view shows only when both lists have no rows after this page is merged.
        if(commentAllAdapter.getData().size()<=0&&commentHotAdapter.getData().size()<=0){
            emptyData.setVisibility(View.VISIBLE);
        }else{
            emptyData.setVisibility(View.GONE);
        }
    }

    /**
     * Both this method and replysReply take GVCommentReply, so EventBus calls both for each posted
     * reply. This one only sets the hint.
     */
    @Subscribe
    public void replysComment(GVCommentReply r){
        inputEdit.setHint("@"+r.getUser_nick());
    }
    @Subscribe
    public void replysReply(GVCommentReply replys) {//回复回复
        // A reply to a reply takes priority. replyComments is cleared so the send handler uses
        // this reply's comment_id and user_id.
        this.replys = replys;
        replyComments = null;
        SoftKeyboardUtil.showKeyboard(inputEdit);
        inputEdit.setHint("@"+replys.getUser_nick());
    }

    private void sendComment(String comment_id, String user_id, String addedUser, String content) {
        // Same success handling as a top-level post: clear both lists, reset the input, set
        // sendEventBus and reload from offset 0, then close the emoji panel and the keyboard.
        showProgressDialog(getString(R.string.requesting));
        gvCommentP.sendCommentReply(comment_id,content,user_id,addedUser, SystemUtil.getIMEI(this), new HttpBack<GVDataObject>() {
            @Override
            public void success(GVDataObject o) {
                BMToast.show(GVCommentActivity.this, o.getMsg());
                commentAllAdapter.clearData();
                commentHotAdapter.clearData();
                commentAllAdapter.notifyDataSetChanged();
                commentHotAdapter.notifyDataSetChanged();
                inputEdit.setText("");
                sendEventBus = true;
                getData();
                if (mVpEmotion.isShown()) {
                    mVpEmotion.setVisibility(View.GONE);
                    indicatorView.setVisibility(View.GONE);
                }

                //隐藏系统键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.hideSoftInputFromWindow( getWindow().getDecorView().getWindowToken(), 0);
                }
                dismissProgressDialog();
            }

            @Override
            public void fail(String msg) {
                dismissProgressDialog();
            }
        });
    }

    private void editChange(Editable s) {
        // Reads the just-inserted text from the range recorded by onTextChanged. Inserting 8
        // characters at offset 3 gives start 3 and count 8, so the span covers 3 to 11.
        final String str = inputEdit.getText().subSequence(mEditTextStart, mEditTextStart + mEditTextCount).toString();
        // The user-span attempt happens only when getUserInfo has just inserted a tag. The flag is
        // cleared even if no span was made.
        if (isAddUser) {
            ImageSpan imageSpan = SpanStringUtils.getGvUserImageSpan(this, inputEdit, str);
            if (imageSpan != null) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the image from growing over text typed right
                // before or after it, and the cursor moves to the end of the span.
                s.setSpan(imageSpan, mEditTextStart, mEditTextStart + mEditTextCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputEdit.setSelection(mEditTextStart + mEditTextCount);
            }
            isAddUser = false;
        }

        // Every change is checked for an emotion span, including the text just handled as a user
        // tag.
        ImageSpan imageSpan = SpanStringUtils.getEmotionImageSpan(this, inputEdit, str);
        if (imageSpan != null) {
            s.setSpan(imageSpan, mEditTextStart, mEditTextStart + mEditTextCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            inputEdit.setSelection(mEditTextStart + mEditTextCount);
        }
    }

    /**
     * 初始化表情
     */
    private void initEmotion() {
        /*计算gridview的宽度*/
        int screenWidth = DisplayUtils.getScreenWidthPixels(this);
        // The width leaves eight gaps for seven columns. With a 1080 px screen and a 36 px gap,
        // itemWidth is (1080 - 288) / 7 = 113 and the height is 113*3 + 36*6 = 555.
        int spacingWidth = DisplayUtils.dp2px(this, 12);
        int itemWidth = (screenWidth - spacingWidth * 8) / 7;
        int gvHeight = itemWidth * 3 + spacingWidth * 6;

        List<GridView> gridViews = new ArrayList<>();
        List<String> emotionNameList = new ArrayList<>();
        /*遍历所有的表情名字*/
        for (String emojiName : EmotionUtils.EMOTION_MAP.keySet()) {
            emotionNameList.add(emojiName);
            /*每20个表情作为一组,同时添加到ViewPager对应的view集合中*/
            if (emotionNameList.size() == 20) {
                GridView gv = createEmotionGridView(emotionNameList, screenWidth, spacingWidth, itemWidth, gvHeight);
                gridViews.add(gv);
                /*添加完一组表情,重新创建一个表情名字集合*/
                emotionNameList = new ArrayList<>();
            }
        }

        /*判断最后是否有不足20个表情的剩余情况*/
        if (emotionNameList.size() > 0) {
            GridView gv = createEmotionGridView(emotionNameList, screenWidth, spacingWidth, itemWidth, gvHeight);
            gridViews.add(gv);
        }

        //初始化指示器
        indicatorView.initIndicator(gridViews.size());

        /*将多个GridView添加显示到ViewPager中*/
        indicatorView.setVisibility(View.VISIBLE);
        mVpEmotion.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = mVpEmotion.getLayoutParams();
        // The pager height is set to the computed grid height, so a page holds three rows of items
        // without being cut off.
        params.height = gvHeight;
        mVpEmotion.setLayoutParams(params);
        EmotionViewPagerAdapter adapter = new EmotionViewPagerAdapter(this, gridViews);
        mVpEmotion.setAdapter(adapter);
        mVpEmotion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            int oldPagerPos = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 创建显示表情的GridView
     */
    private GridView createEmotionGridView(final List<String> emotionNameList, int gvWidth, final int padding, int itemWidth, int gvHeight) {

        /*创建GridView*/
        GridView gv = new GridView(this);
        // A transparent selector hides the default highlight on tapped cells.
        gv.setSelector(android.R.color.transparent);
        /*设置7列*/
        gv.setNumColumns(7);


        /*设置GridView的宽高*/
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        // Rows are spaced by twice the column gap, matching the six gaps used in the height from
        // initEmotion.
        gv.setVerticalSpacing(padding * 2);
        gv.setLayoutParams(new ViewGroup.LayoutParams(gvWidth, gvHeight));


        final EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(this, emotionNameList, itemWidth);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener((parent, view, position, id) -> {

            BaseAdapter adapter1 = (BaseAdapter) parent.getAdapter();
            /*如果点击的是最后一个图标*/
            if (position == adapter1.getCount() - 1) {
                /*删除文本*/
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                inputEdit.dispatchKeyEvent(event);

            } else {
                String emotionName = (String) adapter1.getItem(position);
                Editable editable = inputEdit.getEditableText();
                int startPos = inputEdit.getSelectionStart();
                // An invalid cursor or one at the end appends. Otherwise the name is inserted at
                // the cursor, and the TextWatcher then turns it into an image span.
                if (startPos < 0 || startPos >= editable.length()) {
                    editable.append(emotionName);

                } else {
                    editable.insert(startPos, emotionName);
                }

            }
        });
        return gv;
    }



    @Subscribe
    public void getUserInfo(List<AddUserBean> list) {
        // Each picked user is inserted as img markup at the cursor, or appended when the cursor is
        // invalid or at the end.
        if (!ObjectUtils.isEmpty(list) && list.size() > 0) {
            for (AddUserBean addUserBean : list) {
                // Set before each insert, because the insert fires the TextWatcher at once and
                // editChange clears the flag after handling that one tag.
                isAddUser = true;
                String userTag = getUserLabel(addUserBean.getUserId(), addUserBean.getUserName());
                if (inputEdit != null) {
                    Editable editable = inputEdit.getEditableText();
                    int pos = inputEdit.getSelectionStart();
                    if (pos >= 0 && pos < editable.length()) {
                        editable.insert(pos, userTag);
                    } else {
                        editable.append(userTag);
                    }
                }

            }
        }
    }

    public String getUserLabel(String userId, String userName) {
        if (userName == null) {
            return "";
        }
        return "<img data-type=\"bbcode-user\" style=\"display:block;width:" + ((userName.length() * 16) + 16)
                + "px;height:32px;margin: 10px 10px\"  data-user-id=\"" + userId + "\" data-user-name=\"" + userName + "\"  />";
    }

    /**
     * 将@用户标签替换为[call]用户id[/call]
     */
    private String subUserLabel(String orginalHtml) {
        // Parses the text as an HTML body. Pretty printing is off so the serialized text keeps its
        // layout instead of being reformatted.
        Document doc = Jsoup.parse(orginalHtml);
        doc.outputSettings().prettyPrint(false);
        Elements dataUserElems = doc.getElementsByTag("img");
        for (Element dataUserElem : dataUserElems) {
            String dataType = dataUserElem.attr("data-type").trim();
            // Only img tags with data-type "bbcode-user" and a non-empty data-user-id are
            // converted. Other img tags are left as they are.
            if (dataType.equals("bbcode-user")) {
                String userId = dataUserElem.attr("data-user-id");
                if (!TextUtils.isEmpty(userId)) {
                    // The marker is placed before the tag, and all attributes are then cleared.
                    // This leaves a bare img that the replaceAll below can remove as the literal
                    // "<img>".
                    dataUserElem.before("[call]" + userId + "[/call]");
                    dataUserElem.clearAttributes();
                }
            }
        }
        // For example, "hi " followed by a user tag with id 42 becomes "hi [call]42[/call]".
        return doc.getElementsByTag("body").get(0).html()
                .replaceAll("<img>", "");
    }

    /**
     * Collects the ids of all user tags in the text, each followed by a comma. Tags with ids 42
     * and 57 give "42,57,", and text with no tags gives an empty string.
     */
    private String getAddedUser(String orginalHtml) {
        Document doc = Jsoup.parse(orginalHtml);
        doc.outputSettings().prettyPrint(false);
        Elements dataUserElems = doc.getElementsByTag("img");
        StringBuilder stringBuilder = new StringBuilder();
        for (Element dataUserElem : dataUserElems) {
            String dataType = dataUserElem.attr("data-type").trim();
            if (dataType.equals("bbcode-user")) {
                String userId = dataUserElem.attr("data-user-id");
                if (!TextUtils.isEmpty(userId)) {
                    stringBuilder.append(userId);
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder.toString();
    }
}

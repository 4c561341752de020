/*
 * Builds the header shown above a forum board's post list: the board icon, introduction, post
 * count, pinned posts, moderator avatars and the controls that choose the sort order. Construction
 * inflates the layout into this view, looks up its children and wires their clicks.
 * setAdapterData() then fills those views from a ForumsInfo and keeps it for the board-info click.
 * The sort controls keep two string flags, time and essence. Each change passes both flags plus a
 * label to the BoradDetailSortModeListener set through setOnSortModeListener().
 */
package com.pellanix.forum.ui.section;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.ConvertUtils;
import com.pellanix.basecommonlib.widget.ForumRoundCardImageView;
import com.pellanix.forum.http.bean.forum.ForumUser;
import com.pellanix.forum.http.bean.forum.ForumsInfo;
import com.pellanix.forum.ui.BoradInfosActivity;
import com.pellanix.forum.ui.adapter.TopPostAdapter;
import com.pellanix.forum.ui.interfaces.BoradDetailSortModeListener;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

public class BForumLayout extends LinearLayout {

    private TextView  borad_topic_num, tv_essence;
    private TextView reverse_order;
    /**
     * Reply-time flag sent to the listener: "0" means post-time order and "1" reply-time order. It
     * starts at "0".
     */
    private String time= "0";
    private TextView tv_topic_all;
    private RelativeLayout mRl_boradInfo;
    private LinearLayout split_linear;
    /**
     * Essence flag sent to the listener: "0" while the all tab is selected and "1" while the
     * essence tab is selected.
     */
    private String essence = "0";
    private TextView borad_title;
    private PageRecyclerView recyclerView;
    private TopPostAdapter adapter;
    private Context context;
    private ImageView ic_expand;
    private LinearLayout moderator_list;
    /**
     * The last data passed to setAdapterData(); the board-info click reads the board id from it.
     */
    private ForumsInfo mDate;
    private ForumRoundCardImageView borad_pic;
    private View mView;
    private BoradDetailSortModeListener mListener;

    public BForumLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BForumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();

    }

    public BForumLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * The layout is inflated into this view before any lookup, because findViewById searches the
     * children added here. init() runs last because it uses the views found here.
     */
    private void initView() {
        inflate(getContext(), R.layout.dz_layout_borad_head, this);
        mRl_boradInfo = (RelativeLayout) findViewById(R.id.rl_boradinfo);
        borad_title = (TextView) findViewById(R.id.tv_forum_name);
        borad_topic_num = (TextView) findViewById(R.id.tv_post_num);
        recyclerView = (PageRecyclerView) findViewById(R.id.recyclerview);

        reverse_order = (TextView) findViewById(com.torvenix.forum.R.id.reverse_order);
        tv_topic_all = (TextView) findViewById(R.id.tv_topic_all);
        tv_essence = (TextView) findViewById(R.id.tv_essence);
        split_linear = (LinearLayout) findViewById(com.torvenix.forum.R.id.split_linear);
        ic_expand = (ImageView) findViewById(R.id.tv_expand);
        borad_pic = (ForumRoundCardImageView) findViewById(R.id.tv_forum_icon);
        moderator_list = (LinearLayout) findViewById(R.id.moderator_list);
        mView = findViewById(R.id.hide_view);
        init();
    }


    @SuppressLint("CheckResult")
    private void init() {

        // The all tab starts selected, matching essence = "0". The tab handlers use isSelected()
        // to ignore taps on the tab that is already active.
        tv_topic_all.setSelected(true);
        tv_essence.setSelected(false);

        adapter = new TopPostAdapter(context);
        // The adapter's list stays empty until setAdapterData() fills it.
        recyclerView.init(new LinearLayoutManager(getContext()),false,adapter);

        // mDate is only set by setAdapterData(); before that call the click shows a toast.
        mRl_boradInfo.setOnClickListener(v -> {
            if (mDate!=null&&mDate.data!=null&&mDate.data.b_forum!=null) {
                if (mDate.data.b_forum.id!=null&&!TextUtils.isEmpty(mDate.data.b_forum.id)) {
                    Intent intent = new Intent(context, BoradInfosActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("b_forum_id",mDate.data.b_forum.id);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else{
                    BMToast.showSingleToast(context, "暂未开放");
                }
            }else{
                BMToast.showSingleToast(context, "暂未开放");
            }
        });

        // throttleFirst passes the first click and drops any others within the next second, so a
        // quick double tap opens one popup, not two.
        RxView.clicks(split_linear)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    createPopupWindow(ic_expand);//时间排序
                });

        RxView.clicks(tv_topic_all)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    //全部帖子
                    if (!tv_topic_all.isSelected()) {
                        tv_topic_all.setSelected(true);
                        tv_essence.setSelected(false);
                        // Only essence changes here; time keeps its last popup choice, so both
                        // flags reach the listener together.
                        essence = "0";
                        mListener.onSortSelect( time,  essence,"全部排序");
                    }
                });

        RxView.clicks(tv_essence)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    //精华帖子
                    if (!tv_essence.isSelected()) {
                        tv_topic_all.setSelected(false);
                        tv_essence.setSelected(true);
                        essence = "1";
                        mListener.onSortSelect( time,  essence,"精华排序");
                    }
                });

    }

    public void setAdapterData(ForumsInfo mDate) {
        this.mDate = mDate;
        if (mDate != null) {
            // Expects mDate.data and b_forum to be present; the two lists below are the only parts
            // checked for null.
            borad_pic.setIconImage(mDate.data.b_forum.head_img_url);
            borad_title.setText(mDate.data.b_forum.forum_introduction);
            borad_topic_num.setText(context.getString(R.string.borad_post_number, mDate.data.b_forum.forum_all_speak_num));
            if (adapter != null) {
                if (mDate.data.list_top_post != null) {
                    // Clearing before addAll makes repeated calls replace the pinned posts instead
                    // of appending to them. mView is shown only when a pinned list came back.
                    adapter.list().clear();
                    adapter.list().addAll(mDate.data.list_top_post);
                    adapter.notifyDataSetChanged();
                    mView.setVisibility(VISIBLE);
                }else {
                    mView.setVisibility(GONE);
                }
            }

            if (mDate.data.list_forum_admin != null && mDate.data.list_forum_admin.size() > 0) {
                // Removing the old avatars first keeps repeated calls from stacking them. Each
                // admin gets a 15dp circle, and every one after the first gets a 4dp left gap, so
                // three admins take 15+4+15+4+15 = 53dp.
                moderator_list.removeAllViews();
                for (int i = 0; i < mDate.data.list_forum_admin.size(); i++) {
                    ForumUser forumUser = mDate.data.list_forum_admin.get(i);
                    CircleImageView circleImageView = new CircleImageView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ConvertUtils.getDimensionPixelSize(com.torvenix.forum.R.dimen.dp15),
                            ConvertUtils.getDimensionPixelSize(com.torvenix.forum.R.dimen.dp15));
                    if (i > 0) {
                        params.leftMargin = ConvertUtils.getDimensionPixelSize(com.torvenix.forum.R.dimen.dp4);
                    }
                    moderator_list.addView(circleImageView, params);
                    BmImageLoader.displayImage(context, forumUser.new_head_url, circleImageView, R.drawable.bm_default_icon);
                }
                moderator_list.setVisibility(VISIBLE);
            } else {
                moderator_list.setVisibility(GONE);
            }
        }
    }

    @SuppressLint("CheckResult")
    private PopupWindow createPopupWindow(View anchor) {

        View view = LayoutInflater.from(anchor.getContext()).inflate(R.layout.dz_popwindow_sort, null);
        // Measuring with UNSPECIFIED gives the content's natural size, which becomes the window's
        // exact width and height.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int popupWidth = view.getMeasuredWidth();
        final int popupHeight = view.getMeasuredHeight();
        final PopupWindow popupWindow = new PopupWindow(view, popupWidth, popupHeight, false);
        final int x = 80;
        final int y = 0;
        // Offsets the popup so its right edge sits 80px to the right of the anchor's left edge.
        // For example, a 200px-wide popup gives 80 - 200 = -120, shifting it 120px left. With y =
        // 0, the popup sits directly below the anchor.
        final int popwindowShowX = x - popupWidth;
        // The back key on the content view closes an open popup and consumes the event; other keys
        // pass through.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        });

        TextView reply = (TextView) view.findViewById(R.id.reply) ;
        // The popup offers only the order not currently shown in reverse_order. If that text
        // matches neither label, the entry keeps the layout's own text.
        if (reverse_order.getText().equals("回复时间排序")){
            reply.setText("发帖时间排序");
        }else if (reverse_order.getText().equals("发帖时间排序")){
            reply.setText("回复时间排序");
        }
        // 回复时间排序
        RxView.clicks(reply)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // With no listener set, the tap does nothing, not even dismiss the popup.
                    if (mListener!=null) {
                        popupWindow.dismiss();
                        if (reply.getText().equals("回复时间排序")){
                            reverse_order.setText("回复时间排序");
                            // "1" selects reply-time order and "0" post-time order; essence is
                            // passed unchanged.
                            time = "1";
                            mListener.onSortSelect( time,  essence,"回复时间排序");
                        }else if (reply.getText().equals("发帖时间排序")){
                            reverse_order.setText("发帖时间排序");
                            time = "0";
                            mListener.onSortSelect( time,  essence,"发帖时间排序");
                        }

                    }
                });

        // A background drawable together with outside-touchable lets a tap outside dismiss the
        // popup. Focusable lets the popup receive the back key handled above.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Returning false lets every touch reach the popup normally.
        popupWindow.setTouchInterceptor((v, event) -> false);
        popupWindow.showAsDropDown(anchor, popwindowShowX, y);
        return popupWindow;
    }

    /**
     * Replaces any earlier listener; the tab handlers and the popup's sort choice both call it.
     */
    public void setOnSortModeListener(BoradDetailSortModeListener listener) {
        mListener = listener;
    }
}

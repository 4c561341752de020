/*
 * Lets the user file a complaint against a post, comment or reply, chosen by the "flag" extra,
 * with "b_id" passed on to the presenter. Setup reads the extras, builds the presenter and
 * installs an empty option list. The presenter's answer arrives in showComplaintInfo, which stores
 * the bean, fills the header through initData and loads the options into the adapter with the
 * first one selected. Taps on the list keep exactly one option selected. The action bar's right
 * title checks the collected values before calling getComplaintState, and the outcome returns
 * through showComplaintState, which either confirms and closes or shows the server message.
 */
package com.pellanix.forum.ui;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.forum.app.Constant;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.ComplaintBean;
import com.pellanix.forum.http.bean.forum.ComplaintOptionsInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.ui.adapter.ForumComplaintAdapter;
import com.pellanix.forum.ui.presenter.impl.ComplaintPresenterImpl;
import com.pellanix.forum.ui.view.ComplaintView;
import com.torvenix.basecommonres.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：投诉中心
 */
@Route(path = "/ui/ComplaintActivity")
public class ComplaintActivity extends BaseAppCompatActivity implements ComplaintView {
    /**
     * 投诉帖子
     */
    public static final String COMPLAINT_POST_CODE = "0";
    /**
     * 投诉评论
     */
    public static final String COMPLAINT_COMMENT_CODE = "1";
    /**
     * 投诉回复
     */
    public static final String COMPLAINT_REPLY_CODE = "2";

    /**
     * 视图服务类
     */
    private ComplaintPresenterImpl mPresenter;
    /**
     * 投诉评论信息
     */
    private ComplaintBean mComplaintBean;
    /**
     * 投诉标记
     */
    private String mFlag;
    /**
     * 贴吧id
     */
    private String mBid;
    /**
     * 投诉选项
     */
    public List<ComplaintOptionsInfo> list_complaint_options;
    /**
     * 投诉选项的id
     */
    private int mOptionId;
    /**
     * 投诉选项的文本
     */
    private String mOptionText;
    /**
     * 投诉详细描述
     */
    private String mComplaintContent;

    @BindView(R.id.actionBar)
    BamenActionBar actionBar;

    @BindView(com.torvenix.pellanix.mgame.R.id.iv_complaint_portrait)
    CircleImageView mIvComplaintPortrait;

    @BindView(com.torvenix.pellanix.mgame.R.id.tv_complaint_nick)
    TextView mIvComplaintNick;

    @BindView(com.torvenix.pellanix.mgame.R.id.tv_complaint_content)
    TextView mIvComplaintContent;

    @BindView(com.torvenix.pellanix.mgame.R.id.iv_complaint_image)
    ImageView mIvComplaintImage;

    @BindView(com.torvenix.pellanix.mgame.R.id.rv_complaint_list)
    RecyclerView mRvComplaintList;

    @BindView(com.torvenix.pellanix.mgame.R.id.et_complaint_describe)
    EditText mEtComplaintDescribe;

    @BindView(com.torvenix.pellanix.mgame.R.id.layout_complaint_image)
    LinearLayout mLayoutComplaintImage;

    @BindView(com.torvenix.pellanix.mgame.R.id.tv_complaint_explain)
    TextView mTvComplaintExplain;

    /**
     * Backs mRvComplaintList; it starts on an empty list and is refilled through setNewData when
     * the complaint info arrives.
     */
    private ForumComplaintAdapter adapter;

    @Override
    protected int getContentViewLayoutID() {
        return com.torvenix.pellanix.mgame.R.layout.dz_layout_complaint;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViewsAndEvents() {
        // Extras are read only when the intent carries any; otherwise mFlag and mBid stay null and
        // the submit handler returns before calling the presenter.
        if (getIntent().getExtras() != null) {
            mFlag = getIntent().getStringExtra("flag");
            mBid = getIntent().getStringExtra("b_id");
        }
        initActionBar();
        // The presenter is built after the extras are read because it receives mFlag and mBid.
        mPresenter = new ComplaintPresenterImpl(this,this,mFlag,mBid);
        mPresenter.initialized();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvComplaintList.setLayoutManager(layoutManager);
        // The adapter is installed over an empty list so the RecyclerView has an adapter before
        // any data arrives; showComplaintInfo later swaps in the server's list.
        list_complaint_options = new ArrayList<>();
        adapter = new ForumComplaintAdapter(list_complaint_options);
        mRvComplaintList.setAdapter(adapter);
        // Keeps a single selection: every option is cleared before the tapped one is marked, and
        // the whole list is redrawn so the old highlight disappears. Example: with option 0
        // selected, tapping position 2 leaves only option 2 selected.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            for(ComplaintOptionsInfo info :list_complaint_options){
                info.setSelected(false);
            }
            list_complaint_options.get(position).setSelected(true);
            adapter.notifyDataSetChanged();
        });
        // While the finger is on the description box, the parent is told not to intercept touches,
        // so drags reach the EditText itself; the hold is released on ACTION_UP. Returning false
        // lets the EditText still handle the event as usual.
        mEtComplaintDescribe.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_MASK strips the pointer-index bits, so the comparison also works for
            // multi-touch events.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
    }

    @Override
    public String getClassName() {
        return getString(com.torvenix.forum.R.string.bm_post_complaint);
    }

    private void initActionBar() {
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        actionBar.setMiddleTitle("投诉", com.torvenix.gamevideo.R.color.black_000000);
        actionBar.setRightTitle("提交", com.torvenix.forum.R.color.color_505050);
        // Copies the selected option and the typed description into fields, then returns without
        // feedback if any required value is missing; the presenter is asked to file the complaint
        // only when every check passes.
        actionBar.getRightTitle().setOnClickListener(v -> {
            if(list_complaint_options != null && list_complaint_options.size() > 0){
                // Takes the first selected option; if none is selected, mOptionId and mOptionText
                // keep whatever they held before.
                for(ComplaintOptionsInfo info :list_complaint_options){
                    if(info.isSelected()){
                        mOptionText = info.option_content;
                        mOptionId = info.id;
                        break;
                    }
                }
            }
            if(mEtComplaintDescribe.getText() != null){
                // The description may be empty; it is not among the checked values, so empty text
                // is still submitted.
                mComplaintContent = String.valueOf(mEtComplaintDescribe.getText());
            }
            if(TextUtils.isEmpty(mFlag)){
                return;
            }
            if(TextUtils.isEmpty(mBid)){
                return;
            }
            // mComplaintBean is null until showComplaintInfo has run, so submitting before the
            // info loads does nothing.
            if(mComplaintBean == null || TextUtils.isEmpty(mComplaintBean.data.b_user_id)){
                return;
            }
            if(TextUtils.isEmpty(mComplaintBean.data.user_nick)){
                return;
            }
            if(TextUtils.isEmpty(String.valueOf(mOptionId))){
                return;
            }
            if(TextUtils.isEmpty(mOptionText)){
                return;
            }
            mPresenter.getComplaintState(mFlag,mBid,mComplaintBean.data.b_user_id,mComplaintBean.data.user_nick,mOptionId,mOptionText,mComplaintContent);
        });
    }

    /**
     * 初始化视图
     */
    protected void initData() {
        // Called from showComplaintInfo; without a bean there is nothing to show.
        if(mComplaintBean == null){
            return;
        }
        BmImageLoader.displayImage(this, mComplaintBean.data.new_head_url, mIvComplaintPortrait, com.torvenix.pellanix.mgame.R.drawable.bm_default_icon);
        mIvComplaintNick.setText(mComplaintBean.data.user_nick);
        mTvComplaintExplain.setText(getResources().getString(com.torvenix.pellanix.mgame.R.string.dz_complaint_hint));
        // mFlag chooses which content field describes the item being reported, and a String switch
        // needs mFlag to be non-null. A flag other than the three codes, or an empty field, hides
        // the content text.
        switch (mFlag) {
            case COMPLAINT_POST_CODE:
                if(TextUtils.isEmpty(mComplaintBean.data.post_content_introduction)){
                    mIvComplaintContent.setVisibility(View.GONE);
                }else {
                    // The content is rendered as HTML, so tags in the text become formatting
                    // instead of showing literally.
                    mIvComplaintContent.setText(Html.fromHtml(mComplaintBean.data.post_content_introduction));
                }
                break;
            case COMPLAINT_COMMENT_CODE:
                if(TextUtils.isEmpty(mComplaintBean.data.comment_user_content)){
                    mIvComplaintContent.setVisibility(View.GONE);
                }else {
                    mIvComplaintContent.setText(Html.fromHtml(mComplaintBean.data.comment_user_content));
                }
                break;
            case COMPLAINT_REPLY_CODE:
                if(TextUtils.isEmpty(mComplaintBean.data.reply_comments_content)){
                    mIvComplaintContent.setVisibility(View.GONE);
                }else {
                    mIvComplaintContent.setText(Html.fromHtml(mComplaintBean.data.reply_comments_content));
                }
                break;
            default:
                mIvComplaintContent.setVisibility(View.GONE);
                break;
        }
        // Only the first image of list_b_img is shown; with no images the whole image layout is
        // hidden.
        if(mComplaintBean.data.list_b_img == null || mComplaintBean.data.list_b_img.isEmpty()){
            mLayoutComplaintImage.setVisibility(View.GONE);
        }else {
            BmImageLoader.displayImage(this, mComplaintBean.data.list_b_img.get(0).b_img_url, mIvComplaintImage, com.torvenix.forum.R.drawable.default_show);
        }
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void showLoading(String tip) {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showEmpty(String emptyView) {
    }

    @Override
    public void showComplaintInfo(ComplaintBean mComplaintBean) {
        // The bean is stored before initData runs because initData and the submit handler both
        // read it from the field.
        this.mComplaintBean = mComplaintBean;
        initData();
        // list_complaint_options is pointed at the server's list so the click and submit handlers
        // work on the same objects the adapter shows. The first option is preselected so a fresh
        // screen already has a choice.
        list_complaint_options = mComplaintBean.data.list_complaint_options;
        if(mComplaintBean.data.list_complaint_options != null && mComplaintBean.data.list_complaint_options.size() >0){
            mComplaintBean.data.list_complaint_options.get(0).setSelected(true);
        }
        adapter.setNewData(mComplaintBean.data.list_complaint_options);
    }

    @Override
    public void showComplaintState(MsgInfo msg) {
        // Success means state equals Constant.KEY_SUCCESS_CODE. On success a one-button dialog is
        // shown, and the screen closes only when the dialog reports its right button; any other
        // state shows the server's message as a toast.
        if(msg.state == Constant.KEY_SUCCESS_CODE){
            BMDialogUtils.getDialogOneBtn(mContext, getString(com.torvenix.pellanix.mgame.R.string.dz_complaint_succeed), getString(com.torvenix.pellanix.mgame.R.string.dz_complaint_succeed_context), (dialog, which) -> {
                if (which == BmCommonDialog.RIGHT_VIEW) {
                    finish();
                }
            }).show();
        }else {
            BMToast.showToast(this,msg.msg);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

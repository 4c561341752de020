/*
 * Shows the tip sheet for a video: onCreate reads the target video and author from the intent,
 * binds views in findView and asks the presenter for reward data through getData. The presenter
 * answers through refreshView, the View-contract callback, with GVShangData or null. On data it
 * fills the header, up to five preset amounts and the recent-reward list, then runs initResultData
 * and initEvent to split the hint phrases and attach the input listeners. Those listeners share
 * dou_numb, the per-preset min/max bounds, the mSplit_* phrase arrays and the focus flags. The
 * reward button takes the amount from the custom field or the preset and checks it against the cap
 * and the balance. It then calls videoBDGive and, on success, posts an EventBus event chosen by
 * shangType and closes.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.ChannelUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVShangData;
import com.torvenix.gamevideo.bean.GVTitleInfos;
import com.torvenix.gamevideo.bean.RewardDefaultDouList;
import com.torvenix.gamevideo.bean.ShowRewardRecordShortList;
import com.torvenix.gamevideo.constant.GVConstant;
import com.torvenix.gamevideo.event.RefreshShangEvent;
import com.torvenix.gamevideo.event.RefreshShangFromFavoriteEvent;
import com.torvenix.gamevideo.event.RefreshShangFromSearchEvent;
import com.torvenix.gamevideo.event.VideoDetailShangEvent;
import com.torvenix.gamevideo.event.VideoGameShangEvent;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.mvp.contract.GVShangContract;
import com.torvenix.gamevideo.mvp.presenter.GVShangPresenter;
import com.torvenix.gamevideo.utils.GvImagesView;
import com.torvenix.gamevideo.weiget.GVRadioGroup;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 打赏界面
 */
public class GVShangActivity extends Activity implements GVShangContract.View {

    LinearLayout shangBg;
    CircleImageView headIcon;
    ImageView headFragme;
    TextView nickName;
    TextView rewardNum;
    TextView bmdNum;
    RadioButton oneReward;
    RadioButton twoReward;
    RadioButton threeReward;
    RadioButton fourReward;
    RadioButton fiveReward;
    EditText otherEdit;
    GVRadioGroup groupReward;
    EditText hintRewardEdit;
    ImageView refreshReward;
    Button btnReward;
    LinearLayout touxian;
    LinearLayout listReward;
    TextView moreReward;
    View timeOut;
    View error;
    RelativeLayout root;
    /**
     * Stays null until the first successful load, because initResultData assigns it;
     * setRadioButtonEvent checks for null before hiding the keyboard.
     */
    InputMethodManager mImm;
    Random mRandom;
    /**
     * Preset amounts from the server; entry i feeds radio button i+1, and entries past the fifth
     * are ignored by refreshView.
     */
    List<RewardDefaultDouList> reward_default_dou_list;
    /**
     * Time of the last numeric change in otherEdit; afterTextChanged compares against it so the
     * hint is re-rolled at most once per 500 ms.
     */
    long lastTime;
    /**
     * Id of the video being rewarded; sent with every request and put into the "more" screen's
     * bundle.
     */
    String videoId;
    /**
     * Author of the video; compared with the logged-in user id to block rewarding yourself, and
     * sent as the recipient.
     */
    String video_user_id;
    /**
     * Intent extras: avatar, frame and nickname for the header; position is parsed as an int and
     * shangType chooses the event posted after success.
     */
    String head_url, head_fragme_url, user_nick, position, shangType;
    /**
     * Latest non-null data; the amount checks read max_dou and the remaining balance from it.
     */
    GVShangData shangData;
    /**
     * Created in onCreate with this activity as both context and view, so refreshView is the
     * callback for getData.
     */
    GVShangContract.Presenter gvShangP;
    /**
     * Reply phrases for each preset, made by splitting default_words on ';'; one entry is picked
     * at random as the message hint.
     */
    private String[] mSplit_one, mSplit_two, mSplit_three, mSplit_four, mSplit_five;
    /**
     * 指定那个radioButton设置豆值
     */
    private int dou_numb, minNum_one, minNum_two, minNum_three, minNum_four, minNum_five, maxNum_one, maxNum_two, maxNum_three, maxNum_four, maxNum_five, numb, bmd;
    /**
     * 标记editText 是否还在输入
     */
    private boolean dou_isFocus = false, reward_isFocus = false;
    /**
     * 标记我的打赏弹框radioButton 是否被选中
     */
    private boolean ischeck_radiobutton = true;

    /**
     * Reads all intent extras before findView and getData, because refreshView and the listeners
     * rely on videoId, video_user_id and the header fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar so the dimmed sheet can draw under it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.gv_activity_shang);
        videoId = getIntent().getStringExtra("video_id");
        head_fragme_url = getIntent().getStringExtra("head_fragme_url");
        user_nick = getIntent().getStringExtra("user_nick");
        video_user_id = getIntent().getStringExtra("video_user_id");
        head_url = getIntent().getStringExtra("head_url");
        position = getIntent().getStringExtra("position");
        shangType = getIntent().getStringExtra("shangType");
        gvShangP = new GVShangPresenter(this,this);
        mRandom = new Random();
        // findView must run before getData, because refreshView sets the visibility of the views
        // bound here.
        findView();
        getData();
    }

    /**
     * Binds every view and wires only the taps that don't depend on loaded data: retry on the
     * timeout and error overlays, and close on the root view.
     */
    @SuppressLint("CheckResult")
    private void findView() {
        shangBg = (LinearLayout) findViewById(R.id.gv_shang_gb);
        // Slight transparency on the sheet; the overlays below get the same treatment.
        shangBg.setAlpha(0.95f);
        headFragme = (ImageView) findViewById(R.id.gv_shang_head_frame);
        headIcon = (CircleImageView) findViewById(R.id.gv_shang_reward_headphoto);
        nickName = (TextView) findViewById(R.id.gv_shang_reward_adminname);
        touxian = (LinearLayout) findViewById(R.id.gv_shang_borad_touxian);
        rewardNum = (TextView) findViewById(R.id.gv_shang_reward_rewardnumb);
        bmdNum = (TextView) findViewById(R.id.gv_shang_reward_bmbeansnumb);
        oneReward = (RadioButton) findViewById(R.id.gv_shang_reward_one);
        twoReward = (RadioButton) findViewById(R.id.gv_shang_reward_two);
        threeReward = (RadioButton) findViewById(R.id.gv_shang_reward_three);
        fourReward = (RadioButton) findViewById(R.id.gv_shang_reward_four);
        fiveReward = (RadioButton) findViewById(R.id.gv_shang_reward_five);
        otherEdit = (EditText) findViewById(R.id.gv_shang_reward_other);
        groupReward = (GVRadioGroup) findViewById(R.id.gv_shang_reward_group);
        hintRewardEdit = (EditText) findViewById(R.id.gv_shang_reward_hint);
        refreshReward = (ImageView) findViewById(R.id.gv_shang_reward_refresh);
        btnReward = (Button) findViewById(R.id.gv_shang_btn_reward);
        listReward = (LinearLayout) findViewById(R.id.gv_shang_reward_list);
        moreReward = (TextView) findViewById(R.id.gv_shang_reward_more);
        timeOut = findViewById(R.id.gv_shang_timeout);
        timeOut.setAlpha(0.9f);
        error = findViewById(R.id.gv_shang_error);
        error.setAlpha(0.9f);
        root = (RelativeLayout) findViewById(R.id.gv_shang_root);
        // Both failure overlays retry the load; throttleFirst drops further taps for 2 s so a
        // double tap sends one request.
        RxView.clicks(timeOut).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                getData();
            }
        });
        RxView.clicks(error).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                getData();
            }
        });
        // A tap on the root layout closes the screen, throttled like the overlays.
        RxView.clicks(root).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }

    /**
     * 清除其他editText 编辑的内容 和焦点，便于监听
     */
    private void setRadioButtonEvent() {
        // Called by every preset selection: marks a preset as active, wipes any custom amount so
        // the reward click falls back to dou_numb, and drops focus from both edit fields.
        ischeck_radiobutton = true;
        if (otherEdit.isFocusable()) {
            // Clearing the text also fires otherEdit's TextWatcher with empty text, which
            // re-enables the reward button.
            if (otherEdit.getText() != null && !TextUtils.isEmpty(otherEdit.getText())) {
                otherEdit.getText().clear();
            }
            otherEdit.clearFocus();
            // With focusable off, the next tap has to go through the touch listeners in initEvent,
            // which turn focus back on.
            otherEdit.setFocusable(false);
        }
        if (hintRewardEdit.isFocusable()) {
            hintRewardEdit.clearFocus();
            hintRewardEdit.setFocusable(false);
        }
        // Hides the keyboard once a preset is picked, as no typing is needed.
        if (mImm != null && mImm.isActive()) {
            mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 拿取数据
     */
    public void getData() {
        // Always asks for the video reward type, so the same sheet reloads on retry.
        gvShangP.getData(videoId, GVConstant. SHANG_REWARD_TYPE_VIDEO);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the bottom slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_bottom_in ,R.anim.slide_bottom_out);
    }

    @Override
    public void refreshView(GVShangData data) {
        // Null data with no network shows the timeout overlay. Null data while online shows the
        // error overlay. In both cases the sheet is hidden and nothing below runs.
        if (data == null && !BmNetWorkUtils.isNetworkAvailable()) {
            timeOut.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
            shangBg.setVisibility(View.GONE);
            return;
        }
        if (data == null) {
            error.setVisibility(View.VISIBLE);
            timeOut.setVisibility(View.GONE);
            shangBg.setVisibility(View.GONE);
            return;
        }
        // Success path: only the sheet is visible, so a retry that now succeeds hides the overlay
        // it came from.
        shangBg.setVisibility(View.VISIBLE);
        timeOut.setVisibility(View.GONE);
        error.setVisibility(View.GONE);


        // Saved before the listeners are attached, as the amount checks and preset handlers read
        // it.
        shangData = data;
        //用户头像，头像框，昵称
        BmGlideUtils.photoSetImage(this, head_url, R.drawable.__picker_default_weixin, R.drawable.__picker_ic_broken_image_black_48dp, headIcon);
        BmGlideUtils.photoSetImage(this, head_fragme_url, R.drawable.__picker_default_weixin, R.drawable.__picker_ic_broken_image_black_48dp, headFragme);
        nickName.setText(user_nick);
        rewardNum.setText(String.valueOf(data.getReward_user_num() + "人打赏"));
        bmdNum.setText("您的八门豆：" + String.valueOf(data.getLastBamenDouNum()));
        //用户徽章
        List<GVTitleInfos> list_title_imgs = data.getUser_reward().getList_title_img();
        if (list_title_imgs != null && list_title_imgs.size() > 0) {
            new GvImagesView("", this, list_title_imgs, touxian);
        }
        //默认选中第一个radiobutton及相关设置
        oneReward.setChecked(true);
        //打赏默认豆值
        reward_default_dou_list = data.getReward_default_dou_list();
        if (reward_default_dou_list != null) {
            // Fills at most five buttons. Only the first entry's phrases are split here; the
            // others are split in initResultData, and only when exactly five entries exist. With
            // three entries, buttons four and five keep their layout text, their min/max stay 0
            // and mSplit_two..five stay null.
            for (int i = 0; i < reward_default_dou_list.size(); i++) {
                //为每个button赋值默认数据
                if (i == 0) {
                    oneReward.setText(String.valueOf(reward_default_dou_list.get(i).getDou_num()));
                    //把后台提供的回复文字数据通过；分割符分割为数组，为随机取值做准备
                    mSplit_one = reward_default_dou_list.get(i).getDefault_words().split(";");
                    //提示回复初试文字是第一个radiobutton下的文字
                    hintRewardEdit.setHint(mSplit_one[i]);
                    // Default amount sent when nothing is typed, matching the preset checked
                    // above.
                    dou_numb = reward_default_dou_list.get(i).getDou_num();
                    // These bounds are later used by the custom-amount inputs to choose a phrase
                    // tier for a typed amount.
                    minNum_one = reward_default_dou_list.get(i).getMin_num();
                    maxNum_one = reward_default_dou_list.get(i).getMax_num();

                } else if (i == 1) {
                    twoReward.setText(String.valueOf(reward_default_dou_list.get(i).getDou_num()));
                    minNum_two = reward_default_dou_list.get(i).getMin_num();
                    maxNum_two = reward_default_dou_list.get(i).getMax_num();
                } else if (i == 2) {
                    threeReward.setText(String.valueOf(reward_default_dou_list.get(i).getDou_num()));
                    minNum_three = reward_default_dou_list.get(i).getMin_num();
                    maxNum_three = reward_default_dou_list.get(i).getMax_num();
                } else if (i == 3) {
                    fourReward.setText(String.valueOf(reward_default_dou_list.get(i).getDou_num()));
                    minNum_four = reward_default_dou_list.get(i).getMin_num();
                    maxNum_four = reward_default_dou_list.get(i).getMax_num();
                } else if (i == 4) {
                    fiveReward.setText(String.valueOf(reward_default_dou_list.get(i).getDou_num()));
                    minNum_five = reward_default_dou_list.get(i).getMin_num();
                    maxNum_five = reward_default_dou_list.get(i).getMax_num();
                }
            }
        }
        //打赏八门用户
        List<ShowRewardRecordShortList> show_reward_record_short_list = data.getShow_reward_record_short_list();
        // A non-null list shows the recent-rewards strip; a null list hides it.
        if (show_reward_record_short_list != null) {
            listReward.setVisibility(View.VISIBLE);
            // Clears rows from an earlier load so a retry doesn't stack duplicates.
            listReward.removeAllViews();
            View rewardView;
            for (int i = 0; i < show_reward_record_short_list.size(); i++) {
                // Each record gets its own inflated row with avatar, frame, amount and reply.
                rewardView = View.inflate(this, R.layout.gv_item_reward_list, null);
                ImageView headPhoto = (ImageView) rewardView.findViewById(R.id.gv_item_reward_headphoto);
                TextView bmbeans = (TextView) rewardView.findViewById(R.id.gv_item_reward_bmbeans);
                TextView reply = (TextView) rewardView.findViewById(R.id.gv_item_reward_reply);
                ImageView headFrame = (ImageView) rewardView.findViewById(R.id.gv_head_frame);
                ShowRewardRecordShortList showRewardRecordShortList = show_reward_record_short_list.get(i);
                // Records with user id "-1" show the channel logo and no frame, and put the amount
                // and the words together in one line; other records show the words in a separate
                // reply view.
                if (showRewardRecordShortList.getUser_id().equals("-1")) {
                    headPhoto.setImageResource(ChannelUtils.getLogoIcon(this));
                    headFrame.setVisibility(View.INVISIBLE);
                    bmbeans.setText("+" + String.valueOf(show_reward_record_short_list.get(i).getBamen_dou_num()) + "八门豆 " + show_reward_record_short_list.get(i).getReward_words());
                } else {
                    BmGlideUtils.photoSetImage(this, showRewardRecordShortList.getHead_url(), R.drawable.__picker_default_weixin, R.drawable.__picker_ic_broken_image_black_48dp, headPhoto);
                    // The frame is drawn only when a non-empty URL exists; INVISIBLE keeps the row
                    // layout the same either way.
                    if (showRewardRecordShortList.getUser_head_frame() != null && !TextUtils.isEmpty(showRewardRecordShortList.getUser_head_frame().getUrl())) {
                        BmGlideUtils.photoSetImage(this, showRewardRecordShortList.getUser_head_frame().getUrl(), R.drawable.__picker_default_weixin, R.drawable.__picker_ic_broken_image_black_48dp, headFrame);
                        headFrame.setVisibility(View.VISIBLE);
                    } else {
                        headFrame.setVisibility(View.INVISIBLE);
                    }
                    // The reply view is left as inflated when the record has no words.
                    if (!TextUtils.isEmpty(showRewardRecordShortList.getReward_words())) {
                        reply.setText(showRewardRecordShortList.getReward_words());
                    }
                    bmbeans.setText("+" + String.valueOf(show_reward_record_short_list.get(i).getBamen_dou_num()) + "八门豆");
                }
                listReward.addView(rewardView);
            }
        } else {
            listReward.setVisibility(View.GONE);
        }
        // Runs last because it needs reward_default_dou_list from above and then attaches the
        // listeners.
        initResultData();
    }

    /**
     * 随机提示文件的数据
     */
    private void initResultData() {
        // Phrases for presets two to five are split only when the list has exactly five entries;
        // with any other size those arrays stay as they were.
        if (reward_default_dou_list != null && reward_default_dou_list.size() == 5) {
            mSplit_two = reward_default_dou_list.get(1).getDefault_words().split(";");
            mSplit_three = reward_default_dou_list.get(2).getDefault_words().split(";");
            mSplit_four = reward_default_dou_list.get(3).getDefault_words().split(";");
            mSplit_five = reward_default_dou_list.get(4).getDefault_words().split(";");
        }
        // Replaces the Random made in onCreate.
        mRandom = new Random();
        // Fetched here, so mImm stays null if every load fails.
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initEvent();
    }

    /**
     * Attaches all interactive listeners; each one reads the fields set by refreshView.
     */
    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    private void initEvent() {
        // For each preset this picks a random hint from its phrases, sets dou_numb from the
        // matching list entry, then clears the custom amount. Presets two to five also need
        // shangData and a list long enough, so a short list leaves dou_numb unchanged.
        groupReward.setOnCheckedChangeListener ((group,checkedId) -> {
                if (checkedId == R.id.gv_shang_reward_one) {
                    if (mSplit_one != null) {
                        hintRewardEdit.setHint(mSplit_one[mRandom.nextInt(mSplit_one.length)]);
                    }
                    if (reward_default_dou_list != null) {
                        dou_numb = reward_default_dou_list.get(0).getDou_num();
                    }
                    setRadioButtonEvent();

                } else if (checkedId == R.id.gv_shang_reward_two) {
                    if (mSplit_two != null) {
                        hintRewardEdit.setHint(mSplit_two[mRandom.nextInt(mSplit_two.length)]);
                    }
                    if (shangData != null && reward_default_dou_list != null && reward_default_dou_list.size() > 1) {
                        dou_numb = reward_default_dou_list.get(1).getDou_num();
                    }
                    setRadioButtonEvent();

                } else if (checkedId == R.id.gv_shang_reward_three) {
                    if (mSplit_three != null) {
                        hintRewardEdit.setHint(mSplit_three[mRandom.nextInt(mSplit_three.length)]);
                    }
                    if (shangData != null && reward_default_dou_list != null && reward_default_dou_list.size() > 2) {
                        dou_numb = reward_default_dou_list.get(2).getDou_num();
                    }
                    setRadioButtonEvent();

                } else if (checkedId == R.id.gv_shang_reward_four) {
                    if (mSplit_four != null) {
                        hintRewardEdit.setHint(mSplit_four[mRandom.nextInt(mSplit_four.length)]);
                    }
                    if (shangData != null && reward_default_dou_list != null && reward_default_dou_list.size() > 3) {
                        dou_numb = reward_default_dou_list.get(3).getDou_num();
                    }
                    setRadioButtonEvent();

                } else if (checkedId == R.id.gv_shang_reward_five) {
                    if (mSplit_five != null) {
                        hintRewardEdit.setHint(mSplit_five[mRandom.nextInt(mSplit_five.length)]);
                    }
                    if (shangData != null && reward_default_dou_list != null && reward_default_dou_list.size() > 4) {
                        dou_numb = reward_default_dou_list.get(4).getDou_num();
                    }
                    setRadioButtonEvent();

                }
        });


        /*
         *获取触控点击事件
         * */
        hintRewardEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The field may have been made unfocusable by setRadioButtonEvent, so a touch
                // restores focus; returning false lets the EditText still move its cursor and open
                // the keyboard.
                hintRewardEdit.setFocusable(true);
                hintRewardEdit.setFocusableInTouchMode(true);
                hintRewardEdit.requestFocus();
                return false;
            }
        });

        //对此控件添加焦点切换事件
        hintRewardEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Read by the refresh button to choose how to pick the next hint.
                reward_isFocus = hasFocus;
            }
        });

        /*
         *监听用户手动输入的豆子
         * */
        otherEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the custom amount clears the preset selection and sets dou_numb to 0.
                // If the field is then left empty, the reward click sees 0 and asks the user to
                // choose an amount.
                otherEdit.setFocusable(true);
                otherEdit.setFocusableInTouchMode(true);
                otherEdit.requestFocus();
                ischeck_radiobutton = false;
                groupReward.clearCheck();
                // This assignment runs after clearCheck, so any group callback triggered by it
                // can't restore a preset amount.
                dou_numb = 0;
                return false;
            }
        });

        //对此控件添加焦点切换事件
        otherEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tracks focus on the custom amount; the refresh button uses it.
                dou_isFocus = hasFocus;
            }
        });

        //监听用户输入的金额，和八门豆差模糊控制打赏金额
        otherEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Re-checks the typed amount on every edit: it removes a leading zero, greys the
            // button out for amounts it can't send, and re-rolls the hint tier.
            @Override
            public void afterTextChanged(Editable s) {
                //用户输入的八门豆
                if (!TextUtils.isEmpty(s)) {
                    // Removes one leading zero: "05" becomes "5", and that edit runs this method
                    // again with "5". A lone "0" is kept and parsed as 0.
                    if (s.toString().length() > 1 && s.toString().startsWith("0")) {
                        s.replace(0, 1, "");
                    } else {
                        int num = Integer.parseInt(s.toString());
                        // The button is enabled only when the amount is within both the server cap
                        // and the balance. For example, with max_dou 1000 and a balance of 200,
                        // typing 300 greys it out.
                        if (num <= shangData.getMax_dou()) {
                            if (num <= shangData.getLastBamenDouNum()) {
                                //打赏按钮可点击
                                btnReward.setClickable(true);
                                btnReward.setBackgroundResource(R.drawable.gv_reward_btn_bg);
                            } else {
                                //打赏按钮不可点击
                                btnReward.setClickable(false);
                                btnReward.setBackgroundResource(R.drawable.gv_reward_btn_bg_groy);
                            }
                        } else {
                            //打赏按钮不可点击
                            btnReward.setClickable(false);
                            btnReward.setBackgroundResource(R.drawable.gv_reward_btn_bg_groy);
                        }

                        // lastTime is updated on every numeric edit, even inside the window.
                        // Keystrokes 300 ms apart therefore change the hint only on the first one,
                        // until a pause of 500 ms or more.
                        if (System.currentTimeMillis() - lastTime >= 500) {
                            startAnim(refreshReward);
                            // Tiers are tested in order and the first match wins. Tiers one to
                            // four are half-open, [min, max); tier five is closed and also takes
                            // anything above its max. For example, with min_two 10 and max_two 50,
                            // typing 30 picks a tier-two phrase.
                            if (num >= minNum_one && num < maxNum_one) {
                                hintRewardEdit.setHint(mSplit_one[mRandom.nextInt(mSplit_one.length)]);
                            } else if (mSplit_two != null && num >= minNum_two && num < maxNum_two) {
                                hintRewardEdit.setHint(mSplit_two[mRandom.nextInt(mSplit_two.length)]);
                            } else if (mSplit_three != null && num >= minNum_three && num < maxNum_three) {
                                hintRewardEdit.setHint(mSplit_three[mRandom.nextInt(mSplit_three.length)]);
                            } else if (mSplit_four != null && num >= minNum_four && num < maxNum_four) {
                                hintRewardEdit.setHint(mSplit_four[mRandom.nextInt(mSplit_four.length)]);
                            } else if (mSplit_five != null && num >= minNum_five && num <= maxNum_five) {
                                hintRewardEdit.setHint(mSplit_five[mRandom.nextInt(mSplit_five.length)]);
                            } else if (mSplit_five != null && num > maxNum_five) {
                                hintRewardEdit.setHint(mSplit_five[mRandom.nextInt(mSplit_five.length)]);
                            }
                        }
                        lastTime = System.currentTimeMillis();
                    }
                } else {
                    //打赏按钮可点击
                    btnReward.setClickable(true);
                    btnReward.setBackgroundResource(R.drawable.gv_reward_btn_bg);
                }
            }
        });
        //点击打赏
        RxView.clicks (btnReward).throttleFirst(3,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                //隐藏键盘
                mImm.hideSoftInputFromWindow(GVShangActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                //自定义打赏豆子
                String diyDouStr = otherEdit.getText().toString();
                // The author id is compared as a string with the logged-in user's numeric id; a
                // match shows the "can't reward yourself" toast.
                long userId = SystemUserCache.getSystemUserCache().id;
                if (!video_user_id.equals(String.valueOf(userId))) {
                    // A typed amount always overrides the selected preset.
                    if (TextUtils.isEmpty(diyDouStr)) {
                        numb = dou_numb;
                    } else {
                        numb = Integer.parseInt(diyDouStr);
                    }
                    // Checks run in this order: over the cap shows the cap, zero asks for a
                    // choice, over the balance reports too few beans; only then is the request
                    // sent.
                    if (numb <= shangData.getMax_dou()) {
                        if (numb <= shangData.getLastBamenDouNum() && numb != 0) {
                            String reward_hint = hintRewardEdit.getText().toString();
                            String hint = hintRewardEdit.getHint().toString();
                            // On success, shangType picks which refresh event to post, carrying
                            // the list position and the amount sent, and the sheet then closes. An
                            // unmatched shangType posts nothing and leaves the sheet open, and
                            // fail does nothing.
                            HttpBack callback = new HttpBack<GVDataObject>() {
                                @Override
                                public void success(GVDataObject result) {
                                    switch (shangType){
                                        case "videoHome":
                                            RefreshShangEvent refreshShangEvent = new RefreshShangEvent();
                                            // position arrives as a string extra and is parsed
                                            // here for the list screens that opened the sheet.
                                            refreshShangEvent.setPosition(Integer.parseInt(position));
                                            refreshShangEvent.setBmdNum(bmd);
                                            EventBus.getDefault().post(refreshShangEvent);
                                            BMToast.show(GVShangActivity.this, "打赏成功");
                                            finish();
                                            break;
                                        case "search":
                                            RefreshShangFromSearchEvent shangEvent = new RefreshShangFromSearchEvent();
                                            shangEvent.setPosition(Integer.parseInt(position));
                                            shangEvent.setBmdNum(bmd);
                                            EventBus.getDefault().post(shangEvent);
                                            BMToast.show(GVShangActivity.this, "打赏成功");
                                            finish();
                                            break;
                                        case "favorite":
                                            RefreshShangFromFavoriteEvent favoriteEvent = new RefreshShangFromFavoriteEvent();
                                            favoriteEvent.setPosition(Integer.parseInt(position));
                                            favoriteEvent.setBmdNum(bmd);
                                            EventBus.getDefault().post(favoriteEvent);
                                            BMToast.show(GVShangActivity.this, "打赏成功");
                                            finish();
                                            break;
                                        case "myplayFollow":
                                            RefreshShangFromFavoriteEvent myplayFollowfavoriteEvent = new RefreshShangFromFavoriteEvent();
                                            myplayFollowfavoriteEvent.setPosition(Integer.parseInt(position));
                                            myplayFollowfavoriteEvent.setStatusFlag("myplayFollow");
                                            myplayFollowfavoriteEvent.setBmdNum(bmd);
                                            EventBus.getDefault().post(myplayFollowfavoriteEvent);
                                            BMToast.show(GVShangActivity.this, "打赏成功");
                                            finish();
                                            break;
                                        case "playerIssue":
                                            RefreshShangFromFavoriteEvent playerIssueFollowfavoriteEvent = new RefreshShangFromFavoriteEvent();
                                            playerIssueFollowfavoriteEvent.setPosition(Integer.parseInt(position));
                                            playerIssueFollowfavoriteEvent.setStatusFlag("playerIssue");
                                            playerIssueFollowfavoriteEvent.setBmdNum(bmd);
                                            EventBus.getDefault().post(playerIssueFollowfavoriteEvent);
                                            BMToast.show(GVShangActivity.this, "打赏成功");
                                            finish();
                                            break;
                                        case "videoDetail":
                                            VideoDetailShangEvent videoDetailShangEvent = new VideoDetailShangEvent();
                                            // The detail-screen event carries only the amount,
                                            // with no position.
                                            videoDetailShangEvent.setBmdNum(bmd);
                                            EventBus.getDefault().post(videoDetailShangEvent);
                                            BMToast.show(GVShangActivity.this, "打赏成功");
                                            finish();
                                            break;
                                        case "gameVideo":
                                            VideoGameShangEvent gameVideoShangEvent = new VideoGameShangEvent();
                                            // Only the game-video event also carries the video id.
                                            gameVideoShangEvent.setVideoId(videoId);
                                            gameVideoShangEvent.setPosition(Integer.parseInt(position));
                                            gameVideoShangEvent.setBmdNum(bmd);
                                            EventBus.getDefault().post(gameVideoShangEvent);
                                            BMToast.show(GVShangActivity.this, "打赏成功");
                                            finish();
                                            break;
                                    }

                                }
                                @Override
                                public void fail(String msg) {
                                }
                            };
                            // The amount comes from the typed text when present, otherwise from
                            // dou_numb. The message comes from typed text when present, otherwise
                            // from the hint currently shown. bmd is set first so the success
                            // events report the amount sent. Example: preset 10 with nothing typed
                            // sends "10" with the hint phrase.
                            if (TextUtils.isEmpty(reward_hint) && TextUtils.isEmpty(diyDouStr)) {
                                bmd = dou_numb;
                                gvShangP.videoBDGive(videoId, GVConstant.SHANG_REWARD_TYPE_VIDEO, video_user_id, String.valueOf(dou_numb), hint, callback);
                            } else if (TextUtils.isEmpty(reward_hint) && !TextUtils.isEmpty(diyDouStr)) {
                                bmd = Integer.parseInt(diyDouStr);
                                gvShangP.videoBDGive(videoId, GVConstant.SHANG_REWARD_TYPE_VIDEO, video_user_id, diyDouStr, hint, callback);
                            } else if (!TextUtils.isEmpty(reward_hint) && TextUtils.isEmpty(diyDouStr)) {
                                bmd = dou_numb;
                                gvShangP.videoBDGive(videoId, GVConstant.SHANG_REWARD_TYPE_VIDEO, video_user_id, String.valueOf(dou_numb), reward_hint, callback);
                            } else {
                                bmd = Integer.parseInt(diyDouStr);
                                gvShangP.videoBDGive(videoId, GVConstant.SHANG_REWARD_TYPE_VIDEO, video_user_id, diyDouStr, reward_hint, callback);
                            }
                        } else if (numb == 0) {
                            BMToast.show(GVShangActivity.this, "请选择或输入八门豆！");
                        } else {
                            BMToast.show(GVShangActivity.this, "您没有那么多的八门豆！");
                        }
                    } else {
                        BMToast.show(GVShangActivity.this, "打赏金额不能超过：" + shangData.getMax_dou());
                    }
                } else {
                    BMToast.show(GVShangActivity.this, "不能打赏您自己！");
                }
            }
        });

        //刷新随机回复文字
        RxView.clicks(refreshReward).throttleFirst(2,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                startAnim(refreshReward);
                if (!dou_isFocus && !reward_isFocus) {
                    //没有获取焦点
                    setNoFocusRewardEditTextDate();
                } else {
                    if (!TextUtils.isEmpty(otherEdit.getText().toString())) {
                        String str = otherEdit.getText().toString();
                        if (str.equals("0")) {
                            // "0" is handled before parsing and always falls to the first preset's
                            // phrases.
                            hintRewardEdit.setHint(mSplit_one[mRandom.nextInt(mSplit_one.length)]);
                        } else {
                            int num = Integer.parseInt(str);
                            // Same tier ranges and order as in afterTextChanged.
                            if (num >= minNum_one && num < maxNum_one) {
                                hintRewardEdit.setHint(mSplit_one[mRandom.nextInt(mSplit_one.length)]);
                            } else if (mSplit_two != null && num >= minNum_two && num < maxNum_two) {
                                hintRewardEdit.setHint(mSplit_two[mRandom.nextInt(mSplit_two.length)]);
                            } else if (mSplit_three != null && num >= minNum_three && num < maxNum_three) {
                                hintRewardEdit.setHint(mSplit_three[mRandom.nextInt(mSplit_three.length)]);
                            } else if (mSplit_four != null && num >= minNum_four && num < maxNum_four) {
                                hintRewardEdit.setHint(mSplit_four[mRandom.nextInt(mSplit_four.length)]);
                            } else if (mSplit_five != null && num >= minNum_five && num <= maxNum_five) {
                                hintRewardEdit.setHint(mSplit_five[mRandom.nextInt(mSplit_five.length)]);
                            } else if (mSplit_five != null && num > maxNum_five) {
                                hintRewardEdit.setHint(mSplit_five[mRandom.nextInt(mSplit_five.length)]);
                            }
                        }
                    } else if (reward_isFocus && ischeck_radiobutton) {
                        setNoFocusRewardEditTextDate();
                    } else {
                        hintRewardEdit.setHint(mSplit_one[mRandom.nextInt(mSplit_one.length)]);
                    }
                }
            }
        });
        //查看更多
        RxView.clicks(moreReward).throttleFirst(3,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //跳转更多
                Bundle bundle = new Bundle();
                bundle.putString("foreign_id", videoId);
                bundle.putString("reward_type", GVConstant.SHANG_REWARD_TYPE_VIDEO);
                bundle.putString("reward_user_id", video_user_id);
                Intent intent = new Intent(GVShangActivity.this, GVShangMoreActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 点击更换实现旋转动画的方法
     */
    private void startAnim(View view) {
        // Two full turns in 600 ms; each call builds a new animator on the same view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation",
                0f, 720f);
        animator.setDuration(600);
        animator.start();
    }

    /*
     * 当没有焦点时的随机回复文字
     * */
    private void setNoFocusRewardEditTextDate() {
        // Picks a phrase for whichever preset is checked; nothing changes when no preset is
        // checked or that preset's phrases were never split.
        if (mSplit_one != null && groupReward.getCheckedRadioButtonId() == R.id.gv_shang_reward_one) {
            hintRewardEdit.setHint(mSplit_one[mRandom.nextInt(mSplit_one.length)]);

        } else if (mSplit_two != null && groupReward.getCheckedRadioButtonId() == R.id.gv_shang_reward_two) {
            hintRewardEdit.setHint(mSplit_two[mRandom.nextInt(mSplit_two.length)]);

        } else if (mSplit_three != null && groupReward.getCheckedRadioButtonId() == R.id.gv_shang_reward_three) {
            hintRewardEdit.setHint(mSplit_three[mRandom.nextInt(mSplit_three.length)]);

        } else if (mSplit_four != null && groupReward.getCheckedRadioButtonId() == R.id.gv_shang_reward_four) {
            hintRewardEdit.setHint(mSplit_four[mRandom.nextInt(mSplit_four.length)]);

        } else if (mSplit_five != null && groupReward.getCheckedRadioButtonId() == R.id.gv_shang_reward_five) {
            hintRewardEdit.setHint(mSplit_five[mRandom.nextInt(mSplit_five.length)]);

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are reported under the same name, taken from a
        // string resource.
        TCAgent.onPageStart(this, getClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getClassName());
    }
    private String getClassName(){
        return getString(R.string.bm_short_video_reward_page);
    }
}

/*
 * Runs a reward screen where the current user tips the author of a post, reply or comment with
 * beans. initDate asks RewardInfosPresenter for reward info, and the presenter answers through the
 * RewardInfosView callbacks below. showRewardInfos fills the author header, the five preset
 * amounts with their ranges and message pools, and the short list of recent rewards, then calls
 * initView, which builds the remaining pools and attaches every listener through initEvent.
 * Choosing a preset or typing a custom amount sets the amount to send and the hint in the message
 * box. The reward button checks the amount against max_dou and lastBamenDouNum before calling
 * giveBamenDou, and the give-result callbacks re-enable the button, show a toast, or on success
 * set result code 1003 and finish.
 */
package com.pellanix.forum.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.RewardBean;
import com.pellanix.forum.http.bean.forum.Rewardinfo;
import com.pellanix.forum.ui.presenter.impl.RewardInfosPresenter;
import com.pellanix.forum.ui.view.RewardInfosView;
import com.pellanix.forum.utils.ImagesView;
import com.pellanix.forum.widget.ForumRadioGroup;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.user.BindTelActivity;
import com.nineoldandroids.animation.ObjectAnimator;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Activity that implements the presenter's view contract; every field bound with BindView comes
 * from the layout returned by getContentViewLayoutID.
 */
public class RewardDialogActivity extends BaseAppCompatActivity implements RewardInfosView {

    @BindView(R.id.iv_reward_icon)
    ImageView mIvRewardIcon;
    @BindView(R.id.hv_reward_headphoto)
    CircleImageView mHvRewardHeadphoto;
    @BindView(R.id.iv_head_frame)
    ImageView mIvHeadFrame;
    @BindView(R.id.iv_board_touxian)
    LinearLayout mIv_touxian;
    @BindView(R.id.tv_reward_adminname)
    TextView mTvRewardAdminname;
    @BindView(R.id.tv_reward_postsign)
    TextView mTvRewardPostsign;
    @BindView(R.id.tv_reward_rewardnumb)
    TextView mTvRewardRewardnumb;
    @BindView(R.id.tv_reward_bmbeansnumb)
    TextView mTvRewardBmbeansnumb;
    @BindView(R.id.iv_reward_refresh)
    ImageView mIvRewardRefresh;
    @BindView(R.id.rb_reward_one)
    RadioButton mRb_one;
    @BindView(R.id.rb_reward_two)
    RadioButton mRb_two;
    @BindView(R.id.rb_reward_three)
    RadioButton mRb_three;
    @BindView(R.id.rb_reward_four)
    RadioButton mRb_four;
    @BindView(R.id.rb_reward_five)
    RadioButton mRb_five;
    @BindView(R.id.rg_reward_group)
    ForumRadioGroup mRgRewardGroup;
    @BindView(R.id.et_reward_other)
    EditText mEt_other;
    @BindView(R.id.et_reward)
    EditText mEtReward;
    @BindView(R.id.btn_reward)
    Button mBtnReward;
    @BindView(R.id.ll_reward_list)
    LinearLayout mLlRewardList;
    @BindView(R.id.ll_reward_more)
    LinearLayout mLlRewardMore;
    @BindView(R.id.ll_reward_content)
    LinearLayout mLl_content;
    @BindView(R.id.id_activity_offline)
    LinearLayout offline;
    @BindView(R.id.id_activity_loadlose)
    LinearLayout loadlose;

    /**
     * Read from the launching intent and passed unchanged to every presenter request and to
     * RewardRecordActivity.
     */
    private String b_foreign_id;
    /**
     * Also read from the intent: "1" labels the author as post author, "2" as reply author, and
     * any other value as replier; it is sent with each request.
     */
    private String reward_type;
    /**
     * Recipient id for giveBamenDou: the loaded user's ba_men_id, or an empty string when that id
     * is null or empty.
     */
    private String reward_user_id;
    /**
     * Set whenever userCenterData is present; the "more" row opens the record list only when this
     * is non-empty.
     */
    private String id;

    private RewardInfosPresenter mPresenter;
    /**
     * Latest data from showRewardInfos; its max_dou caps a single reward and lastBamenDouNum is
     * the user's balance.
     */
    private RewardBean.DataEntity mData;
    /**
     * Amount computed at click time, from the typed text when present, otherwise from dou_numb.
     */
    private int numb;
    private InputMethodManager mImm;
    private TextView mTv_babeans;
    private TextView mTv_reply;
    private CircleImageView mHv_headphoto;
    //八门豆数量
    private int dou_numb;
    /**
     * Preset tiers from the server; indices 0 to 4 map to radio buttons one to five, each with an
     * amount, a min/max range and a ';'-separated message list.
     */
    private List<RewardBean.DataEntity.ListBRewardDefaultDouEntity> mList_b_reward_default_dou;
    /**
     * Time of the last custom-amount edit; the text watcher compares against it to refresh the
     * hint at most once per 500 ms.
     */
    private long lastTime;
    private Random mRandom;
    /**
     * Message pools per tier, made by splitting default_words on ';'. mSplit_one is filled in
     * showRewardInfos; the other four are filled only in initView, and only when exactly five
     * tiers arrived.
     */
    private String[] mSplit_one;
    /**
     * Only "0" lets the reward go through; any other value shows the "cannot reward yourself"
     * toast.
     */
    private String user_state;
    /**
     * Mirrors the focus state of the custom-amount field; the refresh button reads this together
     * with reward_isFocus.
     */
    private boolean dou_isFocus = false;
    /**
     * Mirrors the focus state of the message field.
     */
    private boolean reward_isFocus = false;
    /**
     * Tier bounds: a typed amount belongs to tier k when minNum_k <= amount < maxNum_k. Tier
     * five's upper bound is inclusive, and any amount above maxNum_five also maps to tier five.
     */
    private int maxNum_one;
    private int maxNum_two;
    private int maxNum_three;
    private int maxNum_four;
    private int maxNum_five;
    private String[] mSplit_two;
    private String[] mSplit_three;
    private String[] mSplit_four;
    private String[] mSplit_five;
    private int minNum_one;
    private int minNum_two;
    private int minNum_three;
    private int minNum_four;
    private int minNum_five;
    /**
     * True after a preset is chosen and false once the custom field is touched; the refresh button
     * uses it to choose between tier one's pool and the checked preset's pool.
     */
    private boolean ischeck_radiobutton = true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_layout_reward;
    }

    @Override
    protected void initViewsAndEvents() {
        // With no extras, all three fields stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            b_foreign_id = extras.getString("b_foreign_id");
            reward_type = extras.getString("reward_type");
            user_state = extras.getString("user_state");
        }
        // Starts the load. Listeners are attached only from showRewardInfos, so the check below
        // runs before any change listener exists when the result arrives later; showRewardInfos
        // sets dou_numb to tier one itself.
        initDate();
        mRgRewardGroup.check(mRb_one.getId());
        mEt_other.clearFocus();
        mEtReward.clearFocus();
        // Both text fields start non-focusable, so the keyboard stays closed on entry; their touch
        // listeners make them focusable again.
        mEt_other.setFocusable(false);
        mEtReward.setFocusable(false);
    }

    @Override
    public String getClassName() {
        return this.getString(com.torvenix.forum.R.string.bm_post_reward_page);
    }

    /**
     * Creates the presenter for this view and requests reward info; the result arrives in
     * showRewardInfos or in one of the error callbacks.
     */
    private void initDate() {
        mPresenter = new RewardInfosPresenter(this, this);
        mPresenter.getRewardInfos(b_foreign_id, reward_type);
    }

    private void initView() {
        // A tier list of any other length leaves these four arrays null; the radio listener and
        // setNoFocusRewardEditTextDate check for null before reading them.
        if (mList_b_reward_default_dou != null && mList_b_reward_default_dou.size() == 5) {
            mSplit_two = mList_b_reward_default_dou.get(1).default_words.split(";");
            mSplit_three = mList_b_reward_default_dou.get(2).default_words.split(";");
            mSplit_four = mList_b_reward_default_dou.get(3).default_words.split(";");
            mSplit_five = mList_b_reward_default_dou.get(4).default_words.split(";");
        }
        mRandom = new Random();
        // Used to hide the keyboard on reward click and when a preset is selected.
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs after the pools exist, so listeners read the loaded tiers.
        initEvent();
    }

    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    private void initEvent() {
        // Selecting a preset shows a random message from that tier's pool as the hint, sets
        // dou_numb to the tier's amount, and leaves custom mode through setRadioButtonEvent.
        mRgRewardGroup.setOnCheckedChangeListener(new ForumRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ForumRadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_reward_one:
                        if (mSplit_one != null) {
                            // nextInt(length) returns 0 to length-1; for a pool split from "a;b;c"
                            // the hint is one of the three messages.
                            mEtReward.setHint(mSplit_one[mRandom.nextInt(mSplit_one.length)]);
                        }
                        if (mList_b_reward_default_dou != null) {
                            dou_numb = mList_b_reward_default_dou.get(0).dou_num;
                        }
                        setRadioButtonEvent();
                        break;
                    case R.id.rb_reward_two:
                        if (mSplit_two != null) {
                            mEtReward.setHint(mSplit_two[mRandom.nextInt(mSplit_two.length)]);
                        }
                        if (mData != null && mList_b_reward_default_dou != null) {
                            dou_numb = mList_b_reward_default_dou.get(1).dou_num;
                        }
                        setRadioButtonEvent();
                        break;
                    case R.id.rb_reward_three:
                        if (mSplit_three != null) {
                            mEtReward.setHint(mSplit_three[mRandom.nextInt(mSplit_three.length)]);
                        }
                        if (mData != null && mList_b_reward_default_dou != null) {
                            dou_numb = mList_b_reward_default_dou.get(2).dou_num;
                        }
                        setRadioButtonEvent();
                        break;
                    case R.id.rb_reward_four:
                        if (mSplit_four != null) {
                            mEtReward.setHint(mSplit_four[mRandom.nextInt(mSplit_four.length)]);
                        }
                        if (mData != null && mList_b_reward_default_dou != null) {
                            dou_numb = mList_b_reward_default_dou.get(3).dou_num;
                        }
                        setRadioButtonEvent();
                        break;
                    case R.id.rb_reward_five:
                        if (mSplit_five != null) {
                            mEtReward.setHint(mSplit_five[mRandom.nextInt(mSplit_five.length)]);
                        }
                        if (mData != null && mList_b_reward_default_dou != null) {
                            dou_numb = mList_b_reward_default_dou.get(4).dou_num;
                        }
                        setRadioButtonEvent();
                        break;
                    default:
                        break;
                }
            }
        });
        // Makes the message field focusable again on touch; returning false lets the EditText
        // still handle the touch itself, placing the cursor and opening the keyboard.
        mEtReward.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEtReward.setFocusable(true);
                mEtReward.setFocusableInTouchMode(true);
                mEtReward.requestFocus();
                return false;
            }
        });
        // Touching the custom field switches to custom mode: it clears the preset selection and
        // zeroes dou_numb, so the amount then comes only from the typed text, and empty text is
        // rejected as zero.
        mEt_other.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEt_other.setFocusable(true);
                mEt_other.setFocusableInTouchMode(true);
                mEt_other.requestFocus();
                ischeck_radiobutton = false;
                mRgRewardGroup.clearCheck();
                dou_numb = 0;
                return false;
            }
        });
        mEt_other.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dou_isFocus = hasFocus;
            }
        });
        mEtReward.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                reward_isFocus = hasFocus;
            }
        });
        // Validates the custom amount on each edit and refreshes the hint to match its tier.
        mEt_other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    // A leading zero on a multi-digit entry is dropped, for example "05" becomes
                    // "5". replace fires this watcher again with the new text, which then takes
                    // the else branch.
                    if (s.toString().length() > 1 && s.toString().startsWith("0")) {
                        s.replace(0, 1, "");
                    } else {
                        // The button is greyed and disabled when the amount exceeds the per-reward
                        // cap or the balance. For example, with max_dou 100 and balance 50, typing
                        // 60 disables it and 40 enables it.
                        int dou = Integer.parseInt(s.toString());
                        if (dou > mData.max_dou) {
                            mBtnReward.setClickable(false);
                            mBtnReward.setBackgroundResource(R.drawable.dz_reward_btn_bg_groy);
                        } else {
                            if (dou > mData.lastBamenDouNum) {
                                mBtnReward.setClickable(false);
                                mBtnReward.setBackgroundResource(R.drawable.dz_reward_btn_bg_groy);
                            } else {
                                mBtnReward.setClickable(true);
                                mBtnReward.setBackgroundResource(R.drawable.dz_reward_btn_bg);
                            }
                        }
                        // Refresh the hint at most once every 500 ms while typing
                        if (System.currentTimeMillis() - lastTime >= 500) {
                            // Spins the refresh icon to show that the hint changed.
                            startAnim(mIvRewardRefresh);
                            // Ranges are tested in order. With tier one [1,10) and tier two
                            // [10,50), typing 10 picks tier two's pool.
                            if (dou >= minNum_one && dou < maxNum_one) {
                                mEtReward.setHint(mSplit_one[mRandom.nextInt(mSplit_one.length)]);
                            } else if (dou >= minNum_two && dou < maxNum_two) {
                                mEtReward.setHint(mSplit_two[mRandom.nextInt(mSplit_two.length)]);
                            } else if (dou >= minNum_three && dou < maxNum_three) {
                                mEtReward.setHint(mSplit_three[mRandom.nextInt(mSplit_three.length)]);
                            } else if (dou >= minNum_four && dou < maxNum_four) {
                                mEtReward.setHint(mSplit_four[mRandom.nextInt(mSplit_four.length)]);
                            } else if (dou >= minNum_five && dou <= maxNum_five) {
                                mEtReward.setHint(mSplit_five[mRandom.nextInt(mSplit_five.length)]);
                            } else if (dou > maxNum_five) {
                                mEtReward.setHint(mSplit_five[mRandom.nextInt(mSplit_five.length)]);
                            }
                        }
                        // Updated on every edit, not only when the hint refreshes, so the hint
                        // changes only after a pause of at least 500 ms between keystrokes.
                        lastTime = System.currentTimeMillis();
                    }
                } else {
                    // Empty text re-enables the button; a click then falls back to dou_numb.
                    mBtnReward.setClickable(true);
                    mBtnReward.setBackgroundResource(R.drawable.dz_reward_btn_bg);
                }
            }
        });
        // throttleFirst lets the first click through and drops further clicks for 3 seconds.
        RxView.clicks(mBtnReward).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Disabled at once to block repeat sends; the amount-rejection branches below and
                // the give-result callbacks enable it again.
                mBtnReward.setClickable(false);
                //隐藏输入法
                mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                // A non-empty custom amount overrides the preset in dou_numb.
                String numb_dou = mEt_other.getText().toString();
                if (user_state.equals("0")) {
                    if (TextUtils.isEmpty(numb_dou)) {
                        numb = dou_numb;
                    } else {
                        numb = Integer.parseInt(numb_dou);
                    }
                    if (numb > mData.max_dou) {
                        //按钮可点击
                        mBtnReward.setClickable(true);
                        BMToast.showSingleToast(RewardDialogActivity.this, "打赏金额不能超过：" + mData.max_dou);
                    } else {
                        // Sends the typed amount if present, otherwise the preset, and the typed
                        // message if present, otherwise the current hint. For example, empty
                        // fields with preset 10 and hint "Nice" send "10" and "Nice".
                        if (numb <= mData.lastBamenDouNum && numb != 0) {
                            String et_reward = mEtReward.getText().toString();
                            String reward_hint = mEtReward.getHint().toString();
                            if (TextUtils.isEmpty(et_reward) && TextUtils.isEmpty(numb_dou)) {
                                mPresenter.giveBamenDou(String.valueOf(dou_numb), reward_user_id, reward_hint, b_foreign_id, reward_type);
                            } else if (TextUtils.isEmpty(et_reward) && !TextUtils.isEmpty(numb_dou)) {
                                mPresenter.giveBamenDou(numb_dou, reward_user_id, reward_hint, b_foreign_id, reward_type);
                            } else if (!TextUtils.isEmpty(et_reward) && TextUtils.isEmpty(numb_dou)) {
                                mPresenter.giveBamenDou(String.valueOf(dou_numb), reward_user_id, et_reward, b_foreign_id, reward_type);
                            } else {
                                mPresenter.giveBamenDou(numb_dou, reward_user_id, et_reward, b_foreign_id, reward_type);
                            }
                        } else {
                            // Zero means nothing was chosen or typed, which happens after touching
                            // the custom field and leaving it empty.
                            if (numb == 0) {
                                mBtnReward.setClickable(true);
                                BMToast.showSingleToast(RewardDialogActivity.this, "请选择或输入八门豆！");
                            } else {
                                //按钮可点击
                                mBtnReward.setClickable(true);
                                BMToast.showSingleToast(RewardDialogActivity.this, "您没有那么多的八门豆！");
                            }
                        }
                    }
                } else {
                    BMToast.showSingleToast(RewardDialogActivity.this, "不能打赏您自己！");
                }
            }
        });
        // Within 2 seconds only the first tap counts; each counted tap spins the icon and picks a
        // new hint.
        RxView.clicks(mIvRewardRefresh).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            startAnim(mIvRewardRefresh);
            // While a field has focus and a custom amount is typed, the pool follows the amount's
            // tier, and "0" uses tier one.
            if (dou_isFocus || reward_isFocus) {
                if (!TextUtils.isEmpty(mEt_other.getText().toString())) {
                    String numb_dou = mEt_other.getText().toString();
                    if (numb_dou.equals("0")) {
                        mEtReward.setHint(mSplit_one[mRandom.nextInt(mSplit_one.length)]);
                    } else {
                        int dou = Integer.parseInt(numb_dou);
                        if (dou >= minNum_one && dou < maxNum_one) {
                            mEtReward.setHint(mSplit_one[mRandom.nextInt(mSplit_one.length)]);
                        } else if (dou >= minNum_two && dou < maxNum_two) {
                            mEtReward.setHint(mSplit_two[mRandom.nextInt(mSplit_two.length)]);
                        } else if (dou >= minNum_three && dou < maxNum_three) {
                            mEtReward.setHint(mSplit_three[mRandom.nextInt(mSplit_three.length)]);
                        } else if (dou >= minNum_four && dou < maxNum_four) {
                            mEtReward.setHint(mSplit_four[mRandom.nextInt(mSplit_four.length)]);
                        } else if (dou >= minNum_five && dou <= maxNum_five) {
                            mEtReward.setHint(mSplit_five[mRandom.nextInt(mSplit_five.length)]);
                        } else if (dou > maxNum_five) {
                            mEtReward.setHint(mSplit_five[mRandom.nextInt(mSplit_five.length)]);
                        }
                    }
                } else {

                    // With no custom amount, tier one's pool is used when the message field is
                    // unfocused or custom mode is on; otherwise the checked preset's pool is used.
                    if (!reward_isFocus || !ischeck_radiobutton) {
                        mEtReward.setHint(mSplit_one[mRandom.nextInt(mSplit_one.length)]);
                    } else {
                        setNoFocusRewardEditTextDate();
                    }
                }
            } else {
                // With neither field focused, the hint comes from the checked preset.
                setNoFocusRewardEditTextDate();
            }
        });
        // Opens the full reward record for this target and user, passing the same two keys plus
        // the recipient id.
        RxView.clicks(mLlRewardMore).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(RewardDialogActivity.this, RewardRecordActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("b_foreign_id", b_foreign_id);
                    bundle.putString("reward_type", reward_type);
                    bundle.putString("reward_user_id", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Leaves custom mode. Clearing the custom text runs the text watcher with empty text, which
     * re-enables the button. Both fields become non-focusable, and the keyboard is hidden if it is
     * active.
     */
    private void setRadioButtonEvent() {
        ischeck_radiobutton = true;
        if (mEt_other.isFocusable()) {
            if (mEt_other.getText() != null && !TextUtils.isEmpty(mEt_other.getText())) {
                mEt_other.getText().clear();
            }
            mEt_other.clearFocus();
            mEt_other.setFocusable(false);
        }
        if (mEtReward.isFocusable()) {
            mEtReward.clearFocus();
            mEtReward.setFocusable(false);
        }
        if (mImm != null && mImm.isActive()) {
            mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Picks a new hint from the pool of the checked preset; an id that matches no preset leaves
     * the hint unchanged.
     */
    private void setNoFocusRewardEditTextDate() {
        switch (mRgRewardGroup.getCheckedRadioButtonId()) {
            case R.id.rb_reward_one:
                if (mSplit_one != null) {
                    mEtReward.setHint(mSplit_one[mRandom.nextInt(mSplit_one.length)]);
                }
                break;
            case R.id.rb_reward_two:
                if (mSplit_two != null) {
                    mEtReward.setHint(mSplit_two[mRandom.nextInt(mSplit_two.length)]);
                }
                break;
            case R.id.rb_reward_three:
                if (mSplit_three != null) {
                    mEtReward.setHint(mSplit_three[mRandom.nextInt(mSplit_three.length)]);
                }
                break;
            case R.id.rb_reward_four:
                if (mSplit_four != null) {
                    mEtReward.setHint(mSplit_four[mRandom.nextInt(mSplit_four.length)]);
                }
                break;
            case R.id.rb_reward_five:
                if (mSplit_five != null) {
                    mEtReward.setHint(mSplit_five[mRandom.nextInt(mSplit_five.length)]);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Retry taps on either placeholder hide that placeholder and request the reward info again.
     */
    @OnClick({R.id.id_activity_offline, R.id.id_activity_loadlose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_activity_offline:
                if (offline != null) {
                    offline.setVisibility(View.GONE);
                }
                mPresenter.getRewardInfos(b_foreign_id, reward_type);
                break;
            case R.id.id_activity_loadlose:
                if (loadlose != null) {
                    loadlose.setVisibility(View.GONE);
                }
                mPresenter.getRewardInfos(b_foreign_id, reward_type);
                break;
        }
    }


    /**
     * Rotates the view through two full turns, 0 to 720 degrees, in 600 ms.
     */
    private void startAnim(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0F, 720.0F});
        animator.setDuration(600L);
        animator.start();
    }

    /**
     * No loading indicator is shown on this screen.
     */
    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Chooses the placeholder by network state: the offline panel when no network is available,
     * otherwise the load-failure panel. The content is hidden in both cases.
     */
    @Override
    public void showError(String tag) {
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            if (mLl_content != null) {
                mLl_content.setVisibility(View.GONE);
            }
            if (loadlose != null) {
                loadlose.setVisibility(View.GONE);
            }
            if (offline != null) {
                offline.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLl_content != null) {
                mLl_content.setVisibility(View.GONE);
            }
            if (offline != null) {
                offline.setVisibility(View.GONE);
            }
            if (loadlose != null) {
                loadlose.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showRewardInfos(RewardBean rewardBean) {
        if (offline != null) {
            offline.setVisibility(View.GONE);
        }
        if (loadlose != null) {
            loadlose.setVisibility(View.GONE);
        }
        if (mLl_content != null) {
            mLl_content.setVisibility(View.VISIBLE);
        }
        // Placeholders are hidden and the content is shown before the fields are filled from the
        // new data.
        mData = rewardBean.data;
        if (mData != null) {
            // Empty string rather than null, so giveBamenDou always receives a string recipient.
            if (mData.userCenterData != null && mData.userCenterData.ba_men_id != null && !TextUtils.isEmpty(mData.userCenterData.ba_men_id)) {
                reward_user_id = mData.userCenterData.ba_men_id;
            } else {
                reward_user_id = "";
            }
            if (mData.userCenterData != null) {
                id = String.valueOf(mData.userCenterData.ba_men_id);
                BmImageLoader.displayImage(this, mData.userCenterData.new_head_url, mHvRewardHeadphoto, R.drawable.bm_default_icon);
            }
            if (mData.userCenterData != null && mData.userCenterData.user_head_frame != null && !TextUtils.isEmpty(mData.userCenterData.user_head_frame.url)) {
                BmImageLoader.displayImage(this, mData.userCenterData.user_head_frame.url, mIvHeadFrame);
                mIvHeadFrame.setVisibility(View.VISIBLE);
            } else {
                mIvHeadFrame.setVisibility(View.INVISIBLE);
            }
            // Fills the title container from the user data.
            new ImagesView(mContext, mData.userCenterData, mIv_touxian);
            if (mData.userCenterData != null && mData.userCenterData.user_nick != null && !TextUtils.isEmpty(mData.userCenterData.user_nick)) {
                mTvRewardAdminname.setText(mData.userCenterData.user_nick);
            }
            // Label under the author name, chosen by reward_type.
            if (reward_type.equals("1")) {
                mTvRewardPostsign.setText("发帖作者");
            } else if (reward_type.equals("2")) {
                mTvRewardPostsign.setText("回帖作者");
            } else {
                mTvRewardPostsign.setText("回复人");
            }
            mTvRewardPostsign.setVisibility(View.VISIBLE);
            // Shows the count of rewarders and the user's current balance.
            mTvRewardRewardnumb.setText(String.valueOf(mData.reward_user_num) + "人打赏");
            mTvRewardBmbeansnumb.setText("当前八门豆:" + String.valueOf(mData.lastBamenDouNum));
            // Only indices 0 to 4 map to buttons. Tier zero also fills mSplit_one, sets the first
            // message as the initial hint, and sets dou_numb, which matches radio one being
            // checked at start.
            if (mData.list_b_reward_default_dou != null) {
                mList_b_reward_default_dou = mData.list_b_reward_default_dou;
                for (int i = 0; i < mList_b_reward_default_dou.size(); i++) {
                    if (i == 0) {
                        mRb_one.setText(String.valueOf(mList_b_reward_default_dou.get(i).dou_num));
                        mSplit_one = mList_b_reward_default_dou.get(i).default_words.split(";");
                        mEtReward.setHint(mSplit_one[i]);
                        dou_numb = mList_b_reward_default_dou.get(i).dou_num;
                        minNum_one = mList_b_reward_default_dou.get(i).min_num;
                        maxNum_one = mList_b_reward_default_dou.get(i).max_num;
                    } else if (i == 1) {
                        mRb_two.setText(String.valueOf(mList_b_reward_default_dou.get(i).dou_num));
                        minNum_two = mList_b_reward_default_dou.get(i).min_num;
                        maxNum_two = mList_b_reward_default_dou.get(i).max_num;
                    } else if (i == 2) {
                        mRb_three.setText(String.valueOf(mList_b_reward_default_dou.get(i).dou_num));
                        minNum_three = mList_b_reward_default_dou.get(i).min_num;
                        maxNum_three = mList_b_reward_default_dou.get(i).max_num;
                    } else if (i == 3) {
                        mRb_four.setText(String.valueOf(mList_b_reward_default_dou.get(i).dou_num));
                        minNum_four = mList_b_reward_default_dou.get(i).min_num;
                        maxNum_four = mList_b_reward_default_dou.get(i).max_num;
                    } else if (i == 4) {
                        mRb_five.setText(String.valueOf(mList_b_reward_default_dou.get(i).dou_num));
                        minNum_five = mList_b_reward_default_dou.get(i).min_num;
                        maxNum_five = mList_b_reward_default_dou.get(i).max_num;
                    }
                }
            }
            // Rebuilds the recent-reward rows from scratch on each load, so a retry does not
            // duplicate them.
            if (mData.list_Show_reward_record_short != null) {
                mLlRewardList.setVisibility(View.VISIBLE);
                List<RewardBean.DataEntity.ListShowRewardRecordShortEntity> list_show_reward_record_short = mData.list_Show_reward_record_short;
                //移除所有子控件
                mLlRewardList.removeAllViews();
                // The row count comes from size_list_Show_reward_record_short, not from the list's
                // own size.
                for (int i = 0; i < mData.size_list_Show_reward_record_short; i++) {
                    View itemview = View.inflate(this, R.layout.dz_item_reward_list, null);
                    mHv_headphoto = itemview.findViewById(R.id.hv_item_reward_headphoto);
                    mTv_babeans = itemview.findViewById(R.id.tv_item_reward_bmbeans);
                    mTv_reply = itemview.findViewById(R.id.tv_item_reward_reply);
                    ImageView hframeview = itemview.findViewById(R.id.iv_head_frame);
                    BmImageLoader.displayImage(this, list_show_reward_record_short.get(i).new_head_url, mHv_headphoto, R.drawable.bm_default_icon);
                    if (list_show_reward_record_short.get(i).user_head_frame != null && !TextUtils.isEmpty(list_show_reward_record_short.get(i).user_head_frame.url)) {
                        BmImageLoader.displayImage(this, list_show_reward_record_short.get(i).user_head_frame.url, hframeview);
                        hframeview.setVisibility(View.VISIBLE);
                    } else {
                        hframeview.setVisibility(View.INVISIBLE);
                    }
                    if (list_show_reward_record_short.get(i).reward_words != null && !TextUtils.isEmpty(list_show_reward_record_short.get(i).reward_words)) {
                        mTv_reply.setText(list_show_reward_record_short.get(i).reward_words);
                    }
                    // For example, bamen_dou_num 20 shows "+20" followed by the bean label.
                    mTv_babeans.setText("+" + String.valueOf(list_show_reward_record_short.get(i).bamen_dou_num) + "八门豆");
                    mLlRewardList.addView(itemview);
                }
            } else {
                mLlRewardList.setVisibility(View.GONE);
            }
        }
        // Called last, after the tiers and pools are filled.
        initView();
    }

    /**
     * Uses the same placeholder choice as showError.
     */
    @Override
    public void showRewardInfosEmpty(String tag) {
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            if (mLl_content != null) {
                mLl_content.setVisibility(View.GONE);
            }
            if (loadlose != null) {
                loadlose.setVisibility(View.GONE);
            }
            if (offline != null) {
                offline.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLl_content != null) {
                mLl_content.setVisibility(View.GONE);
            }
            if (offline != null) {
                offline.setVisibility(View.GONE);
            }
            if (loadlose != null) {
                loadlose.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the same placeholder choice as showError.
     */
    @Override
    public void showRewardInfosFail(String tag) {
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            if (mLl_content != null) {
                mLl_content.setVisibility(View.GONE);
            }
            if (loadlose != null) {
                loadlose.setVisibility(View.GONE);
            }
            if (offline != null) {
                offline.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLl_content != null) {
                mLl_content.setVisibility(View.GONE);
            }
            if (offline != null) {
                offline.setVisibility(View.GONE);
            }
            if (loadlose != null) {
                loadlose.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-enables the button, confirms the reward, returns result code 1003 to the launching
     * activity and closes this screen.
     */
    @Override
    public void showGiveRewardSuccess(Rewardinfo rewardinfo) {
        mBtnReward.setClickable(true);
        BMToast.showSingleToast(RewardDialogActivity.this, "打赏成功！");
        setResult(1003);
        finish();
    }

    /**
     * The sender has no bound phone number; the right-hand dialog button opens BindTelActivity.
     */
    @Override
    public void showRewardPhoneNumbEmpty(String tag) {
        mBtnReward.setClickable(true);
        BMDialogUtils.getDialogTwoBtn(RewardDialogActivity.this, "您当前还未绑定手机号码，请绑定后再进行打赏！", "取消", "立即绑定", (dialog, which) -> {
            if (which == BmCommonDialog.RIGHT_VIEW) {
                //打开绑定手机的界面
                startActivity(new Intent(RewardDialogActivity.this, BindTelActivity.class));
            }
        }).show();
    }

    /**
     * The recipient has no bound phone number, so only a toast is shown and the screen stays open.
     */
    @Override
    public void showRewardedPhoneNumbEmpty(String tag) {
        mBtnReward.setClickable(true);
        BMToast.showSingleToast(RewardDialogActivity.this, "您打赏的用户未绑定手机号码，无法进行打赏！");
    }

    /**
     * Shows the server's message when one is given, otherwise a generic failure text.
     */
    @Override
    public void showGiveRewardEmpty(String tag) {
        if (mBtnReward != null) {
            mBtnReward.setClickable(true);
        }
        if (!TextUtils.isEmpty(tag)) {
            BMToast.showSingleToast(RewardDialogActivity.this, tag);
        } else {
            BMToast.showSingleToast(RewardDialogActivity.this, "打赏失败");
        }

    }

    /**
     * Handles the failure case the same way as showGiveRewardEmpty.
     */
    @Override
    public void showGiveRewardFail(String tag) {

        if (mBtnReward != null) {
            mBtnReward.setClickable(true);
        }
        if (!TextUtils.isEmpty(tag)) {
            BMToast.showSingleToast(RewardDialogActivity.this, tag);
        } else {
            BMToast.showSingleToast(RewardDialogActivity.this, "打赏失败");
        }
    }

}

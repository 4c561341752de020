/*
 * Shows the VIP page: a profile header, a grid of privileges, three level badges over a progress
 * bar, and entry points for recharge. onResume calls loadData, which checks the network and asks
 * the presenter for privileges. The privilege result arrives in showPrivilegeInfo, which stores
 * the level list and user data and then asks for the grade. The grade result arrives in
 * showVipGrade, which draws the badges and progress from that stored list. The showChannels and
 * showBmbPeas callbacks switch the recharge button on or off and fill the balance text, and the
 * retry button runs the load again after a short delay.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.image.ImageLoader;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.dialog.BmDialogUtils;
import com.pellanix.basecommonlib.dialog.CommonDialog;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.DigestUtils;
import com.pellanix.basecommonlib.utils.UserInfoManager;
import com.pellanix.basecommonlib.utils.ToastUtils;
import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.torvenix.pellanix.data.cashflow.ChannelBean;
import com.torvenix.pellanix.data.cashflow.VipGradeBean;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.data.model.appinfo.BamenPeas;
import com.torvenix.pellanix.rx.SimpleSubscriber;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.VipPrivilegeContract;
import com.torvenix.pellanix.mvp.presenter.VipPrivilegePresenter;
import com.torvenix.pellanix.mvp.ui.activity.WebViewActivity;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.adapter.VipPrivilegeAdapter;
import com.torvenix.pellanix.util.NetworkUtils;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VipPrivilegeActivity extends BamenActivity implements VipPrivilegeContract.PrivilegeView {

    @BindView(R.id.id_bab_activity_mybill_emptyView)
    LinearLayout emptyView;
    /**
     * Level table from the last privilege response. The grade views treat index i as level i + 1
     * and the last entry as the top level. showVipGrade reads it without a check, so the privilege
     * response has to arrive first.
     */
    public List<VipPricilegeBean.UserVipLevelsEntity> vipLevels;
    private VipPrivilegeContract.Presenter presenter;
    private VipPrivilegeAdapter adapter;
    // 头像,名字，巴门币
    @BindView(R.id.userinfos_icon)
    ImageView userinfosIcon;
    @BindView(R.id.txt_privile_name)
    TextView privileName;
    @BindView(R.id.txt_privile_bmbean)
    TextView privileBmbean;
    //vip信息
    @BindView(R.id.txt_privile_grade)
    TextView privileGrade;
    @BindView(R.id.txt_privile_money)
    TextView privileMoney;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.vip_seek_bar)
    SeekBar seekBar;
    @BindView(R.id.iv_vipgrade_two)
    ImageView vipGradetwo;
    @BindView(R.id.iv_vipgrade_one)
    ImageView vipGradeone;
    @BindView(R.id.iv_vipgrade_free)
    ImageView vipGradefree;
    @BindView(R.id.txt_vipintegral_one)
    TextView vipIntegralone;
    @BindView(R.id.txt_vipintegral_two)
    TextView vipIntegraltwo;
    @BindView(R.id.txt_vipintegral_free)
    TextView vipIntegralfree;
    @BindView(R.id.id_bab_activity_mybill_offline)
    LinearLayout offlineView;
    @BindView(R.id.relat_view)
    RelativeLayout relat_view;

    @BindView(R.id.id_cpb_activity_mybill_progressBar)
    CommonProgressBar progressBar;
    //充值
    @BindView(R.id.txt_archarge)
    TextView vipArcharge;

    /**
     * Kept after loadData so that showPrivilegeInfo can send the same request parameters with the
     * grade request.
     */
    private Map<String, String> params;

    /**
     * Starts empty so that loadData can tell whether anything has been loaded yet. Each successful
     * response replaces it, and item clicks index into it by adapter position.
     */
    private List<VipPricilegeBean.UserVipPrivilegeVoEntity> privileges = new ArrayList<>();
    /**
     * User data from the last privilege response. Its totalRecharge is the progress value in
     * updateVipGradeViews.
     */
    private VipPricilegeBean.UserExtendEntity userExtend;
    /**
     * Balance text from the last privilege response, passed to the balance screen. It stays ""
     * until a response succeeds.
     */
    private String bmbAmount = "";

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {

        // Creates the presenter with this activity as its view. The loads in onResume and retry
        // depend on it, so it must exist before they run.
        presenter = new VipPrivilegePresenter(this);
        adapter = new VipPrivilegeAdapter(this);
        ImageLoader.loadAvatar(this, "7", userinfosIcon);
        // Privilege items are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new VipPrivilegeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A privilege acts only when both its function flag and its permission mark equal
                // FLAG_ON. Otherwise the tap is ignored.
                if (privileges.get(position).getFunctionFlag() == BmConstants.FLAG_ON && privileges.get(position).getPermissionMark() == BmConstants.FLAG_ON) {
                    handlePrivilegeAction(privileges.get(position).getCode());
                }
            }
        });

        // Returning true consumes every touch, so the user can't drag the bar and it only shows
        // the progress set by setVipProgress.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Sets the first visibility from the stored switch. showChannels can override it later
        // once the channel list arrives.
        vipArcharge.setVisibility(TextUtils.equals("1", UserInfoManager.getRechargeSwitch()) ? View.VISIBLE : View.GONE);

        updateUserInfo();
    }

    /**
     * The nickname is used when it is set, and the user name otherwise. A remote avatar URL is
     * preferred over the built-in avatar id, and a logged-out user gets the default head image.
     */
    private void updateUserInfo() {
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        if (userInfoManager.loggedIn) {
            if(TextUtils.isEmpty(userInfoManager.nickname)){
                privileName.setText(userInfoManager.userName);
            }else {
                privileName.setText(userInfoManager.nickname);
            }
            if (!TextUtils.isEmpty(userInfoManager.avatarUrl)) {
                ImageLoader.loadImage(this, userInfoManager.avatarUrl, userinfosIcon, com.torvenix.gamevideo.R.drawable.weidenglu_touxiang);
            } else {
                ImageLoader.loadAvatar(this, userInfoManager.avatarId, userinfosIcon);
            }
        } else {
            userinfosIcon.setImageResource(com.torvenix.gamevideo.R.drawable.weidenglu_touxiang);
        }
    }

    /**
     * Shows the spinner, then either shows the offline view or sends the privilege request. It
     * runs on every onResume and on retry.
     */
    public void loadData() {
        if (progressBar != null)
            progressBar.showProgress();
        //网络不可用和第一次网络监听未返回不能加载更多
        if (!NetworkUtils.isNetworkConnected(this) && privileges.size() <= 0) {
            if (offlineView != null) {
                offlineView.setVisibility(View.VISIBLE);
                relat_view.setVisibility(View.GONE);
            }
            if (progressBar != null)
                progressBar.hideProgress();
            return;
        }

        if (offlineView != null) {
            offlineView.setVisibility(View.GONE);
            relat_view.setVisibility(View.VISIBLE);
        }
        //强制加载
        params = DigestUtils.getPublicParams(this, UserInfoManager.getInstance());
        presenter.getVipPrivilege(params);
    }

    /**
     * Only "show" (a toast) and "bmbCard" (an event plus a web page with the store URL) do
     * anything. Every other code falls through and is ignored.
     */
    private void handlePrivilegeAction(String code) {
        switch (code) {
            case "show":

                ToastUtils.show(this,"您已获取展示特权");

                break;
            case "bmbCard":
                TCAgent.onEvent(this, "我的-vip特权","八门币卡特权");
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("webUrl", BmConstants.BMB_SHOP_URL);
                intent.putExtra("title", "八门币商城");
                startActivity(intent);
                break;
            case "uploadhead":
                break;
            case "repair":
                break;
            case "birthday":

                break;
            case "lottery":

                break;
            case "task":
                break;

            case "giftbag":
                break;

            case "shopping":
                break;
            case "active":
                break;


            default:
                break;
        }
    }


    // 获取特权
    @Override
    public void showPrivilegeInfo(VipPricilegeBean vipPricilegeBean) {
        // When the request fails, nothing changes and the grade request is not sent, so the
        // spinner stays up.
        if (vipPricilegeBean.isRequestSuccess()) {
            userExtend = vipPricilegeBean.getUserExtend();
            privileges = vipPricilegeBean.getUserVipPrivilegeVo();
            vipLevels = vipPricilegeBean.getUserVipLevels();
            bmbAmount = vipPricilegeBean.getUserExtend().getBmbAmountStr();
            privileMoney.setText(String.valueOf(vipPricilegeBean.getUserExtend().getTotalRechargeStr()));
            adapter.setPrivileges(vipPricilegeBean.getUserVipPrivilegeVo());
            // The grade request is sent only after vipLevels has been stored, because showVipGrade
            // needs it.
            presenter.getVipGrade(params);
            if (privileges.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else
                emptyView.setVisibility(View.GONE);
        }
    }

    // vip等级
    @SuppressLint("SetTextI18n")
    @Override
    public void showVipGrade(DataObject<VipGradeBean> vipGradeBean) {
        // For status 1 the grade text is "VIP" plus the level, or "-  -" for level 0. Any other
        // status shows levels 1 to 3 unlit with no progress.
        if (vipGradeBean.getStatus() == 1) {
            if (vipGradeBean.getContent().getLevel() > 0)
                privileGrade.setText("VIP" + vipGradeBean.getContent().getLevel());
            else
                privileGrade.setText("-  -");
            // The top level comes from the last entry of the table. For example, with 9 entries
            // this is level 9.
            int level = vipLevels.get(vipLevels.size() - 1).getLevel();
            updateVipGradeViews(vipGradeBean.getContent().getLevel(), level, vipGradeBean.getContent());
        } else {
            // The bar maximum is the top level's needed amount divided by 100. For example, 50000
            // gives 500, while the labels show levels 1 to 3.
            int i = vipLevels.get(vipLevels.size() - 1).getNeededAmount() / 100;

            setVipGradeIcon(vipGradefree, 3, false);
            setVipGradeIcon(vipGradetwo, 2, false);
            setVipGradeIcon(vipGradeone, 1, false);

            vipIntegralfree.setText(String.valueOf(vipLevels.get(2).getNeededAmountStr()));
            vipIntegraltwo.setText(String.valueOf(vipLevels.get(1).getNeededAmountStr()));
            vipIntegralone.setText(String.valueOf(vipLevels.get(0).getNeededAmountStr()));

            setVipProgress(i, 0);
        }
        // This is the point where a successful load hides the spinner that loadData showed.
        progressBar.hideProgress();
    }

    @Override
    public void showBmbPeas(BamenPeas bamenPeas) {
        // A null result is ignored, and a null or empty amount shows as an empty text.
        if (bamenPeas != null)
            privileBmbean.setText(TextUtils.isEmpty(bamenPeas.getBmbAmountStr()) ? "" : bamenPeas.getBmbAmountStr());
    }

    @Override
    public void showChannels(List<ChannelBean> channels) {
        // A null or empty list leaves the button as it was.
        if (null == channels || channels.size() <= 0) {
            return;
        }

        // Only entries with code "bmb_recharge" matter, and a switch flag of "1" shows the button.
        // If several entries match, the last one decides.
        for (ChannelBean channelBean : channels) {
            if (TextUtils.equals("bmb_recharge", channelBean.getCode())) {
                if (TextUtils.equals("1", channelBean.getSwitchFlag())) {
                    vipArcharge.setVisibility(View.VISIBLE);
                } else {
                    vipArcharge.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Picks which three consecutive levels fill the one/two/free slots. level is the user's grade
     * and newLevel the highest grade. Example with 9 levels: level 4 gives slots 4 (on), 5, 6
     * (off); level 8 gives 7, 8 on and 9 off; level 9 lights all of 7, 8, 9. A level of 0 shows
     * levels 1 to 3 with none lit when newLevel is above 2; with newLevel 2 the views are left
     * unchanged.
     */
    private void updateVipGradeViews(int level, int newLevel, VipGradeBean vipGradeBean) {

        // A level-0 or level-1 user with more than two levels sees levels 1 to 3 with only level 1
        // lit for a level-1 user; the progress max is level 3's amount.
        if ((level <= 1&&newLevel>2)) {
            vipIntegralfree.setText(String.valueOf(vipLevels.get(2).getNeededAmountStr()));
            setVipGradeIcon(vipGradefree, 3, false);

            vipIntegraltwo.setText(String.valueOf(vipLevels.get(1).getNeededAmountStr()));
            setVipGradeIcon(vipGradetwo, 2, false);

            vipIntegralone.setText(String.valueOf(vipLevels.get(0).getNeededAmountStr()));
            setVipGradeIcon(vipGradeone, 1, level == 1);

            setVipProgress(vipLevels.get(2).getNeededAmount() / 100, (userExtend.getTotalRecharge() / 100));

        } else if (level > 0 && newLevel - level >= 2) {

            vipIntegralfree.setText(String.valueOf(vipLevels.get(level + 1).getNeededAmountStr()));
            setVipGradeIcon(vipGradefree, level + 2, false);

            vipIntegraltwo.setText(String.valueOf(vipLevels.get(level).getNeededAmountStr()));
            setVipGradeIcon(vipGradetwo, level + 1, false);

            vipIntegralone.setText(String.valueOf(vipLevels.get(level - 1).getNeededAmountStr()));
            setVipGradeIcon(vipGradeone, level, true);

            setVipProgress(vipLevels.get(level + 1).getNeededAmount() / 100, userExtend.getTotalRecharge() / 100);

        } else if (newLevel - level == 1) {
            // 处理游戏最高级和最高级下一级的展示
            vipIntegralfree.setText(String.valueOf(vipLevels.get(vipLevels.size() - 1).getNeededAmountStr()));
            setVipGradeIcon(vipGradefree, vipLevels.size(), false);

            vipIntegraltwo.setText(String.valueOf(vipLevels.get(vipLevels.size() - 2).getNeededAmountStr()));
            setVipGradeIcon(vipGradetwo, vipLevels.size() - 1, true);
            if(newLevel>2){
                vipIntegralone.setText(String.valueOf(vipLevels.get(vipLevels.size() - 3).getNeededAmountStr()));
                setVipGradeIcon(vipGradeone, vipLevels.size() - 2, true);
            }



            setVipProgress(vipLevels.get(vipLevels.size() - 1).getNeededAmount() / 100, userExtend.getTotalRecharge() / 100);

        } else if (newLevel - level == 0) {
            vipIntegralfree.setText(String.valueOf(vipLevels.get(vipLevels.size() - 1).getNeededAmountStr()));
            setVipGradeIcon(vipGradefree, vipLevels.size(), true);

            vipIntegraltwo.setText(String.valueOf(vipLevels.get(vipLevels.size() - 2).getNeededAmountStr()));
            setVipGradeIcon(vipGradetwo, vipLevels.size() - 1, true);

            vipIntegralone.setText(String.valueOf(vipLevels.get(vipLevels.size() - 3).getNeededAmountStr()));
            setVipGradeIcon(vipGradeone, vipLevels.size() - 2, true);

            setVipProgress(vipLevels.get(vipLevels.size() - 1).getNeededAmount() / 100, (userExtend.getTotalRecharge() / 100));
        }
    }

    /**
     * 设置vip每个等级的图标
     *
     * @param iv    image view
     * @param level vip等级
     */
    private void setVipGradeIcon(ImageView iv, int level, boolean isVipGrade) {
        // Levels outside 1 to 9 fall through and leave the image unchanged.
        switch (level) {
            case 1:
                if (isVipGrade) {
                    iv.setImageResource(R.drawable.vip1_on);
                } else {
                    iv.setImageResource(R.drawable.vip1_off);
                }
                break;
            case 2:
                if (isVipGrade) {
                    iv.setImageResource(R.drawable.vip2_on);
                } else {
                    iv.setImageResource(R.drawable.vip2_off);
                }
                break;
            case 3:
                if (isVipGrade) {
                    iv.setImageResource(R.drawable.vip3_on);
                } else {
                    iv.setImageResource(R.drawable.vip3_off);
                }
                break;
            case 4:
                if (isVipGrade) {
                    iv.setImageResource(R.drawable.vip4_on);
                } else {
                    iv.setImageResource(R.drawable.vip4_off);
                }
                break;
            case 5:
                if (isVipGrade) {
                    iv.setImageResource(R.drawable.vip5_on);
                } else {
                    iv.setImageResource(R.drawable.vip5_off);
                }
                break;
            case 6:
                if (isVipGrade) {
                    iv.setImageResource(R.drawable.vip6_on);
                } else {
                    iv.setImageResource(R.drawable.vip6_off);
                }
                break;
            case 7:
                if (isVipGrade) {
                    iv.setImageResource(R.drawable.vip7_on);
                } else {
                    iv.setImageResource(R.drawable.vip7_off);
                }
                break;
            case 8:
                if (isVipGrade) {
                    iv.setImageResource(R.drawable.vip8_on);
                } else {
                    iv.setImageResource(R.drawable.vip8_off);
                }
                break;
            case 9:
                if (isVipGrade) {
                    iv.setImageResource(R.drawable.vip9_on);
                } else {
                    iv.setImageResource(R.drawable.vip9_off);
                }
                break;
        }

    }

    /**
     * 设置vip的进度
     *
     * @param max 经验值的最大值
     */
    private void setVipProgress(int max, int progress) {
        // The maximum is set before the progress, so the bar can take a progress value above the
        // old maximum. Both values have already been divided by 100 with truncation. For example,
        // a total of 12345 becomes 123.
        seekBar.setMax(max);
        seekBar.setProgress(progress);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bm_activity_vipprivile;
    }

    @OnClick(R.id.id_ib_fragment_slidingPage_back)
    public void onClick(View v) {
        finish();
    }

    //充值
    @OnClick(R.id.txt_archarge)
    public void bmrearge(View v) {
        TCAgent.onEvent(this, "我的-vip特权", "充值升级");

        // A user with a bound phone goes straight to recharge. Otherwise a dialog offers to bind
        // the phone first or to continue to recharge.
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().tel)) {
            startActivity(new Intent(this, BmRechargeActivity.class));
        } else {
            BmDialogUtils.createConfirmDialog(this,
                    getString(R.string.bind_tel_tips),
                    getString(R.string.next_times),
                    getString(R.string.bind),
                    (dialog, which) -> onTelDialogResult(dialog, which)).show();
        }
    }

    private void onTelDialogResult(CommonDialog dialog, int which) {
        // RIGHT_VIEW opens phone binding, MIDDLE_VIEW goes on to recharge without binding.
        if (which == BmCommonDialog.RIGHT_VIEW) {
            startActivity(new Intent(this, BindTelActivity.class));
        } else if (which == BmCommonDialog.MIDDLE_VIEW) {
            startActivity(new Intent(this, BmRechargeActivity.class));
        }
    }

    @OnClick(R.id.bm_app_bmcrad)
    public void myBmcard(View v) {
        TCAgent.onEvent(this, "我的-vip特权", "我的八门币");
        // Passes the balance from the last privilege response and forwards this screen's own
        // "rechargeBmb" extra unchanged. The extra is null when it is absent.
        startActivity(new Intent(this, BmAppMybmbActivity.class).putExtra("bmbean", bmbAmount).putExtra("rechargeBmb",getIntent().getStringExtra("rechargeBmb")));
    }


    @OnClick(com.torvenix.forum.R.id.id_tv_defaultPage_noConnectNetwork_reTry)
    public void onclick(View v) {
        // The id check also guards against this handler being called from any other view.
        if (v.getId() == com.torvenix.forum.R.id.id_tv_defaultPage_noConnectNetwork_reTry) {
            offlineView.setVisibility(View.GONE);
            progressBar.showProgress();
            // Waits 100 ms on a new thread, then calls loadData and loadRechargeInfo on the main
            // thread through observeOn, because both touch views.
            Flowable.create(new FlowableOnSubscribe<String>() {
                @Override
                public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                    Thread.sleep(100);
                    emitter.onNext("");
                }
            }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber() {

                @Override
                public void onNext(Object o) {
                    handleResult((String) o);
                }

                public void handleResult(String o) {
                    loadData();
                    presenter.loadRechargeInfo();
                }
            });

        }
    }

    @OnClick(R.id.txt_introduce)
    public void introduce(View view) {
        TCAgent.onEvent(this, "我的-vip特权", "VIP介绍");

        Intent intent1 = new Intent(VipPrivilegeActivity.this, WebViewActivity.class);
        intent1.putExtra("webUrl", BmConstants.VIP_INTRODUCE_URL);
        intent1.putExtra("title", "VIP介绍");

        startActivity(intent1);
    }

    /**
     * The page reloads each time it comes back into view, so data is fresh after returning from
     * recharge or phone binding.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
        presenter.loadRechargeInfo();
    }
}

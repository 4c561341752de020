/*
 * Shows one game together with a gift exchange code. The AppInfoEntity and the GiftInfoEntity both
 * arrive as serializable Intent extras and are written into the bound views in initView. Taps are
 * throttled: the copy button puts the stored cdk on the clipboard, the icon jumps to the game's
 * page, and the download button starts the download through BuildAppInfoBiz after a storage
 * permission check. The download button's label follows the install and download state, set once
 * from getAppInfo and again from updateProgress whenever the reported app id matches. Closing the
 * screen posts a NewbiesWelfareEvent.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvoto.constant.AtConstants;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.AppKeywordsEntity;
import com.torvenix.pellanix.data.appdetails.GiftInfoEntity;
import com.torvenix.pellanix.data.appdetails.TagsEntity;
import com.torvenix.pellanix.data.eventbus.NewbiesWelfareEvent;
import com.torvenix.pellanix.mvp.ui.activity.base.BaseObserverFragmentActivity;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.AppUtil;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.downframework.utils.GetAppListUtils;
import com.kwad.sdk.R;
import com.fennonor.utils.MODInstalledAppUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives download progress through the updateProgress override of BaseObserverFragmentActivity.
 */
public class GameExchangeCodeActivity extends BaseObserverFragmentActivity {

    @BindView(R.id.action_bar)
    BamenActionBar mActionBar; //标题栏
    @BindView(com.torvenix.pellanix.mgame.R.id.img_parent_layout)
    BmRoundCardImageView mAppIcon;  //App图标
    @BindView(com.torvenix.pellanix.mgame.R.id.app_name)
    TextView mAppName; //App名称
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_tags_show)
    TextView mTagName; //标签名称
    @BindView(com.torvenix.pellanix.mgame.R.id.ll_item_app_keywords)
    LinearLayout mAppKeyWord; //App介绍  关键字
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_rechargeable_card_name)
    TextView mRechargeableCardName; //可充值的号(达到一个券码可充值)
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_exchange_code)
    TextView mExchangeCode; //兑换码
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_copy)
    TextView mCopy; //复制
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_instructions)
    TextView mInstructions; //说明
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_download_game)
    TextView mDownloadGame; //下载游戏

    /**
     * Null when the Intent has no appInfo extra; download clicks, icon taps and progress updates
     * are then ignored.
     */
    private AppInfoEntity mEntity;
    /**
     * Text placed on the clipboard by the copy button; set only by receiveGiftBag.
     */
    private String mCdk;

    @Override
    public void initView() {
        initActionBar();
        // setAppInfo and receiveGiftBag run only when their extras are present. setAppStatus
        // always runs afterwards and falls back to an empty AppInfo when mEntity is missing.
        mEntity = (AppInfoEntity) getIntent().getSerializableExtra("appInfo");//App类
        if (ObjectUtils.isNotEmpty(mEntity)) {
            setAppInfo(mEntity);
        }
        GiftInfoEntity giftInfoEntity = (GiftInfoEntity) getIntent().getSerializableExtra("giftInfo");//兑换码实体类
        if (ObjectUtils.isNotEmpty(giftInfoEntity)) {
            receiveGiftBag(giftInfoEntity);
        }
        onClick();
        setAppStatus();
    }

    @Override
    public String getClassName() {
        return getString(com.torvenix.forum.R.string.bm_free_activity_page);
    }


    /**
     * 初始化actionBar
     */
    private void initActionBar() {
        mActionBar.setMiddleTitle(com.torvenix.forum.R.string.bm_free_activity_page, "#000000");
        mActionBar.setActionBarBackgroundColor("#ffffff");
        mActionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        mActionBar.getBackBtn().setOnClickListener(view -> finish());
    }

    /**
     * 点击事件
     */
    @SuppressLint("CheckResult")
    private void onClick() {
        // throttleFirst passes the first click and drops further clicks for the next COMMON_TWO
        // seconds; each of the three buttons uses the same throttle.
        RxView.clicks(mCopy)
                .throttleFirst(AtConstants.COMMON_TWO, TimeUnit.SECONDS)
                .subscribe(o -> {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, mCdk));
                    BMToast.show(GameExchangeCodeActivity.this, "复制成功~");
                });

        RxView.clicks(mDownloadGame)
                .throttleFirst(AtConstants.COMMON_TWO, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (ObjectUtils.isNotEmpty(mEntity)) {
                        download();
                    }
                });

        RxView.clicks(mAppIcon)
                .throttleFirst(AtConstants.COMMON_TWO, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (ObjectUtils.isNotEmpty(mEntity)) {
                        Bundle bundle = new Bundle();
                        // The app id is passed to the target page in the bundle as a string.
                        bundle.putString("appId", String.valueOf(mEntity.getApp().getId()));
                        PageJumpUtil.jumpToPage(this, mEntity.getApp().getJumpUrl(), bundle);
                    }
                });
    }

    /**
     * 赋值游戏
     *
     * @param entity AppInfoEntity
     */
    public void setAppInfo(AppInfoEntity entity) {
        // Name and icon are skipped when getApp is null, but corner marks, tags and keywords are
        // still set.
        if (entity.getApp() != null) {
            mAppName.setText(entity.getApp().getName());
            mAppIcon.setIconImage(entity.getApp().getIcon());
        }
        mAppIcon.setTagImage(entity.getAppCornerMarks());
        String fileSize = "";
        if (entity.getAndroidPackage() != null) {
            fileSize = entity.getAndroidPackage().getSizeStr();
        }
        //赋值标签
        setTags(entity.getTags(), mTagName, fileSize);
        //赋值操作
        setContent(entity, mAppKeyWord);
    }

    /**
     * Hides the keyword row when the list is null or empty; otherwise fills it.
     */
    private void setContent(AppInfoEntity mEntity, LinearLayout mAppContent) {
        List<AppKeywordsEntity> appKeywords = mEntity.getAppKeywords();
        if (appKeywords != null && appKeywords.size() > 0) {
            mAppContent.setVisibility(View.VISIBLE);
            setAppKeyWords(appKeywords, mAppContent);
        } else {
            mAppContent.setVisibility(View.GONE);
        }
    }

    //设置关键字
    private void setAppKeyWords(List<AppKeywordsEntity> list, LinearLayout keyword) {
        if (list != null && list.size() > 0) {
            int size = list.size();
            // Loops over the row's existing child TextViews rather than the list. Child i shows
            // word i, or is hidden when that word is empty, and children past the end of the list
            // are hidden. Example: four children and two words show two and hide two, while words
            // beyond the number of children are dropped.
            for (int i = 0; i < keyword.getChildCount(); i++) {
                TextView mTextView = (TextView) keyword.getChildAt(i);
                if (i < size) {
                    mTextView.setVisibility(View.VISIBLE);
                    String word = list.get(i).getWord();
                    if (!TextUtils.isEmpty(word)) {
                        mTextView.setText(word);
                    } else {
                        mTextView.setVisibility(View.GONE);
                    }
                } else {
                    mTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only the first two tag names are used. Example: tags A, B, C with size "12M" give "A · B
     * 12M", and no tags give just "12M".
     */
    private void setTags(List<TagsEntity> tags, TextView textView, String size) {
        StringBuilder builder = new StringBuilder();
        if (tags != null && tags.size() != 0) {
            for (int i = 0; i < tags.size(); i++) {
                switch (i) {
                    case 0:
                        builder.append(tags.get(i).getName());
                        break;
                    case 1:
                        builder.append(" · ").append(tags.get(i).getName());
                        break;
                    default:
                        break;
                }
            }
            builder.append("  ");
        }
        builder.append(size);
        textView.setText(builder.toString());
    }


    public void setAppStatus() {
        AppInfo appInfo = getAppInfo();
        updateDownloadStatus(appInfo);
    }

    /**
     * 下载
     */
    private void download() {
        // Without storage permission, a settings dialog with request code 125 is shown instead of
        // downloading.
        if (!ObjectUtils.isEmpty(getAppInfo())) {
            AppInfo appInfo = getAppInfo();
            if (EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                if (appInfo.getAppstatus() == 2) { //已安装
                    //若是更新点击启动按钮后未安装成功  此时将已安装更改为未安装
                    if (!AppUtil.isInstalled(this, appInfo.getApppackagename())) {
                        BMToast.show(this, "发现您已经卸载该应用，请重新安装");
                        appInfo.setAppstatus(0);
                        // The sticky NotifyExceptionEvent carries the reset status to its
                        // subscribers, and the return skips starting the download on this tap.
                        EventBus.getDefault().postSticky(new NotifyExceptionEvent(appInfo));
                        return;
                    }
                }
                BuildAppInfoBiz.startDownload(this, appInfo);
            } else {
                new AppSettingsDialog
                        .Builder(this)
                        .setTitle(getString(com.torvenix.basecommonres.R.string.permission_requirements))
                        .setRationale(getString(com.torvenix.basecommonres.R.string.permission_requirements_hint))
                        .setPositiveButton(getString(com.torvenix.basecommonres.R.string.setting))
                        .setNegativeButton(getString(com.torvenix.basecommonres.R.string.no))
                        .setRequestCode(125)
                        .build()
                        .show();
            }
        }
    }

    /**
     * Builds a download-framework AppInfo from the package and app data, then lets
     * GetAppListUtils.installUpdate adjust it according to whether the package is installed. If
     * the entity, package or app is missing, it returns a blank AppInfo.
     */
    private AppInfo getAppInfo() {
        if(ObjectUtils.isNotEmpty(mEntity) && ObjectUtils.isNotEmpty(mEntity.getAndroidPackage()) && ObjectUtils.isNotEmpty(mEntity.getApp())){
            AppInfo appInfo = BuildAppInfoBiz.initAppInfo(mEntity.getAndroidPackage(),
                    mEntity.getApp().getName(),
                    mEntity.getApp().getIcon(),
                    mEntity.getApp().getStartMode());
            boolean installed = MODInstalledAppUtils.isAppInstalled(mEntity.getAndroidPackage().getPackageName());
            GetAppListUtils.installUpdate(this, appInfo, installed);
            return appInfo;
        }else{
            return new AppInfo();
        }

    }

    public void receiveGiftBag(GiftInfoEntity giftInfoEntity) {
        mCdk = giftInfoEntity.getCdk();
        mRechargeableCardName.setText(giftInfoEntity.getName());
        // The cdk and the instructions are substituted into format strings from resources; the
        // four gift views are then made visible.
        mExchangeCode.setText(String.format(getString(com.torvenix.pellanix.mgame.R.string.gift_exchange_code), giftInfoEntity.getCdk()));
        mInstructions.setText(String.format(getString(com.torvenix.pellanix.mgame.R.string.gift_instructions), giftInfoEntity.getInstructions()));
        mRechargeableCardName.setVisibility(View.VISIBLE);
        mExchangeCode.setVisibility(View.VISIBLE);
        mCopy.setVisibility(View.VISIBLE);
        mInstructions.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted every time the activity is destroyed, after super.onDestroy.
        EventBus.getDefault().post(new NewbiesWelfareEvent());
    }

    @Override
    public int updateProgress(Object obj) {
        AppInfo mAppInfo = (AppInfo) obj;
        // Progress for other apps is ignored by comparing app ids, but super.updateProgress still
        // runs and its value is returned.
        if (ObjectUtils.isNotEmpty(mEntity) && mAppInfo.getAppid() == mEntity.getApp().getId()) {
            updateDownloadStatus(mAppInfo);
        }

        return super.updateProgress(obj);
    }

    public void updateDownloadStatus(final AppInfo mAppInfo) {

        if (mAppInfo == null) {
            return;
        }
        // appstatus takes precedence: 1 and 2 give fixed labels, and any other value falls through
        // to the download state switch. Example: appstatus 0 with state 2 and progress 45 shows
        // "45%", while an unlisted state leaves the label unchanged.
        final int state = mAppInfo.getAppstatus();
        if (state == 1) {
            setStyle("安装中");
        } else if (state == 2) {
            setStyle("启动");
        } else {
            switch (mAppInfo.getState()) {
                case -1:
                case 8:
                    setStyle("下载游戏");
                    break;
                case 0:
                    setStyle("等待");
                    break;
                case 1:
                    setStyle("暂停");
                    break;
                case 2:
                    setStyle(mAppInfo.getProgress() + "%");
                    break;
                case 3:
                case 6:
                    setStyle("重试");
                    break;
                case 4:
                    setStyle("继续");
                    break;
                case 5:
                    setStyle("安装");
                    break;
                case 7:
                    setStyle("更新游戏");
                    break;
                default:
                    break;
            }
        }
    }

    private void setStyle(String text) {
        mDownloadGame.setText(text);
    }

    @Override
    public int layoutId() {
        return com.torvenix.pellanix.mgame.R.layout.activity_game_exchange_code;
    }

}

/*
 * Lets the user publish one of their cloud game saves: it reads the app details and the chosen
 * save from the launching intent, offers a button to download the mod game, and sends a title and
 * description to the presenter. initView reads the intent data and wires the click handlers.
 * onResume asks the presenter for the user's saves, and the queryDowloadCloudInfo callback stores
 * that list and switches between the install layout and the publish form. Download progress
 * arrives as EventBus NotifyProgressEvent posts, so the subscriber is registered in initView and
 * unregistered in onDestroy. A successful share opens the shared-saves list and closes this
 * screen, and a replacement save comes back through onActivityResult under RESULT_MY_CLOUD.
 */
package com.fennonor.home.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.ChannelUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.gf.p.bean.MyCloudFileEntity;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.data.CloudFileBean;
import com.torvenix.pellanix.mvp.contract.ShareCloudFileContract;
import com.torvenix.pellanix.mvp.presenter.ShareCloudFilePresenter;
import com.torvenix.pellanix.mvp.ui.activity.BmWebViewActivity;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.view.BmDetailProgressButton;
import com.torvenix.basecommonres.R;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.android.interfaces.NotifyProgressEvent;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.http.okhttp.download.TaskEntity;
import com.torvenix.downframework.utils.AppUtil;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.downframework.utils.DownUtil;
import com.fennonor.home.ListAppsActivity;
import com.fennonor.utils.MODInstalledAppUtils;
import com.fennonor.utils.Mod64Utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 分享存档
 */
public class ShareCloudFileActivity extends BamenActivity implements ShareCloudFileContract.View {
    @BindView(R.id.actionBar)
    BamenActionBar actionBar;
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_tips)
    TextView tv_tips;
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_no_file_tips)
    TextView tv_no_file_tips;
    @BindView(com.torvenix.forum.R.id.tv_title)
    TextView tv_title;
    @BindView(com.torvenix.pellanix.mgame.R.id.et_title)
    EditText et_title;
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_archiveaudit_content)
    TextView tv_archiveaudit_content;
    @BindView(com.torvenix.forum.R.id.et_examine_explain)
    EditText et_examine_explain;
    @BindView(com.torvenix.pellanix.mgame.R.id.iv_app_icon)
    BmRoundCardImageView iv_app_icon;
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_file_name)
    TextView tv_file_name;
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_file_msg)
    TextView tv_file_msg;
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_file_change)
    TextView tv_file_change;
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_file_time)
    TextView tv_file_time;
    @BindView(com.torvenix.pellanix.mgame.R.id.bt_share_down)
    BmDetailProgressButton bt_share_down;
    @BindView(com.torvenix.pellanix.mgame.R.id.bt_share_commit)
    TextView bt_share_commit;
    @BindView(com.torvenix.pellanix.mgame.R.id.tv_agreement_content)
    TextView tv_agreement_content;
    @BindView(com.torvenix.pellanix.mgame.R.id.cb_agree_service)
    CheckBox cb_agree_service;

    /**
     * Created in initView; onResume and commit both call it.
     */
    private ShareCloudFileContract.Presenter presenter;
    /**
     * App and package data from the intent; every block that builds an AppInfo from it first
     * checks the bean, its app and its package for null.
     */
    private CloudFileBean.CloudAppInfoBean cloudAppInfoBean;
    /**
     * The save to be shared: first read from the intent, then replaced from onActivityResult;
     * commit returns without submitting while it is null.
     */
    private MyCloudFileEntity cloudFileEntity;
    /**
     * Stays null until the first queryDowloadCloudInfo callback, so commit does nothing before the
     * list has loaded.
     */
    private List<MyCloudFileEntity> cloudEntity;
    private boolean isModInstalled;
    /**
     * Request code for the save picker, also matched in onActivityResult.
     */
    public static int RESULT_MY_CLOUD = 10001;

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        // Registered first so that NotifyProgressEvent posts reach onEvent; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);

        if (getIntent() != null){
            // The same extra keys are used when the app info is forwarded to MyCloudFileActivity
            // and when its result is read.
            cloudAppInfoBean = (CloudFileBean.CloudAppInfoBean)getIntent().getSerializableExtra("CloudAppInfoBean");
            cloudFileEntity = getIntent().getParcelableExtra("MyCloudFileEntity");
        }
        if (cloudAppInfoBean != null && cloudAppInfoBean.getApp() != null && cloudAppInfoBean.getAndroidPackage() != null){
            bt_share_down.setDownString(getString(com.torvenix.pellanix.mgame.R.string.install_game_to_mod));
            // When the package's appId is 0, it is filled from the app's id before the package
            // goes to BuildAppInfoBiz.initAppInfo.
            if (cloudAppInfoBean.getAndroidPackage().getAppId() == 0){
                int appId = cloudAppInfoBean.getApp().getId();
                cloudAppInfoBean.getAndroidPackage().setAppId(appId);
            }
            AppInfo appInfo = BuildAppInfoBiz.initAppInfo(cloudAppInfoBean.getAndroidPackage(), cloudAppInfoBean.getApp().getName(), cloudAppInfoBean.getApp().getIcon(), BmConstants.FLAG_APP_MOD);
            boolean isAppInstalled = MODInstalledAppUtils.isAppInstalled(appInfo.getApppackagename());
            boolean isAppInstalled2 = AppUtil.isInstalled(ShareCloudFileActivity.this, appInfo.getApppackagename());
            // The mod-environment check comes first: installed there gives status 2, installed
            // only on the device gives status 0, and if neither holds, the status stays as
            // initAppInfo set it.
            if (isAppInstalled) {
                appInfo.setAppstatus(2);
            } else if (isAppInstalled2) {
                appInfo.setAppstatus(0);
            }
            // Shows the progress and status of any existing download for this app on the button.
            bt_share_down.updateProgress(appInfo.getProgress());
            bt_share_down.updateStatus(appInfo);
            iv_app_icon.setIconImage(cloudAppInfoBean.getApp().getIcon());
            if (cloudAppInfoBean.getAppCornerMarks() != null && cloudAppInfoBean.getAppCornerMarks().size() > 0 ){
                iv_app_icon.setTagImage(cloudAppInfoBean.getAppCornerMarks());
            }
            tv_file_name.setText(cloudAppInfoBean.getApp().getName());
            // Cached here, but the download handler reads it again on each tap.
            isModInstalled = MODInstalledAppUtils.isAppInstalled(cloudAppInfoBean.getAndroidPackage().getPackageName());
        }
        initActionBar();
        presenter = new ShareCloudFilePresenter(this, this);
        // 协议
        tv_agreement_content.setText(getAgreementSpannable());
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight hides the tap background.
        tv_agreement_content.setHighlightColor(Color.TRANSPARENT);
        tv_agreement_content.setMovementMethod(LinkMovementMethod.getInstance());

        //下载MOD
        RxView.clicks(bt_share_down).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (cloudAppInfoBean != null && cloudAppInfoBean.getApp() != null && cloudAppInfoBean.getAndroidPackage() != null){
                AppInfo appInfo = BuildAppInfoBiz.initAppInfo(cloudAppInfoBean.getAndroidPackage(), cloudAppInfoBean.getApp().getName(), cloudAppInfoBean.getApp().getIcon(), BmConstants.FLAG_APP_MOD);
                // isModInstalled is read again on each tap, so an app shown as
                // installed (2) but missing from the mod environment is treated as uninstalled.
                // Its status is reset to 0 and a sticky exception event is posted.
                isModInstalled = MODInstalledAppUtils.isAppInstalled(cloudAppInfoBean.getAndroidPackage().getPackageName());
                if (appInfo.getAppstatus() == 2 && !isModInstalled) {
                    BMToast.show(ShareCloudFileActivity.this, "发现您已经卸载该应用，请重新安装");
                    appInfo.setAppstatus(0);
                    //如果mod未安装出现安装完成状态则认为出现卸载情况
                    EventBus.getDefault().postSticky(new NotifyExceptionEvent(appInfo));
                } else {
                    // The download needs external-storage write access; without it, a settings
                    // dialog with request code 125 is shown, and the download is not started on
                    // this tap.
                    boolean hasPermission = EasyPermissions.hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                    if (hasPermission) {
                        BuildAppInfoBiz.startDownload(ShareCloudFileActivity.this, appInfo, bt_share_down, null);
                    } else {
                        new AppSettingsDialog.Builder(this).setTitle(getString(R.string.permission_requirements))
                                .setRationale(getString(R.string.permission_requirements_hint))
                                .setPositiveButton(getString(R.string.setting))
                                .setNegativeButton(getString(R.string.no))
                                .setRequestCode(125)
                                .build().show();
                    }
                }
            }else {
                // Shown when the intent carried no usable app data, so no AppInfo can be built.
                BMToast.show(ShareCloudFileActivity.this , getString(com.torvenix.pellanix.mgame.R.string.data_error_refresh));
            }
        });

        //提交分享
        RxView.clicks(bt_share_commit).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            // The agreement checkbox must be ticked; the action-bar publish button set up in
            // queryDowloadCloudInfo repeats this check.
            if (!cb_agree_service.isChecked()){
                BMToast.show(ShareCloudFileActivity.this, "分享存档需阅读并同意示例助手分享内容协议");
                return;
            }
            commit();
        });

        //查看已分享存档
        RxView.clicks(tv_tips).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            Intent myCloudFileShareActivity = new Intent(ShareCloudFileActivity.this, MyCloudFileShareActivity.class);
            startActivity(myCloudFileShareActivity);
        });

        //更换存档
        RxView.clicks(tv_file_change).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            // Opens the save picker with jump_type 1 and the current save's id; the chosen save
            // returns through onActivityResult.
            Intent cloudFileIntent = new Intent(ShareCloudFileActivity.this, MyCloudFileActivity.class);
            cloudFileIntent.putExtra("CloudAppInfoBean", cloudAppInfoBean);
            cloudFileIntent.putExtra("jump_type", 1);
            cloudFileIntent.putExtra("cloudID", cloudFileEntity.getId());
            startActivityForResult(cloudFileIntent, RESULT_MY_CLOUD);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return with data under this request code replaces the
        // save. If the extra is absent, cloudFileEntity becomes null, the labels keep their
        // previous text, and commit then stops early.
        if (requestCode == RESULT_MY_CLOUD && data != null){
            cloudFileEntity = data.getParcelableExtra("MyCloudFileEntity");
            if (cloudFileEntity != null){
                tv_file_msg.setText("存档文件：" + cloudFileEntity.getArchiveName());
                tv_file_time.setText(cloudFileEntity.getUploadDate());
            }
        }
    }

    /**
     * 获取协议Spannable
     */
    private SpannableString getAgreementSpannable() {
        // The prefix "已阅读并同意 " is six characters plus a space, so index 7 is where the app name
        // starts. For a four-character app name, the length is 7 + 4 + 6 = 17, and both spans
        // cover [7, 17): the name and "分享内容协议".
        SpannableString spannableString = new SpannableString(String.format("已阅读并同意 %s分享内容协议", ChannelUtils.getAppName(ShareCloudFileActivity.this)));
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(com.torvenix.pellanix.mgame.R.color.main_color)), 7,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(ShareCloudFileActivity.this, BmWebViewActivity.class);
                // The page title is the share_service format filled with the channel's app name,
                // and the page loads BmConstants.SHARE_SERVICE_URL.
                intent.putExtra("title", String.format(getString(com.torvenix.pellanix.mgame.R.string.share_service), ChannelUtils.getAppName(ShareCloudFileActivity.this)));
                intent.putExtra("url", BmConstants.SHARE_SERVICE_URL);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the underline a ClickableSpan draws by default; the colour comes from the
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, 7, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the save list is fetched again after returning from the picker
        // or any other screen. The request is the public parameters plus the package name and app
        // id.
        if (cloudAppInfoBean != null && cloudAppInfoBean.getApp() != null && cloudAppInfoBean.getAndroidPackage() != null){
            Map<String, Object> hashMap = MD5Util.getPublicParams(this);
            hashMap.put("packageName", cloudAppInfoBean.getAndroidPackage().getPackageName());
            hashMap.put("appId", cloudAppInfoBean.getApp().getId()); // 应用id
            presenter.queryDowloadCloudInfo(hashMap);
        }
    }

    @Override
    public String getClassName() {
        return getString(com.torvenix.forum.R.string.bm_share_archive_page);
    }

    @Override
    public int layoutId() {
        return com.torvenix.pellanix.mgame.R.layout.activity_share_cloud_file;
    }

    private void commit(){
        // Returns silently until the save list has loaded and both the app and the save are
        // present.
        if (cloudEntity == null || cloudAppInfoBean == null || cloudAppInfoBean.getApp() == null || cloudFileEntity == null){
            return;
        }
        //标题
        String title = et_title.getText().toString().trim();
        //存档说明
        String remark = et_examine_explain.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            BMToast.show(ShareCloudFileActivity.this, "请填写标题");
            return;
        }

        // Lengths are counted in characters after trimming: the title must be 1 to 20 and the
        // description 1 to 50. For example, a 21-character title is rejected with a toast.
        if (title.length() > 20) {
            BMToast.show(ShareCloudFileActivity.this, "请保持标题在20字之内");
            return;
        }

        if (TextUtils.isEmpty(remark)) {
            BMToast.show(ShareCloudFileActivity.this, "请填写存档描述");
            return;
        }
        if (remark.length() > 50) {
            BMToast.show(ShareCloudFileActivity.this, "请保持描述内容在50字之内");
            return;
        }

        // An empty or null identification is sent as "", so the presenter always gets a non-null
        // string.
        presenter.shareCloudFile(ShareCloudFileActivity.this, cloudAppInfoBean.getApp().getId(), cloudFileEntity.getId(), title, remark, TextUtils.isEmpty(cloudFileEntity.getIdentification()) ? "" : cloudFileEntity.getIdentification());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initActionBar() {
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("分享存档");
        // Back simply finishes the activity; no result is set.
        actionBar.getBackBtn().setOnClickListener(v -> ShareCloudFileActivity.this.finish());
    }

    @Subscribe
    public void onEvent(NotifyProgressEvent event) {
        // event.object is cast to AppInfo without a check. Progress posts for every app pass
        // through here, and updateProgress filters them by app id.
        AppInfo appInfo = (AppInfo) event.object;
        autoInsatll(appInfo);
        updateProgress(appInfo);
    }

    private void autoInsatll(AppInfo appInfo) {
        // Acts only on finished downloads of tasks whose mod name is "mod" and whose status is 0,
        // or 3 with modListId 1.
        if ("mod".equals(appInfo.getModName())) {
            if (appInfo.getState() == TaskEntity.FINISH) {
                if (appInfo.getAppstatus() == 0
                        || (appInfo.getAppstatus() == 3 && appInfo.getModListId() == 1)) {
                    Log.i("mod_test", "choiceModGame: gameName " + appInfo.getGameName());
                    boolean is64PhoneAbi = Mod64Utils.is64PhoneAbi(ShareCloudFileActivity.this);
                    boolean is64Apk = Mod64Utils.is64ApkAbi(appInfo.getApksavedpath());
                    // On a 64-bit phone with a 64-bit APK and no remote service yet, only the
                    // one-pixel activity is started and nothing is posted.
                    if (is64PhoneAbi && is64Apk && Mod64Utils.getRemoteService() == null) {
                        Mod64Utils.start64OnePixelActivity(ShareCloudFileActivity.this);
                    } else {
                        try {
                            // When the remote service is connected but reports no external-storage
                            // permission, the permission dialog is shown and the method returns. A
                            // RemoteException from this check is ignored, and the messages below
                            // are still posted.
                            if (is64PhoneAbi && is64Apk && Mod64Utils.getRemoteService() != null && !Mod64Utils.getRemoteService().hasExternalPremission()) {
                                Log.i("mod_test", "choiceModGame: 申请64管理器存储权限");
                                Mod64Utils.showDialogRequestPermissions(ShareCloudFileActivity.this, null);
                                return;
                            }
                        } catch (RemoteException e) {
                        }
                        // Two Message objects go out on the default EventBus. The first has what
                        // -1000 and no payload. The second, posted after the status is set to 1,
                        // has what -3000 and carries the AppInfo, so its receiver sees status 1.
                        Message message = new Message();
                        message.what = -1000;
                        EventBus.getDefault().post(message);
                        appInfo.setAppstatus(1);
                        Message message2 = new Message();
                        message2.what = -3000;
                        message2.obj = appInfo;
                        if (is64Apk) {
                            // For a 64-bit APK, the icon currently shown is stored in
                            // ListAppsActivity.icons under the package name before the message is
                            // posted.
                            ListAppsActivity.icons.put(appInfo.getApppackagename(), iv_app_icon.getIconImageView().getDrawable());
                        }
                        EventBus.getDefault().post(message2);
                    }

                }
            }
        }
    }

    /**
     * 更新进度条
     *
     * @param appInfo 下载任务信息
     */
    public void updateProgress(AppInfo appInfo) {
        // Skips events for other apps by comparing this screen's app id with the event's appid.
        // DownUtil.showDownLoadBar then decides from state and status whether the bar is shown.
        if (cloudAppInfoBean != null && cloudAppInfoBean.getApp() != null && cloudAppInfoBean.getApp().getId() == appInfo.getAppid()) {
            if (DownUtil.showDownLoadBar(appInfo.getState(), appInfo.getAppstatus())) {
                bt_share_down.setProgressBarVisibility(View.VISIBLE);
            } else {
                bt_share_down.setProgressBarVisibility(View.GONE);
            }
            bt_share_down.setProgress(appInfo.getProgress());
            bt_share_down.updateStatus(appInfo);
        }
    }

    @Override
    public void shareCloudFile(int status, String message) {
        // Status 1 opens the shared-saves list with status "0" and the success flag, then closes
        // this screen. Any other status shows the returned message as a toast.
        if (status == 1){
            Intent intent = new Intent(ShareCloudFileActivity.this, MyCloudFileShareActivity.class);
            intent.putExtra("status" , "0");
            intent.putExtra("showCommitSuccess", true);
            startActivity(intent);
            ShareCloudFileActivity.this.finish();
        }else {
            BMToast.show(ShareCloudFileActivity.this , message);
        }
    }

    @Override
    public void queryDowloadCloudInfo(List<MyCloudFileEntity> data) {
        // Stored even when null, and commit checks it again.
        cloudEntity = data;
        if (cloudEntity != null && cloudEntity.size() > 0){
            // The last entry's cloud archive URL decides the layout. When it is empty, only the
            // download button and the no-file tip are shown. Otherwise the form and the commit
            // button are shown, and the action bar gets a "发布" button that runs the same agreement
            // check and commit.
            if (TextUtils.isEmpty(cloudEntity.get(cloudEntity.size() -1).getCloudArchiveUrl())){
                tv_no_file_tips.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
                et_title.setVisibility(View.GONE);
                tv_archiveaudit_content.setVisibility(View.GONE);
                et_examine_explain.setVisibility(View.GONE);
                tv_file_msg.setVisibility(View.GONE);
                tv_file_time.setVisibility(View.GONE);
                bt_share_down.setVisibility(View.VISIBLE);
                bt_share_commit.setVisibility(View.GONE);
            }else {
                tv_title.setVisibility(View.VISIBLE);
                et_title.setVisibility(View.VISIBLE);
                tv_archiveaudit_content.setVisibility(View.VISIBLE);
                et_examine_explain.setVisibility(View.VISIBLE);
                tv_file_msg.setVisibility(View.VISIBLE);
                tv_file_time.setVisibility(View.VISIBLE);
                tv_no_file_tips.setVisibility(View.GONE);
                bt_share_down.setVisibility(View.GONE);
                bt_share_commit.setVisibility(View.VISIBLE);
                actionBar.setRightTitle("发布");
                actionBar.getRightTitle().setOnClickListener(v -> {
                    if (!cb_agree_service.isChecked()){
                        BMToast.show(ShareCloudFileActivity.this, "分享存档需阅读并同意示例助手分享内容协议");
                        return;
                    }
                    commit();
                });
            }

            // Fills the labels from the save currently held, whether it came from the intent or
            // the picker.
            if (cloudFileEntity != null){
                tv_file_msg.setText("存档文件：" + cloudFileEntity.getArchiveName());
                tv_file_time.setText(cloudFileEntity.getUploadDate());
            }
            // Visibility depends on the last entry's archiveNum, while the text uses the first
            // entry's count. For example, an archiveNum of 3 reads "您已发布了3条分享存档，点击查看>>".
            if (cloudEntity.get(cloudEntity.size() - 1).getArchiveNum() > 0){
                tv_tips.setText(String.format("您已发布了%d条分享存档，点击查看>>", cloudEntity.get(0).getArchiveNum()));
                tv_tips.setVisibility(View.VISIBLE);
            }else {
                tv_tips.setVisibility(View.GONE);
            }
        }else {
            // A null or empty list shows the same install layout as a missing archive URL.
            tv_no_file_tips.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
            et_title.setVisibility(View.GONE);
            tv_archiveaudit_content.setVisibility(View.GONE);
            et_examine_explain.setVisibility(View.GONE);
            tv_file_msg.setVisibility(View.GONE);
            tv_file_time.setVisibility(View.GONE);
            bt_share_down.setVisibility(View.VISIBLE);
            bt_share_commit.setVisibility(View.GONE);
        }
        // The change-save link is hidden when there are fewer than two saves; this method never
        // makes it visible again.
        if (cloudEntity == null  ||cloudEntity.size() <= 1){
            tv_file_change.setVisibility(View.GONE);
        }
    }
}

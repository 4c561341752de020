/*
 * A compound view that inflates an app card, fills it from a ForumApp, and wires it to open the
 * app's detail screen and start its download. The constructors chain to the three-argument one,
 * which inflates the layout and looks up the child views. setAppInfo and jumpToAppDetail depend on
 * those views being found first. detailBottomDownClicked checks the storage permission and any
 * stale installed status before it hands the AppInfo to the download framework.
 */
package com.pellanix.forum.widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.widget.ForumRoundCardImageView;
import com.pellanix.forum.http.bean.forum.ForumApp;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;
import com.torvenix.pellanix.mvp.ui.view.BmDetailProgressNewButton;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.AppUtil;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.fennonor.utils.MODInstalledAppUtils;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class RichAppLayout extends RelativeLayout{


    private android.widget.TextView mTitle;
    private android.widget.TextView mInfos;
    private android.widget.TextView mSize;

    private ForumRoundCardImageView mIcon;

    private RelativeLayout mRl_topic;

    private Context context;

    public RichAppLayout(Context context) {
        this(context,null);
        this.context=context;
    }

    public RichAppLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        this.context=context;
    }

    public RichAppLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // With attachToRoot set to true, the layout's views become children of this view, so the
        // findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.dz_item_topic_app,this,true);

        mTitle=(TextView)findViewById(R.id.tv_topic_title);
        mInfos=(TextView)findViewById(R.id.tv_topic_infos);
        mSize=(TextView)findViewById(R.id.tv_topic_size);
        mIcon=(ForumRoundCardImageView)findViewById(R.id.sw_topic_appphoto);

        mRl_topic=(RelativeLayout)findViewById(R.id.rl_topic);

    }

    public void setAppInfo(ForumApp app){
        if(app!=null){
            mTitle.setText(app.name);
            String num=app.downloadCount;
            // downloadCount must be a decimal integer string. Counts of 10000 or more are shown in
            // units of 万 using integer division, so 25300 becomes "2万下载". Smaller counts are shown
            // as they are, with "次下载".
            if(Integer.valueOf(num) >= 10000) {
                mInfos.setText(Integer.valueOf(num) / 10000 + "万下载");
            } else {
                mInfos.setText(app.downloadCount + "次下载");
            }

            mSize.setText(app.sizeName);
            mIcon.setIconImage(app.icon);
        }
    }

    //点击跳转应用详情页面
    public void jumpToAppDetail(ForumApp app){
        // The click handler is attached only when this method is called, and it captures the given
        // app. Only a sysflag of "1" opens the detail screen; any other value shows a removed-game
        // toast.
        mRl_topic.setOnClickListener(v -> {
            // The analytics event is logged for any non-empty sysflag, before the "1" check. A
            // null or empty sysflag skips the event and goes straight to the toast.
            if (app.sysflag != null && !TextUtils.isEmpty(app.sysflag)) {
                TCAgent.onEvent(context, "社区-官方贴-应用详情", app.name);
                if (app.sysflag.equals("1")) {
                    Intent intent = new Intent(context,
                            BmAppDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail activity reads the app id under the "appId" key.
                    bundle.putString("appId",app.app_id);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    BMToast.showSingleToast(context, "该游戏已下架！");
                }
            } else {
                BMToast.showSingleToast(context, "该游戏已下架！");
            }
        });

    }

    public void setAppDownload(ForumApp app){
        // Registers the app's download metadata with the download framework. app_id must be a
        // numeric string so that it can be parsed as a long.
        BuildAppInfoBiz.initAppInfo(0 , app.downloadUrl, app.name, app
                        .icon, Long.parseLong(app.app_id), app.packageName, app
                        .version, app.appMd5, "0");
    }



    /**
     * 详情界面底部游戏下载
     */
    public void detailBottomDownClicked(AppInfo appInfo, BmDetailProgressNewButton button) {
        //如果没有权限，返回时不执行下载
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        //状态为已安装但应用实际不存在时，重置状态并通知刷新
        if (appInfo.getAppstatus() == 2) {
            boolean isAppInstalled = AppUtil.isInstalled(getContext(), appInfo.getApppackagename());
            boolean isModInstalled = MODInstalledAppUtils.isAppInstalled(appInfo.getApppackagename());
            // The status is reset only when neither the normal check nor the MOD check finds the
            // package. The event is posted as sticky so that subscribers registering later still
            // receive it, and no download starts in this case.
            if (!isAppInstalled && !isModInstalled) {
                appInfo.setAppstatus(0);
                EventBus.getDefault().postSticky(new NotifyExceptionEvent(appInfo));
                return;
            }
        }
        // In every other case, the framework starts the download and drives the given progress
        // button. An analytics event is then logged with this app's version name and the
        // downloaded app's name.
        BuildAppInfoBiz.startDownload(getContext(), appInfo, button,null);
        TCAgent.onEvent(getContext(), CheckVersionUtil.getAppVersionName(getContext())+"论坛帖子详情里的应用下载按钮被点击了", appInfo.getAppname()+"被下载了");



    }

    public void updateProgress(AppInfo appInfo) {
    }
}

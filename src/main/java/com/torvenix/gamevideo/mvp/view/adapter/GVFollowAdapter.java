/*
 * Binds follow-feed video rows to a card layout and drives each row's game-download button.
 * convert sizes the cover from the video's width and height, fills the text and image fields, and
 * builds an AppInfo for the row's game. It records which download button currently shows which app
 * id in downloadMap. Clicks on that button, throttled, go through detailBottomDownClicked to start
 * a download. updateProgress later uses the same map to push progress and status from outside into
 * the matching visible button.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.basecommonlib.utils.ModSaveUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.downframework.android.interfaces.IUpdateDownloadButton;
import com.torvenix.downframework.android.interfaces.NotifyExceptionEvent;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.AppUtil;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVFollowBean;
import com.torvenix.gamevideo.utils.GVImageUtils;
import com.torvenix.gamevideo.utils.MyUtil;
import com.torvenix.gamevideo.utils.StatusBarUtil;
import com.torvenix.gamevideo.utils.UIUtil;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class GVFollowAdapter extends BaseQuickAdapter<GVFollowBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Maps a parsed app id to the download button view last bound for it. convert keeps each
     * button under at most one id. Items whose app id falls back to -10 share that key. Two items
     * with the same id leave only the later-bound button registered.
     */
    private ConcurrentHashMap<Long, IUpdateDownloadButton> downloadMap = new ConcurrentHashMap<>();


    public GVFollowAdapter(@Nullable List<GVFollowBean> data) {
        super(R.layout.gv_item_video_common,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GVFollowBean item) {
        //封面比例
        setVideoSize(helper,CommonUtils.getStringToInt(item.getWidth(),576),CommonUtils.getStringToInt(item.getHeight(),1024));

        //视频标题
        helper.setText(R.id.tv_gv_common_item_title,item.getTitle());
        //点赞数
        helper.setText(R.id.tv_gv_common_item_praisenum,getDoubleNum(item.getLike_num()));
        //评论数
        helper.setText(R.id.tv_gv_common_item_commentnum,getDoubleNum(item.getComment_num()));
        //打赏数
        helper.setText(R.id.tv_gv_common_item_rewardnum,getDoubleNum(item.getBm_dou_num()));
        //作者昵称
        helper.setText(R.id.tv_gv_common_item_username,item.getUser_nick());
        //游戏名
        helper.setText(R.id.tv_gv_common_item_appname,item.getApp_name());
        //分享人数
        helper.setText(R.id.tv_gv_common_item_share,item.getShare_num());
        //发布时间
        if(!TextUtils.isEmpty(item.getCreate_time())){
            // Create time is parsed as a year-month-day hour:minute string before being formatted
            // for display; an empty value leaves whatever text the recycled view held.
            helper.setText(R.id.tv_gv_common_item_time, DateUtils.getTimeFormatText(DateUtils.getDateByTimeYYYY_MM_DD_HH_MM(item.getCreate_time())));
        }
        //头像
        GVImageUtils.cashCouponImg(getContext(),(ImageView) helper.getViewOrNull(R.id.img_gv_common_item_head), R.drawable.default_icon, item.getHead_url());
        //视频封面
        GVImageUtils.showYiGuoQiImage(getContext(),(ImageView) helper.getViewOrNull(R.id.img_gv_common_item_cover), item.getVideo_cover_img());
        //游戏图标
        GVImageUtils.showYiGuoQiImage(getContext(),(ImageView) helper.getViewOrNull(R.id.img_gv_common_item_appicon), item.getApp_icon());
        //头像框
        if(item.getHead_frame() != null && !TextUtils.isEmpty(item.getHead_frame().getUrl())){
            GVImageUtils.cashCouponImg(getContext(),(ImageView) helper.getViewOrNull(R.id.img_gv_common_item_headframe), R.drawable.default_icon, item.getHead_frame().getUrl());
            helper.getViewOrNull(R.id.img_gv_common_item_headframe).setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the frame's space, so the avatar does not shift
            // between rows with and without a frame.
            helper.getViewOrNull(R.id.img_gv_common_item_headframe).setVisibility(View.INVISIBLE);
        }
        if("1".equals(item.getIs_like())){
            helper.setImageResource(R.id.img_gv_common_item_praisenum, R.drawable.ic_gv_like_yes);
        }else {
            helper.setImageResource(R.id.img_gv_common_item_praisenum, R.drawable.gv_follow_like);
        }
        // -10 is the fallback id, and it is also the downloadMap key used below.
        long stringToLong = CommonUtils.getStringToLong(item.getApp_id(), -10L);
        AppInfo appInfo = BuildAppInfoBiz.initAppInfo(0,item.getDownload_url(), item.getApp_name(), item.getApp_icon(),
                stringToLong, item.getPackage_name(),
                item.getVersion_code(),"","0");


        IUpdateDownloadButton appInfoPositon = null;
        // Reuse the entry only when this exact holder's button is already registered for this id.
        if (downloadMap.containsKey(stringToLong) && downloadMap.get(stringToLong) == helper.getViewOrNull(R.id.gv_video_detail_down_game)){
            appInfoPositon = downloadMap.get(stringToLong);
        } else {
            // A recycled holder's button may still be registered under the app id of the row it
            // showed before. Removing every entry whose value is this button stops updateProgress
            // from driving it for the wrong app.
            appInfoPositon = (IUpdateDownloadButton) helper.getViewOrNull(R.id.gv_video_detail_down_game);
            downloadMap.values().removeAll(Collections.singleton(appInfoPositon));
            downloadMap.put(stringToLong,  appInfoPositon);
        }
        // Status 2 marks the game as installed whatever state the download library reported.
        if (AppUtil.isInstalled(getContext(), item.getPackage_name())) {
            appInfo.setAppstatus(2);
        }
        appInfoPositon.updateStatus(appInfo);

        // throttleFirst passes the first click and drops any further clicks within the next 2
        // seconds.
        RxView.clicks(helper.getViewOrNull(R.id.gv_video_detail_down_game))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //TalkingData自定义事件
                        TCAgent.onEvent(getContext(), "短视频页面", "下载");
                        TCAgent.onEvent(getContext(), "短视频页面下载游戏", item.getApp_name());

                        // A fresh AppInfo is built at click time, so the status reflects the
                        // install state at the moment of the click, not at bind time.
                        AppInfo appInfo = getAppInfo(item);

                        if (AppUtil.isInstalled(getContext(), item.getPackage_name())) {
                            appInfo.setAppstatus(2);
                        }
                        IUpdateDownloadButton appInfoPositon = (IUpdateDownloadButton) helper.getViewOrNull(R.id.gv_video_detail_down_game);
                        switch (appInfo.getState()) {
                            case 7:


                        }

                        // The button fetched from this holder when clicked receives the download
                        // updates.
                        detailBottomDownClicked(appInfo, appInfoPositon,item);
                    }
                });



    }


    /**
     * 用于根据视频宽高设置封面显示样式
     * @param helper
     * @param videoWidth 视频宽
     * @param videoHeight 视频高
     */
    public void setVideoSize(BaseViewHolder helper, int videoWidth, int videoHeight) {

        // convert passes 576 for a missing width and 1024 for a missing height.
        float normalRatio  = (videoWidth * 1.0f / videoHeight);
        // screenHeight includes the status bar, but screenRatio below is taken from the window
        // size alone.
        int screenWidth = MyUtil.getWindowWidth();    //屏幕宽度
        int screenHeight = MyUtil.getWindowHeight() + StatusBarUtil.getStatusHeight(getContext());  //屏幕高度加状态栏高度
        float screenRatio = (MyUtil.getWindowWidth() * 1.0f / MyUtil.getWindowHeight());    //屏幕宽高比例
        ViewGroup.LayoutParams layoutParams =helper.getViewOrNull(R.id.paly_careview_parent).getLayoutParams();
        // Example on a 1080x1920 window (ratio 0.5625): the default 576x1024 video has an equal
        // ratio, so it lands here. Width becomes 1080/2 = 540 and height becomes 540/0.5625 = 960.
        // A 1920x1080 video (ratio 1.78) would take the full width minus 14dp on each side.
        if (normalRatio >= screenRatio) {   //视频宽高比例大于等于屏幕宽高比例，视频宽度不变
            layoutParams.width = videoWidth > videoHeight ? screenWidth - UIUtil.dip2px(getContext(), 14) * 2 : screenWidth / 2;
            layoutParams.height = (int) (layoutParams.width / normalRatio); //根据宽高比重新设置video宽高(横屏视频两边各留14dp间距)
        } else {    //视频宽高比例小于屏幕宽高比例，视频的高度不变，宽度根据比例变化
            // The narrower-than-screen case fixes the height first. When getDensity is true,
            // portrait videos get half the ratio-derived width. Otherwise the height is set to the
            // screen width and both orientations use the same width formula.
            if (MyUtil.getDensity()){
                layoutParams.height =  screenHeight;
                layoutParams.width = videoWidth > videoHeight ? (int) (layoutParams.height * normalRatio) : (int)(layoutParams.height*normalRatio)/2;
            }else {
                layoutParams.height = screenWidth;
                layoutParams.width = videoWidth > videoHeight ? (int) (layoutParams.height * normalRatio) : (int) (layoutParams.height * normalRatio);
            }
        }
        helper.getViewOrNull(R.id.paly_careview_parent).setLayoutParams(layoutParams);
        // The cover fills the parent resized above.
        helper.getViewOrNull(R.id.img_gv_common_item_cover).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
    }




    /**
     * Counts below 10000 are truncated to a whole number: 9999.9 gives "9999". Larger counts are
     * shown in units of ten thousand with one decimal and a "w" suffix: 12345 gives "1.2w".
     */
    public String getDoubleNum(float num){
        String strReturn = "";
        if(num < 10000){
            strReturn = String.valueOf((int )num);
        }else{
            strReturn = String.format("%.1f",num/10000) + "w";
        }
        return strReturn;
    }



    /**
     * Builds the AppInfo with the same arguments convert uses at bind time.
     */
    private AppInfo getAppInfo(GVFollowBean item) {

        return BuildAppInfoBiz.initAppInfo(0,item.getDownload_url(), item.getApp_name(), item.getApp_icon(),
                CommonUtils.getStringToLong(item.getApp_id(), -10L), item.getPackage_name(),
                item.getVersion_code(),"","0");
    }

    /**
     * Downloading requires write access to external storage. Without it, a settings dialog is
     * shown instead, and that needs the adapter's context to be an Activity for the cast to
     * succeed.
     */
    private void detailBottomDownClicked(AppInfo appInfo, IUpdateDownloadButton downloadTextView, GVFollowBean item) {
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // A row marked installed is checked again by two separate lookups. If neither finds
            // the package, the user is told to reinstall, the status is reset to 0 and a sticky
            // NotifyExceptionEvent is posted so that other listeners can refresh. No download
            // starts on that click.
            if (appInfo.getAppstatus() == 2) {
                boolean is_exist = ModSaveUtils.isAppInstalled(appInfo.getApppackagename());
                if (!AppUtil.isInstalled(getContext(), appInfo.getApppackagename()) && !is_exist) {
                    BMToast.show(getContext(), "发现您已经卸载该应用，请重新安装");

                    appInfo.setAppstatus(0);
                    EventBus.getDefault().postSticky(new NotifyExceptionEvent(appInfo));
                    return;
                }

            }
            // The row's jump rule is handed to the download library together with the button it
            // should update.
            BuildAppInfoBiz.startDownload(getContext(), appInfo,  downloadTextView,item.getJump_rule());
        } else {
            new AppSettingsDialog.Builder(((Activity) getContext()))
                    .setTitle(getContext().getString(R.string.permission_requirements))
                    .setRationale(getContext().getString(R.string.permission_requirements_hint))
                    .setPositiveButton(getContext().getString(R.string.setting))
                    .setNegativeButton(getContext().getString(R.string.no))
                    .setRequestCode(125)
                    .build()
                    .show();
        }
    }

    /**
     * 下载状态更新
     * @param info
     */
    public void updateProgress(AppInfo info) {
        // Every row whose app id matches the event and has a registered button is updated, and
        // each match triggers a full notifyDataSetChanged, so the list is rebound once per
        // matching row.
        if(getData() != null && getData().size()>0){
            for (int i = 0; i < getData().size(); i++) {
                long stringToLong = CommonUtils.getStringToLong(getData().get(i).getApp_id(), -10L);
                if(info.getAppid() == stringToLong && downloadMap.containsKey(stringToLong)){
                    IUpdateDownloadButton appInfoPositon = null;
                    appInfoPositon = downloadMap.get(stringToLong);
                    appInfoPositon.updateProgress(info.getProgress());
                    appInfoPositon.updateStatus(info);
                    notifyDataSetChanged();
                }

            }

        }
    }

}

/*
 * Fills a fixed set of ten share cards, looked up by id in the inflated layout, from a list of
 * BmHomeAppInfoEntity. setShareData hides the cards beyond the list length and shows and fills the
 * others in list order through setData. It also records each entry's app id against the caller's
 * dataset index in a shared map. setData copies app, download, size, user and detail fields onto
 * one card and attaches a click that goes through openAppDetail, which logs, sends TCAgent and
 * DataCollectManager events and opens the app detail page.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.cyrebex.core.DataCollectManager;
import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.util.JumpHelper;
import com.torvenix.downframework.data.entity.AppInfo;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BmNewHomePageItemH extends LinearLayout {

    private BmHomeShareItem shareItem1;
    private BmHomeShareItem shareItem2;
    private BmHomeShareItem shareItem3;
    private BmHomeShareItem shareItem4;
    private BmHomeShareItem shareItem5;
    private BmHomeShareItem shareItem6;
    private BmHomeShareItem shareItem7;
    private BmHomeShareItem shareItem8;
    private BmHomeShareItem shareItem9;
    private BmHomeShareItem shareItem10;
    private LinearLayout shareLayout;
    private Context context;
    /**
     * Only the one-argument constructor creates this map; the other two constructors leave it
     * null.
     */
    private ConcurrentHashMap<Long, BmHomeShareItem> shareItemsById;
    public BmNewHomePageItemH(Context context) {
        super(context);

        this.context = context;
        shareItemsById = new ConcurrentHashMap<>();
        initViews();
    }

    public BmNewHomePageItemH(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BmNewHomePageItemH(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    /**
     * Each constructor calls this once; inflating with this as root appends the layout's views, so
     * calling it again would add a second copy of the layout.
     */
    public void initViews() {
        inflate(getContext(), R.layout.bm_itemh_new_homepage, this);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);

        // The ten cards correspond to slot indexes 0 to 9 in setShareData, which calls methods on
        // them without null checks, so every id has to exist in the layout.
        shareItem1 = (BmHomeShareItem) findViewById(R.id.bm_share1);
        shareItem2 = (BmHomeShareItem) findViewById(R.id.bm_share2);
        shareItem3 = (BmHomeShareItem) findViewById(R.id.bm_share3);
        shareItem4 = (BmHomeShareItem) findViewById(R.id.bm_share4);
        shareItem5 = (BmHomeShareItem) findViewById(R.id.bm_share5);
        shareItem6 = (BmHomeShareItem) findViewById(R.id.bm_share6);
        shareItem7 = (BmHomeShareItem) findViewById(R.id.bm_share7);
        shareItem8 = (BmHomeShareItem) findViewById(R.id.bm_share8);
        shareItem9 = (BmHomeShareItem) findViewById(R.id.bm_share9);
        shareItem10 = (BmHomeShareItem) findViewById(R.id.bm_share10);
    }


    /**
     * GONE removes the whole card container from layout, so it also takes no space.
     */
    public void setShowOrHide(boolean isShow){
        shareLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    //设置分享数据
    public void setShareData(List<BmHomeAppInfoEntity> shareData,String module,ConcurrentHashMap<Long, Integer> appId_attachPos,int dataSetIdx) {

        // Starts at the list size, so only the unused slots are hidden; for example, three entries
        // hide indexes 3 to 9 (shareItem4 to shareItem10), and ten or more entries skip this loop
        // entirely. shareData must not be null, since size() is called on it directly.
        for (int i = shareData.size(); i < 10; i++) {
            switch (i) {
                case 0:
                    // Checking first means setVisibility is called only on a card whose state
                    // actually changes.
                    if (shareItem1.getVisibility() == View.VISIBLE) {
                        shareItem1.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (shareItem2.getVisibility() == View.VISIBLE) {
                        shareItem2.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (shareItem3.getVisibility() == View.VISIBLE) {
                        shareItem3.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (shareItem4.getVisibility() == View.VISIBLE) {
                        shareItem4.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    if (shareItem5.getVisibility() == View.VISIBLE) {
                        shareItem5.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    if (shareItem6.getVisibility() == View.VISIBLE) {
                        shareItem6.setVisibility(View.GONE);
                    }
                    break;
                case 6:
                    if (shareItem7.getVisibility() == View.VISIBLE) {
                        shareItem7.setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    if (shareItem8.getVisibility() == View.VISIBLE) {
                        shareItem8.setVisibility(View.GONE);
                    }
                    break;
                case 8:
                    if (shareItem9.getVisibility() == View.VISIBLE) {
                        shareItem9.setVisibility(View.GONE);
                    }
                    break;
                case 9:
                    if (shareItem10.getVisibility() == View.VISIBLE) {
                        shareItem10.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }

        // Fills slots in list order; entries past index 9 fall to default and get no card, but
        // their app ids are still written to appId_attachPos before the switch.
        for (int i = 0; i < shareData.size(); i++) {
            if (shareData.get(i).getApp() != null) {
                // Maps each app id to dataSetIdx so the caller can find which dataset holds an
                // app; a repeated id keeps the last index put, and entries without an app are not
                // recorded.
                appId_attachPos.put((long) shareData.get(i).getApp().getId(), dataSetIdx);
            }
            switch (i) {
                case 0:
                    if (shareItem1.getVisibility() == View.GONE) {
                        shareItem1.setVisibility(View.VISIBLE);
                    }
                    setData(shareItem1, shareData.get(i),module, i);
                    break;
                case 1:
                    if (shareItem2.getVisibility() == View.GONE) {
                        shareItem2.setVisibility(View.VISIBLE);
                    }
                    setData(shareItem2, shareData.get(i),module, i);
                    break;
                case 2:
                    if (shareItem3.getVisibility() == View.GONE) {
                        shareItem3.setVisibility(View.VISIBLE);
                    }
                    setData(shareItem3, shareData.get(i),module, i);
                    break;
                case 3:
                    if (shareItem4.getVisibility() == View.GONE) {
                        shareItem4.setVisibility(View.VISIBLE);
                    }
                    setData(shareItem4, shareData.get(i),module, i);
                    break;
                case 4:
                    if (shareItem5.getVisibility() == View.GONE) {
                        shareItem5.setVisibility(View.VISIBLE);
                    }
                    setData(shareItem5, shareData.get(i),module, i);
                    break;
                case 5:
                    if (shareItem6.getVisibility() == View.GONE) {
                        shareItem6.setVisibility(View.VISIBLE);
                    }
                    setData(shareItem6, shareData.get(i),module, i);
                    break;
                case 6:
                    if (shareItem7.getVisibility() == View.GONE) {
                        shareItem7.setVisibility(View.VISIBLE);
                    }
                    setData(shareItem7, shareData.get(i),module, i);
                    break;
                case 7:
                    if (shareItem8.getVisibility() == View.GONE) {
                        shareItem8.setVisibility(View.VISIBLE);
                    }
                    setData(shareItem8, shareData.get(i),module, i);
                    break;
                case 8:
                    if (shareItem9.getVisibility() == View.GONE) {
                        shareItem9.setVisibility(View.VISIBLE);
                    }
                    setData(shareItem9, shareData.get(i),module, i);
                    break;
                case 9:
                    if (shareItem10.getVisibility() == View.GONE) {
                        shareItem10.setVisibility(View.VISIBLE);
                    }
                    setData(shareItem10, shareData.get(i),module, i);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each field is set only when its source is non-null, so a reused card keeps whatever an
     * earlier bind put there for any missing part; an entry without an app sets no icon, no name
     * and no click listener.
     */
    public void setData(BmHomeShareItem bmHomeShareItem, final BmHomeAppInfoEntity homeAppInfoBean, String module,int index) {

        if (homeAppInfoBean.getApp() != null){
            bmHomeShareItem.setShareIcon(homeAppInfoBean.getApp().getIcon());
            bmHomeShareItem.setShareName(homeAppInfoBean.getApp().getName());
            bmHomeShareItem.setOnClickListener(view -> openAppDetail(module, homeAppInfoBean, view));
        }

        if (homeAppInfoBean.getAppCount() != null){
            int downloadNum = homeAppInfoBean.getAppCount().getDownloadNum();
            // Counts of 10000 and up are shown in units of ten thousand with one decimal: 12345
            // becomes 1.2345 and is formatted as 1.2 with the 万下载 suffix, while 9876 takes the
            // else branch and shows as 9876次下载.
            if (downloadNum >= 10000){
                DecimalFormat df = new DecimalFormat("0.0");
                // The size text stays empty when the entity has no Android package.
                String sizeStr = "";
                if (homeAppInfoBean.getAndroidPackage() != null){
                    sizeStr = homeAppInfoBean.getAndroidPackage().getSizeStr();
                }
                bmHomeShareItem.setShareDownloads(sizeStr,df.format(downloadNum*1.0/10000)+"万下载");
            }else{
                String sizeStr = "";
                if (homeAppInfoBean.getAndroidPackage() != null){
                    sizeStr = homeAppInfoBean.getAndroidPackage().getSizeStr();
                }
                bmHomeShareItem.setShareDownloads(sizeStr,downloadNum+"次下载");
            }
        }else {
            // Without a count the download text is blank and the size is set only if a package
            // exists; otherwise the card's download line is not touched.
            if (homeAppInfoBean.getAndroidPackage() != null){
                bmHomeShareItem.setShareDownloads(homeAppInfoBean.getAndroidPackage().getSizeStr(),"");
            }
        }
        if (homeAppInfoBean.getUserDetail() != null){
            bmHomeShareItem.setUserIcon(homeAppInfoBean.getUserDetail().getAvatar());
            // Uses the nickname when it is non-empty, otherwise falls back to the username.
            bmHomeShareItem.setUserName(TextUtils.isEmpty(homeAppInfoBean.getUserDetail().getNickname())?homeAppInfoBean.getUserDetail().getUsername():homeAppInfoBean.getUserDetail().getNickname());
        }
        if (homeAppInfoBean.getAppDetail() != null){
            // Features are passed to both setters; setShareIntroduction receives them together
            // with the introduction.
            bmHomeShareItem.setShareFeatures(homeAppInfoBean.getAppDetail().getFeatures());
            bmHomeShareItem.setShareIntroduction(homeAppInfoBean.getAppDetail().getIntroduction(),homeAppInfoBean.getAppDetail().getFeatures());
        }
    }

    /**
     * Logs and records the event, opens app details, then reports the click to DataCollectManager with
     * the app id and name.
     */
    private void openAppDetail(String module,final BmHomeAppInfoEntity homeAppInfoBean, View view) {
        // getApp() is dereferenced without a check, which holds because setData attaches this
        // handler only when an app is present.
        BmLogUtils.f("SY",module + "-进入应用详情");
        TCAgent.onEvent(context,module + "-进入应用详情",homeAppInfoBean.getApp().getName());
        JumpHelper.jumpAppDetail(context,homeAppInfoBean.getApp().getJumpUrl(),String.valueOf(homeAppInfoBean.getApp().getId()));
        // The second argument is an empty string; the app id is sent as a string, followed by the
        // app name.
        DataCollectManager.getInstance().onEvent(context,"",module,String.valueOf(homeAppInfoBean.getApp().getId()),homeAppInfoBean.getApp().getName());
    }

    public void setDownloadUpdate(AppInfo appInfo) {
    }
}

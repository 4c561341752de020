/*
 * Lists game server openings in a load-more list. Each row shows the icon, name, tags or download
 * count, package size, server area and open time, plus a reminder button whose label follows the
 * entry's status. While binding, an entry that is not historical asks the calendar once whether a
 * reminder exists, and if one does its status becomes TODAY so the button offers cancelling. The
 * entity keeps that status and a queried flag, so rebinding after recycling does not query again.
 * Tapping a row logs an analytics event prefixed by tdTitle, opens the app detail, and reports
 * rows in the first 20 positions to UserBaseDatas.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyrebex.externalopen.UserBaseDatas;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;
import com.torvenix.pellanix.mvp.ui.interfaces.NoDoubleClickListener;
import com.torvenix.pellanix.util.CalendarReminderUtils;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.List;

public class OpenServiceAdapter extends BaseQuickAdapter<AppInfoEntity, BaseViewHolder> implements LoadMoreModule {

    public static final String OPEN_SERVICE_TYPE = "open_service_type";

    /**
     * Status codes compared against getOpenServiceStatus(); HISTORY turns the button into a
     * disabled-looking "opened" label.
     */
    public static final int OPEN_SERVICE_TYPE_HISTORY = 1;

    public static final int OPEN_SERVICE_TYPE_SOON = 2;

    /**
     * TODAY is also the status assigned once a calendar reminder is found, which makes the button
     * read as cancel.
     */
    public static final int OPEN_SERVICE_TYPE_TODAY = 3;

    /**
     * Display labels paired with the three status codes.
     */
    public static final String OPEN_SERVICE_TYPE_HISTORY_HINT = "历史开服";

    public static final String OPEN_SERVICE_TYPE_SOON_HINT = "即将开服";

    public static final String OPEN_SERVICE_TYPE_TODAY_HINT = "今日开服";

    /**
     * Prefix for the analytics event name and the source title sent to UserBaseDatas; the
     * constructor always overwrites it.
     */
    private String tdTitle = "开服";

    /**
     * The context argument is not stored; all later calls use the base adapter's getContext().
     */
    public OpenServiceAdapter(Context context, @Nullable List<AppInfoEntity> data,String title) {
        super(R.layout.item_open_service, data);
        this.tdTitle = title;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AppInfoEntity item) {
        if (item == null) return;
        BmLogUtils.iTag("OpenServiceAdapter", "item address = " + item.toString());

        // The corner mark is set even when the entry has no app, so only the name and icon are
        // blanked in that case.
        BmRoundCardImageView ivIcon = helper.getViewOrNull(R.id.iv_item_app_icon);
        ivIcon.setTagImage(item.getAppCornerMarks());
        if (item.getApp() != null) {
            helper.setText(R.id.iv_item_app_name, item.getApp().getName());
            ivIcon.setIconImage(item.getApp().getIcon());

            // 非历史开服的条目，查询用户日历中是否已存在提醒，并据此设置提醒状态
            String appName = item.getApp().getName();
            // Together with appName, this generated description identifies the reminder that is
            // looked up in the calendar.
            String title = CalendarReminderUtils.generateAppDesc(item);
            // 历史开服的条目不做判断，且每个条目只查询一次
            if (item.getOpenServiceStatus() != OPEN_SERVICE_TYPE_HISTORY && !item.hasGetReminder()){
                // The flag is set before the lookup, so an entry whose lookup returns false is not
                // queried again on later binds.
                item.setHasGetReminder(true);
                boolean flag = CalendarReminderUtils.checkCalendarReminder(getContext(), appName, title);
                // A false result leaves the status untouched; a true one changes the entity
                // itself, so the change persists across recycling.
                if (flag) item.setOpenServiceStatus(OPEN_SERVICE_TYPE_TODAY);
            }
        } else {
            // Both fields are cleared so a recycled row does not show the previous game's name or
            // icon.
            helper.setText(R.id.iv_item_app_name, "");
            ivIcon.setIconImage("");
        }

        // 有关键字时展示标签
        if (ObjectUtils.isNotEmpty(item.getAppKeywords())) {
            // 标签
            if (ObjectUtils.isNotEmpty(item.getTags())) {
                // Tags are joined with " · ", so tags A, B and C render as "A · B · C"; when
                // keywords exist, the download count is never shown.
                StringBuilder tagsStr = new StringBuilder();
                for (int i = 0; i < item.getTags().size(); i++) {
                    // 第一个标签
                    if (i == 0) {
                        tagsStr.append(item.getTags().get(0).getName());
                        // 其他标签
                    } else {
                        tagsStr.append(" · ");
                        tagsStr.append(item.getTags().get(i).getName());
                    }
                }
                helper.setGone(R.id.tv_item_app_tags_or_downloads, false);
                helper.setText(R.id.tv_item_app_tags_or_downloads, tagsStr.toString());
            } else {
                helper.setGone(R.id.tv_item_app_tags_or_downloads, true);
            }
            // 设置下载量
        } else if (item.getAppCount() == null || item.getAppCount().getDownloadNum() 
                == 0) {
            // 没有下载量，不展示
            helper.setGone(R.id.tv_item_app_tags_or_downloads, true);
        } else {
            // Reached only when there are no keywords and the download count is non-zero.
            helper.setGone(R.id.tv_item_app_tags_or_downloads, false);
            int downloadNum = item.getAppCount().getDownloadNum();
            // Counts of ten thousand or more are shown in units of 万 with one decimal, so 12345
            // becomes "1.2万下载", while 9999 stays "9999次下载".
            if (downloadNum >= 10000) {
                DecimalFormat df = new DecimalFormat("0.0");
                helper.setText(R.id.tv_item_app_tags_or_downloads, df.format(downloadNum * 1.0 / 10000) + "万下载");
            } else {
                helper.setText(R.id.tv_item_app_tags_or_downloads, downloadNum + "次下载");
            }
        }

        // 设置游戏包大小
        if (item.getAndroidPackage() != null) {
            // The size string comes preformatted from the package object.
            helper.setGone(R.id.tv_item_app_size, false);
            helper.setText(R.id.tv_item_app_size, item.getAndroidPackage().getSizeStr());
        } else {
            helper.setGone(R.id.tv_item_app_size, true);
        }

        // 开服信息设置
        if (item.getKaifu() != null) {
            // Area and area name are joined with a colon, and both server lines are hidden
            // together when there is no server info.
            helper.setGone(R.id.tv_service_num, false);
            helper.setGone(R.id.tv_service_date, false);
            helper.setText(R.id.tv_service_num, item.getKaifu().getArea() + ":" + item.getKaifu().getAreaName());
            helper.setText(R.id.tv_service_date, item.getKaifu().getOpenTime());
        } else {
            helper.setGone(R.id.tv_service_num, true);
            helper.setGone(R.id.tv_service_date, true);
        }

        // 开服提醒按钮设置
        if (item.getOpenServiceStatus() == OPEN_SERVICE_TYPE_HISTORY) {
            // The history and reminder-set states share the grey background, and only the add
            // state uses the theme color.
            helper.setText(R.id.tv_reminder, "已开服");
            helper.setBackgroundResource(R.id.tv_reminder, com.torvenix.forum.R.drawable.bm_shape_bg_c4c4c4_r14);
        } else if (item.getOpenServiceStatus() == OPEN_SERVICE_TYPE_TODAY) {
            helper.setText(R.id.tv_reminder, "取消提醒");
            helper.setBackgroundResource(R.id.tv_reminder, com.torvenix.forum.R.drawable.bm_shape_bg_c4c4c4_r14);
        } else {
            helper.setText(R.id.tv_reminder, "添加提醒");
            helper.setBackgroundResource(R.id.tv_reminder, com.torvenix.forum.R.drawable.bm_shape_bg_color_theme_r14);
        }

        helper.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Rows without an app ignore taps, which also lets gotoDetailActivity assume
                // getApp() is non-null.
                if (item.getApp() != null) gotoDetailActivity(item);
            }
        });
    }

    /**
     * An empty jump URL opens BmAppDetailActivity directly; otherwise PageJumpUtil routes by URL.
     * Both paths pass the id as a string under "appId".
     */
    private void gotoDetailActivity(AppInfoEntity datasBean) {
        TCAgent.onEvent(getContext(), tdTitle + "进应用详情", datasBean.getApp().getName());
        if (TextUtils.isEmpty(datasBean.getApp().getJumpUrl())) {
            Intent intent = new Intent(getContext(), BmAppDetailActivity.class);
            intent.putExtra("appId", String.valueOf(datasBean.getApp().getId()));
            getContext().startActivity(intent);
        } else {
            Bundle params = new Bundle();
            params.putString("appId", String.valueOf(datasBean.getApp().getId()));
            PageJumpUtil.jumpToPage(getContext(), datasBean.getApp().getJumpUrl(),params);
        }

        //tag事件上报
        if (getData().indexOf(datasBean) < 20){
            // Only items at positions below 20 are reported; indexOf returns -1 for an item that
            // is no longer in the list, and -1 also passes this check.
            UserBaseDatas.getInstance().gameInfo(getContext(),"",tdTitle,String.valueOf(datasBean.getApp().getId()), datasBean.getApp().getName());
        }
    }

}

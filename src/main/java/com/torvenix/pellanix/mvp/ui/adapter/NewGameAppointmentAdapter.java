/*
 * Binds each app entry of a new-game reservation list into a row layout, with load-more support
 * from the base adapter. convert fills the icon, name, reservation time and count, reservation
 * button look, and package size. It then shows either keyword labels plus a joined tag line, or a
 * game-type label with avatar and HTML description, and sets a row click that calls
 * gotoDetailActivity. Each bind also records the app id against its adapter position in
 * downloadMap, and tdTitle labels the analytics events sent when a row is opened.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyrebex.externalopen.UserBaseDatas;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.AppKeywordsEntity;
import com.torvenix.pellanix.data.appdetails.TagsEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;
import com.torvenix.pellanix.mvp.ui.interfaces.NoDoubleClickListener;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class NewGameAppointmentAdapter extends BaseQuickAdapter<AppInfoEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * 统计新游预约点击详情
     */
    private String tdTitle = "新游预约";


    /**
     * 下载监控
     */
    private ConcurrentHashMap<Long, Integer> downloadMap = new ConcurrentHashMap<>();

    public NewGameAppointmentAdapter(Context context, @Nullable List<AppInfoEntity> data) {
        super(R.layout.item_new_game_appointment, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AppInfoEntity item) {
        // Null entries return at once, before any view of the row is touched.
        if(item==null){
            return;
        }



        // Finds the item's index in the data list and stores app id to adapter position, where the
        // position adds the header count: an item at index 3 with one header is stored as 4.
        // Because the map is concurrent and keyed by id, a later bind of the same app overwrites
        // the earlier position.
        int positon = getData().indexOf(item);
        if (positon < getData().size()) {
            AppInfoEntity entity = getData().get(positon);
            if (entity != null && entity.getApp() != null) {
                downloadMap.put((long) entity.getApp().getId(), positon + getHeaderLayoutCount());
            }
        }

        // Both the corner-mark tag image and the icon go on one view, and name and icon are reset
        // to empty when the app is missing, since recycled rows would otherwise keep the previous
        // entry's values.
        BmRoundCardImageView ivAppIcon = holder.getViewOrNull(R.id.iv_item_app_icon);
        ivAppIcon.setTagImage(item.getAppCornerMarks());
        if (item.getApp() != null) {
            holder.setText(R.id.iv_item_app_name, item.getApp().getName());
            ivAppIcon.setIconImage(item.getApp().getIcon());
        } else {
            holder.setText(R.id.iv_item_app_name, "");
            ivAppIcon.setIconImage("");
        }

        // Reservation data decides the time label, the reservation count and the button text and
        // background; without it the count is hidden and the button gets the unreserved text and
        // gradient.
        if (item.getNewAppSubscription() != null) {

            //预约信息
            if (item.getHotSubscription() == 2) {
                String releaseDate = item.getSubscriptionDate();
                // This fixed sentinel date string shows the waiting text instead of a date.
                if("2099-01-01".equals(releaseDate)){
                    holder.setText(R.id.tv_item_app_time,"敬请期待");
                }else{
                    if(!TextUtils.isEmpty(releaseDate)){
                        // Values of five or more characters keep only their last five, so a
                        // yyyy-MM-dd value shows its MM-dd part; shorter values are shown whole.
                        if(releaseDate.length()>=5){
                            String dataTime = releaseDate.substring(releaseDate.length()-5);
                            holder.setText(R.id.tv_item_app_time,dataTime);
                        }else{
                            holder.setText(R.id.tv_item_app_time,item.getSubscriptionDate());
                        }
                    }
                }
                holder.setGone(R.id.tv_item_app_time,false);

            } else {
                holder.setGone(R.id.tv_item_app_time,true);
            }
            // The count is the subscription user number with the suffix appended, e.g. 120 gives
            // "120人预约".
            holder.setText(R.id.tv_item_app_appointment_num, item.getNewAppSubscription().getSubscriptionUsers() + "人预约");
            holder.setGone(R.id.tv_item_app_appointment_num,false);


            //预约状态: 1 已预约
            if (item.getNewAppSubscription().getState() == 1) {
                holder.setText(R.id.tv_appointment,"已预约");
                holder.setBackgroundResource(R.id.tv_appointment, com.torvenix.forum.R.drawable.bm_shape_bg_c4c4c4_r14);
            } else {
                holder.setText(R.id.tv_appointment,"预约");
                holder.setBackgroundResource(R.id.tv_appointment, com.torvenix.forum.R.drawable.bm_gradient_ff7f2c_r14);
            }
        } else {
            holder.setGone(R.id.tv_item_app_appointment_num,true);
            holder.setText(R.id.tv_appointment,"预约");
            //未预约状态
            holder.setBackgroundResource(R.id.tv_appointment, com.torvenix.forum.R.drawable.bm_gradient_ff7f2c_r14);

        }



        //关键词
        if (ObjectUtils.isNotEmpty(item.getAppKeywords())) {
            // With keywords, the keyword row replaces the introduction container and the tags
            // appear as one joined line.
            holder.setGone(R.id.ll_item_app_keywords, false);
            holder.setGone(R.id.ll_item_app_introduce_container, true);

            setKeyWords(holder.getViewOrNull(R.id.ll_item_app_keywords), item.getAppKeywords());

            //分类
            if (ObjectUtils.isNotEmpty(item.getTags())) {
                // Joins every tag name with " · " between them, e.g. tags A, B and C give "A · B ·
                // C".
                StringBuilder tags = new StringBuilder();
                for (int i = 0; i < item.getTags().size(); i++) {
                    if (i == 0) {
                        tags.append(item.getTags().get(0).getName());
                    } else {
                        tags.append(" · ").append(item.getTags().get(i).getName());
                    }
                }
                holder.setGone(R.id.tv_item_app_tags, false);
                holder.setText(R.id.tv_item_app_tags, tags.toString());
            } else {
                holder.setGone(R.id.tv_item_app_tags, true);
            }
        } else {
            // Without keywords the introduction container is shown instead and the joined tag line
            // is hidden; only the first tag is used, as the game type.
            holder.setGone(R.id.ll_item_app_keywords, true);
            holder.setGone(R.id.ll_item_app_introduce_container, false);
            holder.setGone(R.id.tv_item_app_tags, true);

            //游戏类型
            if (ObjectUtils.isNotEmpty(item.getTags())) {
                holder.setGone(R.id.tv_item_app_game_type, false).setText(R.id.tv_item_app_game_type, item.getTags().get(0).getName());
            } else {
                holder.setGone(R.id.tv_item_app_game_type, true);
            }

            //头像和描述
            if (item.getUserDetail() != null) {
                holder.setGone(R.id.civ_item_app_user_icon, false);
                BmImageLoader.displayImage(getContext(), item.getUserDetail().getAvatar(), (ImageView) holder.getViewOrNull(R.id.civ_item_app_user_icon));

                if (item.getAppDetail() != null) {
                    holder.setText(R.id.tv_item_app_content, TextUtils.isEmpty(item.getAppDetail().getFeatures()) ? "" : Html.fromHtml(item.getAppDetail().getFeatures()));
                } else {
                    holder.setText(R.id.tv_item_app_content, "");
                }
            } else {
                holder.setGone(R.id.civ_item_app_user_icon, true);

                if (item.getApp() != null) {
                    holder.setText(R.id.tv_item_app_content, TextUtils.isEmpty(item.getApp().getSummary()) ? "" : Html.fromHtml(item.getApp().getSummary()));
                } else {
                    holder.setText(R.id.tv_item_app_content, "");
                }
            }
        }

        // The size label is shown with the package's size string only when package data exists.
        if (item.getAndroidPackage() != null) {
            holder.setGone(R.id.tv_item_app_size,false);

            holder.setText(R.id.tv_item_app_size, item.getAndroidPackage().getSizeStr());
        } else {
            holder.setGone(R.id.tv_item_app_size,true);
        }


        //点击进入详情
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                gotoDetailActivity(item);
            }
        });
    }

    /**
     * 关键词处理
     */
    private void setKeyWords(LinearLayout keyWordLayout, List<AppKeywordsEntity> words) {
        // Each child of the layout must be a TextView: child i shows keyword i, and children past
        // the keyword count, or whose keyword is empty, are hidden. With three children and two
        // keywords the third child is hidden; keywords beyond the child count are never shown.
        int wordLength = words.size();
        for (int i = 0; i < keyWordLayout.getChildCount(); i++) {
            TextView keyword = (TextView) keyWordLayout.getChildAt(i);
            if (i < wordLength) {
                keyword.setVisibility(View.VISIBLE);
                String word = words.get(i).getWord();
                if (!TextUtils.isEmpty(word)) {
                    keyword.setText(word);
                } else {
                    keyword.setVisibility(View.GONE);
                }
            } else {
                keyword.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rows without an app do nothing. Otherwise an analytics event and a log line are sent, then
     * the app opens in BmAppDetailActivity with its id as a string extra when it has no jump URL,
     * or through PageJumpUtil with the jump URL and the same id in a Bundle.
     */
    private void gotoDetailActivity(AppInfoEntity item) {
        if (item.getApp() == null) {
            return;
        }

        TCAgent.onEvent(getContext(), tdTitle + "进应用详情", item.getApp().getName());
        BmLogUtils.aTag("Tab栏目点击11",tdTitle + "进应用详情" + item.getApp().getName());
        if (TextUtils.isEmpty(item.getApp().getJumpUrl())) {
            Intent intent = new Intent(getContext(), BmAppDetailActivity.class);
            intent.putExtra("appId", String.valueOf(item.getApp().getId()));
            getContext().startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("appId", String.valueOf(item.getApp().getId()));
            PageJumpUtil.jumpToPage(getContext(), item.getApp().getJumpUrl(), bundle);
        }

        // The user-data game report is sent only for items whose index in the data list is below
        // 20.
        if (getData().indexOf(item) < 20) {
            UserBaseDatas.getInstance().gameInfo(getContext(), "", tdTitle, String.valueOf(item.getApp().getId()), item.getApp().getName());
        }
    }
}

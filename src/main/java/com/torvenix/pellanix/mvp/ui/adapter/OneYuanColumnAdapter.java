/*
 * Binds app entries that offer VIP gift bags into list rows. convert fills a BmAppInfoItemView
 * with icon, name and content, then fills a fixed container of gift child views through
 * initVipGiftView. Each gift view shows name, introduction, price or a sold-out label, closing
 * date and code, with a copy button for the code and a tap that opens VipGiftDetailActivity. Price
 * taps are passed to the OnGiftBagOrderListener set through setOrderListener.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.appdetails.AppEntity;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.VipGiftBagEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.VipGiftDetailActivity;
import com.torvenix.pellanix.mvp.ui.interfaces.NoDoubleClickListener;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmAppInfoItemView;
import com.torvenix.pellanix.util.PageJumpUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OneYuanColumnAdapter extends BaseQuickAdapter<AppInfoEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Receives price taps; while it is unset, price taps do nothing.
     */
    private OnGiftBagOrderListener mOrderListener;

    /**
     * Callback that receives the gift bag whose price label was tapped.
     */
    public interface OnGiftBagOrderListener {
        void OnGiftBagOrder(VipGiftBagEntity vipGiftBagEntity);
    }

    public void setOrderListener(OnGiftBagOrderListener orderListener) {
        this.mOrderListener = orderListener;
    }

    public OneYuanColumnAdapter(@Nullable List<AppInfoEntity> data) {
        super(R.layout.item_one_yuan_column, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AppInfoEntity item) {
        if (item==null){
            return;
        }

        BmAppInfoItemView appInfoItemView = (BmAppInfoItemView)holder.getView(R.id.item_app_info);
        appInfoItemView.setAppIcon(item.getApp(),item.getAppCornerMarks());
        appInfoItemView.setAppName(item.getApp());
        appInfoItemView.setAppContent(item.getApp(),item.getAppKeywords(),item.getAppCount(),item.getTags(),item.getAndroidPackage());
        // The click opens the app's jump URL through PageJumpUtil with the app id as a string in a
        // Bundle, and does nothing when the entry has no app.
        appInfoItemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (item.getApp()!=null){
                    Bundle bd = new Bundle();
                    bd.putString("appId", String.valueOf(item.getApp().getId()));
                    PageJumpUtil.jumpToPage(getContext(), item.getApp().getJumpUrl(), bd);
                }
            }
        });

        // The container holds a fixed number of gift child views: child i shows gift bag i and
        // extra children are hidden, so with two child views and three bags only the first two
        // bags appear.
        LinearLayout llVipGiftsContainer= (LinearLayout)holder.getView(R.id.ll_vip_gifts_container);
        //礼包
        if (ObjectUtils.isNotEmpty(item.getVipGiftBags())){
            llVipGiftsContainer.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.iv_one_yuan_column_line, true);
            int giftsSize = item.getVipGiftBags().size();
            for (int i =0 ;i<llVipGiftsContainer.getChildCount();i++) {
                View giftView = llVipGiftsContainer.getChildAt(i);
                if (i<giftsSize){
                    giftView.setVisibility(View.VISIBLE);
                    initVipGiftView(item.getApp(),giftView,item.getVipGiftBags().get(i));
                }else {
                    giftView.setVisibility(View.GONE);

                }
            }

        }else {
            // Without gift bags both the divider line and the whole container are hidden.
            holder.setVisible(R.id.iv_one_yuan_column_line, false);
            llVipGiftsContainer.setVisibility(View.GONE);
        }
    }


    //礼包处理
    private void initVipGiftView(AppEntity appEntity, View giftView, VipGiftBagEntity vipGiftBagEntity) {
        // All views are looked up inside this one gift child, so each child of the container must
        // hold every one of these ids.
        ConstraintLayout gift=(ConstraintLayout) giftView.findViewById(R.id.root_layout_gift);
        TextView tvName = (TextView)giftView.findViewById(R.id.tv_gift_name);
        TextView tvContent = (TextView)giftView.findViewById(R.id.tv_gift_content);

        TextView tvBuy = (TextView)giftView.findViewById(R.id.tv_gift_buy);
        TextView tvClosingDate = (TextView)giftView.findViewById(R.id.tv_gift_closing_date);
        TextView tvPrice = (TextView)giftView.findViewById(R.id.tv_price);
        LinearLayout llCode=(LinearLayout) giftView.findViewById(R.id.ll_gift_code);
        TextView tvCode = (TextView)giftView.findViewById(R.id.tv_gift_code);
        TextView tvCodeCopy = (TextView)giftView.findViewById(R.id.tv_gift_code_copy);
        TextView tvNoRemain= (TextView)giftView.findViewById(R.id.tv_no_remain);


        tvName.setText(vipGiftBagEntity.getName());
        tvContent.setText(vipGiftBagEntity.getIntroduction());

        // A price string of "6" shows as "¥6"; an empty one shows "¥0".
        if (!TextUtils.isEmpty(vipGiftBagEntity.getPriceStr())){
            tvPrice.setText(String.format("¥%s",vipGiftBagEntity.getPriceStr()));
        }else {
            tvPrice.setText("¥0");
        }

        // Unbought gifts hide the bought marker and use the theme background only when condition
        // is 1, else the e8e8e8 background; bought gifts show the marker and always use the e8e8e8
        // background.
        if (vipGiftBagEntity.getReceiveStatus()!=1){
            //未购买
            tvBuy.setVisibility(View.GONE);
            if (vipGiftBagEntity.getCondition()==1){
                tvPrice.setBackgroundResource(com.torvenix.forum.R.drawable.bm_shape_bg_color_theme_r14);
            }else {
                tvPrice.setBackgroundResource(com.torvenix.forum.R.drawable.bm_shape_bg_color_e8e8e8_r14);
            }

        }else {
            //已购买
            tvBuy.setVisibility(View.VISIBLE);
            tvPrice.setBackgroundResource(com.torvenix.forum.R.drawable.bm_shape_bg_color_e8e8e8_r14);
        }

        //礼包类型为2时按剩余数量显示价格或已领完
        if (vipGiftBagEntity.getType()==2){
            if (vipGiftBagEntity.getRemainNum()>0){
                tvPrice.setVisibility(View.VISIBLE);
                tvNoRemain.setVisibility(View.GONE);
            }else {
                tvPrice.setVisibility(View.GONE);
                tvNoRemain.setVisibility(View.VISIBLE);
            }
        }else {
            tvPrice.setVisibility(View.VISIBLE);
            tvNoRemain.setVisibility(View.GONE);
        }


        // The listener field is read when the price is tapped, so a listener set after binding
        // still takes effect.
        tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOrderListener!=null){
                    mOrderListener.OnGiftBagOrder(vipGiftBagEntity);
                }
            }
        });


        // The closing date gets its prefix, or the label is cleared when there is no end time.
        if (!TextUtils.isEmpty(vipGiftBagEntity.getValidEndTimeStr())){
            tvClosingDate.setText(String.format("截止：%s",vipGiftBagEntity.getValidEndTimeStr()));
        }else {
            tvClosingDate.setText("");
        }
        // The code row is shown only when a code exists, and its text is cleared otherwise.
        if (!TextUtils.isEmpty(vipGiftBagEntity.getCdk())){
            tvCode.setText(String.format("礼包码：%s",vipGiftBagEntity.getCdk()));
            llCode.setVisibility(View.VISIBLE);
        }else {
            tvCode.setText("");
            llCode.setVisibility(View.GONE);
        }

        tvCodeCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the code as plain text when the clipboard service is available, then
                // always shows a one-button dialog with the fixed success text and the gift's
                // remark.
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText("text",vipGiftBagEntity.getCdk()));
                }

                BMDialogUtils.getDialogOneBtn(getContext(),
                        getContext().getString(R.string.gift_code_copy_success), //显示固定的文案
                        vipGiftBagEntity.getRemark(),
                        "确定",
                        null).show();
            }
        });

        // Opens the gift detail page with the gift id and its status under "receive"; the app id
        // is added only when the app is non-null.
        gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), VipGiftDetailActivity.class);
                if(appEntity != null){
                    intent.putExtra("appId", appEntity.getId());

                }
                intent.putExtra("giftBagId", vipGiftBagEntity.getId());
                intent.putExtra("receive", vipGiftBagEntity.getStatus());
                getContext().startActivity(intent);
            }
        });
    }

}

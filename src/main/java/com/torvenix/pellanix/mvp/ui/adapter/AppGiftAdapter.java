/*
 * Renders one gift row per GiftBagVoListEntity in a list with load-more paging. convert fills the
 * name, description, holiday tag, requirement text and stock bar from the nested gift bag. It then
 * picks the button state from two inputs: the local remaining count and whether the entity already
 * carries a code (cdk). A row with a code shows that code and a copy button; clicking it puts the
 * code on the system clipboard and opens a one-button dialog with the bag's remark. The code views
 * are hidden again on every bind, so a recycled row never keeps the previous item's code.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.melvoto.constant.AtConstants;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.appdetails.GiftBagVoListEntity;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

public class AppGiftAdapter extends BaseQuickAdapter<GiftBagVoListEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Clipboard service, fetched inside the copy click handler each time it runs and read only
     * there.
     */
    private ClipboardManager cm;

    public AppGiftAdapter(@Nullable List<GiftBagVoListEntity> data) {
        super(R.layout.app_gift_item, data);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void convert(BaseViewHolder helper, final GiftBagVoListEntity item) {
        // The name and description are set only when the gift bag is present.
        if (item.getGiftBag() != null) {
            helper.setText(R.id.item_gift_name, item.getGiftBag().getName());
            helper.setText(R.id.item_gift_desc, item.getGiftBag().getIntroduction());
        }
        // Stays 0 when the gift bag is null. The button logic below then takes the no-stock path:
        // the button is hidden and the no-more image is shown.
        int remainNum = 0;
        if (item.getGiftBag() != null) {
            String holidayLabel = item.getGiftBag().getHolidayLabel();
            if (!TextUtils.isEmpty(holidayLabel)) {
                helper.setGone(R.id.tv_gift_holiday_label, false);
                helper.setText(R.id.tv_gift_holiday_label, holidayLabel);
            } else {
                helper.setGone(R.id.tv_gift_holiday_label, true);
            }
            remainNum = item.getGiftBag().getRemainNum();
            ProgressBar progressBar = helper.getViewOrNull(com.mobgi.ads.lib.R.id.progress_bar);
            //设置 无限性剩余数量 显示 100%
            if (item.getGiftBag().getType() == 1) {
                // Unlimited bags (type 1) get Integer.MAX_VALUE, so the remainNum <= 0 checks
                // below never hide their button, and the bar is drawn full at 100 of 100.
                remainNum = Integer.MAX_VALUE;
                progressBar.setMax(100);
                progressBar.setProgress(100);
                helper.setText(R.id.tv_gift_percentage, "100" + "%");
            } else {

                progressBar.setMax(item.getGiftBag().getTotalNum());
                progressBar.setProgress(item.getGiftBag().getRemainNum());
                // Remaining over total, truncated by the int cast: 1 of 3 gives 33.33 and shows
                // "33%", while 30 of 120 shows "25%".
                double percentage = (double) remainNum
                        / (double) item.getGiftBag().getTotalNum() * 100;
                helper.setText(R.id.tv_gift_percentage, (int) percentage + "%");
            }
            if (!TextUtils.isEmpty(item.getGiftBag().getRequireStr())) {
                helper.setText(R.id.item_gift_cumulative, item.getGiftBag().getRequireStr());
                helper.setGone(R.id.item_gift_cumulative, false);
            } else {
                helper.setGone(R.id.item_gift_cumulative, true);
            }
            // Only bags whose type equals AtConstants.COMMON_TWO show the bar and percentage; all
            // others hide them and put the limited-quantity notice in tv_surplus.
            if (item.getGiftBag().getType() == AtConstants.COMMON_TWO) {
                helper.setGone(com.mobgi.ads.lib.R.id.progress_bar, false).setGone(R.id.tv_gift_percentage, false).setText(R.id.tv_surplus,("剩余："));
            } else {
                helper.setGone(com.mobgi.ads.lib.R.id.progress_bar, true).setGone(R.id.tv_gift_percentage, true).setText(R.id.tv_surplus,("礼包数量有限，先到先得"));
            }
        }
        // Hide the divider, code text and copy button first; only the branch where a code exists
        // shows them again.
        helper.setGone(com.torvenix.forum.R.id.view_line, true);
        helper.setGone(R.id.tv_app_gift_code, true);
        helper.setGone(R.id.tv_app_gift_copy, true);
        // True when the code is empty, meaning the gift has not been claimed yet.
        if (!(!TextUtils.isEmpty(item.getCdk()))) {
            if (remainNum <= 0) {
                helper.setGone(R.id.item_btn_gift_receive, true)
                        .setGone(R.id.item_iv_gift_nomore, false);//无礼包可领取则不显示按钮
            } else {
                helper.setGone(R.id.item_btn_gift_receive, false)
                        .setGone(R.id.item_iv_gift_nomore, true)
                        .getViewOrNull(R.id.item_btn_gift_receive).setBackgroundResource(R.drawable.gift_shape_btn_bg);
                helper.getViewOrNull(R.id.item_btn_gift_receive).setClickable(true);
                helper.setText(R.id.item_btn_gift_receive, getContext().getString(R.string.receive_gift));

            }
        } else {
            // A code exists, so the gift was claimed and the button becomes an unclickable
            // received label. When stock is 0 or less, the no-more image still replaces the
            // button.
            if (remainNum <= 0) {
                helper.setGone(R.id.item_btn_gift_receive, true)
                        .setGone(R.id.item_iv_gift_nomore, false);//无礼包可领取则不显示按钮
            } else {
                helper.setGone(R.id.item_btn_gift_receive, false)
                        .setGone(R.id.item_iv_gift_nomore, true);
            }
            helper.getViewOrNull(R.id.item_btn_gift_receive).setBackgroundResource(R.drawable.shape_bg_gift_received);
            helper.getViewOrNull(R.id.item_btn_gift_receive).setClickable(false);
            helper.setText(R.id.item_btn_gift_receive, getContext().getString(R.string.received_gift));

            helper.setGone(com.torvenix.forum.R.id.view_line, false);
            helper.setGone(R.id.tv_app_gift_code, false);
            helper.setGone(R.id.tv_app_gift_copy, false);
            helper.setText(R.id.tv_app_gift_code, "礼包号：" + item.getCdk());
        }
        // Rebound on every convert so the handler captures this row's item. It reads
        // item.getGiftBag().getRemark(), so a click assumes the gift bag is non-null.
        helper.getViewOrNull(R.id.tv_app_gift_copy).setOnClickListener(v -> {
            cm = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
            //通过ClipData.newPlainText()方法，把文本内容封装为一个ClipData对象
            //参一:文本的标签 参二:文本内容
            ClipData clipData = ClipData.newPlainText("text", item.getCdk());
            //将ClipData内容设置给系统剪贴板
            cm.setPrimaryClip(clipData);
            String title = getContext().getString(R.string.gift_code_copy_success);
            BMDialogUtils.getDialogOneBtn(getContext(), title, item.getGiftBag().getRemark(), "确定", null).show();
        });
    }
}

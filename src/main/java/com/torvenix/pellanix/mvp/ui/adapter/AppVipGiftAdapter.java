/*
 * Renders paid VIP gift bags from GiftBagEntity, with a buy button driven by two sources: the
 * per-item receive flag and an adapter-wide flag set through setReceive. convert first resets the
 * code row and the button on each bind. A purchased item then shows its code with a copy button.
 * An unpurchased one shows its price as an active or disabled button, or a no-more image once
 * counted stock is gone. The copy click puts the code on the system clipboard and opens a
 * one-button dialog with the bag's remark.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.melvoto.constant.AtConstants;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.appdetails.GiftBagEntity;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AppVipGiftAdapter extends BaseQuickAdapter<GiftBagEntity, BaseViewHolder> {

    private ClipboardManager cm;
    /**
     * Adapter-wide flag, compared with AtConstants.COMMON_ONE to disable buying of unpurchased
     * items. It starts at 0, and setReceive only stores it, so rows already bound change only when
     * they are bound again.
     */
    private int mReceive;

    public AppVipGiftAdapter(@Nullable List<GiftBagEntity> data) {
        super(R.layout.item_vip_gift, data);
    }

    public void setReceive(int mReceive) {
        this.mReceive = mReceive;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, GiftBagEntity item) {
        helper.setText(R.id.item_gift_name, item.getName());
        helper.setText(R.id.item_gift_desc, item.getIntroduction());


        ProgressBar progressBar = helper.getView(com.mobgi.ads.lib.R.id.progress_bar);
        // Type 1 draws a full bar at 100%. Other types show remaining over total, truncated: 5 of
        // 8 gives 62.5, shown as "62%".
        if (item.getType() == 1) {
            progressBar.setMax(100);
            progressBar.setProgress(100);
            helper.setText(R.id.tv_gift_percentage,"100" + "%");
        } else {
            progressBar.setMax(item.getTotalNum());
            progressBar.setProgress(item.getRemainNum());
            double percentage = item.getRemainNum() / (double) item.getTotalNum() * 100;
            helper.setText(R.id.tv_gift_percentage,(int) percentage + "%");
        }

        // Only the type equal to AtConstants.COMMON_TWO shows the bar and percentage; others show
        // the limited-quantity notice.
        if (item.getType() == AtConstants.COMMON_TWO){
            helper.setGone(com.mobgi.ads.lib.R.id.progress_bar,false).setGone(R.id.tv_gift_percentage,false).setText(R.id.tv_surplus,("剩余："));
        } else {
            helper.setGone(com.mobgi.ads.lib.R.id.progress_bar,true).setGone(R.id.tv_gift_percentage,true).setText(R.id.tv_surplus,("礼包数量有限，先到先得"));
        }

        // Defaults for a reused row: code views and the no-more image hidden, buy button visible
        // and clickable.
        helper.setGone(com.torvenix.forum.R.id.view_line, true);
        helper.setGone(R.id.tv_app_gift_code, true);
        helper.setGone(R.id.tv_app_gift_copy, true);
        helper.setGone(R.id.item_iv_gift_nomore, true);
        helper.setGone(R.id.item_btn_gift_buy, false);
        helper.getView(R.id.item_btn_gift_buy).setClickable(true);
        //已购买
        if (item.getReceive() == AtConstants.COMMON_ONE) {
            // A purchased item gets a disabled received-style button; its code row appears only
            // when the code is non-empty.
            helper.getView(R.id.item_btn_gift_buy).setClickable(false);
            helper.getView(R.id.item_btn_gift_buy).setBackgroundResource(R.drawable.shape_bg_gift_received);
            helper.setText(R.id.item_btn_gift_buy, "已购");
            if (!(TextUtils.isEmpty(item.getCdk()))) {
                helper.setGone(com.torvenix.forum.R.id.view_line, false);
                helper.setGone(R.id.tv_app_gift_code, false);
                helper.setGone(R.id.tv_app_gift_copy, false);
                helper.setText(R.id.tv_app_gift_code, "礼包号：" + item.getCdk());
            }
        } else {
            // Buying is blocked, but the button still shows the price.
            if (mReceive == AtConstants.COMMON_ONE) { // 不可购买
                helper.getView(R.id.item_btn_gift_buy).setClickable(false);
                helper.getView(R.id.item_btn_gift_buy).setBackgroundResource(R.drawable.shape_bg_gift_received);
                helper.setText(R.id.item_btn_gift_buy, "¥" + item.getPriceStr());
            } else {
                // Only this type checks stock: with none left, the buy button gives way to the
                // no-more image.
                if (item.getType() == AtConstants.COMMON_TWO) {
                    if (item.getRemainNum() > 0){
                        helper.getView(R.id.item_btn_gift_buy).setBackgroundResource(R.drawable.gift_shape_btn_bg);
                        helper.setText(R.id.item_btn_gift_buy, "¥" + item.getPriceStr());

                        helper.setGone(R.id.item_iv_gift_nomore,true);
                        helper.setGone(R.id.item_btn_gift_buy,false);
                    } else {
                        helper.getView(R.id.item_iv_gift_nomore).setClickable(false);
                        helper.setGone(R.id.item_iv_gift_nomore,false);
                        helper.setGone(R.id.item_btn_gift_buy,true);
                    }


                } else {
                    // Other types are offered for purchase without a stock check.
                    helper.getView(R.id.item_btn_gift_buy).setBackgroundResource(R.drawable.gift_shape_btn_bg);
                    helper.setText(R.id.item_btn_gift_buy, "¥" + item.getPriceStr());

                    helper.setGone(R.id.item_iv_gift_nomore,true);
                    helper.setGone(R.id.item_btn_gift_buy,false);
                }

            }
        }
        // Rebound on each bind so it captures this row's item. The copy view is visible only for a
        // purchased item with a code.
        helper.getView(R.id.tv_app_gift_copy).setOnClickListener(v -> {
            cm = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
            //通过ClipData.newPlainText()方法，把文本内容封装为一个ClipData对象
            //参一:文本的标签 参二:文本内容
            ClipData clipData = ClipData.newPlainText("text", item.getCdk());
            //将ClipData内容设置给系统剪贴板
            cm.setPrimaryClip(clipData);
            String title = getContext().getString(R.string.gift_code_copy_success);
            BMDialogUtils.getDialogOneBtn(getContext(), title, item.getRemark(), "确定", null).show();
        });
    }
}

/*
 * Renders gift rows for a game's detail page from RechargeGiftListBean, in a list with load-more
 * paging. convert splits rows on the gift bag type. Type 3 rows get a button labelled from the
 * application state (setTypeGiftData) and a nested list of application records (initRecyclerView).
 * Other rows get a button from the receive state plus one added row per sub-account code, each
 * with its own copy button. Stock display and the holiday and limited-time badges are shared by
 * both kinds.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvoto.constant.AtConstants;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.utils.ConvertUtils;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.appdetails.RechargeGiftListBean;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.dialog.BmSeeGiftCodesDialog;
import com.torvenix.pellanix.mvp.ui.viewholder.PackageNumberViewHolder;
import com.torvenix.pellanix.util.PageJumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 游戏详情-礼包
 */
public class AppRechargeGiftAdapter extends BaseQuickAdapter<RechargeGiftListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Clipboard service, fetched inside each sub-account copy handler and used only there.
     */
    private ClipboardManager cm;

    public AppRechargeGiftAdapter(@Nullable List<RechargeGiftListBean> data) {
        super(R.layout.recharge_gift_item, data);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void convert(BaseViewHolder holder, RechargeGiftListBean giftBagBean) {
        RechargeGiftListBean.GiftBagBean giftBag = giftBagBean.getGiftBag();
        // With no gift bag, this whole block is skipped and only the requirement text at the end
        // is set on the row.
        if (!ObjectUtils.isEmpty(giftBag)) {
            holder.setText(R.id.item_gift_name, giftBag.getName());
            // A holiday label takes precedence: when one is present, the limited-time badge is
            // hidden without looking at the recharge window.
            if (!TextUtils.isEmpty(giftBag.getHolidayLabel())) {
                holder.setGone(R.id.tv_gift_holiday_label, false);
                holder.setText(R.id.tv_gift_holiday_label, giftBag.getHolidayLabel());
                holder.setGone(R.id.iv_gift_limited_time, true);
            } else {
                holder.setGone(R.id.tv_gift_holiday_label, true);
                // A recharge window that exactly matches the fixed start and end strings compared
                // here counts as unlimited, so the badge is hidden. Any other window, including
                // null or empty values, shows it.
                if (TextUtils.equals("2000-01-01", giftBag.getValidRechargeStartTime())
                        && TextUtils.equals("2099-01-01", giftBag.getValidRechargeEndTime())) {
                    holder.setGone(R.id.iv_gift_limited_time, true);
                } else {
                    holder.setGone(R.id.iv_gift_limited_time, false);
                }
            }
            holder.setText(R.id.item_gift_desc, giftBag.getIntroduction());
            ProgressBar progressBar = holder.getViewOrNull(com.mobgi.ads.lib.R.id.progress_bar);
            // Type 3 keeps the real remaining count, and type 1 uses Integer.MAX_VALUE; both draw
            // the bar full at 100%. Other types draw remaining over total, truncated: 7 of 20
            // gives 35.0, shown as "35%".
            int remainNum;
            //设置 无限性剩余数量 显示 100%
            if (giftBag.getType() == 3) {//充值返利特殊处理
                remainNum = giftBag.getRemainNum();
                progressBar.setMax(100);
                progressBar.setProgress(100);
                holder.setText(R.id.tv_gift_percentage, "100" + "%");
            } else if (giftBag.getType() == 1) {
                remainNum = Integer.MAX_VALUE;
                progressBar.setMax(100);
                progressBar.setProgress(100);
                holder.setText(R.id.tv_gift_percentage, "100" + "%");
            } else {
                remainNum = giftBag.getRemainNum();
                progressBar.setMax(giftBag.getTotalNum());
                progressBar.setProgress(giftBag.getRemainNum());
                double percentage = (double) remainNum
                        / (double) giftBag.getTotalNum() * 100;
                holder.setText(R.id.tv_gift_percentage, (int) percentage + "%");
            }
            //设置充值返利和展开小号礼包布局
            LinearLayout linearPackageNumber = holder.getViewOrNull(R.id.linear_package_number);
            // RecyclerView reuses row views, so sub-account rows added by an earlier bind must be
            // removed here, or they would pile up under the new ones.
            linearPackageNumber.removeAllViews();
            // Type 3 rows keep the receive button visible whatever the stock. The text set here is
            // then overwritten by setTypeGiftData, which also picks the background from the
            // application state.
            if (giftBag.getType() == 3) {
                holder.setGone(R.id.item_btn_gift_receive, false)
                        .setGone(R.id.item_iv_gift_nomore, true)
                        .getViewOrNull(R.id.item_btn_gift_receive).setBackgroundResource(R.drawable.gift_shape_btn_bg);
                holder.setText(R.id.item_btn_gift_receive, getContext().getString(R.string.receive_gift_kefu));
                initRecyclerView(holder, giftBagBean);
                setTypeGiftData(holder, giftBagBean);
                holder.setGone(R.id.linear_package_number, true);
                // Runs after initRecyclerView, so for type 3 the divider ends hidden even when the
                // record list made it visible.
                holder.setGone(com.torvenix.forum.R.id.view_line, true);
            } else {
                // Receive state 1 is claimable, and the button appears only if stock remains.
                // State 3 gives the received label. Any other state keeps the receive text on the
                // received-style background. No branch here changes clickability.
                if (1 == giftBagBean.getReceiveState()) {
                    if (remainNum <= 0) {
                        holder.setGone(R.id.item_btn_gift_receive, true)
                                .setGone(R.id.item_iv_gift_nomore, false);//无礼包可领取则不显示按钮
                    } else {
                        holder.setGone(R.id.item_btn_gift_receive, false)
                                .setGone(R.id.item_iv_gift_nomore, true)
                                .getViewOrNull(R.id.item_btn_gift_receive).setBackgroundResource(R.drawable.gift_shape_btn_bg);
                        holder.setText(R.id.item_btn_gift_receive, getContext().getString(R.string.receive_gift));

                    }
                } else if (3 == giftBagBean.getReceiveState()) {//已领取
                    holder.setGone(R.id.item_btn_gift_receive, false)
                            .setGone(R.id.item_iv_gift_nomore, true)
                            .getViewOrNull(R.id.item_btn_gift_receive).setBackgroundResource(R.drawable.shape_bg_gift_received);
                    holder.setText(R.id.item_btn_gift_receive, getContext().getString(R.string.received_gift));
                } else {//其余为不可领取
                    holder.setGone(R.id.item_btn_gift_receive, false)
                            .setGone(R.id.item_iv_gift_nomore, true)
                            .getViewOrNull(R.id.item_btn_gift_receive).setBackgroundResource(R.drawable.shape_bg_gift_received);
                    holder.setText(R.id.item_btn_gift_receive, getContext().getString(R.string.receive_gift));
                }
                List<RechargeGiftListBean.ChildUserCdkListBean> list = giftBagBean.getChildUserCdkList();
                //非充值返利，设置小号礼包码
                if (!ObjectUtils.isEmpty(list) && list.size() > 0) {
                    // Sub-account codes appear only on non-type-3 rows with at least one entry;
                    // the divider is shown along with them.
                    holder.setGone(R.id.linear_package_number, false);
                    holder.setGone(com.torvenix.forum.R.id.view_line, false);
                    for (int i = 0; i < list.size(); i++) {
                        PackageNumberViewHolder packageNumberViewHolder = new PackageNumberViewHolder(getContext());
                        packageNumberViewHolder.setAppGiftCode(list.get(i).getCdk());
                        packageNumberViewHolder.setAppGiftName(list.get(i).getNickname());
                        // Gives the copy buttons ids 1 to n in list order, so they are distinct
                        // within the container.
                        packageNumberViewHolder.getAppGiftCopy().setId(i + 1);
                        // Taken fresh on each iteration, so each copy handler copies its own
                        // entry's code rather than the last one.
                        RechargeGiftListBean.ChildUserCdkListBean childUserCdkListBean = list.get(i);
                        packageNumberViewHolder.getAppGiftCopy().setOnClickListener(v -> {
                            cm = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                            //通过ClipData.newPlainText()方法，把文本内容封装为一个ClipData对象
                            //参一:文本的标签 参二:文本内容
                            ClipData clipData = ClipData.newPlainText("text", childUserCdkListBean.getCdk());
                            //将ClipData内容设置给系统剪贴板
                            cm.setPrimaryClip(clipData);
                            String title = getContext().getString(R.string.gift_code_copy_success);
                            // The dialog body is the parent bag's remark, the same for every
                            // sub-account code.
                            BMDialogUtils.getDialogOneBtn(getContext(), title, giftBag.getRemark(), "确定", null).show();
                        });
                        linearPackageNumber.addView(packageNumberViewHolder);
                    }
                    // When there are more entries than AtConstants.COMMON_TWO, all code rows are
                    // still added. After them comes a centred 12sp text in the main colour, with
                    // the list size formatted into see_all_gift_code. No click handler is attached
                    // to it here.
                    if (list.size() > AtConstants.COMMON_TWO) {
                        LinearLayout.LayoutParams tvLayoutParams =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tvLayoutParams.setMargins(0, 0, 0, ConvertUtils.getDimensionPixelSize(com.torvenix.forum.R.dimen.dp_10));
                        TextView textView = new TextView(getContext());
                        textView.setText(String.format(getContext().getString(R.string.see_all_gift_code), list.size()));
                        textView.setTextColor(getContext().getResources().getColor(R.color.main_color));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textView.setGravity(Gravity.CENTER);
                        textView.setLayoutParams(tvLayoutParams);
                        linearPackageNumber.addView(textView);
                    }

                } else {
                    holder.setGone(R.id.linear_package_number, true);
                    holder.setGone(com.torvenix.forum.R.id.view_line, true);
                }
                // The application-record list belongs only to type 3 rows, so it is hidden here.
                holder.setGone(R.id.rv_small_account, true);
            }
            // Only the type equal to AtConstants.COMMON_TWO shows the bar and percentage; other
            // types hide them and show the limited-quantity notice.
            if (giftBag.getType() == AtConstants.COMMON_TWO) {
                holder.setGone(com.mobgi.ads.lib.R.id.progress_bar, false).setGone(R.id.tv_gift_percentage, false).setText(R.id.tv_surplus, ("剩余："));
            } else {
                holder.setGone(com.mobgi.ads.lib.R.id.progress_bar, true).setGone(R.id.tv_gift_percentage, true).setText(R.id.tv_surplus, ("礼包数量有限，先到先得"));
            }
        }
        // Set on every row, including rows without a gift bag; unlike the other optional views, it
        // is never hidden.
        holder.setText(R.id.item_gift_cumulative, giftBagBean.getRequireStr());
    }

    /**
     * Shows the row's application records in rv_small_account when there is at least one,
     * otherwise hides it. A new GiftListAccountAdapter and a vertical LinearLayoutManager are
     * created on each bind. Only clicks on tv_re_edit are handled. Type 4 records open the rebate
     * web page with the argument 2, the record id and the bag's app id. Type 2 records with a code
     * open a dialog listing that single code. Other types do nothing.
     */
    private void initRecyclerView(BaseViewHolder helper, RechargeGiftListBean giftBagBean) {
        if (giftBagBean.getApplicationRecordList() != null && giftBagBean.getApplicationRecordList().size() > 0) {
            RecyclerView recyclerView = (RecyclerView) helper.getViewOrNull(R.id.rv_small_account);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            GiftListAccountAdapter adapter = new GiftListAccountAdapter(null);
            adapter.addChildClickViewIds(R.id.tv_re_edit);
            adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
                if (view.getId() == R.id.tv_re_edit) {
                    // The instanceof test guards the three casts below; the item is fetched again
                    // for each field.
                    if (baseQuickAdapter != null && baseQuickAdapter.getData().get(position) instanceof RechargeGiftListBean.ApplicationRecordListBean) {
                        int id = ((RechargeGiftListBean.ApplicationRecordListBean) baseQuickAdapter.getData().get(position)).getId();
                        int type = ((RechargeGiftListBean.ApplicationRecordListBean) baseQuickAdapter.getData().get(position)).getType();
                        String cdk = ((RechargeGiftListBean.ApplicationRecordListBean) baseQuickAdapter.getData().get(position)).getCdk();
                        if (type == 4) {
                            // Without a gift bag there is no app id to pass, so the click is
                            // ignored.
                            if (giftBagBean.getGiftBag() != null) {
                                int appId = giftBagBean.getGiftBag().getAppId();
                                PageJumpUtil.applyRebateWebview(view.getContext(), 2, id, appId);
                            }
                        } else if (type == 2) {
                            if (!TextUtils.isEmpty(cdk)) {
                                List<String> strings = new ArrayList<>();
                                strings.add(cdk);
                                BmSeeGiftCodesDialog bmSeeGiftCodesDialog = new BmSeeGiftCodesDialog(getContext(), strings);
                                bmSeeGiftCodesDialog.show();
                            }
                        }
                    }
                }
            });
            // The adapter is attached before setNewInstance hands it the record list; then the
            // list and divider are made visible.
            recyclerView.setAdapter(adapter);
            adapter.setNewInstance(giftBagBean.getApplicationRecordList());
            recyclerView.setVisibility(View.VISIBLE);
            helper.setGone(com.torvenix.forum.R.id.view_line, false);
        } else {
            helper.setGone(R.id.rv_small_account, true);
        }

    }

    /**
     * Sets the type 3 button from the application state. State 1 is claimable and gets the active
     * background; state 3 shows the received text; any other value keeps the claim text on the
     * received-style background. Only the background and text change here, since the caller
     * already made the button visible.
     */
    private void setTypeGiftData(BaseViewHolder helper, RechargeGiftListBean giftBagBean) {
        if (giftBagBean.getApplicationAvailableState() == 1) {//可领取
            helper.getViewOrNull(R.id.item_btn_gift_receive).setBackgroundResource(R.drawable.gift_shape_btn_bg);
            helper.setText(R.id.item_btn_gift_receive, helper.itemView.getResources().getString(R.string.receive_gift_kefu));
        } else if (giftBagBean.getApplicationAvailableState() == 3) {//已领取
            helper.getViewOrNull(R.id.item_btn_gift_receive).setBackgroundResource(R.drawable.shape_bg_gift_received);
            helper.setText(R.id.item_btn_gift_receive, helper.itemView.getResources().getString(R.string.received_gift_kefu));
        } else {//其余为不可领取
            helper.getViewOrNull(R.id.item_btn_gift_receive).setBackgroundResource(R.drawable.shape_bg_gift_received);
            helper.setText(R.id.item_btn_gift_receive, helper.itemView.getResources().getString(R.string.receive_gift_kefu));
        }

    }

}

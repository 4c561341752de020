/*
 * Shows a list of DressUpInfo avatar items in a RecyclerView, each with a portrait, a name and
 * either a price or a label. onBindViewHolder fills each row and records its image checkbox by
 * position in checkBoxes. A tap on the image first unchecks every box in the map given to
 * setSharingCheckMap, then toggles or moves the single selection and reports the checkbox map and
 * the chosen image url, or null, to the listener. A tap on exchange opens a dialog, and from the
 * two-button dialog a detail page can be opened. The listener must be set before any image tap,
 * because the click handler calls it without a null check.
 */
package com.pellanix.forum.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.http.bean.forum.DressUpInfo;
import com.pellanix.forum.ui.base.BMBaseAdapter;
import com.pellanix.forum.ui.view.HeadTitleView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 显示头像适配器
 */
public class HeadNewAdapter extends BMBaseAdapter<DressUpInfo> {
    /**
     * Used for inflating rows, loading images, reading strings and showing dialogs.
     */
    Context mContext;
    private OnHeadNewImageCheckListener onImageCheckListener;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, CheckBox> checkBoxes = new HashMap<>();
    /**
     * Supplied from outside through setSharingCheckMap; every box in it is unchecked on each image
     * tap.
     */
    private Map<Integer, CheckBox> mCheckMap;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, CheckBox> checkNewBoxes = new HashMap<>();
    private Map<Integer, CheckBox> checkNewMap;
    /**
     * Position of the last tapped image, shared by all rows; it starts at 0, so the first tap on
     * row 0 takes the toggle branch.
     */
    private int currentIndex;
    private HeadTitleView mView;


    public HeadNewAdapter(Context mContext, HeadTitleView view) {
        super();
        this.mContext = mContext;
        this.mView = view;
    }

    public void setSharingCheckMap(Map<Integer, CheckBox> map) {
        this.mCheckMap = map;
    }

    public void setNewSharingCheckMap(Map<Integer, CheckBox> map) {
        this.checkNewMap = map;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dz_item_head_layout, parent, false);
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        super.onBindViewHolder(holder, position);
        HeadViewHolder viewHolder = (HeadViewHolder) holder;
        viewHolder.itemView.setTag(position);

        // A null entry returns early, so that row keeps the views and click listeners from its
        // previous binding.
        DressUpInfo info = getDataSet().get(position);
        if (info == null) {
            return;
        }

        // Visibility is reset on every bind because holders are reused across positions.
        viewHolder.layoutHeadItemSelected.setVisibility(View.GONE);
        viewHolder.layoutHeadItemExchange.setVisibility(View.VISIBLE);
        BmImageLoader.displayImage(mContext, info.img_url, viewHolder.ivHeadItemPortrait);
        viewHolder.tvHeadItemName.setText(info.head_name);
        // Source "0" shows the label and the fixed text "无法兑换" with the exchange text hidden; any
        // other source shows source_details in colour followed by the bean string.
        if (TextUtils.equals(info.source, "0")) {
            viewHolder.layoutHeadItemLabel.setVisibility(View.VISIBLE);
            viewHolder.tvHeadItemExchange.setVisibility(View.GONE);
            viewHolder.tvHeadItemPrice.setText("无法兑换");
        } else {
            viewHolder.layoutHeadItemLabel.setVisibility(View.GONE);
            viewHolder.tvHeadItemExchange.setVisibility(View.VISIBLE);
            viewHolder.tvHeadItemPrice.setText(Html.fromHtml("<font color=\"#F8AC40\">" + info.source_details + "</font>" + mContext.getString(R.string.bamen_bean)));
        }

        // Each bind registers the box under its position and unchecks it, so a reused box does not
        // carry a check from an earlier row.
        checkBoxes.put(position, viewHolder.cbHeadItemImage);
        viewHolder.cbHeadItemImage.setChecked(false);
        viewHolder.layoutHeadItemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击选择头像
                TCAgent.onEvent(mContext, "头像挂件", info.head_name);
                if (mCheckMap != null) {
                    for (Integer key : mCheckMap.keySet()) {
                        mCheckMap.get(key).setChecked(false);
                    }
                }
                // Tapping the same row again toggles it: if it is checked, it is cleared and both
                // callbacks get null; if not, it is checked and the url is reported.
                if (currentIndex == position) {
                    if (viewHolder.cbHeadItemImage.isChecked()) {
                        viewHolder.cbHeadItemImage.setChecked(false);
                        onImageCheckListener.onImageCheck(checkBoxes, null);
                        onImageCheckListener.onNewImageCheck(null);
                    } else {
                        viewHolder.cbHeadItemImage.setChecked(true);
                        onImageCheckListener.onImageCheck(checkBoxes, info.img_url);
                    }
                } else {
                    // For a new row, say position 2 after 0, box 2 is checked and every other key
                    // is unchecked.
                    for (Integer key : checkBoxes.keySet()) {
                        if (key == position) {
                            checkBoxes.get(key).setChecked(true);
                        } else if (checkBoxes.get(key) != checkBoxes.get(position)) {
                            checkBoxes.get(key).setChecked(false);
                        }
                    }
                    onImageCheckListener.onImageCheck(checkBoxes, info.img_url);
                }
                // This is updated after the branch so the comparison above sees the previously
                // tapped row.
                currentIndex = position;
            }
        });

        // 点击兑换
        viewHolder.layoutHeadItemExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For source "0", a one-button dialog shows the exclusive-head hint formatted with
                // source_details in colour, and its button handler does nothing.
                if (TextUtils.equals(info.source, "0")) {
                    String hind = mContext.getString(R.string.dz_string_exclusive_head_hint);
                    SpannableStringBuilder style = new SpannableStringBuilder(hind);
                    style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color)), 5, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    BMDialogUtils.getDialogOneBtn(mContext,
                            mContext.getResources().getString(com.torvenix.forum.R.string.tips),
                            (SpannableStringBuilder) Html.fromHtml(mContext.getString(R.string.dz_string_exclusive_head_hint, "<font color=\"#F8AC40\">" + info.source_details + "</font>")),
                            (dialog, which) -> {
                            }).show();
                } else {
                    // Only the right button acts: it opens a detail URL built from info.bamen_id,
                    // the cached user token, type=3 and distinction=1, passing a goods-detail
                    // title in the bundle.
                    BMDialogUtils.getDialogTwoBtn(mContext,
                            mContext.getResources().getString(com.torvenix.forum.R.string.tips),
                            mContext.getResources().getString(R.string.dz_string_head_hint),
                            mContext.getResources().getString(R.string.dz_string_not_exchange),
                            mContext.getResources().getString(R.string.dz_string_immediately_exchange),
                            (dialog, which) -> {
                                // 直接兑换
                                if (which == BmCommonDialog.RIGHT_VIEW) {
                                    // 跳转到商品详情
                                    String url = BmConstants.BMDOU_DETAIL_URL + "?id=" + info.bamen_id + "&AccessToken=" + SystemUserCache.getSystemUserCache().token + "&type=" + 3 + "&distinction=" + 1;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", mContext.getString(R.string.dz_string_goos_detail));
                                    PageJumpUtil.jumpToPage(mContext, url, bundle);
                                }
                            }).show();
                }
            }
        });
    }

    /**
     * Must be called before any image is tapped, since the click handler does not check for null.
     */
    public void setOnImageCheckListener(OnHeadNewImageCheckListener onImageCheckListener) {
        this.onImageCheckListener = onImageCheckListener;
    }

    /**
     * Its fields are left package-private so the matching binding class can assign them in its
     * constructor.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head_item_portrait)
        ImageView ivHeadItemPortrait;
        @BindView(R.id.layout_head_item_image)
        LinearLayout layoutHeadItemImage;
        @BindView(R.id.cb_head_item_image)
        CheckBox cbHeadItemImage;
        @BindView(R.id.view_head_item_selected_bg)
        View viewHeadItemSelectedBg;
        @BindView(R.id.cb_head_item_selected)
        CheckBox cbHeadItemSelected;
        @BindView(R.id.layout_head_item_selected)
        LinearLayout layoutHeadItemSelected;
        @BindView(R.id.layout_head_item_label)
        LinearLayout layoutHeadItemLabel;
        @BindView(R.id.tv_head_item_label_name)
        TextView tvHeadItemLabelName;
        @BindView(R.id.tv_head_item_name)
        TextView tvHeadItemName;
        @BindView(R.id.layout_head_item_exchange)
        LinearLayout layoutHeadItemExchange;
        @BindView(R.id.tv_head_item_price)
        TextView tvHeadItemPrice;
        @BindView(R.id.tv_head_item_exchange)
        TextView tvHeadItemExchange;


        public HeadViewHolder(View itemView) {
            super(itemView);
            // Fills every annotated field from itemView and throws if one of the ids is missing.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onImageCheck gets the whole position-to-checkbox map and the selected url, or null on
     * deselect; onNewImageCheck is called only on deselect, always with null.
     */
    public interface OnHeadNewImageCheckListener {
        void onImageCheck(Map<Integer, CheckBox> checkBoxes, String url);

        void onNewImageCheck(Map<Integer, CheckBox> newCheckBoxed);

    }
}

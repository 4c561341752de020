/*
 * Shows a list of DressUpInfo titles, each with an image loaded by Glide, a name, and either a
 * price with an exchange button or a fixed label, depending on whether source is "0". Tapping the
 * image area makes that title the single selection: the adapter checks its box, unchecks the other
 * boxes it has bound, keeps the choice as the last entry of a shared infoList, and reports all of
 * this to the listener. Tapping the exchange area opens a dialog. setSharingCheckMap and
 * setOnImageCheckListener must be called before the first image tap.
 */
package com.pellanix.forum.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.http.bean.forum.DressUpInfo;
import com.pellanix.forum.http.bean.forum.TitleInfo;
import com.pellanix.forum.ui.base.BMBaseAdapter;
import com.pellanix.forum.ui.view.HeadTitleView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 兑换的头衔
 */

public class TitleNewAdapter extends BMBaseAdapter<DressUpInfo> {
    
    private HeadTitleView mView;

    /**
     * Checkbox map owned by the caller; every image tap unchecks all of its boxes before this
     * adapter sets its own.
     */
    private Map<Integer, CheckBox> mCheckMap;

    /**
     * Maps each position to the checkbox of the holder most recently bound there; recycled holders
     * mean several positions can share one CheckBox.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, CheckBox> checkBoxes = new HashMap<>();

    @SuppressLint("UseSparseArrays")
    private Map<Integer, CheckBox> checkNewBoxes = new HashMap<>();

    private boolean isInitialSize = true;

    private Map<Integer, CheckBox> checkNewMap;

    Context mContext;

    private OnTitleNewImageCheckListener onImageCheckListener;

    public TitleNewAdapter(Context context, HeadTitleView view) {
        super();
        mContext = context;
        mView = view;
    }

    private ArrayList<TitleInfo> infoList;

    /**
     * Takes the caller's checkbox map and the list this adapter appends the selected title to and
     * removes it from; both are kept by reference, so the caller sees every change.
     */
    public void setSharingCheckMap(Map<Integer, CheckBox> mCheckMap, ArrayList<TitleInfo> infoList) {
        this.mCheckMap = mCheckMap;
        this.infoList = infoList;
    }

    public void setNewSharingCheckMap(Map<Integer, CheckBox> mCheckMap) {
        this.checkNewMap = mCheckMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dz_item_title_layout, parent, false);
        return new TitleViewHolder(view);
    }

    /**
     * Tags the row with its position, loads the image with a placeholder and error drawable, fills
     * the name and price, records the checkbox under this position, and installs two click
     * handlers that capture this position and holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TitleViewHolder viewHolder = (TitleViewHolder) holder;
        viewHolder.itemView.setTag(position);
        final DressUpInfo info = getDataSet().get(position);
        // Null entries stop here, after the tag is set but before any child view is updated.
        if (info == null) {
            return;
        }

        // The selected-mark layout is always hidden; selection is shown through cbTitleItemImage
        // instead.
        viewHolder.layoutHeadItemSelected.setVisibility(View.GONE);
        viewHolder.layoutTitleItemExchange.setVisibility(View.VISIBLE);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.dz_touxian_empty)
                .error(R.drawable.dz_touxian_empty)
                .priority(Priority.HIGH);

        Glide.with(mContext)
                .load(info.url)
                .apply(options)
                .into(viewHolder.ivTitleItemPortrait);

        viewHolder.tvTitleItemName.setText(info.t_name);
        // A source of "0" means the title cannot be bought: the label shows, the exchange button
        // hides and a fixed text replaces the price. Otherwise the price is source_details in a
        // colored font, followed by the bamen_bean string.
        if (TextUtils.equals(info.source, "0")) {
            viewHolder.layoutTitleItemLabel.setVisibility(View.VISIBLE);
            viewHolder.tvTitleItemExchange.setVisibility(View.GONE);
            viewHolder.tvTitleItemPrice.setText("无法兑换");
        } else {
            viewHolder.layoutTitleItemLabel.setVisibility(View.GONE);
            viewHolder.tvTitleItemExchange.setVisibility(View.VISIBLE);
            viewHolder.tvTitleItemPrice.setText(Html.fromHtml("<font color=\"#F8AC40\">" + info.source_details + "</font>" + mContext.getString(R.string.bamen_bean)));

        }
        // Replaces any earlier box at this position, so the map follows the holder now showing it.
        checkBoxes.put(position, viewHolder.cbTitleItemImage);
        // Every bind starts the box unchecked; the selection itself is tracked by currentIndex,
        // isInitial and infoList.
        viewHolder.cbTitleItemImage.setChecked(false);
        viewHolder.layoutTitleItemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(mContext, "个性头衔", info.head_name);

                // Clears the caller's boxes first, so only a box from this adapter can end up
                // checked.
                if (mCheckMap != null) {
                    for (Integer integer : mCheckMap.keySet()) {
                        mCheckMap.get(integer).setChecked(false);
                    }
                }
                // Tapping the same position as last time toggles it: if isInitial is true, the box
                // is unchecked and the last infoList entry removed; otherwise the box is checked
                // and a TitleInfo of id and url appended. Because currentIndex starts at 0, the
                // first tap on position 0 also takes this path.
                if (currentIndex == position) {

                    if (isInitial) {
                        viewHolder.cbTitleItemImage.setChecked(false);
                        infoList.remove(infoList.size() - 1);
                        isInitial = false;
                    } else {
                        viewHolder.cbTitleItemImage.setChecked(true);
                        infoList.add(new TitleInfo(info.id, info.url));
                        isInitial = true;
                    }
                } else {
                    // For a different position, the previous selection's entry is dropped if there
                    // is one, then this box is checked and its TitleInfo appended. Example: with 2
                    // selected, tapping 5 removes 2's entry, checks box 5 and appends 5's entry.
                    if (isInitial) {
                        infoList.remove(infoList.size() - 1);
                        isInitial = false;
                    }
                    for (Integer integer : checkBoxes.keySet()) {
                        if (integer == position) {
                            checkBoxes.get(integer).setChecked(true);
                            infoList.add(new TitleInfo(info.id, info.url));
                            isInitial = true;
                        } else if (checkBoxes.get(integer) != checkBoxes.get(position)) {
                            checkBoxes.get(integer).setChecked(false);
                        }
                    }
                }
                // The listener gets the tapped box's state, so toggling a title off reports false.
                if (viewHolder.cbTitleItemImage.isChecked()) {
                    onImageCheckListener.onImageCheck(checkBoxes, infoList, true);
                } else {
                    onImageCheckListener.onImageCheck(checkBoxes, infoList, false);
                }
                currentIndex = position;
            }
        });

        // Exclusive titles (source "0") get a one-button notice naming source_details; the others
        // get a confirm dialog.
        viewHolder.layoutTitleItemExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals(info.source, "0")) {
                    BMDialogUtils.getDialogOneBtn(mContext,
                            mContext.getString(com.torvenix.forum.R.string.tips),
                            (SpannableStringBuilder) Html.fromHtml(mContext.getString(R.string.dz_string_exclusive_title_hint,
                                    "<font color=\"#F8AC40\">" + info.source_details + "</font>")),
                            (dialog, which) -> {
                            }).show();
                } else {
                    BMDialogUtils.getDialogTwoBtn(mContext,
                            mContext.getString(com.torvenix.forum.R.string.tips),
                            mContext.getString(R.string.dz_string_title_hint),
                            mContext.getString(R.string.dz_string_not_exchange),
                            mContext.getString(R.string.dz_string_immediately_exchange),
                            (dialog, which) -> {
                                // Only the right button opens the detail page; the URL carries
                                // bamen_id, the cached user token as AccessToken, and fixed type
                                // and distinction values.
                                if (which == BmCommonDialog.RIGHT_VIEW) {
                                    String url = BmConstants.BMDOU_DETAIL_URL + "?id=" + info.bamen_id + "&AccessToken=" + SystemUserCache.getSystemUserCache().token + "&type=3&distinction=1";
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", mContext.getString(R.string.dz_string_goos_detail));
                                    PageJumpUtil.jumpToPage(mContext, url, bundle);
                                }
                            }).show();
                }
            }
        });
    }

    public void setOnImageCheckListener(OnTitleNewImageCheckListener listener) {
        this.onImageCheckListener = listener;
    }

    /**
     * ButterKnife.bind in the constructor fills the fields, and it throws if the row lacks any
     * bound id.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_title_item_portrait)
        ImageView ivTitleItemPortrait;//头像

        @BindView(R.id.layout_title_item_image)
        LinearLayout layoutTitleItemImage;//勾选

        @BindView(R.id.cb_title_item_image)
        CheckBox cbTitleItemImage;//勾选

        @BindView(R.id.layout_title_item_selected)
        LinearLayout layoutHeadItemSelected;//选中

        @BindView(R.id.cb_title_item_selected)
        CheckBox cbtTitleItemSelected;//选中

        @BindView(R.id.layout_title_item_label)
        LinearLayout layoutTitleItemLabel;//圈子专属标签

        @BindView(R.id.tv_title_item_label_name)
        TextView tvHeadTitleLabelName;//圈子专属标签圈名

        @BindView(R.id.tv_title_item_name)
        TextView tvTitleItemName;//头衔名

        @BindView(R.id.layout_title_item_exchange)
        LinearLayout layoutTitleItemExchange;//可兑换标签

        @BindView(R.id.tv_title_item_price)
        TextView tvTitleItemPrice;//可兑换价值

        @BindView(R.id.tv_title_item_exchange)
        TextView tvTitleItemExchange;//兑换按钮

        public TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Position of the last image tap; starts at 0.
     */
    private int currentIndex;
    /**
     * True while the last entry of infoList is the title this adapter selected, so that entry can
     * be removed on deselect or when another title is picked.
     */
    private boolean isInitial;

    /**
     * Each image tap calls onImageCheck with checkBoxes, the shared infoList and the tapped box's
     * checked state.
     */
    public interface OnTitleNewImageCheckListener {
        void onImageCheck(Map<Integer, CheckBox> map, ArrayList<TitleInfo> infoList, boolean isChecked);

        void onNewImageCheck(Map<Integer, CheckBox> map);
    }

}

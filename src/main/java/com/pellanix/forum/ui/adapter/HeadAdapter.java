/*
 * Shows dress-up head items as rows with a portrait, a name and, when source is "0", a label, and
 * keeps at most one of them selected. The selection lives in mTable and currentIndex: in the first
 * binding pass after new data, a row whose is_use is "1" becomes selected, and after that only
 * clicks change it. Each bind records the row's two check boxes by position. A click on the image
 * area clears the shared checkMap, toggles or moves the checks across the recorded boxes, reports
 * through OnHeadImageCheckListener and sends the choice to the presenter. The listener must be set
 * before setNewSharingCheckMap or any click.
 */
package com.pellanix.forum.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.forum.http.bean.forum.DressUpInfo;
import com.pellanix.forum.ui.base.BMBaseAdapter;
import com.pellanix.forum.ui.presenter.impl.HeadTitlePresenter;
import com.torvenix.pellanix.mgame.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HeadAdapter extends BMBaseAdapter<DressUpInfo> {

    private Context mContext;
    private HeadTitlePresenter mPresenter;
    /**
     * Selected item, matched against each bound row's item by reference; null when nothing is
     * selected.
     */
    private DressUpInfo mTable;
    private OnHeadImageCheckListener onImageCheckListener;
    /**
     * Counts onBindViewHolder calls since the rows were last replaced; is_use is taken as the
     * selection only while the count is at most getItemCount().
     */
    private int count;
    private boolean isInitial;
    /**
     * Set from outside. Every box in checkMap is unchecked on each image click; checkNewMap is
     * only tested for null in setNewSharingCheckMap.
     */
    private Map<Integer, CheckBox> checkMap, checkNewMap;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, CheckBox> checkBoxes = new HashMap<Integer, CheckBox>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, CheckBox> checkNewBoxes = new HashMap<Integer, CheckBox>();

    /**
     * Position of the in-use or last clicked row, starting at 0; a click on this position toggles
     * the selection instead of moving it.
     */
    private int currentIndex;

    public HeadAdapter(Context context, HeadTitlePresenter presenter) {
        super();
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * onImageCheck receives the image boxes with the selected item's img_url, or null when nothing
     * is selected; onNewImageCheck receives the selected-state boxes after each click.
     */
    public interface OnHeadImageCheckListener {
        void onImageCheck(Map<Integer, CheckBox> map, String imgUrl);

        void onNewImageCheck(Map<Integer, CheckBox> map);
    }

    public void setSharingCheckMap(Map<Integer, CheckBox> map) {
        checkMap = map;
    }

    /**
     * Reports the current selection at once: mTable's img_url only when the given map is null and
     * an item is selected, otherwise null.
     */
    public void setNewSharingCheckMap(Map<Integer, CheckBox> map) {

        checkNewMap = map;

        if (checkNewMap == null && mTable != null) {
            onImageCheckListener.onImageCheck(checkBoxes, mTable.img_url);
        } else {
            onImageCheckListener.onImageCheck(checkBoxes, null);
        }
    }

    /**
     * New rows bring their own "in use" state, taken again in their first binding pass.
     */
    @Override
    public void updateData(List<DressUpInfo> data) {
        // With count back at 0, the next getItemCount() binds count as the first pass, so the new
        // rows' is_use is read; for 5 rows, binds 1 to 5 qualify and the 6th does not.
        count = 0;
        mTable = null;
        super.updateData(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dz_item_head_layout, parent, false);
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Counted before the null check, so a null row still uses up one bind of the first pass.
        count++;
        final HeadViewHolder headViewHolder = (HeadViewHolder) holder;
        headViewHolder.itemView.setTag(position);
        final DressUpInfo info = getDataSet().get(position);
        if (info == null) {
            return;
        }
        BmImageLoader.displayImage(mContext, info.img_url, headViewHolder.ivHeadItemPortrait, -1);
        headViewHolder.tvHeadItemName.setText(info.head_name);

        if (TextUtils.equals(info.source, "0")) {
            headViewHolder.layoutHeadItemLabel.setVisibility(View.VISIBLE);
        } else {
            headViewHolder.layoutHeadItemLabel.setVisibility(View.GONE);
        }
        // The "in use" state from the data is only taken during the first binding pass; every bind
        // then shows the row as mTable has it, so a reused holder drops the checks of its last row
        if (count <= getItemCount() && TextUtils.equals(info.is_use, "1")) {
            // If several rows carry is_use "1", the last one bound in the first pass wins.
            mTable = info;
            currentIndex = position;
        }
        headViewHolder.cbHeadItemSelected.setChecked(info == mTable);
        headViewHolder.cbHeadItemImage.setChecked(info == mTable);
        // Removing the holder's boxes from any earlier position keeps a recycled holder from being
        // reached through the row it showed before.
        checkBoxes.values().remove(headViewHolder.cbHeadItemImage);
        checkNewBoxes.values().remove(headViewHolder.cbHeadItemSelected);
        checkBoxes.put(position, headViewHolder.cbHeadItemImage);
        checkNewBoxes.put(position, headViewHolder.cbHeadItemSelected);

        headViewHolder.layoutHeadItemImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TCAgent.onEvent(mContext, "头像挂件", info.head_name);

                // All boxes in the other shared list are unchecked before this list's state
                // changes.
                if (checkMap != null) {
                    Iterator<Integer> imap = checkMap.keySet().iterator();
                    while (imap.hasNext()) {
                        checkMap.get(imap.next()).setChecked(false);
                    }
                }

                if (currentIndex == position) {

                    // A checked image box on the current row means the row is selected, so this
                    // click clears the selection and passes a null url to the presenter.
                    if (headViewHolder.cbHeadItemImage.isChecked()) {
                        mTable = null;
                        headViewHolder.cbHeadItemSelected.setChecked(false);
                        headViewHolder.cbHeadItemImage.setChecked(false);
                        onImageCheckListener.onImageCheck(checkBoxes, null);
                        mPresenter.getUserChoicePersonalities("1", String.valueOf(info.id),null);

                    } else {
                        mTable = null;
                        mTable = info;
                        headViewHolder.cbHeadItemSelected.setChecked(true);
                        headViewHolder.cbHeadItemImage.setChecked(true);
                        onImageCheckListener.onImageCheck(checkBoxes, info.img_url);
                        mPresenter.getUserChoicePersonalities("1", String.valueOf(info.id), info.img_url);
                    }

                } else {

                    // Only rows already bound have entries; of those, the boxes under the clicked
                    // position are checked and all others are unchecked.
                    Iterator<Integer> imap = checkBoxes.keySet().iterator();
                    while (imap.hasNext()) {
                        int key = imap.next();
                        if (key == position) {
                            checkBoxes.get(key).setChecked(true);

                        } else {
                            checkBoxes.get(key).setChecked(false);
                        }
                    }

                    Iterator<Integer> imap1 = checkNewBoxes.keySet().iterator();
                    while (imap1.hasNext()) {
                        int key = imap1.next();
                        if (key == position) {
                            checkNewBoxes.get(key).setChecked(true);
                        } else {
                            checkNewBoxes.get(key).setChecked(false);
                        }
                    }

                    // mTable is set after the loops, so later binds show only this row as checked.
                    mTable = null;
                    mTable = info;
                    onImageCheckListener.onImageCheck(checkBoxes, info.img_url);
                    mPresenter.getUserChoicePersonalities("1", String.valueOf(info.id), info.img_url);
                }
                // Runs in every branch, so the next click on this same row toggles it.
                currentIndex = position;
                onImageCheckListener.onNewImageCheck(checkNewBoxes);
            }
        });
    }

    public void setOnImageCheckListener(OnHeadImageCheckListener onImageCheckListener) {
        this.onImageCheckListener = onImageCheckListener;
    }

    /**
     * Views of one row, assigned by ButterKnife.bind in the constructor through the generated
     * binding class, which is why the fields are not private.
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
        @BindView(R.id.layout_head_item_selected)
        LinearLayout layoutHeadItemSelected;
        @BindView(R.id.cb_head_item_selected)
        CheckBox cbHeadItemSelected;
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

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}

/*
 * Shows title rows from DressUpInfo items, each with a checkbox for "chosen" and one marking the
 * row last clicked, and keeps the chosen titles in infoList. After updateData, the first pass of
 * binds seeds infoList from each row's is_use flag; later binds only redraw the checks from
 * infoList and the last click. A click toggles the row's title in infoList, moves the image check,
 * unchecks any checkboxes passed in through setSharingCheckMap, and sends the list to the
 * presenter. The presenter's callback hands checkBoxes and infoList to the
 * OnTitleNewImageCheckListener, which must be set before that callback or initAdornListInfo runs.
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

import com.pellanix.forum.http.bean.forum.DressUpInfo;
import com.pellanix.forum.http.bean.forum.TitleInfo;
import com.pellanix.forum.ui.base.BMBaseAdapter;
import com.pellanix.forum.ui.presenter.impl.HeadTitlePresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.interfaces.ClickBack;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TitleAdapter extends BMBaseAdapter<DressUpInfo> {
    private Context mContext;
    /**
     * Maps each bound position to its row's image checkbox; click handlers walk it to leave only
     * one image box checked.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, CheckBox> checkBoxes = new HashMap<>();
    /**
     * Maps each bound position to its row's chosen checkbox.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, CheckBox> checkNewBoxes = new HashMap<>();
    /**
     * Chosen titles in the order they were added; this list is sent to the presenter and the
     * listener.
     */
    private ArrayList<TitleInfo> infoList = new ArrayList<>();
    private ArrayList<TitleInfo> allTitleList = new ArrayList<>();
    private Map<Integer, CheckBox> checkNewMap;
    /**
     * Checkboxes from outside this adapter that a click here unchecks; null until
     * setSharingCheckMap is called.
     */
    private Map<Integer, CheckBox> mCheckMap;
    private OnTitleNewImageCheckListener onImageCheckListener;
    /**
     * 记录选择头衔的标志位
     */
    private int currentIndex = -1;
    /**
     * Counts binds since the rows were last replaced. Saved is_use state is applied only while this
     * is at most getItemCount().
     */
    private int count;
    /**
     * Number of in-use rows met during the first binding pass; it is never allowed to exceed
     * initData().
     */
    private int infoSize;
    /**
     * 判断是否有新勾选的头衔
     */
    private boolean isNewCheck;
    private boolean isInitial;
    private HeadTitlePresenter mPresenter;

    public TitleAdapter(Context context, HeadTitlePresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    /**
     * Also sets isNewCheck, which lets the next click drop the last entry of infoList once.
     */
    public void setSharingCheckMap(Map<Integer, CheckBox> checkSharingMap, ArrayList<TitleInfo> sharingTitleList, boolean bool) {
        mCheckMap = checkSharingMap;
        allTitleList = sharingTitleList;
        isNewCheck = bool;
    }

    public void initAdornListInfo() {
        // Throws if setOnImageCheckListener has not been called yet.
        onImageCheckListener.onImageCheck(checkBoxes, infoList);
    }

    /**
     * Recounts the whole data set on each call, so each in-use bind during the first pass costs
     * one full scan; an empty data set gives 0.
     */
    public int initData() {
        int integer = 0;
        List<DressUpInfo> adornListInfos = getDataSet();
        for (int i = 0; i < adornListInfos.size(); i++) {
            DressUpInfo adornListInfo = adornListInfos.get(i);
            if (TextUtils.equals(adornListInfo.is_use, "1")) {
                integer++;
            }
        }
        return integer;
    }

    public void setNewSharingCheckMap(Map<Integer, CheckBox> checkNewSharingMap) {
        checkNewMap = checkNewSharingMap;
    }

    /**
     * New rows bring their own is_use state: the titles chosen among the old rows are dropped, and
     * the new rows' in-use titles are taken again in their first binding pass.
     */
    @Override
    public void updateData(List<DressUpInfo> data) {
        count = 0;
        infoSize = 0;
        infoList.clear();
        // Cleared here so that a later click does not drop an entry of the new list in place of
        // one added before the rows were replaced.
        isNewCheck = false;
        super.updateData(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dz_item_title_layout, parent, false);
        return new TitleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        count++;
        final TitleViewHolder viewHolder = (TitleViewHolder) holder;
        viewHolder.itemView.setTag(position);
        final DressUpInfo info = getDataSet().get(position);
        if (info == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.dz_touxian_empty)
                .error(R.drawable.dz_touxian_empty)
                .priority(Priority.HIGH);
        // The same empty-title drawable shows while the image loads and when loading fails.
        Glide.with(mContext).load(info.url).apply(options).into(viewHolder.ivTitleItemPortrait);
        viewHolder.tvTitleItemName.setText(info.t_name);
        // A source of "0" shows the label strip and any other value hides it; both branches are
        // needed because holders are reused.
        if (TextUtils.equals(info.source, "0")) {
            viewHolder.layoutTitleItemLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layoutTitleItemLabel.setVisibility(View.GONE);
        }
        // Only the first getItemCount() binds after the rows are set take saved state into
        // infoList. With 5 items, binds 1 to 5 apply is_use.
        if (count <= getItemCount()) {
            if (TextUtils.equals(info.is_use, "1")) {
                infoSize++;
                // Each in-use title is added to infoList once. With 2 in-use titles, a third
                // in-use bind resets infoSize to 2 instead.
                if (infoSize <= initData()) {
                    infoList.add(new TitleInfo(info.id, info.url));
                } else {
                    infoSize = initData();
                }
            }
        }
        // Every bind shows the row as infoList and the last click have it, so a reused row drops
        // the checks of the title it showed before.
        boolean chosen = false;
        for (TitleInfo title : infoList) {
            chosen |= title.id == info.id;
        }
        viewHolder.cbtTitleItemSelected.setChecked(chosen);
        viewHolder.cbTitleItemImage.setChecked(chosen && currentIndex == position);
        // A reused holder may still be stored under its old position. Removing every entry that
        // holds its checkboxes keeps each box under one key only, so loops run for another
        // position cannot toggle a box that now shows this row.
        checkBoxes.values().removeAll(Collections.singleton(viewHolder.cbTitleItemImage));
        checkNewBoxes.values().removeAll(Collections.singleton(viewHolder.cbtTitleItemSelected));
        checkBoxes.put(position, viewHolder.cbTitleItemImage);
        checkNewBoxes.put(position, viewHolder.cbtTitleItemSelected);
        // The handler captures this bind's position and info, and it is replaced on every bind.
        viewHolder.layoutTitleItemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(mContext, "个性头衔", info.head_name);
                if (mCheckMap != null) {
                    for (Integer key : mCheckMap.keySet()) {
                        mCheckMap.get(key).setChecked(false);
                    }
                    // The title added last to infoList is dropped once when the outside list
                    // marked a new choice, then the flag is cleared.
                    if (isNewCheck) {
                        infoList.remove(infoList.size() - 1);
                        isNewCheck = false;
                    }
                }
                // A chosen row becomes the current row and the only one with its image box
                // checked, so the branch below removes it. For example, clicking chosen row 2 sets
                // currentIndex to 2, then unchecks both boxes and removes its title.
                if (viewHolder.cbtTitleItemSelected.isChecked()) {
                    currentIndex = position;
                    for (Integer key : checkBoxes.keySet()) {
                        if (key == position) {
                            checkBoxes.get(key).setChecked(true);
                        } else {
                            checkBoxes.get(key).setChecked(false);
                        }

                    }
                }
                if (currentIndex == position) {
                    if (viewHolder.cbtTitleItemSelected.isChecked()) {
                        viewHolder.cbtTitleItemSelected.setChecked(false);
                        viewHolder.cbTitleItemImage.setChecked(false);
                        // Removes the entries whose id matches this row.
                        for (int i = 0; i < infoList.size(); i++) {
                            if (infoList.get(i).id == info.id) {
                                infoList.remove(infoList.get(i));
                            }
                        }
                    } else {
                        // Reached when the same unchosen row is clicked twice in a row: the title
                        // is chosen again and both boxes are checked.
                        if (!viewHolder.cbTitleItemImage.isChecked()) {
                            viewHolder.cbTitleItemImage.setChecked(true);
                        }
                        viewHolder.cbtTitleItemSelected.setChecked(true);
                        infoList.add(new TitleInfo(info.id, info.url));
                    }
                } else {
                    // A different, unchosen row: the image check moves here, the chosen box is
                    // checked and its title is appended to infoList.
                    for (Integer key : checkBoxes.keySet()) {
                        if (key == position) {
                            checkBoxes.get(key).setChecked(true);
                        } else {
                            checkBoxes.get(key).setChecked(false);
                        }
                    }
                    for (Integer key : checkNewBoxes.keySet()) {
                        if (key == position) {
                            checkNewBoxes.get(key).setChecked(true);
                            infoList.add(new TitleInfo(info.id, info.url));
                        }
                    }
                }
                // Sends "0", the clicked id and the full chosen list; the callback passes the
                // current checkbox map and list to the listener whatever status comes back.
                mPresenter.getUserChoicePersonalities("0",
                        String.valueOf(info.id), infoList, new ClickBack() {
                            @Override
                            public void callBack(int status, int code, String msg, int userId) {
                                onImageCheckListener.onImageCheck(checkBoxes, infoList);
                            }
                        });
                // Set after the branches so that the next click on this row takes the currentIndex
                // == position branch.
                currentIndex = position;
            }
        });
    }

    public void setOnImageCheckListener(OnTitleNewImageCheckListener onImageCheckListener) {
        this.onImageCheckListener = onImageCheckListener;
    }

    public interface OnTitleNewImageCheckListener {

        /**
         * Receives the position-to-image-checkbox map and the chosen titles, both owned and
         * changed later by this adapter.
         */
        void onImageCheck(Map<Integer, CheckBox> checkBoxes, ArrayList<TitleInfo> infoList);

        void onNewImageCheck(Map<Integer, CheckBox> checkBoxes);
    }


    /**
     * Its view fields are filled by the generated TitleViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_title_item_portrait)
        ImageView ivTitleItemPortrait;
        @BindView(R.id.layout_title_item_image)
        LinearLayout layoutTitleItemImage;
        @BindView(R.id.cb_title_item_image)
        CheckBox cbTitleItemImage;
        @BindView(R.id.layout_title_item_selected)
        LinearLayout layoutHeadItemSelected;
        @BindView(R.id.cb_title_item_selected)
        CheckBox cbtTitleItemSelected;
        @BindView(R.id.layout_title_item_label)
        LinearLayout layoutTitleItemLabel;
        @BindView(R.id.tv_title_item_label_name)
        TextView tvHeadTitleLabelName;
        @BindView(R.id.tv_title_item_name)
        TextView tvTitleItemName;
        @BindView(R.id.layout_title_item_exchange)
        LinearLayout layoutTitleItemExchange;
        @BindView(R.id.tv_title_item_price)
        TextView tvTitleItemPrice;
        @BindView(R.id.tv_title_item_exchange)
        TextView tvTitleItemExchange;

        public TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}

/*
 * Binds cloud-archive rows and keeps the per-mode state that the host page reads back after user
 * actions. The host switches modes with setType, which also wipes earlier ticks. Row taps edit the
 * map returned by getSelectArray or call setSelectIndex. The setters that change what a row shows
 * call notifyDataSetChanged, so convert redraws the visible rows from the current fields. Deleting
 * reads getSelectIds, and covering reads getCoveredItem.
 */
package com.fennonor.home.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gf.p.bean.MyCloudFileEntity;
import com.torvenix.pellanix.mgame.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的云存档。三种模式：普通（下载、改名、分享）、选择（勾选后删除，selectArray 以行号为键）、
 * 覆盖（点选一个要被覆盖的存档，记为 selectIndex）。最近下载的存档带标记；分享开关打开后显示分享按钮。
 */
public class MyCloudFileAdapter extends BaseQuickAdapter<MyCloudFileEntity, BaseViewHolder> {

    public static final int TYPE_NOMAL = 0;
    public static final int TYPE_SELECTION = 1;
    public static final int TYPE_COVER = 2;

    /**
     * convert uses the mode to decide which widgets a row shows: TYPE_NOMAL hides the check box
     * and shows the download button.
     */
    private int type = TYPE_NOMAL;
    private String recentFile;
    private boolean share;
    private boolean selectAll;
    /**
     * Despite its name this holds an archive id, not a row, and convert and getCoveredItem compare
     * it with getId; -1 means nothing is picked.
     */
    private long selectIndex = -1;
    /**
     * Keys are row positions, so ticks belong to places in the list rather than to archives.
     * Insertion order is kept, so getSelectIds lists ids in the order they were ticked.
     */
    private final Map<Integer, MyCloudFileEntity> selectArray = new LinkedHashMap<>();

    public MyCloudFileAdapter(List<MyCloudFileEntity> data, String recentFile) {
        super(R.layout.item_my_cloud_file, data);
        this.recentFile = recentFile;
    }

    public int getType() {
        return type;
    }

    /** Changing the mode drops the ticks of selection mode. */
    public void setType(int type) {
        this.type = type;
        selectArray.clear();
        selectAll = false;
        notifyDataSetChanged();
    }

    public Map<Integer, MyCloudFileEntity> getSelectArray() {
        return selectArray;
    }

    public void setSelectAll(boolean selectAll) {
        // Only sets the flag, without touching the ticks or redrawing; the next setlectAll call
        // flips from this value.
        this.selectAll = selectAll;
    }

    /** Ticks every row, or clears all when every row was ticked. */
    public void setlectAll() {
        // Flips the flag instead of reading the ticks, so a first call ticks rows 0..n-1 and a
        // second call clears them, whatever was ticked by hand in between.
        selectAll = !selectAll;
        selectArray.clear();
        if (selectAll) {
            for (int i = 0; i < getData().size(); i++) {
                selectArray.put(i, getData().get(i));
            }
        }
        notifyDataSetChanged();
    }

    /** The ticked archives' ids, comma separated; "" when none. */
    public String getSelectIds() {
        StringBuilder ids = new StringBuilder();
        for (MyCloudFileEntity e : selectArray.values()) {
            // A separator goes only before the second and later ids, so ticks on archives 5 and
            // then 9 give "5,9".
            ids.append(ids.length() > 0 ? "," : "").append(e.getId());
        }
        return ids.toString();
    }

    /**
     * Leaves the rows as drawn; cleanSelectItem also resets the cover pick and redraws.
     */
    public void cleanSelectIds() {
        selectArray.clear();
        selectAll = false;
    }

    public void cleanSelectItem() {
        cleanSelectIds();
        selectIndex = -1;
        notifyDataSetChanged();
    }

    public void setSelectIndex(long id) {
        selectIndex = id;
        notifyDataSetChanged();
    }

    /** The archive picked to be covered, or null. */
    public MyCloudFileEntity getCoveredItem() {
        // Linear scan that returns the first row whose id matches, or null when no row does.
        for (MyCloudFileEntity e : getData()) {
            if (e.getId() == selectIndex) {
                return e;
            }
        }
        return null;
    }

    public void setRecentFile(String recentFile) {
        this.recentFile = recentFile;
        notifyDataSetChanged();
    }

    public void openShare() {
        share = true;
        notifyDataSetChanged();
    }

    /** Shows the "recent download" mark when the row's archive is the one last downloaded. */
    public void initRencentLabel(TextView label, String url) {
        if (label != null) {
            // The empty check stops rows from being marked when no recent archive is known and a
            // row's url is also empty.
            label.setVisibility(!TextUtils.isEmpty(recentFile) && TextUtils.equals(recentFile, url) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCloudFileEntity item) {
        holder.setText(R.id.tv_file_name, item.getArchiveName());
        holder.setText(R.id.tv_cloud_file_desc, item.getUploadDate());
        initRencentLabel(holder.getView(R.id.tv_recent_down), item.getCloudArchiveUrl());
        CheckBox check = holder.getView(R.id.cb_select_file);
        check.setVisibility(type == TYPE_NOMAL ? View.GONE : View.VISIBLE);
        // Row position for the selection-map lookup; it must match the keys the host stores in
        // selectArray.
        int position = getItemPosition(item);
        // Selection mode checks by row position and cover mode checks by archive id; in normal
        // mode the value has no effect because the box is hidden.
        check.setChecked(type == TYPE_SELECTION ? selectArray.containsKey(position) : item.getId() == selectIndex);
        holder.setGone(R.id.tv_file_down, type != TYPE_NOMAL);
        // The share button needs both openShare and normal mode.
        holder.setGone(R.id.iv_share_file, !share || type != TYPE_NOMAL);
    }
}

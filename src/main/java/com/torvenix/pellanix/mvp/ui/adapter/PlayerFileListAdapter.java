/*
 * Lists shared cloud-save files and marks the one whose path equals recentFile, which is set at
 * construction and can be replaced through setRecentFile. Each row shows the title, the uploader's
 * circular avatar and name, the share date with an optional download count, the description, and a
 * heat value hidden when not positive.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gf.p.bean.CloudArchiveShareVosBean;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

public class PlayerFileListAdapter extends BaseQuickAdapter<CloudArchiveShareVosBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Compared against each item's getNewCloudArchivePath(); because TextUtils.equals treats two
     * nulls as equal, a null recentFile marks every item with a null path.
     */
    private String recentFile;

    public PlayerFileListAdapter(@Nullable List<CloudArchiveShareVosBean> data, String recentFile) {
        super(R.layout.item_player_file, data);
        this.recentFile = recentFile;
    }

    /**
     * Only the field changes here, so rows that are already bound keep their old marker until the
     * adapter rebinds them.
     */
    public void setRecentFile(String recentFile) {
        this.recentFile = recentFile;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, CloudArchiveShareVosBean item) {
        if (item == null) return;
        helper.setText(R.id.tv_file_name, item.getTitle());
        ImageView ivAccountHead = helper.getView(R.id.iv_account_head);
        BmGlideUtils.displayCircleImage(getContext(), item.getAvatar(), ivAccountHead);
        helper.setText(R.id.tv_account_name, item.getNickname());
        String time = item.getShareDate();
        // With a date D and 12 downloads the line reads "D · 12次下载"; with zero or fewer downloads
        // it shows only the date.
        if (item.getDownloadNum() <= 0) {
            helper.setText(R.id.tv_release_time, time);
        } else {
            helper.setText(R.id.tv_release_time, String.format("%s · %s", time, String.format("%d次下载", item.getDownloadNum())));
        }

        // Only the row whose archive path equals recentFile shows the recent-download icon.
        if (TextUtils.equals(recentFile, item.getNewCloudArchivePath())) {
            helper.setGone(R.id.iv_recent_down, false);
        } else {
            helper.setGone(R.id.iv_recent_down, true);
        }
        helper.setText(R.id.tv_file_content, item.getDescription());
        // Heat of 36 renders as "36℃", and the view is hidden when the heat is zero or less.
        if (item.getArchiveHeat() > 0) {
            helper.setText(R.id.tv_cloud_file_hot, String.format("%d℃", item.getArchiveHeat()));
            helper.setGone(R.id.tv_cloud_file_hot, false);
        } else {
            helper.setGone(R.id.tv_cloud_file_hot, true);
        }
    }
}

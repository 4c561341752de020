/*
 * Fills each shared cloud-archive row from its bean plus three values that apply to all rows: the
 * recently downloaded path, whether the MOD environment is installed, and the archive id to
 * highlight. Each setter stores its value and rebinds every row, since every row reads it. The
 * highlight id starts as null, so no row is highlighted until setHighlightArchiveId is called.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gf.p.bean.CloudArchiveShareVosBean;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

/**
 * 玩家分享的云存档：头像、标题、分享者与下载数、下载按钮。最近下载的存档带标记，
 * 指定的存档高亮；MOD环境未安装时下载按钮显示为“安装”。
 */
public class CloudFileAdapter extends BaseQuickAdapter<CloudArchiveShareVosBean, BaseViewHolder> implements LoadMoreModule {

    private String recentFile;
    private boolean modInstalled;
    private String highlightArchiveId;

    public CloudFileAdapter(List<CloudArchiveShareVosBean> data, String recentFile, boolean modInstalled) {
        super(R.layout.item_cloud_file, data);
        this.recentFile = recentFile;
        this.modInstalled = modInstalled;
    }

    public void setHighlightArchiveId(String highlightArchiveId) {
        this.highlightArchiveId = highlightArchiveId;
        notifyDataSetChanged();
    }

    public void setRecentFile(String recentFile) {
        this.recentFile = recentFile;
        notifyDataSetChanged();
    }

    public void setModInstall(boolean modInstalled) {
        this.modInstalled = modInstalled;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, CloudArchiveShareVosBean item) {
        BmImageLoader.displayImage(getContext(), item.getAvatar(), (ImageView) holder.getView(R.id.iv_account_head));
        holder.setText(R.id.tv_file_name, item.getTitle());
        // Joins nickname, download count and share date with middle dots; a count of 12 gives
        // "nick · 12次下载 · date".
        holder.setText(R.id.tv_cloud_file_desc, item.getNickname() + " · " + item.getDownloadNum() + "次下载 · " + item.getShareDate());
        // The marker stays hidden when no recent file is set. Otherwise it shows only on rows
        // whose new cloud archive path equals recentFile.
        holder.setGone(R.id.tv_recent_down, TextUtils.isEmpty(recentFile) || !TextUtils.equals(recentFile, item.getNewCloudArchivePath()));
        holder.setText(R.id.tv_file_down, modInstalled ? "下载" : "安装");
        // Ids are compared as text: highlightArchiveId "42" matches an item whose getId() is 42.
        boolean highlight = !TextUtils.isEmpty(highlightArchiveId) && highlightArchiveId.equals(String.valueOf(item.getId()));
        // Both branches set a color, so a recycled row drops a highlight left over from an earlier
        // binding.
        holder.itemView.setBackgroundColor(highlight ? Color.parseColor("#FFF5E6") : Color.WHITE);
    }
}

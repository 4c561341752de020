/*
 * Binds search results in one of two layouts, chosen by a flag set from outside. With details off,
 * a row shows only the result name. With details on, it hides that name and shows a detail block
 * with the name, download count, size, summary and icon. In both layouts the first match of the
 * search key in the name is colored with the main color; the flag and key are read at bind time,
 * so changes reach a row only when it is bound again.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVSearchResultBean;
import com.torvenix.gamevideo.utils.GVImageUtils;

import java.util.List;

public class GameSearchResultAdapter extends BaseQuickAdapter<GVSearchResultBean,BaseViewHolder> implements LoadMoreModule {
    /**
     * False shows the name-only row and true shows the detail row; the choice applies to every row
     * alike.
     */
    private boolean isShowDetails;
    /**
     * Must not be set to null, because convert calls indexOf with it.
     */
    private String searchKey = "";

    public GameSearchResultAdapter(@Nullable List<GVSearchResultBean> data) {
        super(R.layout.gv_adapter_hot_search_key, data);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setShowDetails(boolean showDetails) {
        isShowDetails = showDetails;
    }

    @Override
    protected void convert(BaseViewHolder helper, GVSearchResultBean bean) {
        TextView name = helper.getViewOrNull(R.id.gv_id_tv_item_hotSearch_name);
        String nameStr = bean.getName();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color));
        SpannableStringBuilder span = new SpannableStringBuilder(nameStr);
        String key = nameStr;
        // Computed once and reused by both layouts; -1 means the key is absent, and then the plain
        // name is shown.
        int indexStart = key.indexOf(searchKey);
        if (!isShowDetails){
            if (indexStart!=-1){
                span.setSpan(foregroundColorSpan, indexStart, searchKey.length() + indexStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.setText(span);
            }else {
                name.setText(nameStr);
            }
            name.setVisibility(View.VISIBLE);
            // setGone with true hides the detail block so that only the name row shows; the other
            // branch passes false to show it.
            helper.setGone(R.id.detail_layout,true);

        }else {
            name.setVisibility(View.GONE);
            helper.setGone(R.id.detail_layout,false);
            TextView itemAppName = helper.getViewOrNull(R.id.id_tv_item_app_name);
            if (indexStart!=-1){
                span.setSpan(foregroundColorSpan, indexStart, searchKey.length() + indexStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemAppName.setText(span);
            }else {
                itemAppName.setText(nameStr);
            }
            long downloadCount = bean.getDownloadCount();
            // A zero count hides the view. Long division gives whole ten-thousands, so 25000 shows
            // as 2 with the ten-thousand suffix, while 9999 shows as 9999 with the times suffix.
            if (downloadCount != 0){
                helper.setVisible(R.id.id_tv_item_app_download_num,true);
                if (downloadCount >= 10000){
                    helper.setText(R.id.id_tv_item_app_download_num, downloadCount/10000 + "万下载");
                }else {
                    helper.setText(R.id.id_tv_item_app_download_num, downloadCount + "次下载");
                }
            }else {
                helper.setVisible(R.id.id_tv_item_app_download_num,false);
            }

            // setText returns the holder, so the size and summary are set in one chained call.
            helper.setText(R.id.id_tv_item_app_size,bean.getSizeName()).
                    setText(R.id.id_tv_item_app_content,bean.getSummary());
            GVImageUtils.showImageBy_9(getContext(), helper.getViewOrNull(R.id.id_iv_item_app_icon),bean.getIcon(),R.drawable.default_icon);
        }
    }
}

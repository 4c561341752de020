/*
 * Lists fuzzy search results as rows of app names and colours the first place where the search key
 * appears in each name. setDatas swaps in a new list and key together and redraws everything, and
 * getItemCount and getItem both treat a null list as empty. A click listener, if one is
 * registered, receives the clicked view and the row position.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.pellanix.data.model.appinfo.FuzzySearchInfo;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.interfaces.OnItemClickListener;

import java.util.List;

/**
 * Apps search result adapter
 */

public class AppsSearchAdapter extends RecyclerView.Adapter<AppsSearchAdapter.ViewHolder> {
    /**
     * The key is kept so that onBindViewHolder can find it in each name; it is replaced only
     * through setDatas.
     */
    private String searchKey;
    private List<FuzzySearchInfo> mAppsSearchInfos;
    private Context context;
    private OnItemClickListener onItemClickListener;
    public AppsSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * List and key change together before notifyDataSetChanged, so a redraw never pairs new rows
     * with an old key.
     */
    public void setDatas(List<FuzzySearchInfo> appsSearchInfoList, String searchKey){
        this.mAppsSearchInfos = appsSearchInfoList;
        this.searchKey = searchKey;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row does not take layout params from the
        // RecyclerView.
        return new ViewHolder(View.inflate(context, R.layout.dz_item_apps_search, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With a null list entry or an empty key the name text is not set in this bind.
        if (mAppsSearchInfos != null && mAppsSearchInfos.get(position) != null && !TextUtils.isEmpty(searchKey)) {
            String appName = getItem(position).getName();
            ForegroundColorSpan keyArain = new ForegroundColorSpan(context.getResources().getColor(R.color.main_color));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(appName);
            // indexOf finds the first, case-sensitive match: a name "Super Run" with key "Run"
            // gives start 6 and a coloured span from 6 to 9.
            int start = appName.indexOf(searchKey);
            if (start != -1) {
                spannableStringBuilder.setSpan(keyArain, start, searchKey.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置颜色
                holder.nameTv.setText(spannableStringBuilder);
            } else {
                holder.nameTv.setText(appName);
            }
        }
        // The listener is attached only if it was registered before this bind; rows bound earlier
        // keep what they had.
        if (onItemClickListener != null) {
            holder.clickContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when the row was bound.
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound before setDatas.
        return mAppsSearchInfos == null ? 0 : mAppsSearchInfos.size();
    }

    public FuzzySearchInfo getItem(int position){
        return mAppsSearchInfos == null ? null : mAppsSearchInfos.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private RelativeLayout clickContainer;
        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView)itemView.findViewById(R.id.tv_item_apps_name);
            clickContainer = (RelativeLayout)itemView.findViewById(R.id.rl_item_apps_clickContainer);
        }
    }
}

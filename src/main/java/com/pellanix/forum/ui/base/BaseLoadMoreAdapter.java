/*
 * Wraps another BMBaseAdapter and adds two things: an optional header view at position 0 and one
 * status footer in the last position. The footer's look follows LoadState: 1 loading, 2 no more
 * data, 3 no data, 4 empty page. Binding the loading footer asks the LoadMoreCallback for more
 * items. Its ILoadCallback answer sets the next state and refreshes the whole list. Every other
 * position is passed to the inner adapter, shifted down by one when a header exists.
 */
package com.pellanix.forum.ui.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.pellanix.mgame.R;

/**
 * 列表底部加载更多的包装适配器
 * @param <T>
 */
public class BaseLoadMoreAdapter<T> extends BMBaseAdapter<T> {

    /**
     * Starts at 1, so the first layout pass shows the loading footer and triggers the first load.
     */
    private int LoadState = 1;

    private View mHeaderView;

    /**
     * Any view type the inner adapter uses must differ from this value and from the footer layout
     * ids, or onCreateViewHolder would catch that type first.
     */
    public static final int TYPE_HEADER=1000;
    private static final int mPageSize = 10;
    private BMBaseAdapter<T> mAdapter;
    private LoadMoreCallback mOnLoad;
    private String mSign;

    /**
     * Each call must end with exactly one ILoadCallback method; otherwise the footer stays in the
     * loading state and no further request is made.
     */
    public interface LoadMoreCallback {
        void load(int page,int pageSize, ILoadCallback iLoadCallback);
    }

    public interface ILoadCallback {
        void onSuccess();
        void onFailure();
        void onEmpty();
        void onEmptyPage();
    }



    /**
     * sign picks the no-data footer: "sign" gives the special empty layout, "custom" gives the
     * search-empty layout, and any other value, including null, gives the default.
     */
    public BaseLoadMoreAdapter(BMBaseAdapter adapter,String sign) {
        mAdapter = adapter;
        mSign = sign;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The header holder wraps the stored view directly. This type is only returned while
        // mHeaderView is non-null.
        if(viewType == BaseLoadMoreAdapter.TYPE_HEADER){
            return new HeadViewVH(mHeaderView);
        }

        if (viewType == R.layout.dz_item_personal_loadend) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new NoMoreItemVH(view);
        } else if (viewType == R.layout.dz_item_personal_loadmore) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new LoadingItemVH(view);
        } else if (viewType == R.layout.dz_item_personal_loadempty) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new NodateItemVH(view);
        } else if (viewType == R.layout.dz_item_personal_loadempty_special) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new NodateItemSpecialVH(view);
        } else if (viewType == R.layout.dz_item_presonal_empty) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new NoEmptyPageVH(view);
        }else if (viewType == R.layout.dz_view_search_empty) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new NoCustomEmptyPageVH(view);
        }

        // All other view types are created by the inner adapter.
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The value passed as the page is the footer's data position, which equals the number of
        // inner items. With 20 items the call is load(20, 10), or load(20, 10) with a header too,
        // since the footer then sits at 21 and one is subtracted.
        if (holder instanceof LoadingItemVH) {
            if(mHeaderView!=null)
                requestData(position - 1, 10);
            else
                requestData(position, 10);

        }else if(holder instanceof HeadViewVH
                || holder instanceof  NoMoreItemVH
                || holder instanceof  NodateItemVH
                || holder instanceof  NodateItemSpecialVH
                || holder instanceof  NoEmptyPageVH
                || holder instanceof NoCustomEmptyPageVH){
            // do nothing
        } else {
            // With a header, row 1 is the inner adapter's item 0.
            mAdapter.onBindViewHolder(holder, mHeaderView != null ? position - 1 : position);
        }
    }

    private void requestData(int page, int pageSize) {
        // Without a load callback, the loading footer just stays on screen.
        if (mOnLoad != null) {
            mOnLoad.load(page, pageSize, new ILoadCallback() {

                @Override
                public void onSuccess() {
                    // Only success returns the state to 1, so the next bind of the loading footer
                    // requests again.
                    notifyDataSetChanged();
                    LoadState = 1;
                }

                @Override
                public void onFailure() {
                    // A failure is shown the same way as reaching the end of the data.
                    setNoMoreData();
                    notifyDataSetChanged();
                }

                @Override
                public void onEmpty() {
                    setNoData();
                    notifyDataSetChanged();
                }

                @Override
                public void onEmptyPage() {
                    setNoDataPage();
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Only one insertion is reported here. getItemCount adds at most one row for the header,
     * however many times this is called.
     */
    public void setHeaderView(View headerView){
        mHeaderView = headerView;
        //第一行插入一条数据
        notifyItemInserted(0);
    }

    public View getHeaderView(){
        return mHeaderView;
    }

    public LoadMoreCallback getmOnLoad(){
        return mOnLoad;
    }

    public void setHasMoreData(){
        LoadState = 1;
    }

    public void setNoMoreData(){
        LoadState = 2;
    }

    public void setNoData(){
        LoadState = 3;
    }

    public void setNoDataPage() {LoadState = 4;}

    public int getLoadState(){
        return LoadState;
    }

    @Override
    public int getItemViewType(int position) {
        // The header always takes position 0. The footer check comes after it, so with an empty
        // inner adapter and a header the list is header then footer.
        if(mHeaderView!=null && position == 0){
            return TYPE_HEADER;
        }
        // The last position is always the footer. Inner types are used only for earlier rows,
        // unless LoadState is outside 1 to 4.
        if (position == getItemCount() - 1) {
            if (LoadState == 1) {
                return R.layout.dz_item_personal_loadmore;
            } else if (LoadState == 2) {
                return R.layout.dz_item_personal_loadend;
            } else if (LoadState == 3) {
                // Only LoadState 3 changes layout with mSign. States 1, 2 and 4 use one layout
                // each.
                if(TextUtils.equals(mSign,"sign"))
                    return R.layout.dz_item_personal_loadempty_special;
                else if(TextUtils.equals(mSign,"custom")){
                    return R.layout.dz_view_search_empty;
                }else{
                    return R.layout.dz_item_personal_loadempty;
                }
            } else if (LoadState == 4) {
                return R.layout.dz_item_presonal_empty;
            }
        }
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Inner items plus the footer, plus one more when a header is set. For example, 20 items
        // with a header gives 22.
        if(mHeaderView!=null){
            return mAdapter.getItemCount() + 2;
        }else{
            return mAdapter.getItemCount() + 1;
        }

    }

    public void setLoadCallback(LoadMoreCallback callback) {
        mOnLoad = callback;
    }

    static class HeadViewVH extends  RecyclerView.ViewHolder {
        public HeadViewVH(View itemView) {
            super(itemView);
        }
    }

    static class NoMoreItemVH extends RecyclerView.ViewHolder {
        public NoMoreItemVH(View itemView) {
            super(itemView);
        }
    }

    static class LoadingItemVH extends RecyclerView.ViewHolder {
        public LoadingItemVH(View itemView) {
            super(itemView);
        }
    }

    static class NodateItemVH extends RecyclerView.ViewHolder {
        public NodateItemVH(View itemView) {
            super(itemView);
        }
    }

    static class NodateItemSpecialVH extends RecyclerView.ViewHolder {
        public NodateItemSpecialVH(View itemView) {
            super(itemView);
        }
    }

    static class NoEmptyPageVH extends RecyclerView.ViewHolder {
        public NoEmptyPageVH(View itemView) {
            super(itemView);
        }
    }

    static class NoCustomEmptyPageVH extends RecyclerView.ViewHolder{
        public NoCustomEmptyPageVH(View view) {
            super(view);
        }
    }
}

/*
 * Shows a comment thread as one head row with the main comment followed by reply rows, on the
 * paging adapter base. getLayoutIndex sends items titled "topinfo" to the head layout and all
 * others to the reply layout, and getViewHolder builds the matching custom view. init must run
 * before any row is created, because it supplies the context, comment id, presenter and sort
 * listener those views need. Each bound data object is stored with its view, so updateProgress can
 * pass download progress to every row that shows the given app.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.forum.http.bean.forum.CommentInfo;
import com.pellanix.forum.http.bean.forum.ForumApp;
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.http.bean.forum.ReplyComment;
import com.pellanix.forum.ui.interfaces.CommentSortModeListener;
import com.pellanix.forum.ui.presenter.impl.CommentDetailPresenter;
import com.pellanix.forum.ui.section.CommentPagerLayout;
import com.pellanix.forum.ui.section.CommentReplierLayout;
import com.pellanix.forum.utils.ViewUtil;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.google.gson.reflect.TypeToken;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.downframework.data.entity.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class CommentDetailAdapter extends PageRecyclerViewAdapter<ForumTempsInfo, PageViewHolder> {
    private Context context;
    private String b_comment_id;  //comment id
    private CommentInfo comment;
    /**
     * When set, this text replaces the head row's own comment_num as the reply count.
     */
    private String replierCount;
    private CommentDetailPresenter commentDetailPresenter;
    private CommentReplierLayout viewPagerItem;
    private CommentSortModeListener onSortModeListener;
    /**
     * Passed unchanged to the head row with its data on every bind.
     */
    private boolean jumpState;

    /**
     * Keys are bound data objects and values are the views that show them; updateProgress reads
     * the key's type to pick which view type to update.
     */
    private Map<Object, View> mapSaveIdAndView = new HashMap<>();
    /**
     * The context argument is not stored here; getViewHolder uses the context from init.
     */
    public CommentDetailAdapter(Context context) {
        super(new int[]{R.layout.dz_layout_comment_head, R.layout.dz_layout_replier_comments}, new int[]{0,0});

    }

    public void init(Context context,String b_comment_id, CommentDetailPresenter commentDetailPresenter, CommentSortModeListener onSortModeListener ) {
        this.context = context;
        this.b_comment_id = b_comment_id;
        this.commentDetailPresenter = commentDetailPresenter;
        this.onSortModeListener = onSortModeListener;
    }

    public void setReplierCount(String replierCount){
        this.replierCount = replierCount;
    }

    public void setComment(CommentInfo commentInfo){
        this.comment = commentInfo;
    }

    public void setJumpState(boolean jumpState){
        this.jumpState = jumpState;
    }

    @Override
    protected PageViewHolder getViewHolder(View view, int viewType) {
        // The view type is compared with the head layout id, so getViewHolder builds a
        // CommentPagerLayout for index 0 of the layout array and a CommentReplierLayout for any
        // other type.
        if (viewType == R.layout.dz_layout_comment_head) {
            CommentPagerLayout commentPagerLayout = new CommentPagerLayout(context, b_comment_id, commentDetailPresenter);
            // Full width and wrap-content height, since these views are created in code rather
            // than inflated into the parent.
            commentPagerLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new PageViewHolder(commentPagerLayout);
        } else {
            CommentReplierLayout commentDetailItem = new CommentReplierLayout(context, commentDetailPresenter);
            commentDetailItem.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new PageViewHolder(commentDetailItem);
        }
    }

    @Override
    protected void bindView(PageViewHolder holder, ForumTempsInfo forumTempsInfo, int mPosition,int position){
        // The "topinfo" title marks the head item; getModelTitle must not be null here or in
        // getLayoutIndex.
        if(forumTempsInfo.getModelTitle().equals("topinfo")) {
            final CommentPagerLayout pagerLayout = (CommentPagerLayout) holder.itemView;
            CommentInfo topData = (CommentInfo)forumTempsInfo.getModelData();
            // The stored key is the object returned by mapToAnyOne, not topData itself.
            final CommentInfo commentInfo = ViewUtil.mapToAnyOne(topData, new TypeToken<CommentInfo>() {}.getType());
            pagerLayout.setOnSortModeListener(onSortModeListener);
            // replierCount has priority; without it, comment_num 12 gives the text "12".
            if (this.replierCount != null) {
                pagerLayout.setReplierCount(this.replierCount);
            } else {
                pagerLayout.setReplierCount("" + commentInfo.data.comment_num);
            }

            // A comment set through setComment replaces the row's own data both as the displayed
            // data and as the map key.
            if (comment!=null){
                mapSaveIdAndView.put(comment, pagerLayout);
                pagerLayout.setAdapterData(comment, this.jumpState);
            }else{
                mapSaveIdAndView.put(commentInfo, pagerLayout);
                pagerLayout.setAdapterData(commentInfo, this.jumpState);
            }

        }else{
            final CommentReplierLayout pagerLayout = (CommentReplierLayout) holder.itemView;
            ReplyComment topData = (ReplyComment)forumTempsInfo.getModelData();
            final ReplyComment commentInfo = ViewUtil.mapToAnyOne(topData, new TypeToken<ReplyComment>() {}.getType());
            pagerLayout.setAdapterData(commentInfo);
            // Keys are the bound data objects, and updateProgress walks every entry to find rows
            // that show a given app. A recycled row keeps only the entry for its current data.
            mapSaveIdAndView.values().remove(pagerLayout);
            mapSaveIdAndView.put(commentInfo, pagerLayout);
        }
    }

    @Override
    public int getLayoutIndex(ForumTempsInfo forumTempsInfo) {
        // Returns an index into the layout array given to the constructor: 0 for the head, 1 for
        // replies.
        if(forumTempsInfo.getModelTitle().equals("topinfo"))
            return 0;
        else
            return 1;
    }

    /**
     * Visits every stored entry and compares the app id as a decimal string with each listed
     * app_id, e.g. appid 1024 matches "1024". A head entry updates a CommentPagerLayout and a
     * reply entry updates a CommentReplierLayout, once for each matching app in that entry's list.
     */
    public void updateProgress(AppInfo appInfo){
        if(mapSaveIdAndView != null && mapSaveIdAndView.size()>0){
            for(Map.Entry<Object,View> iterator: mapSaveIdAndView.entrySet()){
                Object objState= iterator.getKey();
                // The instanceof tests also skip null keys, and keys of other types are ignored.
                if(objState!= null && objState instanceof CommentInfo){
                    CommentInfo state = (CommentInfo) objState;
                    if (state.data != null && state.data.list_b_app != null){
                        for (ForumApp app :  state.data.list_b_app) {
                            long appId = appInfo.getAppid();
                            if(String.valueOf(appId).equals(app.app_id)){
                                View view = iterator.getValue();
                                // The instanceof check skips null values and guards the cast in
                                // case a key was paired with another view type.
                                if (view != null && view instanceof CommentPagerLayout){
                                    ((CommentPagerLayout) view).updateProgress(appInfo);
                                }
                            }
                        }
                    }
                }else if(objState!= null && objState instanceof ReplyComment){
                    ReplyComment state = (ReplyComment) objState;
                    if (state.list_b_app != null){
                        for (ForumApp app : state.list_b_app) {
                            long appId = appInfo.getAppid();
                            if(String.valueOf(appId).equals(app.app_id)){
                                View view = iterator.getValue();
                                if (view != null && view instanceof CommentReplierLayout){
                                    ((CommentReplierLayout) view).updateProgress(appInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

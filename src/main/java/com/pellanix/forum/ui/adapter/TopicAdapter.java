/*
 * Puts a forum topic into a RecyclerView: the topic header as the first row and the replies as the
 * rows after it. Each row is a TopicPagerLayout or ReplierLayout that the adapter builds in code.
 * As rows are bound, the adapter records each layout under the data it was given in topicMaps or
 * replierMaps. The notify methods and updateProgress then reach the layouts through those maps,
 * not through item positions. Call init before the list shows any row.
 */
package com.pellanix.forum.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.forum.http.bean.forum.Comment;
import com.pellanix.forum.http.bean.forum.ForumApp;
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.http.bean.forum.ModelPageInfo;
import com.pellanix.forum.http.bean.forum.RewardRecordinfos;
import com.pellanix.forum.ui.interfaces.TopicSortModeListener;
import com.pellanix.forum.ui.presenter.impl.TopicPresenterImpl;
import com.pellanix.forum.ui.section.ReplierLayout;
import com.pellanix.forum.ui.section.TopicPagerLayout;
import com.pellanix.forum.utils.ViewUtil;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.google.gson.reflect.TypeToken;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.downframework.data.entity.AppInfo;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TopicAdapter extends PageRecyclerViewAdapter<ForumTempsInfo, PageViewHolder> {

    LayoutInflater mInflater;
    private Context context;
    private TopicPresenterImpl topicPresenter;
    private String topicId;
    private TopicSortModeListener onSortModeListener;
    //topic
    private String collection;
    private String total_size;
    private int upvote_num;
    /**
     * When true, bindView calls setCollapsLayout on every topic header it binds, so set it before
     * the header row is bound.
     */
    private boolean jumpVisibility;
    //下载
    public ArrayList<ForumApp> empty_date = new ArrayList<>();
    /**
     * Both maps gain an entry on each bind and this class never removes one, so a recycled layout
     * can be stored under several keys and called once per key.
     */
    public Map<List<ModelPageInfo>, TopicPagerLayout> topicMaps = new HashMap<>();
    public Map<Comment, ReplierLayout> replierMaps = new HashMap<>();


    /**
     * The layout ids are listed in the order of the indexes from getLayoutIndex: 0 is the topic
     * header and 1 is a reply. The context argument is not stored; init supplies it.
     */
    public TopicAdapter(Context context) {
        super(new int[]{R.layout.dz_layout_topic_content1, R.layout.dz_item_topic_replier},
                new int[]{0, 0});
    }


    /**
     * Supplies the context, topic id and presenter that getViewHolder passes to every layout it
     * creates, and the sort listener given to topic headers. It must run before the first view
     * holder is created.
     */
    public void init(Context context, String topicId, TopicPresenterImpl topicPresenter, TopicSortModeListener onSortModeListener) {
        this.context = context;
        this.topicId = topicId;
        this.topicPresenter = topicPresenter;

        this.onSortModeListener = onSortModeListener;
        mInflater = LayoutInflater.from(context);
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setTotalsize(String total_size) {
        this.total_size = total_size;
    }

    public void setUpvoteNum(int upvote_num) {
        this.upvote_num = upvote_num;
    }

    public void setCollapsLayout(boolean jumpVisibility) {
        this.jumpVisibility = jumpVisibility;
    }


    /**
     * Ignores the view passed in and builds the row layout in code with a full-width, wrap-content
     * height. The header layout id selects TopicPagerLayout; any other type gets a ReplierLayout.
     */
    @Override
    protected PageViewHolder getViewHolder(View view, int viewType) {
        PageViewHolder viewHolder;
        if (viewType == R.layout.dz_layout_topic_content1) {
            TopicPagerLayout topicPagerLayout = new TopicPagerLayout(context, topicId, topicPresenter);
            topicPagerLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder = new PageViewHolder(topicPagerLayout);
        } else {
            ReplierLayout replierLayout = new ReplierLayout(context, topicId, topicPresenter);
            replierLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder = new PageViewHolder(replierLayout);
        }
        return viewHolder;
    }


    @Override
    protected void bindView(PageViewHolder viewHolder, ForumTempsInfo forumTempsInfo, int viewType, int position) {
        // A null model title throws here. Only the exact title "topinfo" is treated as the header,
        // and this test must match the one in getLayoutIndex so the cast below fits the holder.
        if (forumTempsInfo.getModelTitle().equals("topinfo")) {
            TopicPagerLayout layout = (TopicPagerLayout) viewHolder.itemView;
            // Converts the header's raw model data into a typed list through ViewUtil.mapToAnyOne.
            // The resulting list becomes the key in topicMaps.
            List<ModelPageInfo> modelPageInfo = ViewUtil.mapToAnyOne(forumTempsInfo.getModelDatas(), new TypeToken<List<ModelPageInfo>>() {
            }.getType());
            layout.setOnSortModeListener(onSortModeListener);
            if (jumpVisibility) layout.setCollapsLayout();
            layout.setAdapterData(modelPageInfo);
            // Registers the layout so later reward, comment and download updates reach this
            // header.
            topicMaps.put(modelPageInfo, layout);
        } else {
            ReplierLayout layout = (ReplierLayout) viewHolder.itemView;
            // Reply rows carry a single Comment, which is converted the same way. The converted
            // object is both shown and used as the replierMaps key.
            Comment comment = ViewUtil.mapToAnyOne((Comment) forumTempsInfo.getModelData(), new TypeToken<Comment>() {
            }.getType());
            layout.setAdapterData(comment);
            replierMaps.put(comment, layout);
        }
    }

    /**
     * Returns 0 for the topic header and 1 for every other row. These indexes refer to the layout
     * array passed to the superclass constructor.
     */
    @Override
    public int getLayoutIndex(ForumTempsInfo forumTempsInfo) {
        if (forumTempsInfo.getModelTitle().equals("topinfo")) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Sends the reward list and its size to every topic header recorded so far. With no header
     * bound yet, nothing is updated.
     */
    public void notifyRewardRecordDateSetChanged(ArrayList<RewardRecordinfos> rewardRecordinfos, int size) {
        Iterator<Map.Entry<List<ModelPageInfo>, TopicPagerLayout>> iterator = topicMaps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<List<ModelPageInfo>, TopicPagerLayout> next = iterator.next();
            TopicPagerLayout value = next.getValue();
            value.notifyRewardRecordDateSetChanged(rewardRecordinfos);
            value.notifyRewardRecordDataSize(size);
        }
    }

    public void notifyRewardRecordDateEmpty(String mineReward) {

    }
    /**
     * Sends the new comment list to every recorded topic header.
     */
    public void notifyCommentDateSetChanged(ArrayList<Comment> comments) {
        Iterator<Map.Entry<List<ModelPageInfo>, TopicPagerLayout>> iterator = topicMaps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<List<ModelPageInfo>, TopicPagerLayout> next = iterator.next();
            TopicPagerLayout value = next.getValue();
            value.notifyCommentDateSetChanged(comments);
        }
    }


    /**
     * Sends the empty-comments message to every recorded topic header.
     */
    public void notifyCommentDateEmpty(String message) {
        Iterator<Map.Entry<List<ModelPageInfo>, TopicPagerLayout>> iterator = topicMaps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<List<ModelPageInfo>, TopicPagerLayout> next = iterator.next();
            TopicPagerLayout value = next.getValue();
            value.notifyCommentDateEmpty(message);
        }
    }

    /**
     * Sends the message to every recorded header's reply area.
     */
    public void setLayoutTopicReplyVisibility(String message) {
        Iterator<Map.Entry<List<ModelPageInfo>, TopicPagerLayout>> iterator = topicMaps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<List<ModelPageInfo>, TopicPagerLayout> next = iterator.next();
            TopicPagerLayout value = next.getValue();
            value.setLayoutTopicReplyVisibility(message);
        }

    }

    // 下载：刷新列表中匹配该app的下载进度
    @SuppressLint("CheckResult")
    public void updateProgress(final AppInfo appInfo) {
        // Checks every bound reply for an app whose id matches the download. A null app list is
        // treated as empty, so that reply is skipped.
        for (Map.Entry<Comment, ReplierLayout> entry : replierMaps.entrySet()) {
            Comment key = entry.getKey();
            ReplierLayout value = entry.getValue();
            ArrayList<ForumApp> list_b_app = key.list_b_app;
            if (list_b_app==null)
                list_b_app = new ArrayList<>();
            // The loop does not stop at the first match. A reply that lists the same app twice
            // receives two progress updates.
            for (int i = 0; i < list_b_app.size(); i++) {
                ForumApp uKeyapp = list_b_app.get(i);
                //以AppId为基准 唯一的匹配条件
                if (CommonUtils.getStringToLong(uKeyapp.app_id,-10l)==appInfo.getAppid()){
                    value.updateProgress(appInfo);
                }
            }
        }
        // Flattens each header's data, from pages to model data items to apps, and updates the
        // header once for each app that matches.
        for (Map.Entry<List<ModelPageInfo>, TopicPagerLayout> entry : topicMaps.entrySet()) {
            List<ModelPageInfo> modelPageInfoList = entry.getKey();
            TopicPagerLayout layout = entry.getValue();
            // No scheduler is set, so the chain runs and finishes on the calling thread. The
            // returned Disposable is dropped, which is what the CheckResult suppression covers.
            Flowable.just(modelPageInfoList)
                    .onBackpressureBuffer()
                    .flatMap(Flowable::fromIterable)
                    .flatMap(modelPageInfo -> Flowable.fromIterable(modelPageInfo.model_data_list))
                    .flatMap(modelDataList -> {
                        // Items with no app list stream empty_date instead. Nothing here fills
                        // empty_date, so such items add no apps.
                        if (modelDataList.list_b_app == null) {
                            return Flowable.fromIterable(empty_date);
                        } else {
                            return Flowable.fromIterable(modelDataList.list_b_app);
                        }
                    })
                    .subscribe(b_app -> {
                        if (CommonUtils.getStringToLong(b_app.app_id,-10l)==appInfo.getAppid()){
                            layout.updateProgress(appInfo);
                        }
                    });
        }
    }

}

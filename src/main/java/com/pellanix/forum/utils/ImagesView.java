package com.pellanix.forum.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.forum.http.bean.forum.ForumUser;
import com.pellanix.forum.http.bean.forum.Comment;
import com.pellanix.forum.http.bean.forum.ReplyComment;
import com.pellanix.forum.http.bean.forum.RewardBean;
import com.pellanix.forum.http.bean.forum.RewardRecordinfos;
import com.pellanix.forum.http.bean.forum.TitleInfo;
import com.pellanix.forum.http.bean.forum.TopicInfo;

import java.util.List;

/**
 * Fills a row with the title badges (头衔) of a post's author, one picture each, 16dp high with a 4dp gap;
 * the row is hidden when there are none. Building it is all it does.
 */
public class ImagesView {

    public ImagesView(Context context, TopicInfo topic, LinearLayout container) {
        show(context, topic == null ? null : topic.list_title_img, container);
    }

    public ImagesView(Context context, ForumUser user, LinearLayout container) {
        show(context, user == null ? null : user.list_title_img, container);
    }

    public ImagesView(Context context, List<TitleInfo> titles, LinearLayout container) {
        show(context, titles, container);
    }

    public ImagesView(Context context, Comment comment, LinearLayout container) {
        show(context, comment == null ? null : comment.list_title_img, container);
    }

    public ImagesView(Context context, ReplyComment reply, LinearLayout container) {
        show(context, reply == null ? null : reply.list_title_img, container);
    }

    public ImagesView(Context context, RewardRecordinfos record, LinearLayout container) {
        show(context, record == null ? null : record.list_title_img, container);
    }

    public ImagesView(Context context, RewardBean.DataEntity.UserCenterDataEntity user, LinearLayout container) {
        show(context, user == null ? null : user.list_title_img, container);
    }

    private static void show(Context context, List<TitleInfo> titles, LinearLayout container) {
        container.removeAllViews();
        if (titles == null || titles.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int height = (int) (16 * density);
        for (int i = 0; i < titles.size(); i++) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
            if (i > 0) {
                params.leftMargin = (int) (4 * density);
            }
            container.addView(image, params);
            BmImageLoader.displayImage(context, titles.get(i).url, image);
        }
        container.setVisibility(View.VISIBLE);
    }
}

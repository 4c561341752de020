package com.torvenix.gamevideo.weiget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pellanix.basecommonlib.widget.FlowLineNewLinLayout;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVCommentTag;

import java.util.List;

/**
 * The tags of a video above its comments, laid out in wrapping rows. The entry with id -1 (the
 * "+") opens the tag editor of the video.
 */
public class LabelViewGroup extends FlowLineNewLinLayout {

    public LabelViewGroup(Context context) {
        super(context);
    }

    public LabelViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoMaxLines(true);
    }

    public void setDataByTag(List<GVCommentTag> tags, String videoId) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (GVCommentTag tag : tags) {
            View item = inflater.inflate(R.layout.gv_comment_tags, this, false);
            TextView label = item.findViewById(R.id.comment_flag);
            label.setText(tag.getContent());
            if (tag.getId() == -1) {
                item.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setClassName(getContext(), "com.torvenix.gamevideo.mvp.view.activity.GVTagEditActivity");
                    intent.putExtra("video_id", videoId);
                    getContext().startActivity(intent);
                });
            }
            addView(item);
        }
    }
}

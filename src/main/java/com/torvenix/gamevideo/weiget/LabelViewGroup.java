package com.torvenix.gamevideo.weiget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pellanix.basecommonlib.widget.FlowLineNewLinLayout;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.CommonlyTags;
import com.torvenix.gamevideo.bean.GVCommentTag;
import com.torvenix.gamevideo.bean.HotTags;
import com.torvenix.gamevideo.bean.UserTags;
import com.torvenix.gamevideo.mvp.contract.GVCommentTagContract;
import com.torvenix.gamevideo.mvp.view.activity.GVTagEditActivity;

import java.util.List;
import java.util.Map;

/**
 * Tags in wrapping rows. Above the comments (setDataByTag) the entry with id -1 (the "+") opens the
 * tag editor of the video. In the editor, a tap on a hot tag or one of the user's own tags gives it
 * to the video, a tap on a tag the user gave takes it back; a long press on the own tags switches
 * them to deleting, where a tap deletes the tag.
 */
public class LabelViewGroup extends FlowLineNewLinLayout {

    public LabelViewGroup(Context context) {
        super(context);
    }

    public LabelViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tags wrap onto as many rows as they need.
        setNoMaxLines(true);
    }

    public void setDataByTag(List<GVCommentTag> tags, String videoId) {
        removeAllViews();
        // A null list only clears the row.
        if (tags == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (GVCommentTag tag : tags) {
            View item = inflater.inflate(R.layout.gv_comment_tags, this, false);
            TextView label = item.findViewById(R.id.comment_flag);
            label.setText(tag.getContent());
            // Only the -1 entry gets a tap action; the other tags only show.
            if (tag.getId() == -1) {
                item.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), GVTagEditActivity.class);
                    // The editor reads the video under this key.
                    intent.putExtra("video_id", videoId);
                    getContext().startActivity(intent);
                });
            }
            addView(item);
        }
    }

    private TextView addLabel(String text) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.gv_comment_tags, this, false);
        TextView label = item.findViewById(R.id.comment_flag);
        label.setText(text);
        addView(item);
        return label;
    }

    public void setDataByHot(List<HotTags> tags, GVCommentTagContract.Persenter p, String videoId) {
        removeAllViews();
        for (HotTags tag : tags) {
            // Label shows title and count, e.g. "funny 12". A tap gives the tag with type "1".
            addLabel(tag.getTitle() + " " + tag.getNum()).setOnClickListener(v -> p.videoTag(videoId, tag.getTitle(), "1"));
        }
    }

    public void setDataByUser(List<UserTags> tags, GVCommentTagContract.Persenter p, String videoId) {
        removeAllViews();
        for (UserTags tag : tags) {
            // These are tags the user already gave; type "2" takes the tag back.
            addLabel(tag.getTitle()).setOnClickListener(v -> p.videoTag(videoId, tag.getTitle(), "2"));
        }
    }

    /** given: the user's tags on this video by id; an own tag among them is not given again. */
    public void setDataBySelf(boolean deleting, List<CommonlyTags> tags, Map<Integer, UserTags> given,
                              GVCommentTagContract.Persenter p, String videoId) {
        removeAllViews();
        for (CommonlyTags tag : tags) {
            // In deleting mode each label ends in " ×". A tap deletes the tag, and the label gets
            // no long-press.
            TextView label = addLabel(deleting ? tag.getTitle() + " ×" : tag.getTitle());
            if (deleting) {
                label.setOnClickListener(v -> p.deleteTag(videoId, tag));
                continue;
            }
            label.setOnClickListener(v -> {
                // Tags are matched by title, not id, and entries with a null title are skipped.
                // The map is read at tap time, so later changes to it count.
                for (UserTags u : given.values()) {
                    if (u.getTitle() != null && u.getTitle().equals(tag.getTitle())) {
                        return;
                    }
                }
                // An own tag goes out with the same type as a hot tag.
                p.videoTag(videoId, tag.getTitle(), "1");
            });
            // A long press on any label rebuilds the whole row in deleting mode with the same
            // data. Only a new call with deleting false leaves that mode.
            label.setOnLongClickListener(v -> {
                setDataBySelf(true, tags, given, p, videoId);
                return true;
            });
        }
    }
}

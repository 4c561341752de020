/*
 * Small card for one game in a topic list: inflates topics_game_item and fills a rounded icon and
 * a name label. Corner-mark tags are drawn over the icon through BmRoundCardImageView.setTagImage.
 */
package com.torvenix.pellanix.mvp.ui.view.item.appdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pellanix.basecommonlib.entity.AppCornerMarkEntity;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

public class TopicsGameItem extends ConstraintLayout {

    private BmRoundCardImageView topicsGameIcon;

    private TextView topicsGameName;

    public TopicsGameItem(Context context) {
        super(context);
        initView();
    }

    public TopicsGameItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TopicsGameItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.topics_game_item, this);
        topicsGameName = findViewById(R.id.topics_game_name);
        topicsGameIcon = findViewById(R.id.topics_game_icon);
    }

    /**
     * A null or empty name leaves the label's current text in place, so a reused item keeps the
     * name it showed before.
     */
    public void setTopicsGameName(String name) {
        if (!TextUtils.isEmpty(name))
            topicsGameName.setText(name);
    }

    /**
     * A null or empty URL falls back to the shared default_icon drawable, so a reused item does
     * not keep the old image.
     */
    public void setTopicsGameIcon(String url) {
        if (!TextUtils.isEmpty(url))
            topicsGameIcon.setIconImage(url);
        else
            topicsGameIcon.setIconImage(com.torvenix.basecommonres.R.drawable.default_icon);
    }

    /**
     * Passes the list straight to the icon view; any handling of null or empty lists is left to
     * setTagImage.
     */
    public void setTagGameIcon(List<AppCornerMarkEntity> list) {
        topicsGameIcon.setTagImage(list);
    }
}

/*
 * Vertical-free LinearLayout whose every constructor inflates the topic vote layout into itself.
 */
package com.pellanix.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torvenix.pellanix.mgame.R;

public class TopicVoteLayout extends LinearLayout {

    public TopicVoteLayout(Context context) {
        super(context);
        initViews(context);
    }

    public TopicVoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TopicVoteLayout(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initViews(context);
    }

    /**
     * Each constructor calls this after super, so an override runs during construction, before any
     * subclass fields are initialised.
     */
    protected void initViews(Context context) {
        inflate(context, R.layout.dz_layout_topic_vote,this);
    }


}

package com.torvenix.gamevideo.weiget;

import android.content.Context;
import android.util.AttributeSet;

import com.pellanix.basecommonlib.widget.FlowLineNewLinLayout;

/**
 * The video search page's word rows: the shared wrapping flow layout.
 */
public class GVFlowLineNewLinLayout extends FlowLineNewLinLayout {

    public GVFlowLineNewLinLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor, so the view can be used in XML.
     */
    public GVFlowLineNewLinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

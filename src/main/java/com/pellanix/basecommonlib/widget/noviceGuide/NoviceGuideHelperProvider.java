package com.pellanix.basecommonlib.widget.noviceGuide;

import android.app.Activity;
import android.view.View;

/**
 * Makes the novice guides the screens use.
 */
public class NoviceGuideHelperProvider {

    /**
     * A guide that highlights the view and shows the picture offsetY pixels below its top. The
     * count, width limit and shape arguments of the callers' form do not change this plain
     * dimmed overlay; outsideCancel lets a tap elsewhere close it.
     */
    public static NoviceGuideHelper provideOffNoviceGuideHelper(Activity activity, View highlightView, int guideRes,
                                                                int count, int maxWidth, int offsetY,
                                                                boolean outsideCancel, int shape) {
        // No listener is set here; callers set it before show() if they want onShow.
        return new NoviceGuideHelper(activity, highlightView, guideRes, offsetY, outsideCancel);
    }
}

package com.torvenix.pellanix.widget.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the banner page transformers: resets a page before the subclass transforms it.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * @param position the page's place relative to the centre: 0 centred, -1 one page left, 1 one page right
     */
    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        // Every property is reset on each call, since values set for an earlier position would
        // otherwise stay on the view. A subclass then sets only what it changes.
        page.setRotationX(0f);
        page.setRotationY(0f);
        page.setRotation(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setPivotX(0f);
        page.setPivotY(0f);
        page.setTranslationY(0f);
        page.setTranslationX(0f);
        // Pages a full page or more from the centre are hidden. A subclass may still change alpha
        // afterwards.
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        onTransform(page, position);
    }
}

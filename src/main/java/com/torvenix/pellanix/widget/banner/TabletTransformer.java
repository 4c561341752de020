/*
 * Turns each banner page about its top edge by up to 30 degrees in proportion to its position, and
 * shifts it sideways to offset the width change the 3D turn causes. The Matrix, Camera and point
 * buffer are static, so every instance shares them on each call.
 */
package com.torvenix.pellanix.widget.banner;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;

public class TabletTransformer extends ABaseTransformer {

    private static final Matrix matrix = new Matrix();;
    private static final Camera camera = new Camera();
    private static final float[] points = new float[2];

    @Override
    protected void onTransform(View view, float position) {
        // Position -1 gives 30 degrees, 0.5 gives -15 degrees, and 0 gives no turn.
        float rotation = (position < 0 ? 30f : -30f) * Math.abs(position);
        view.setTranslationX(computeOffset(rotation, view.getWidth(), view.getHeight()));
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(0f);
        view.setRotationY(rotation);
    }

    /**
     * Turns a camera about Y by |offset| around the view centre, maps the corner (width, height),
     * and returns how far that corner moved in x. The result is negated when offset is 0 or less.
     */
    protected static final float computeOffset(final float offset, final int width,
                                               final int height) {
        matrix.reset();
        camera.save();
        camera.rotateY(Math.abs(offset));
        camera.getMatrix(matrix);
        camera.restore();

        // Pre- and post-translation by half the size put the rotation about the view centre
        // instead of the origin.
        matrix.preTranslate(-width * 0.5f, -height * 0.5f);
        matrix.postTranslate(width * 0.5f, height * 0.5f);
        points[0] = width;
        points[1] = height;
        matrix.mapPoints(points);
        return ((width - points[0]) * (offset > 0.0f ? 1.0f : -1.0f));
    }

}

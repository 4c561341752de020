/*
 * Stand-in for BackgroundLibrary (com.noober.background.drawable.DrawableCreator): builds a rounded solid shape,
 * or, when pressed/unpressed drawables are given, a state list switching between them.
 */
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class DrawableCreator {
    private DrawableCreator() {
    }

    public static class Builder {
        private float cornersRadius;
        private Integer solidColor;
        private Drawable pressedDrawable;
        private Drawable unPressedDrawable;

        public Builder setCornersRadius(float radius) {
            this.cornersRadius = radius;
            return this;
        }

        public Builder setSolidColor(int color) {
            this.solidColor = color;
            return this;
        }

        public Builder setPressedDrawable(Drawable drawable) {
            this.pressedDrawable = drawable;
            return this;
        }

        public Builder setUnPressedDrawable(Drawable drawable) {
            this.unPressedDrawable = drawable;
            return this;
        }

        public Drawable build() {
            if (pressedDrawable != null || unPressedDrawable != null) {
                StateListDrawable states = new StateListDrawable();
                if (pressedDrawable != null) {
                    states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                }
                if (unPressedDrawable != null) {
                    states.addState(new int[]{-android.R.attr.state_pressed}, unPressedDrawable);
                }
                return states;
            }
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(cornersRadius);
            if (solidColor != null) {
                shape.setColor(solidColor);
            }
            return shape;
        }
    }
}

/*
 * Builds or restyles a WXButton from a JSON options object and pins it onto the activity's content
 * view at the requested spot. The style object gives geometry in dp, colours as strings
 * Color.parseColor accepts, plus border, radius, font size and alignment. Every missing or
 * unparsable key falls back to a default. An empty params object therefore yields a 100 by 40 dp
 * transparent button with white centred 16 dp text at the top-left corner.
 */
package com.vallavan.lib.leto.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.widget.WXButton;

import org.json.JSONObject;

/**
 * Lays native buttons over a mini-game's screen from the game's button options: type, text,
 * image, and a style of left/top/width/height (dp), colours, border, radius, font size and text
 * alignment.
 */
public class UIUtil {

    /**
     * The result is truncated toward zero: at density 3, 10.5 dp becomes 31.5 and then 31 px.
     */
    private static int dp(Activity activity, double value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) value,
                activity.getResources().getDisplayMetrics());
    }

    private static int color(String value, int def) {
        // Empty and unparsable colour strings both give the caller's default.
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    /**
     * Makes a button (or restyles the given one) and puts it on the activity's content view.
     */
    public static WXButton createOrUpdateWXButton(Activity activity, AppConfig appConfig, JSONObject params, WXButton button) {
        // Passing in the button from an earlier call restyles it in place instead of making a
        // second view.
        if (button == null) {
            button = new WXButton(activity);
        }
        button.setType(params.optString("type", "text"));
        button.setImage(params.optString("image", null));
        button.setText(params.optString("text", ""));

        JSONObject style = params.optJSONObject("style");
        // A missing style becomes an empty object, so every opt call below takes its default.
        if (style == null) {
            style = new JSONObject();
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color(style.optString("backgroundColor"), Color.TRANSPARENT));
        background.setCornerRadius(dp(activity, style.optDouble("borderRadius", 0)));
        int borderWidth = dp(activity, style.optDouble("borderWidth", 0));
        // The check runs after conversion, so a width that truncates to 0 px draws no stroke. For
        // example, 0.5 dp at density 1 gives 0.
        if (borderWidth > 0) {
            background.setStroke(borderWidth, color(style.optString("borderColor"), Color.BLACK));
        }
        button.setBackground(background);
        button.setTextColor(color(style.optString("color"), Color.WHITE));
        // The size is in dp, not sp, so the system font scale does not change it.
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) style.optDouble("fontSize", 16));
        String align = style.optString("textAlign", "center");
        // Any textAlign other than "left" or "right" centres the text horizontally; vertical
        // centring always applies.
        button.setGravity(Gravity.CENTER_VERTICAL | ("left".equals(align) ? Gravity.START
                : "right".equals(align) ? Gravity.END : Gravity.CENTER_HORIZONTAL));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                dp(activity, style.optDouble("width", 100)), dp(activity, style.optDouble("height", 40)));
        // Top-start gravity makes leftMargin and topMargin act as offsets from the content view's
        // corner.
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.leftMargin = dp(activity, style.optDouble("left", 0));
        lp.topMargin = dp(activity, style.optDouble("top", 0));
        // A button with no parent is added to android.R.id.content. One already placed only gets
        // the new params, so repeated calls move and resize it without adding it twice.
        if (button.getParent() == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(button, lp);
        } else {
            button.setLayoutParams(lp);
        }
        return button;
    }
}

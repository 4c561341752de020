/*
 * Styles tag views for lists and converts Gson-parsed data to typed objects. setKeywordView
 * restyles an existing TextView as a filled keyword badge, and createTagView builds an outlined
 * tag for a LinearLayout row. convert writes a value out as JSON and parses it back as the
 * requested type.
 */
package com.torvenix.pellanix.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellanix.basecommonlib.download.AppTag;
import com.torvenix.pellanix.data.appdetails.AppKeywordsEntity;

import java.lang.reflect.Type;

/**
 * 列表里的标签视图（关键词、分类标签），以及把 Gson 解析出的对象转成指定类型。
 */
public class JsonUtils {

    private static final String DEFAULT_COLOR = "#00b6ec";

    /**
     * Converts dp to pixels for the screen density, truncated by the int cast: 2 dp at density
     * 2.75 gives 5.5, which is stored as 5.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** 新建的关键词标签：圆角底色取关键词颜色（无则蓝色），白字 */
    public static void setKeywordView(AppKeywordsEntity keyword, TextView view) {
        int color;
        try {
            // An empty color falls back to the default; a string Color.parseColor cannot read
            // throws IllegalArgumentException and is caught below for the same fallback.
            color = Color.parseColor(TextUtils.isEmpty(keyword.getColor()) ? DEFAULT_COLOR : keyword.getColor());
        } catch (IllegalArgumentException e) {
            color = Color.parseColor(DEFAULT_COLOR);
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(view.getContext(), 2));
        // The stroke width is 2 raw pixels, not dp.
        bg.setStroke(2, color);
        bg.setColor(color);
        view.setBackground(bg);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setGravity(Gravity.CENTER);
        int pad = dp(view.getContext(), 4);
        view.setPadding(pad, 0, pad, 0);
        view.setText(keyword.getWord() == null ? "" : keyword.getWord().trim());
    }

    /** 分类标签：描边小字，sourceId 为文字和描边的颜色资源（0 时用蓝色） */
    public static TextView createTagView(Context context, int sourceId, AppTag tag) {
        TextView view = new TextView(context);
        int color = sourceId != 0 ? context.getResources().getColor(sourceId) : Color.parseColor(DEFAULT_COLOR);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(context, 2));
        bg.setStroke(2, color);
        view.setBackground(bg);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int pad = dp(context, 4);
        view.setPadding(pad, 0, pad, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The right margin equals the padding, which spaces out tags laid side by side in a
        // LinearLayout.
        params.rightMargin = pad;
        view.setLayoutParams(params);
        view.setText(tag.getName());
        return view;
    }

    /** 把解析成 Map/List 的数据重新按 type 解析 */
    public static <T> T convert(Object source, Type type) {
        Gson gson = new Gson();
        // The value makes a round trip through JSON, so a map Gson produced for an untyped field
        // comes back as the entity type given.
        return gson.fromJson(gson.toJson(source), type);
    }
}

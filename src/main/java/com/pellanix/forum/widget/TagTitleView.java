/*
 * Builds a one-row post title header: an optional "sticky" badge, an optional "essence" badge,
 * then the bold title. Each setValue call removes all children and rebuilds them in that fixed
 * order.
 */
package com.pellanix.forum.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.ConvertUtils;
import com.torvenix.forum.R;

public class TagTitleView extends LinearLayout {

    public TagTitleView(Context context) {
        this(context,null);
    }

    public TagTitleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TagTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TagTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Orientation is set only in this constructor. The others rely on LinearLayout's default,
        // which is also horizontal.
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * A badge is shown only when its flag equals "1". Both flags must be non-null, since equals is
     * called on them.
     */
    public void setValue(String sticky, String essence, String title){
        this.removeAllViews();
        // Records whether a badge has already been placed. The first child gets a 16dp left margin
        // and later ones 8dp. Example: with only essence on, the badge gets 16dp and the title
        // 8dp; with neither, the title gets 16dp.
        boolean left = false;
        if(sticky.equals("1")){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ConvertUtils.getDimensionPixelSize(R.dimen.dp6);
            layoutParams.leftMargin = ConvertUtils.getDimensionPixelSize(R.dimen.dp16);
            left = true;

            TextView type = new TextView(getContext());
            type.setTextColor(getResources().getColor(R.color.colorPrimary));
            type.setBackgroundResource(com.torvenix.pellanix.mgame.R.drawable.dz_selector_install_accessibility);
            type.setGravity(Gravity.CENTER_VERTICAL);
            // The sp dimension is already in pixels, so it is set as PX to avoid scaling it twice.
            type.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.getDimensionPixelSize(R.dimen.sp12));
            int dp = ConvertUtils.getDimensionPixelSize(R.dimen.dp3);
            type.setPadding(dp, dp, dp, dp);
            type.setText(getResources().getString(com.torvenix.pellanix.mgame.R.string.sticky));
            addView(type, layoutParams);
        }
        // Same badge styling as sticky; only the text and the margin rule differ.
        if(essence.equals("1")){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ConvertUtils.getDimensionPixelSize(R.dimen.dp6);
            if(!left){
                layoutParams.leftMargin = ConvertUtils.getDimensionPixelSize(R.dimen.dp16);
                left = true;
            }else {
                layoutParams.leftMargin = ConvertUtils.getDimensionPixelSize(R.dimen.dp8);
            }

            TextView type = new TextView(getContext());
            type.setTextColor(getResources().getColor(R.color.colorPrimary));
            type.setBackgroundResource(com.torvenix.pellanix.mgame.R.drawable.dz_selector_install_accessibility);
            type.setGravity(Gravity.CENTER_VERTICAL);
            type.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.getDimensionPixelSize(R.dimen.sp12));
            int dp = ConvertUtils.getDimensionPixelSize(R.dimen.dp3);
            type.setPadding(dp, dp, dp, dp);
            type.setText(getResources().getString(com.torvenix.pellanix.mgame.R.string.essence));
            addView(type, layoutParams);
        }


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ConvertUtils.getDimensionPixelSize(R.dimen.dp6);
        if(!left){
            layoutParams.leftMargin = ConvertUtils.getDimensionPixelSize(R.dimen.dp16);
        }else {
            layoutParams.leftMargin = ConvertUtils.getDimensionPixelSize(R.dimen.dp8);
        }

        TextView textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(com.torvenix.pellanix.mgame.R.color.category_text_normal));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.getDimensionPixelSize(R.dimen.sp16));
        textView.setPadding(0,0,0,ConvertUtils.getDimensionPixelSize(R.dimen.dp2));
        textView.setText(title);
        // Long titles are cut to two lines with an ellipsis at the end.
        textView.setMaxLines(2);
        textView.setLineSpacing(ConvertUtils.getDimensionPixelSize(R.dimen.dp7), 1.0f);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Bolds the title's drawing paint, so the typeface itself does not change.
        textView.getPaint().setFakeBoldText(true);
        addView(textView, layoutParams);
    }
}

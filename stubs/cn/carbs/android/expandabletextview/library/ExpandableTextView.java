/*
 * Stand-in for ExpandableTextView (cn.carbs.android.expandabletextview.library), which Maven Central does not
 * serve. The app uses it only as a TextView (setText, visibility), so it is one.
 */
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {
    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

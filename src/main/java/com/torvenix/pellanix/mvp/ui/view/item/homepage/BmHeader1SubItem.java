/*
 * Category entry in a header menu: inflates bm_item_header1_subitem and holds an icon, a name and
 * a clickable inner container. Callers set the icon URL and the name and attach a click listener,
 * which goes on the inner container rather than on this view. getIcon and getName hand out the
 * child views for direct changes.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.torvenix.pellanix.mgame.R;

/**
 * 分类商品的子目录布局
 */
public class BmHeader1SubItem extends LinearLayout {

    private ImageView classifyIcon;
    private TextView classifyName;

    private LinearLayout classifyContainer;

    public BmHeader1SubItem(Context context) {
        super(context);
        initViews();
    }

    public BmHeader1SubItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BmHeader1SubItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ImageView getIcon() {
        return classifyIcon;
    }

    public TextView getName() {
        return classifyName;
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.bm_item_header1_subitem, this);
        classifyIcon = findViewById(R.id.id_iv_header_classifyIcon);
        classifyName = findViewById(R.id.id_tv_header_classifyName);
        classifyContainer = findViewById(R.id.id_ll_header1_classifyContainer);
    }

    /**
     * 设置分类图标url
     */
    public void setClassifyIcon(String url) {
        // With a URL, BmImageLoader loads it and also receives icon_menu_default. A null or empty
        // URL sets that default drawable directly, so no stale image remains.
        if (!TextUtils.isEmpty(url)) {
            BmImageLoader.displayImage(getContext(), url, classifyIcon, R.drawable.icon_menu_default);
        } else {
            classifyIcon.setImageDrawable(getResources()
                    .getDrawable(R.drawable.icon_menu_default));
        }
    }

    /**
     * 设置分类名称
     */
    public void setClassifyName(String name) {
        // A null or empty name leaves the label's previous text untouched.
        if (!TextUtils.isEmpty(name)) {
            this.classifyName.setText(name);
        }
    }

    /**
     * 设置分类总容器的点击监听事件
     */
    public void setClassifyContainerOnClickLisenter(OnClickListener onClickLisenter) {
        // Only the inner container gets the listener; this LinearLayout itself gets none.
        this.classifyContainer.setOnClickListener(onClickLisenter);
    }
}

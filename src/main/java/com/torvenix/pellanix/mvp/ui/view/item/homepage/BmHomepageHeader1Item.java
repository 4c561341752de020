/*
 * Turns a list of menu entries into one row of equal-width cells. Each bind clears the row and
 * builds one cell per entry from the start index. Each cell's click records a tracking event and
 * then opens the entry's jump target.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;
import com.torvenix.pellanix.util.JumpHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 首页入口菜单：一行等分的入口（图标和名称），点击按入口的跳转地址打开。
 */
public class BmHomepageHeader1Item extends LinearLayout {

    public BmHomepageHeader1Item(Context context) {
        super(context);
        init();
    }

    public BmHomepageHeader1Item(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * @param menus 入口数据
     * @param start 从第几个入口开始
     * @param menuTitle 埋点用的模块名
     */
    public void bindMenuData(List<BmHomeAppInfoEntity> menus, int start, String menuTitle) {
        // Clearing first makes a rebind replace the cells instead of appending to them.
        removeAllViews();
        // Entries before start are skipped, and a start at or past the end yields an empty row.
        // menus must not be null.
        for (int i = start; i < menus.size(); i++) {
            BmHomeAppInfoEntity menu = menus.get(i);
            BmHeader1SubItem item = new BmHeader1SubItem(getContext());
            item.setClassifyIcon(menu.getIcon());
            item.setClassifyName(menu.getName());
            item.setClassifyContainerOnClickLisenter(v -> {
                TCAgent.onEvent(getContext(), "首页-" + menuTitle, menu.getName());
                JumpHelper.jumpByType(getContext(), menu.getJumpUrl(), menu.getJumpType(), menu.getName());
            });
            // Width 0 with weight 1 gives every cell an equal share, e.g. a quarter of the row
            // each for four entries.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}

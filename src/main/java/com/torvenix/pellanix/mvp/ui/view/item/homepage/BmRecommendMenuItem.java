/*
 * Wraps a single menu list view and forwards a list of menu entities to it, unless the menu type
 * given at construction is 2.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

public class BmRecommendMenuItem extends LinearLayout {

    private int menuType;
    private BmHomepageHeader1Item menuList;

    /**
     * menuType is set only by this constructor; the two XML constructors leave it at 0, so those
     * instances always bind.
     */
    public BmRecommendMenuItem(Context context, int menuType) {
        super(context);
        this.menuType = menuType;
        initView();
    }

    public BmRecommendMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BmRecommendMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.bm_item_recommend_menu, this);
        menuList = (BmHomepageHeader1Item) findViewById(R.id.menu_itemList);
    }

    /**
     * 设置入口的数据
     * @param menus 入口数据
     */
    public void setAction(List<BmHomeAppInfoEntity> menus,String menuTitle) {
        // With type 2 the call returns without touching the list, so its previous contents stay.
        if(menuType != 2){
            menuList.bindMenuData(menus,0,menuTitle);
        }
    }
}

package com.torvenix.pellanix.mvp.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;

import java.util.List;

/**
 * One row of a multi-type home list: its item type (which provider draws it), the module's items
 * and its statistics name.
 */
public class HomeMultipleTypeModel implements MultiItemEntity {
    private final int itemType;
    private final List<BmHomeAppInfoEntity> homeAppInfoDatas;
    private final String statisticsType;

    /**
     * The list is stored as passed, not copied, so later changes made by the caller show up in
     * this row. itemType selects which provider draws the row.
     */
    public HomeMultipleTypeModel(int itemType, List<BmHomeAppInfoEntity> homeAppInfoDatas, String statisticsType) {
        this.itemType = itemType;
        this.homeAppInfoDatas = homeAppInfoDatas;
        this.statisticsType = statisticsType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<BmHomeAppInfoEntity> getHomeAppInfoDatas() {
        return homeAppInfoDatas;
    }

    public String getStatisticsType() {
        return statisticsType;
    }
}

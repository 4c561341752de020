/*
 * Loads the TapTap layout page's cards and replaces one card at a time; the View has one callback
 * for the whole set and one for a single replaced card, which arrives still wrapped in DataObject.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.appinfo.TapTapData;
import com.torvenix.pellanix.data.model.home.BmAppInfo;

/**
 * TapTap 页：加载布局页的卡片，更新（换一个）一张卡片。
 */
public interface HomeContract {

    interface HomeView {
        void onAppInfoLoaded(BmAppInfo result);

        void onItemUpdated(DataObject<TapTapData> result);
    }

    interface HomePresenter {
        void loadHomeData(String pageCode, int userId, int page);

        void updateItem(int competitionId, int userId, int type, int pageModuleId, String popupWindows);
    }
}

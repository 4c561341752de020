package com.torvenix.pellanix.mvp.contract;

import com.torvenix.pellanix.data.model.appinfo.FuzzySearchInfo;
import com.torvenix.pellanix.data.model.appinfo.HotWordsInfo;
import com.torvenix.pellanix.data.model.home.BmHomeTabListData;

import java.util.List;
import java.util.Map;

/**
 * 游戏搜索：the games whose name holds the typed key, as suggestions.
 */
public interface SearchContract {

    /**
     * The suggestions come a page at a time through getFuzzySearchList.
     */
    interface View {
        /** The suggestions of a page; null when the call failed. */
        void getFuzzySearchList(List<FuzzySearchInfo> list);

        /**
         * hotWords and getSearchAppList have no matching Presenter method in this contract.
         */
        void hotWords(List<HotWordsInfo> list);

        void getSearchAppList(BmHomeTabListData data);
    }

    interface Presenter {
        /** keyword and pageNum among the public parameters. */
        void getFuzzySearchList(Map<String, Object> params);
    }
}

package com.torvenix.forum.user.mvp.contract;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.user.bean.ToBePulishedData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/** The signed-in user's videos awaiting publication (in audit), a page at a time. */
public interface ToBePublishedContract {
    interface Model {
        /**
         * getInterface fetches this list; ForumUserModel sends it to the service's
         * getToBePublished.
         */
        Observable<ForumDataObject<List<ToBePulishedData>>> getInterface(Map<String, String> map);
    }

    interface Presenter {
        void getInterface(Map<String, String> map);
    }

    interface View {
        /** The page's items, or null when the request failed. */
        void getInterface(List<ToBePulishedData> tList);
    }
}

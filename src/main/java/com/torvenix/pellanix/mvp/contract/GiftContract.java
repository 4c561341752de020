package com.torvenix.pellanix.mvp.contract;

import com.torvenix.pellanix.data.appdetails.UserGiftEntity;
import com.torvenix.pellanix.data.model.task.BamenBeanRecordInfo;
import com.torvenix.pellanix.data.model.task.ModelPageInfo;

import java.util.List;
import java.util.Map;

/**
 * The user's received gift codes, by game, a page at a time.
 */
public interface GiftContract {

    interface GiftView {
        /** A page of games with their gifts; null when the request failed. */
        void showGifts(List<UserGiftEntity> gifts);

        /**
         * Receives a paged wrapper, unlike showGifts. No presenter method here requests it.
         */
        void onBeanRecordsLoaded(ModelPageInfo<BamenBeanRecordInfo> gifts);

        void hideLoading();

        void showError();
    }

    interface GiftContractPresenter {
        /**
         * params carry the page. Each call delivers one page to showGifts.
         */
        void requestGifts(Map<String, Object> params);
    }
}

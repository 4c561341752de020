package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;

/**
 * A message's detail page: opening it marks the message read.
 */
public interface MsgDetailContract {

    interface View {
        /**
         * Receives an untyped DataObject; the view reads the payload for the type it requested.
         */
        void onMessageDetailResult(DataObject object);
    }

    interface Presenter {
        /** type 1 asks for the list form, 2 for the detail form; both mark the message read. */
        void requestMessageDetail(String messageId, String outerId, int type);
    }
}

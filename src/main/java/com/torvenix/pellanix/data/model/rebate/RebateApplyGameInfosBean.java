package com.torvenix.pellanix.data.model.rebate;

import com.torvenix.pellanix.data.appdetails.AppEntity;

import java.io.Serializable;

/**
 * A game a new rebate can be applied for (the first submission's page; the re-submission page
 * ignores it).
 */
public class RebateApplyGameInfosBean implements Serializable {

    /**
     * Only the game is carried; the outer class has no fields of its own.
     */
    public static class ContentBean implements Serializable {
        private AppEntity app;

        public AppEntity getApp() {
            return app;
        }
    }
}

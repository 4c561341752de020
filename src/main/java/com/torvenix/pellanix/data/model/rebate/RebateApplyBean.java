/*
 * Serializable outer type with no fields of its own; its only member is the nested ContentBean
 * that holds each game entry.
 */
package com.torvenix.pellanix.data.model.rebate;

import com.pellanix.basecommonlib.entity.AppCornerMarkEntity;
import com.torvenix.pellanix.data.appdetails.AppEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 可申请返利的游戏
 */
public class RebateApplyBean implements Serializable {

    /**
     * One game entry: the app, its corner marks and a rebate hint text, each read through a
     * getter.
     */
    public static class ContentBean implements Serializable {
        private AppEntity app;
        private List<AppCornerMarkEntity> appCornerMarks;
        private String rebateHint;

        public AppEntity getApp() {
            return app;
        }

        public List<AppCornerMarkEntity> getAppCornerMarks() {
            return appCornerMarks;
        }

        public String getRebateHint() {
            return rebateHint;
        }
    }
}

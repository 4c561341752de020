package com.torvenix.pellanix.data.model.rebate;

import com.torvenix.pellanix.data.appdetails.AppEntity;
import com.torvenix.pellanix.data.appdetails.UserInfoEntity;

import java.io.Serializable;

/**
 * A stored rebate application with its game, the sub-account it was made for and whether the
 * game needs a role id, as the re-submission page fills its form from it.
 */
public class RebateRecordGameInfosBean implements Serializable {

    public static class ContentBean implements Serializable {
        private AppEntity app;
        /**
         * The sub-account the stored application belongs to. It is null if the answer omits it.
         */
        private UserInfoEntity childUserInfo;
        private AppDetailBean appDetail;
        private RebateApplicationBean rebateApplication;

        public AppEntity getApp() {
            return app;
        }

        public UserInfoEntity getChildUserInfo() {
            return childUserInfo;
        }

        public AppDetailBean getAppDetail() {
            return appDetail;
        }

        public RebateApplicationBean getRebateApplication() {
            return rebateApplication;
        }
    }

    /** 1 when the game's rebates need the role id. */
    public static class AppDetailBean implements Serializable {
        /**
         * Starts at 1, so when the answer omits the flag the role id counts as required; only an
         * explicit 0 lifts that.
         */
        private int needRoleId = 1;

        public int getNeedRoleId() {
            return needRoleId;
        }
    }

    /** The application as submitted; rebateAmount in cents. */
    public static class RebateApplicationBean implements Serializable {
        /**
         * The stored application's id; it reads 0 if the answer omits it.
         */
        private int id;
        /**
         * Kept as the answer's text; nothing here parses it.
         */
        private String rebateDate;
        /**
         * In cents: 5000 fills the form as 50.00.
         */
        private long rebateAmount;
        private String gameRoleName;
        private String gameRoleId;
        private String gameServiceName;
        private String contact;
        private String propReward;
        /**
         * Absent reads as false, so the contact stays optional unless the answer says otherwise.
         */
        private boolean contactRequired;

        public int getId() {
            return id;
        }

        public String getRebateDate() {
            return rebateDate;
        }

        public long getRebateAmount() {
            return rebateAmount;
        }

        public String getGameRoleName() {
            return gameRoleName;
        }

        public String getGameRoleId() {
            return gameRoleId;
        }

        public String getGameServiceName() {
            return gameServiceName;
        }

        public String getContact() {
            return contact;
        }

        public String getPropReward() {
            return propReward;
        }

        public boolean isContactRequired() {
            return contactRequired;
        }
    }
}

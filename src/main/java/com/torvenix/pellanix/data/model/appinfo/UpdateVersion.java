package com.torvenix.pellanix.data.model.appinfo;

import java.io.Serializable;

/**
 * Answer of the version check: status 1 with content when a newer package is available, status 1
 * without content when the app is up to date. requestSuccess is set on the client: false when the
 * request failed.
 */
public class UpdateVersion implements Serializable {
    private int status;
    private String msg;
    private String packageName;
    /**
     * Null when the app is up to date even though status is 1, so check content, not status alone.
     */
    private VersionInfo content;
    /**
     * transient, so Java serialization skips it. A copy restored that way reads false.
     */
    private transient boolean requestSuccess;

    /**
     * Leaves requestSuccess false, unlike BmCardBean's default of true. An answer built this way
     * reads as failed until it is marked.
     */
    public UpdateVersion() {
    }

    public UpdateVersion(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getPackageName() {
        return packageName;
    }

    public VersionInfo getContent() {
        return content;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    public void setRequestSuccess(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    /** The newer package: where to download it, and how the update is offered. */
    public static class VersionInfo implements Serializable {
        private String packageName;
        private String versionName;
        private int versionCode;
        private String updateContent;
        private String downloadUrl;
        /** 1: the update is forced. */
        private int forceUpdateState;
        /** 2: offered once a day per user; otherwise on every start. */
        private int dialogFrequency;

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getForceUpdateState() {
            return forceUpdateState;
        }

        public int getDialogFrequency() {
            return dialogFrequency;
        }
    }
}

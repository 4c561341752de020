/*
 * Read-only serializable suggestion entry holding the app and its corner marks; the list stays
 * null when never set.
 */
package com.torvenix.pellanix.data.appdetails;

import com.pellanix.basecommonlib.entity.AppCornerMarkEntity;
import java.util.List;
import java.io.Serializable;

/**
 * 猜你喜欢的游戏
 */
public class InterestAppListEntity implements Serializable {
    private AppEntity app;
    private List<AppCornerMarkEntity> appCornerMarks;

    public AppEntity getApp() {
        return app;
    }

    public List<AppCornerMarkEntity> getAppCornerMarks() {
        return appCornerMarks;
    }
}

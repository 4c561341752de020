/*
 * Read-only serializable record of one release, holding the version, publish time and change text
 * as strings.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 版本更新记录
 */
public class AppVersionRecordsEntity implements Serializable {
    private String version;
    private String publishTime;
    private String content;

    public String getVersion() {
        return version;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getContent() {
        return content;
    }
}

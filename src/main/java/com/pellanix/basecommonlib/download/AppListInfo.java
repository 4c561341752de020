/*
 * Holds one app entry of the download and update lists: identity, package name, version, MD5,
 * download urls, size and tags. The class has only getters, so other code can read the fields but
 * not change them.
 */
package com.pellanix.basecommonlib.download;

import java.io.Serializable;
import java.util.List;

/**
 * An app of the download/update lists: package, version and download urls.
 */
public class AppListInfo implements Serializable {

    private long id;
    private String name;
    private String icon;
    private String packageName;
    private String version;
    private String appMd5;
    /**
     * Plain download url, used when speedUpUrl is absent.
     */
    private String downloadUrl;
    /** Accelerated download url; used instead of downloadUrl when present. */
    private String speedUpUrl;
    private long size;
    /**
     * May be null when no tags are present, so callers must check before iterating.
     */
    private List<AppTag> tagList;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersion() {
        return version;
    }

    public String getAppMd5() {
        return appMd5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSpeedUpUrl() {
        return speedUpUrl;
    }

    public long getSize() {
        return size;
    }

    public List<AppTag> getTagList() {
        return tagList;
    }
}

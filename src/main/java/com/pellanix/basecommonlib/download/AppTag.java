package com.pellanix.basecommonlib.download;

import java.io.Serializable;

/**
 * A tag of an app; startWay "mod" marks an app that starts in the MOD environment.
 */
public class AppTag implements Serializable {

    /**
     * There is no explicit serialVersionUID, so changing the fields changes the serialized form.
     */
    private String name;
    private String startWay;

    public String getName() {
        return name;
    }

    public String getStartWay() {
        return startWay;
    }
}

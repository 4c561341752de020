package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/**
 * What the viewer may do with a comment ("1" = allowed).
 */
public class PermissionsBean implements Serializable {
    /**
     * A string flag compared with "1"; any other value, null included, means not allowed.
     */
    public String deleting_permissions;
}

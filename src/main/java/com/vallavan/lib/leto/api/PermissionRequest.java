package com.vallavan.lib.leto.api;

import com.vallavan.lib.leto.interfaces.IApiCallback;

/**
 * An API call held back until the container has asked for a permission; the container replays
 * it (same method name, params and callback) once the permission is granted.
 */
public class PermissionRequest {
    /**
     * The replayed call goes to this name, with these raw JSON params and this callback.
     */
    public String methodName;
    public String paramsJson;
    public IApiCallback callback;
}

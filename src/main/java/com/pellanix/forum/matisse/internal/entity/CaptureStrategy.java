package com.pellanix.forum.matisse.internal.entity;

/** Where a photo taken from the picker is stored: public or app storage, through this FileProvider authority. */
public class CaptureStrategy {
    public final boolean isPublic;
    /**
     * Has to match a FileProvider authority declared in the app's manifest.
     */
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}

package com.vallavan.lib.leto.api.ad;

/**
 * Follows an ad view's tracking: how a tracking request ended, and when the view is detached or
 * released. The report events are optional.
 */
public interface AdDotCallback {
    default void onReportSuccess() {
    }

    default void onReportFailure() {
    }

    /**
     * Required, unlike the report events, so every implementer handles detach and release.
     */
    void onDetached();

    void onRelease();
}

/* Stand-in for Umeng Share (com.umeng.socialize.media.UMImage): a share thumbnail given by URL. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    /**
     * This stub takes only a URL and ignores the context; Umeng's also takes files and bitmaps.
     */
    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

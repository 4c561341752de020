/*
 * Builds the Fresco pipeline config for the application context on first request, with
 * downsampling on, and returns that same object on later calls; synchronization makes concurrent
 * first calls build it once.
 */
package com.pellanix.basecommonlib.utils;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.pellanix.basecommonlib.BmConstants;

/**
 * The one Fresco image pipeline configuration of the app.
 */
public class ImagePipelineConfigFactory {

    private static ImagePipelineConfig config;

    public static synchronized ImagePipelineConfig getImagePipelineConfig() {
        if (config == null) {
            config = ImagePipelineConfig.newBuilder(BmConstants.APPLICATION)
                    .setDownsampleEnabled(true)
                    .build();
        }
        return config;
    }
}

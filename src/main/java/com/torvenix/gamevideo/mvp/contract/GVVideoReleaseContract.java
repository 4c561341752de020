/*
 * Contract for publishing a video. getUploadInfo receives the OSS targets and credentials fetched
 * by UploadInfo. videoRelease publishes a video whose files are already uploaded, and
 * videoRestartRelease resends a failed one with an Object-valued map.
 */
package com.torvenix.gamevideo.mvp.contract;

import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVUploadInfo;

import java.util.Map;

/**
 * 发布短视频：取 OSS 上传信息、发布、审核失败后重新发布。
 */
public interface GVVideoReleaseContract {

    interface View {
        /** 发布结果，请求失败时为 null */
        void relseaseView(GVDataObject object);

        /** 上传信息，请求失败时为 null */
        void getUploadInfo(GVUploadInfo gvUploadInfo);
    }

    interface Persenter {
        void UploadInfo();

        /**
         * Takes the uploaded video's address, cover, title, game name and id, statistics number,
         * pixel size and duration as separate values.
         */
        void videoRelease(String videoUrl, String title, String appName, String appId, String statisticsNo,
                          String coverImg, int width, int height, long duration);

        void videoRestartRelease(Map<String, Object> map);
    }
}

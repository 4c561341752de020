package com.torvenix.gamevideo.mvp.contract;

import com.torvenix.gamevideo.bean.CommonlyTags;
import com.torvenix.gamevideo.bean.GVCommentHotSelfTags;
import com.torvenix.gamevideo.bean.GVDataObject;

/**
 * The tag editor of a video: its hot tags, the tags the user gave it and the user's own tags;
 * giving or taking back a tag, adding a new own tag and deleting one. Each change's answer
 * (state "1" or a message) goes to the view.
 */
public interface GVCommentTagContract {

    /**
     * Changes come back as whole answers, and failures arrive as state "0" with a message. Only
     * tagsRefreshView gets null.
     */
    interface View {
        void tagsRefreshView(GVCommentHotSelfTags data);

        /**
         * tags is the tag that was asked to be deleted, handed back so the view knows which one
         * the answer is about.
         */
        void deleteSuccess(GVDataObject value, CommonlyTags tags);

        void videoTagSuccess(GVDataObject gvDataObject);

        void addSuccess(GVDataObject gvDataObject);
    }

    interface Persenter {
        void getTags(String videoId);

        /** Adds title to the user's own tags; type "1" also gives it to the video. */
        void addTag(String videoId, String title, String type);

        /**
         * Only the tag's id is sent, as tag_id.
         */
        void deleteTag(String videoId, CommonlyTags tag);

        /** flag "1" gives the tag title to the video, "2" takes the user's one back. */
        void videoTag(String videoId, String title, String flag);
    }
}

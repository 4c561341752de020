package com.torvenix.gamevideo.mvp.contract;

import com.torvenix.gamevideo.bean.GVCommentReplys;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVHomeCommentsBean;
import com.torvenix.gamevideo.interfaces.HttpBack;

import java.util.Map;

/**
 * The comments of one video: pages of hot and ordinary comments, sending a comment or a reply,
 * likes on comments and replies, and further replies of a comment.
 */
public interface GVCommentContract {

    /**
     * Only pages come back through the view. Sends, likes and further replies answer through their
     * own HttpBack.
     */
    interface View {
        /** One page of comments, or null when the request failed. */
        void commentsRefreshView(GVHomeCommentsBean o);
    }

    interface Persenter {
        /**
         * Both numbers go to the server as the strings page_start and page_max.
         */
        void videoComments(String videoId, int pageStart, int pageMax);

        /**
         * The answer, or the server's message, goes to back and never to the view.
         */
        void sendComment(String videoId, String content, String callUserIds, String imei, HttpBack back);

        void sendCommentReply(String commentId, String content, String byUserId, String callUserIds, String imei, HttpBack back);

        /** target_id, target_type (1 comment, 2 reply) and flag (1 like, 2 unlike) in params. */
        void commentPraise(Map<String, String> params, HttpBack back);

        /** comment_id, page_start and page_max in params. */
        void getMoreReply(Map<String, String> params, HttpBack<GVDataObject<GVCommentReplys>> back);
    }
}

package com.torvenix.pellanix.data.model.userinfo;

import java.io.Serializable;

/**
 * The user's comment limit, as the main screen's comment-limit check receives it.
 */
public class CommentLimitInfo implements Serializable {
}

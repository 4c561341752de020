package com.torvenix.gamevideo.weiget.like;

/**
 * Told when the user toggles a LikeButton: liked after a tap on an unliked button, unLiked after
 * a tap on a liked one.
 */
public interface OnLikeListener {
    /**
     * Called after the button already shows the liked drawable.
     */
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}

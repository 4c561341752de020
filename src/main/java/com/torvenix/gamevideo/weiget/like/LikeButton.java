/*
 * An image button holding one liked flag and two drawable ids. A tap flips the flag, shows the
 * drawable for the new state and calls liked or unLiked with the button. setLiked changes only the
 * flag, without redrawing or notifying. Each drawable setter shows its image at once only when it
 * matches the current state.
 */
package com.torvenix.gamevideo.weiget.like;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A heart that toggles on tap. A tap flips the liked state, shows the matching drawable and
 * tells the OnLikeListener; setLiked only sets the state (the callers set the drawable).
 */
public class LikeButton extends AppCompatImageView {
    private boolean liked;
    /**
     * A value of 0 means the drawable is unset, and showState then leaves the current image as it
     * is.
     */
    private int likeDrawableRes;
    private int unlikeDrawableRes;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            liked = !liked;
            showState();
            if (onLikeListener != null) {
                if (liked) {
                    onLikeListener.liked(this);
                } else {
                    onLikeListener.unLiked(this);
                }
            }
        });
    }

    private void showState() {
        int res = liked ? likeDrawableRes : unlikeDrawableRes;
        if (res != 0) {
            setImageResource(res);
        }
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * For example, setLiked(true) followed by this setter shows the drawable at once. Called
     * before setLiked, it stays hidden until a tap or another setter call.
     */
    public void setLikeDrawableRes(int resId) {
        likeDrawableRes = resId;
        if (liked) {
            setImageResource(resId);
        }
    }

    public void setUnlikeDrawableRes(int resId) {
        unlikeDrawableRes = resId;
        if (!liked) {
            setImageResource(resId);
        }
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }
}

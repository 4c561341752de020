package com.torvenix.forum.utils;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.torvenix.forum.R;

/**
 * Keeps a list row's cover, play icon and replay button in step with its player: the cover and
 * play icon hide while the video plays, the replay button shows when it has finished.
 */
public class OnSimpleVideoViewStateChangeListener implements OnVideoViewStateChangeListener {
    private final BaseViewHolder holder;

    public OnSimpleVideoViewStateChangeListener(BaseViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Screen-mode changes, such as entering full screen, leave the row as it is.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Paused, buffering and other states fall to default and change nothing, so the row keeps
        // its current look.
        switch (playState) {
            // The cover hides as soon as preparing starts, not when the first frame arrives.
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PLAYING:
                show(R.id.img_gv_common_item_cover, false);
                show(R.id.img_gv_common_item_play, false);
                show(R.id.tv_replay, false);
                break;
            // The cover and play icon stay hidden on completion. Only the replay button comes
            // back.
            case VideoView.STATE_PLAYBACK_COMPLETED:
                show(R.id.tv_replay, true);
                break;
            case VideoView.STATE_IDLE:
            case VideoView.STATE_ERROR:
                show(R.id.img_gv_common_item_cover, true);
                show(R.id.img_gv_common_item_play, true);
                show(R.id.tv_replay, false);
                break;
            default:
                break;
        }
    }

    private void show(int id, boolean visible) {
        // A row whose layout lacks one of these ids gets null, which is skipped, so layouts
        // without a replay button still work.
        View view = holder.getViewOrNull(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

package com.pellanix.forum.ui.interfaces;

/**
 * A board list's sort choice: time "1" by last reply, "0" by posting time; essence "1" essence posts
 * only, "0" all; the label names the choice.
 */
public interface BoradDetailSortModeListener {
    /**
     * The states are string flags, "1" or "0", not booleans.
     */
    void onSortSelect(String timeState, String essenceState, String label);
}

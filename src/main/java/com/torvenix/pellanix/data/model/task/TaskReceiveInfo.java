package com.torvenix.pellanix.data.model.task;

import java.io.Serializable;
import java.util.List;

/**
 * Task rewards: whether they were received (0 not yet, 1 or 2 received) and the amounts not claimed.
 */
public class TaskReceiveInfo implements Serializable {

    /**
     * Test against 0, not 1, because both 1 and 2 mean received.
     */
    private int isReceive;
    private List<Integer> unclaimedValues;

    public int getIsReceive() {
        return isReceive;
    }

    public List<Integer> getUnclaimedValues() {
        return unclaimedValues;
    }
}

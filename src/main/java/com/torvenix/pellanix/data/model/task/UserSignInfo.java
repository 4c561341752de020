package com.torvenix.pellanix.data.model.task;

/**
 * Today's sign-in: days signed in a row and the points signing in today gives (0 once signed in);
 * the sign-in's own answer carries the points it gave.
 */
public class UserSignInfo {

    private int continueSignDay;
    /**
     * Reads 0 once the user has signed in, so take the points gained from the sign-in's own
     * answer.
     */
    private int pointAmount;

    public int getContinueSignDay() {
        return continueSignDay;
    }

    public int getPointAmount() {
        return pointAmount;
    }
}

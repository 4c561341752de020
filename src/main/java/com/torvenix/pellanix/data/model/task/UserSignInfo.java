package com.torvenix.pellanix.data.model.task;

/**
 * Today's sign-in: days signed in a row and the points it gave (0 when not signed in yet).
 */
public class UserSignInfo {

    private int continueSignDay;
    private int pointAmount;

    public int getContinueSignDay() {
        return continueSignDay;
    }

    public int getPointAmount() {
        return pointAmount;
    }
}

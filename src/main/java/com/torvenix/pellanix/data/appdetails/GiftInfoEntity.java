package com.torvenix.pellanix.data.appdetails;

/**
 * A received gift bag: its name, code and how to use it.
 */
public class GiftInfoEntity implements java.io.Serializable {

    private String name;
    /**
     * The code the user redeems in the game; instructions say how to use it.
     */
    private String cdk;
    private String instructions;

    public String getName() {
        return name;
    }

    public String getCdk() {
        return cdk;
    }

    public String getInstructions() {
        return instructions;
    }
}

package com.melvoto.mvp.bean;

/**
 * Posted (sticky) when the account changes, so the trading screens reload their prices.
 */
public class EditPriceBus {

    /**
     * Public and mutable; only the constructor sets it here.
     */
    public boolean refresh;

    public EditPriceBus(boolean refresh) {
        this.refresh = refresh;
    }
}

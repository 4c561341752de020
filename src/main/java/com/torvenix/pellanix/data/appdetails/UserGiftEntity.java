package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;
import java.util.List;

/**
 * The gift bags a user received for one game, with their codes.
 */
public class UserGiftEntity implements Serializable {
    /**
     * Each gift bag belongs to this one game.
     */
    private AppEntity app;
    /**
     * No initializer, so this stays null unless the answer fills it. Callers must allow for null.
     */
    private List<GiftBagVoListEntity> giftBagVoList;

    public AppEntity getApp() {
        return app;
    }

    public List<GiftBagVoListEntity> getGiftBagVoList() {
        return giftBagVoList;
    }
}

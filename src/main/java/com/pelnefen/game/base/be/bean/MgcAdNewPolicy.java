package com.pelnefen.game.base.be.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad policy for an app and user: the sources to try, in order, for each kind of ad.
 */
public class MgcAdNewPolicy {
    /**
     * Each list starts empty, but AdManager still checks every list for null.
     */
    public List<AdConfig> banner = new ArrayList<>();
    public List<AdConfig> video = new ArrayList<>();
    public List<AdConfig> interstitial = new ArrayList<>();
    public List<AdConfig> feed = new ArrayList<>();
}

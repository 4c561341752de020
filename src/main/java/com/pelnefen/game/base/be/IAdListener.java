package com.pelnefen.game.base.be;

/**
 * Life of one ad: loaded, failed, shown, clicked, closed, and the reward earned (for rewarded
 * ads). Each call names the platform that served the ad.
 */
public interface IAdListener {
    /**
     * count is how many ads were loaded; MgcFeedAd always passes 1.
     */
    void onAdLoaded(String platform, int count);

    void onFailed(String platform, String reason);

    void onClick(String platform);

    void onPresent(String platform);

    void onDismissed(String platform);

    void onStimulateSuccess(String platform);
}

package com.drateno.mas.mediation.drateno.kit;

/**
 * Stand-in for the drateno ad kit's rewarded video events.
 */
public interface Yodo1VideoCallback {
    void onVideoReward();

    void onVideoShow();

    void onVideoShowFailed(int code);

    void onVideoClosed();

    void onVideoLoaded();

    void onVideoLoadFailed();

    void onVideoClicked();
}

package com.drateno.mas.mediation.drateno.kit;

import android.app.Activity;
import android.graphics.Color;

/**
 * Stand-in for the drateno ad kit's rewarded video: the ad service is not part of this build, so
 * a load always succeeds and the video is a full-screen placeholder that earns its reward after a
 * few seconds; closing it earlier earns nothing.
 */
public class Yodo1VideoAds {
    public static final long VIDEO_MILLIS = 5000;

    private static Yodo1VideoCallback callback;
    private static boolean ready;
    private static Runnable reward;

    public static void setYodo1VideoCallback(Yodo1VideoCallback videoCallback) {
        callback = videoCallback;
    }

    public static void loadYodo1Video(Activity activity) {
        Yodo1InterAdView.post(() -> {
            ready = true;
            callback.onVideoLoaded();
        }, 0);
    }

    /** True from a finished load until the video is shown. */
    public static boolean isReady() {
        return ready;
    }

    public static void showVideoAds(Activity activity) {
        ready = false;
        Runnable earned = new Runnable() {
            @Override
            public void run() {
                if (reward == this) {
                    reward = null;
                    callback.onVideoReward();
                }
            }
        };
        reward = earned;
        Yodo1InterAdView.placeholder(activity, Color.rgb(106, 27, 154), () -> {
            reward = null;
            callback.onVideoClosed();
        }, () -> callback.onVideoClicked());
        Yodo1InterAdView.post(() -> callback.onVideoShow(), 0);
        Yodo1InterAdView.post(earned, VIDEO_MILLIS);
    }
}

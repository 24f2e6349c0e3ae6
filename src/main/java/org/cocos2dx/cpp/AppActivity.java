/*
 * Runs as the game's screen: on creation it becomes the activity AppManager hands out and starts
 * the ad layer, and ad outcomes come back as plain strings.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It registers itself for AdsActivity, which then loads the ads.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().appActivity = this;
        // Each new game activity repeats init, which leaves rewardedCompleted false, as
        // SplashActivityTest checks.
        AdsActivity.getInstance().init();
    }

    /**
     * Hands an ad result to the game. The game's native side belongs to the engine, which is not
     * part of this build, so the result is logged.
     */
    public static void advertisementCallback(String result) {
        Log.i("AppActivity", "advertisementCallback: " + result);
    }
}

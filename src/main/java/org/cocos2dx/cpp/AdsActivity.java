/*
 * Connects the game to the Yodo1Mas ad SDK through one shared instance and reports each ad outcome
 * as a string via AppActivity.advertisementCallback. The interstitial path only ever reports
 * "interstitial_dismissed". Rewarded ads report "rewarded_completed" or "rewarded_skipped", or
 * "interstitial_dismissed" when toInit is true. Show requests run on the UI thread of AppManager's
 * appActivity, which must already be set when those methods are called.
 */
package org.cocos2dx.cpp;

import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.event.Yodo1MasAdEvent;

import dev.games.hunterheros.PreferenceSettings;

public class AdsActivity {
    public static AdsActivity _instance = null;
    public FrameLayout bannerContainer;

    public boolean isAdmobBan = false;
    public boolean Isbanner;
    public boolean isAdmobRv = false;
    /**
     * Cleared before each rewarded show and in createRewardAd, set by the earned-reward callback,
     * and read in onAdClosed to choose the outcome string.
     */
    public boolean rewardedCompleted = false;
    public int align = 32;
    public boolean bInterAdReady = false;
    public boolean isRewardedLoaded = false;

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls receive the same
     * object.
     */
    public static AdsActivity getInstance() {
        synchronized (AdsActivity.class) {
            if (_instance == null) {
                _instance = new AdsActivity();
            }
            return _instance;
        }
    }

    /**
     * Must run after AppManager's appActivity is set, because it reads its application context;
     * the setup calls then run in order, and the last one clears rewardedCompleted.
     */
    public void init() {
        new PreferenceSettings(AppManager.getInstance().appActivity.getApplicationContext());
        this.loadBanner();
        this.createFullAdmob();
        this.createRewardAd();
    }

    public void loadBanner() {


    }

    public void createFullAdmob() {


    }

    public void createBannerAdmob() {

    }

    public void showBanner() {
        AppManager.getInstance().appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


            }
        });
    }

    public void hideBanner() {


    }

    public void IniShow() {
        this.ShowInter();

    }


    /**
     * Posts to the UI thread so callers on any thread can use it; the result arrives later through
     * advertisementCallback.
     */
    public void showFullAdmob() {
        AppManager.getInstance().appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IniShow();

            }
        });
    }

    public void BannerLoad() {


    }

    public void ShowBannerY() {
    }

    public void HideBannerY() {

    }




    /**
     * When nothing is loaded, the game hears "interstitial_dismissed" at once. Otherwise it hears
     * that string from onAdClosed, or from onAdError. The listener is set after the show
     * call.
     */
    public void ShowInter() {
        if (Yodo1Mas.getInstance().isInterstitialAdLoaded()) {
            Yodo1Mas.getInstance().showInterstitialAd(AppManager.getInstance().appActivity);
            Yodo1Mas.getInstance().setInterstitialListener(new Yodo1Mas.InterstitialListener() {
                @Override
                public void onAdOpened(@NonNull Yodo1MasAdEvent event) {

                    Log.i("FullScreen==>", "onAdOpened: " + event);
                }

                @Override
                public void onAdError(@NonNull Yodo1MasAdEvent event, @NonNull Yodo1MasError error) {
                    Log.i("FullScreen==>", "Yodo1MasError: " + error);
                    // An error after showing is reported the same way as a close, so the game
                    // resumes on the same path either way.
                    AppActivity.advertisementCallback("interstitial_dismissed");
                }

                @Override
                public void onAdClosed(@NonNull Yodo1MasAdEvent event) {
                    AppActivity.advertisementCallback("interstitial_dismissed");
                    Log.i("FullScreen==>", "onAdClosed: " + event);

                }
            });

        } else {
            AppActivity.advertisementCallback("interstitial_dismissed");
        }

    }

    public boolean hasInterstitial() {
        return Yodo1Mas.getInstance().isInterstitialAdLoaded();
    }

    /**
     * Only clears rewardedCompleted; nothing is loaded here.
     */
    public void createRewardAd() {
        this.rewardedCompleted = false;

    }

    public boolean hasRewarded() {
        return Yodo1Mas.getInstance().isRewardedAdLoaded();
    }

    /**
     * The loaded check runs on the calling thread, so "rewarded_skipped" is sent at once when
     * nothing is ready. Otherwise RewardShow runs on the UI thread with toInit false whatever the
     * caller passes, so this path reports a reward outcome.
     */
    public void showRewardAd(boolean toInit) {
        if (!hasRewarded()) {
            AppActivity.advertisementCallback("rewarded_skipped");
            return;
        }

        AppManager.getInstance().appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardShow(false);

            }


        });
    }


    public void RvCallback() {


    }


    /**
     * The loaded state is read again here, on the UI thread, after the post from showRewardAd.
     */
    public void RewardShow(boolean toInit) {
        if (!hasRewarded()) {
            AppActivity.advertisementCallback("rewarded_skipped");
            return;

        }

        ShowRv(toInit);
    }

    public void ShowRv(boolean toInit) {
        // Cleared before showing, so a reward earned on an earlier ad cannot mark this one
        // completed.
        rewardedCompleted = false;
        if (!hasRewarded()) {
            AppActivity.advertisementCallback("rewarded_skipped");
            return;
        }

        if (Yodo1Mas.getInstance().isRewardedAdLoaded()) {
            Yodo1Mas.getInstance().showRewardedAd(AppManager.getInstance().appActivity);
            Yodo1Mas.getInstance().setRewardListener(new Yodo1Mas.RewardListener() {
                @Override
                public void onAdOpened(@NonNull Yodo1MasAdEvent event) {

                }

                @Override
                public void onAdError(@NonNull Yodo1MasAdEvent event, @NonNull Yodo1MasError error) {
                    // An error reports "rewarded_skipped" whatever toInit is.
                    AppActivity.advertisementCallback("rewarded_skipped");
                }

                @Override
                public void onAdvertRewardEarned(@NonNull Yodo1MasAdEvent event) {
                    rewardedCompleted = true;

                }

                @Override
                public void onAdClosed(@NonNull Yodo1MasAdEvent event) {


                    // With toInit true, the game hears "interstitial_dismissed" whether or not a
                    // reward was earned. With toInit false, an earned reward followed by close
                    // gives "rewarded_completed", and closing early gives "rewarded_skipped".
                    if(toInit)
                    {
                        AppActivity.advertisementCallback("interstitial_dismissed");

                    }
                    else {
                        if (rewardedCompleted) {
                            AppActivity.advertisementCallback("rewarded_completed");
                        } else {
                            AppActivity.advertisementCallback("rewarded_skipped");

                        }
                    }

                }
            });
        }
    }

}

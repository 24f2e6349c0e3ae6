package com.drateno.mas.mediation;

import android.app.Activity;
import android.util.Log;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.analytics.Yodo1MasSensorHelper;
import com.drateno.mas.error.Yodo1MasError;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the MAS ad SDK's base of a mediation adapter: the ad service is not part of this
 * build. It keeps the activity and the show callbacks, and hands the adapter's events to them.
 */
public abstract class Yodo1MasAdapterBase {

    public enum AdvertState { NONE, LOADING, LOADED }

    public static class Config {
        public final String appKey;

        public Config(String appKey) {
            this.appKey = appKey;
        }
    }

    public interface InitCallback {
        void onAdapterInitSuccessful(String advertCode);
    }

    public interface AdvertCallback {
        void onAdvertEvent(int code, String message);

        void onAdvertError(Yodo1MasError error);
    }

    /** Log tag. */
    public String a = getClass().getSimpleName();
    /** Set by the adapter once its setup has run. */
    public boolean b;
    /** Banner state. */
    public AdvertState h = AdvertState.NONE;

    private Activity activity;
    private final Map<Yodo1Mas.AdType, AdvertCallback> callbacks = new EnumMap<>(Yodo1Mas.AdType.class);

    public abstract String getAdvertCode();

    public abstract String getMediationVersion();

    public abstract String getSDKVersion();

    public void initSDK(Activity activity, Config config, InitCallback listener) {
        this.activity = activity;
    }

    public boolean isInitSDK() {
        return b;
    }

    public boolean isBannerAdvertLoaded() {
        return false;
    }

    public boolean isInterstitialAdvertLoaded() {
        return false;
    }

    public boolean isRewardAdvertLoaded() {
        return false;
    }

    public void loadBannerAdvert(Activity activity) {
    }

    public void loadInterstitialAdvert(Activity activity) {
    }

    public void loadRewardAdvert(Activity activity) {
    }

    public void showBannerAdvert(Activity activity, JSONObject info, AdvertCallback listener) {
    }

    public void showInterstitialAdvert(Activity activity, JSONObject info, AdvertCallback listener) {
    }

    public void showRewardAdvert(Activity activity, JSONObject info, AdvertCallback listener) {
    }

    public void dismissBannerAdvert(boolean destroy) {
    }

    public void dismissInterstitialAdvert() {
    }

    public void dismissRewardAdvert() {
    }

    public void onActivityDestroy(Activity activity) {
    }

    /** Loads the banner on the kept activity. */
    protected void g() {
        loadBannerAdvert(activity);
    }

    /** Loads the interstitial on the kept activity. */
    protected void i() {
        loadInterstitialAdvert(activity);
    }

    /** Loads the reward on the kept activity. */
    protected void k() {
        loadRewardAdvert(activity);
    }

    /** Keeps the show callback of this type and answers whether an ad of this type is loaded. */
    protected boolean f(Yodo1Mas.AdType type, AdvertCallback callback) {
        callbacks.put(type, callback);
        switch (type) {
            case Banner:
                return isBannerAdvertLoaded();
            case Interstitial:
                return isInterstitialAdvertLoaded();
            default:
                return isRewardAdvertLoaded();
        }
    }

    /** Hands an event to the kept callback of this type. */
    protected void a(int code, Yodo1Mas.AdType type, String message) {
        AdvertCallback callback = callbacks.get(type);
        if (callback != null) {
            callback.onAdvertEvent(code, message);
        }
    }

    /** Hands an error to the kept callback of this type. */
    protected void b(Yodo1MasError error, Yodo1Mas.AdType type) {
        Log.w(a, error.toString());
        AdvertCallback callback = callbacks.get(type);
        if (callback != null) {
            callback.onAdvertError(error);
        }
    }

    protected void trackAdRequest(Yodo1Mas.AdType type, Yodo1MasSensorHelper.AdResult result) {
        Log.d(a, "ad request: " + type + " " + result);
    }

    // The SDK's hooks after a failed banner (m, h) or interstitial (n, j) load; nothing here.
    protected void m() {
    }

    protected void h() {
    }

    protected void n() {
    }

    protected void j() {
    }
}

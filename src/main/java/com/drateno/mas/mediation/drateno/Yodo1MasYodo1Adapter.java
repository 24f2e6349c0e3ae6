/*
 * Connects one ad source to the mediation base class for banner, interstitial and rewarded
 * formats. Each load method returns silently until isInitSDK() is true, and initSDK reports
 * success to a non-null listener whether or not setup ran this time. The banner is an ImageView
 * whose bitmap comes from a NoHttp image request, interstitials use one view held in a field with
 * its own state field, and rewarded video is driven through static calls on Yodo1VideoAds. Vendor
 * events arrive through the two listener fields, which record load results with trackAdRequest and
 * pass open, close, reward and error events on with event codes.
 */
package com.drateno.mas.mediation.drateno;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.analytics.Yodo1MasSensorHelper;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.event.Yodo1MasAdEvent;
import com.drateno.mas.helper.Yodo1MasBanner;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.drateno.kit.Yodo1InterAdView;
import com.drateno.mas.mediation.drateno.kit.Yodo1VideoAds;
import com.drateno.mas.mediation.drateno.kit.Yodo1VideoCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.CacheMode;
import com.drateno.nohttp.rest.OnResponseListener;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.RequestQueue;
import com.drateno.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * Adapter for the "drateno" advert code. The banner is an ImageView filled with a single image
 * fetched over HTTP, and a click opens Drateno_WEB_URL. Interstitials go through Yodo1InterAdView
 * and rewarded videos through the static Yodo1VideoAds.
 */
public class Yodo1MasYodo1Adapter extends Yodo1MasAdapterBase {

    /**
     * Created lazily by loadBannerAdvert and kept across loads; it is set to null only when
     * dismissBannerAdvert is called with destroy true.
     */
    public ImageView bannerAd;
    /**
     * Built on the first interstitial load and cleared by dismissInterstitialAdvert, so the next
     * load builds a fresh view and attaches interstitialListener again.
     */
    public Yodo1InterAdView interstitialAd;

    /**
     * Goes to LOADING on each load call, to LOADED in the load-success callback, and back to NONE
     * on load failure or as soon as a show is requested.
     */
    public Yodo1MasAdapterBase.AdvertState interstitialState = Yodo1MasAdapterBase.AdvertState.NONE;

    /**
     * Address opened by goYodo1Web when the banner is clicked.
     */
    public static final String Drateno_WEB_URL = "https://www.adsvendor.example/";


    @Override
    public void dismissBannerAdvert(boolean destroy) {
        super.dismissBannerAdvert(destroy);

        // The banner leaves its container whenever the view exists; only a destroy also drops the
        // view, so the next load recreates it with a new click listener.
        if (bannerAd != null) {

            Yodo1MasBanner.removeBanner(bannerAd);

            if (destroy) {
                bannerAd = null;
                // Resetting h to NONE lets the next loadBannerAdvert start a request, because a
                // LOADING value would make its guard skip the fetch.
                h = Yodo1MasAdapterBase.AdvertState.NONE;

                g();
            }

        }
    }

    @Override
    public void dismissInterstitialAdvert() {
        super.dismissInterstitialAdvert();

        if (interstitialAd != null) {

            interstitialAd.removeYodo1Ads();
        }

        // Cleared even when no view existed, so a later load always constructs a new one.
        interstitialAd = null;
    }

    @Override
    public void dismissRewardAdvert() {
        super.dismissRewardAdvert();

    }

    @Override
    public void initSDK(@NonNull Activity activity, @NonNull Yodo1MasAdapterBase.Config config, @Nullable Yodo1MasAdapterBase.InitCallback listener) {
        super.initSDK(activity, config, listener);

        // Setup runs only on the first call; a repeated call skips it but still reports success
        // below.
        if (!isInitSDK()) {
            b = true;

            k();
            i();
            g();
        }

        if (listener != null) {
            listener.onAdapterInitSuccessful(getAdvertCode());
        }
    }

    @Override
    public boolean isBannerAdvertLoaded() {
        super.isBannerAdvertLoaded();

        // A banner that exists but is still waiting for its image has h set to LOADING, so this
        // returns false until the image request succeeds.
        return bannerAd != null && h == Yodo1MasAdapterBase.AdvertState.LOADED;
    }

    @Override
    public boolean isInterstitialAdvertLoaded() {
        super.isInterstitialAdvertLoaded();

        return interstitialAd != null && interstitialState == Yodo1MasAdapterBase.AdvertState.LOADED;
    }

    @Override
    public boolean isRewardAdvertLoaded() {
        super.isRewardAdvertLoaded();

        // Readiness comes straight from the static video helper; the adapter keeps no reward state
        // of its own.
        return Yodo1VideoAds.isReady();
    }

    @Override
    public void loadBannerAdvert(@NonNull Activity activity) {
        super.loadBannerAdvert(activity);

        if (!isInitSDK()) {
            return;
        }

        if (bannerAd == null) {
            bannerAd = new ImageView(activity);
            // LinearLayout.LayoutParams takes pixel values, so the banner is a fixed 600 by 100
            // pixels on every screen density.
            bannerAd.setLayoutParams(new LinearLayout.LayoutParams(600, 100));
            bannerAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(a, "method: banner clicked");
                    goYodo1Web(activity);
                }
            });

        }

        // Stops duplicate requests: a second call while LOADING does nothing, while a call after
        // LOADED or NONE fetches the image again and sets the state back to LOADING.
        if (bannerAd != null && h != Yodo1MasAdapterBase.AdvertState.LOADING) {
            loadBannerAds(bannerAd);

            h = Yodo1MasAdapterBase.AdvertState.LOADING;

            Log.d(a, "method: loadBannerAdvert, loading banner ad...");

        }

    }

    @Override
    public void loadInterstitialAdvert(@NonNull Activity activity) {
        super.loadInterstitialAdvert(activity);

        if (!isInitSDK()) {
            return;
        }

        // The first call creates the view and registers the callback without calling loadAds;
        // later calls reuse the same view and ask it to load again.
        if (interstitialAd == null) {
            interstitialAd = new Yodo1InterAdView(activity);
            interstitialAd.setOnYodo1AdsCallback(interstitialListener);
        } else {
            interstitialAd.loadAds();
        }

        // Set in both branches, so isInterstitialAdvertLoaded reports false until the load-success
        // callback runs.
        interstitialState = Yodo1MasAdapterBase.AdvertState.LOADING;

        Log.d(a, "method: loadInterstitialAdvert, loading interstitial ad...");

    }

    @Override
    public void loadRewardAdvert(@NonNull Activity activity) {
        super.loadRewardAdvert(activity);

        if (!isInitSDK()) {
            return;
        }

        // The static callback is registered again before every load starts.
        Yodo1VideoAds.setYodo1VideoCallback(rewardListener);
        Yodo1VideoAds.loadYodo1Video(activity);

        Log.d(a, "method: loadRewardAdvert, loading interstitial ad...");
    }

    @Override
    public void onActivityDestroy(@NonNull Activity activity) {
        super.onActivityDestroy(activity);
    }

    @Override
    public void showBannerAdvert(@NonNull Activity activity, @Nullable JSONObject info, @Nullable AdvertCallback listener) {
        super.showBannerAdvert(activity, info, listener);

        // When f returns false the method returns without showing the banner.
        if (!f(Yodo1Mas.AdType.Banner, listener)) {
            return;
        }

        Log.d(a, "method: showBannerAdvert, show banner ad...");

        Yodo1MasBanner.showBanner(activity, bannerAd, info);

    }

    @Override
    public void showInterstitialAdvert(@NonNull Activity activity, @Nullable JSONObject info, @Nullable AdvertCallback listener) {
        super.showInterstitialAdvert(activity, info, listener);

        if (!f(Yodo1Mas.AdType.Interstitial, listener)) {
            return;
        }

        Log.d(a, "method: showInterstitialAdvert, show interstitial ad...");

        interstitialAd.showYodo1Ads(activity);

        // The state drops to NONE as soon as the show is requested, so isInterstitialAdvertLoaded
        // returns false until a new load succeeds.
        interstitialState = Yodo1MasAdapterBase.AdvertState.NONE;


    }

    @Override
    public void showRewardAdvert(@NonNull Activity activity, @Nullable JSONObject info, @Nullable AdvertCallback listener) {
        super.showRewardAdvert(activity, info, listener);

        if (!f(Yodo1Mas.AdType.Reward, listener)) {
            return;
        }

        Log.d(a, "method: showRewardAdvert, show reward ad...");

        Yodo1VideoAds.showVideoAds(activity);

    }

    @Override
    public String getAdvertCode() {
        // The code passed to onAdapterInitSuccessful in initSDK.
        return "drateno";
    }

    @Override
    public String getMediationVersion() {
        return "4.0.5";
    }

    @Override
    public String getSDKVersion() {
        return "1.0.0";
    }

    /**
     * Reward, open and close events are passed on with event codes, load results are recorded with
     * trackAdRequest, and show failures and clicks are only logged.
     */
    public final Yodo1VideoCallback rewardListener = new Yodo1VideoCallback() {
        @Override
        public void onVideoReward() {
            Log.d(a, "method: onVideoReward, reward: ");
            a(Yodo1MasAdEvent.CODE_REWARD_EARNED, Yodo1Mas.AdType.Reward, String.format("%s:{method: onVideoReward, reward: }", a));
        }

        @Override
        public void onVideoShow() {
            Log.d(a, "method: onVideoShow, reward: ");
            a(Yodo1MasAdEvent.CODE_OPENED, Yodo1Mas.AdType.Reward, String.format("%s:{method: onVideoShow, reward: }", a));
        }

        @Override
        public void onVideoShowFailed(int code) {
            Log.d(a, "method: onVideoShowFailed, reward: ");
        }

        @Override
        public void onVideoClosed() {
            Log.d(a, "method: onVideoClosed, reward: ");
            a(Yodo1MasAdEvent.CODE_CLOSED, Yodo1Mas.AdType.Reward, String.format("%s:{method: onVideoClosed, reward: }", a));
            // After a close, k() runs again, the same call initSDK makes during its first setup.
            k();
        }

        @Override
        public void onVideoLoaded() {
            Log.d(a, "method: onVideoLoaded, reward: ");
            trackAdRequest(Yodo1Mas.AdType.Reward, Yodo1MasSensorHelper.AdResult.SUCCESS);
        }

        @Override
        public void onVideoLoadFailed() {
            Log.d(a, "method: onVideoLoadFailed, reward: ");
            trackAdRequest(Yodo1Mas.AdType.Reward, Yodo1MasSensorHelper.AdResult.FAIL);
            // The failure is recorded as a failed request and passed on with error code -2005, the
            // same code the banner and interstitial failure paths use.
            b(new Yodo1MasError(-2005, String.format("%s:{method: onVideoLoadFailed, reward: }", a)), Yodo1Mas.AdType.Reward);
        }
        @Override
        public void onVideoClicked() {
            Log.d(a, "method: onVideoClicked, reward: ");
        }

    };

    /**
     * Although its methods are named setOn..., each one handles an interstitial event by logging
     * it and then updating state or passing the event on.
     */
    public final Yodo1InterAdView.OnYodo1AdsCallBack interstitialListener = new Yodo1InterAdView.OnYodo1AdsCallBack() {

        @Override
        public void setOnAdClickListener() {
            Log.d(a, "method: onAdClick, interstitial: ");
        }

        @Override
        public void setOnAdCloseListener() {
            Log.d(a, "method: onAdClose, interstitial: ");
            a(Yodo1MasAdEvent.CODE_CLOSED, Yodo1Mas.AdType.Interstitial, String.format("%s:{method: onAdClose, interstitial: }", a));
            i();
        }

        @Override
        public void setOnAdLoadFailedListener() {
            Log.d(a, "method: onAdLoadFailed, interstitial: ");
            // Reset first, so an interstitial whose load failed is never reported as loaded.
            interstitialState = Yodo1MasAdapterBase.AdvertState.NONE;
            trackAdRequest(Yodo1Mas.AdType.Interstitial, Yodo1MasSensorHelper.AdResult.FAIL);
            b(new Yodo1MasError(-2005, String.format("%s:{method: onAdLoadFailed, interstitial: }", a)), Yodo1Mas.AdType.Interstitial);

            n();

            j();

        }

        @Override
        public void setOnAdLoadSuccessListener() {
            Log.d(a, "method: onAdLoadSuccess, interstitial: ");
            // The only place that sets the interstitial to LOADED, and so the only way
            // isInterstitialAdvertLoaded can return true.
            interstitialState = Yodo1MasAdapterBase.AdvertState.LOADED;
            trackAdRequest(Yodo1Mas.AdType.Interstitial, Yodo1MasSensorHelper.AdResult.SUCCESS);

        }

        @Override
        public void setOnAdShowSuccessListener() {
            Log.d(a, "method: onAdShowSuccess, interstitial: ");
            a(Yodo1MasAdEvent.CODE_OPENED, Yodo1Mas.AdType.Interstitial, String.format("%s:{method: onAdShowSuccess, interstitial: }", a));
        }

    };

    /**
     * Fetches the banner image with a GET on a new request queue and puts the bitmap into
     * bannerView. The callbacks set h to LOADED or NONE, so the LOADING guard in loadBannerAdvert
     * is released whichever way the request ends.
     */
    public void loadBannerAds(ImageView bannerView) {

        RequestQueue requestQueue = NoHttp.newRequestQueue();
        Request<Bitmap> imageRequest = NoHttp.createImageRequest("https://docs.adsvendor.example/media/ad-test-resource/ad-banner1.png", RequestMethod.GET);

        OnResponseListener<Bitmap> listener = new OnResponseListener<Bitmap>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<Bitmap> response) {
                // LOADED is set only after the bitmap from the response is in the view, so
                // isBannerAdvertLoaded never reports a banner with no image set.
                bannerView.setImageBitmap(response.get());
                Log.d(a, "method: load onSucceed, banner: ");

                h = AdvertState.LOADED;
                trackAdRequest(Yodo1Mas.AdType.Banner, Yodo1MasSensorHelper.AdResult.SUCCESS);
            }

            @Override
            public void onFailed(int what, Response<Bitmap> response) {
                Log.d(a, "method: load onFailed, banner: ");
                trackAdRequest(Yodo1Mas.AdType.Banner, Yodo1MasSensorHelper.AdResult.FAIL);
                b(new Yodo1MasError(-2005, String.format("%s:{method: load onFailed, banner: }", a)), Yodo1Mas.AdType.Banner);

                m();

                // Setting NONE after a failure allows the next loadBannerAdvert to retry the
                // fetch.
                h = AdvertState.NONE;

                h();
            }

            @Override
            public void onFinish(int what) {
            }
        };

        // Falls back to the cached image when the network request fails
        imageRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The value 1 is the request's what argument, handed back to each listener method, none of
        // which reads it.
        requestQueue.add(1, imageRequest, listener);
    }

    /**
     * Opens the fixed address with an ACTION_VIEW intent; startActivity throws
     * ActivityNotFoundException if no installed app can handle it.
     */
    public static void goYodo1Web(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Drateno_WEB_URL));
        activity.startActivity(intent);
    }



}

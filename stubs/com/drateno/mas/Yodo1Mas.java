package com.drateno.mas;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.event.Yodo1MasAdEvent;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.drateno.Yodo1MasYodo1Adapter;

/**
 * Stand-in for the MAS ad SDK's entry point: the ad service is not part of this build. It hosts
 * the drateno adapter and turns the adapter's events into calls on the listener set at the time.
 */
public class Yodo1Mas {

    public enum AdType { Banner, Interstitial, Reward }

    public interface AdListener {
        void onAdOpened(@NonNull Yodo1MasAdEvent event);

        void onAdError(@NonNull Yodo1MasAdEvent event, @NonNull Yodo1MasError error);

        void onAdClosed(@NonNull Yodo1MasAdEvent event);
    }

    public interface InterstitialListener extends AdListener {
    }

    public interface RewardListener extends AdListener {
        void onAdvertRewardEarned(@NonNull Yodo1MasAdEvent event);
    }

    private static final Yodo1Mas instance = new Yodo1Mas();

    private final Yodo1MasYodo1Adapter adapter = new Yodo1MasYodo1Adapter();
    private InterstitialListener interstitialListener;
    private RewardListener rewardListener;

    public static Yodo1Mas getInstance() {
        return instance;
    }

    public void init(Activity activity, String appKey) {
        // The MAS SDK's init also takes a listener that reports success or failure, while this one
        // takes none and only logs the adapter's code.
        adapter.initSDK(activity, new Yodo1MasAdapterBase.Config(appKey),
                code -> Log.d("Yodo1Mas", "adapter initialised: " + code));
    }

    public boolean isInterstitialAdLoaded() {
        return adapter.isInterstitialAdvertLoaded();
    }

    public boolean isRewardedAdLoaded() {
        return adapter.isRewardAdvertLoaded();
    }

    public void showInterstitialAd(Activity activity) {
        adapter.showInterstitialAdvert(activity, null, callback(AdType.Interstitial));
    }

    public void showRewardedAd(Activity activity) {
        adapter.showRewardAdvert(activity, null, callback(AdType.Reward));
    }

    public void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public void setRewardListener(RewardListener listener) {
        rewardListener = listener;
    }

    /** The listener of this type as it is set now. */
    private AdListener listener(AdType type) {
        return type == AdType.Reward ? rewardListener : interstitialListener;
    }

    private Yodo1MasAdapterBase.AdvertCallback callback(AdType type) {
        return new Yodo1MasAdapterBase.AdvertCallback() {
            @Override
            public void onAdvertEvent(int code, String message) {
                AdListener listener = listener(type);
                if (listener == null) {
                    return;
                }
                Yodo1MasAdEvent event = new Yodo1MasAdEvent(code, type, message);
                if (code == Yodo1MasAdEvent.CODE_OPENED) {
                    listener.onAdOpened(event);
                } else if (code == Yodo1MasAdEvent.CODE_CLOSED) {
                    listener.onAdClosed(event);
                } else if (code == Yodo1MasAdEvent.CODE_REWARD_EARNED && listener instanceof RewardListener) {
                    ((RewardListener) listener).onAdvertRewardEarned(event);
                }
            }

            @Override
            public void onAdvertError(Yodo1MasError error) {
                AdListener listener = listener(type);
                if (listener != null) {
                    listener.onAdError(new Yodo1MasAdEvent(error.getCode(), type, error.getMessage()), error);
                }
            }
        };
    }
}

package com.drateno.mas.mediation.drateno.kit;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Stand-in for the drateno ad kit's interstitial: the ad service is not part of this build, so a
 * load always succeeds and the ad is a full-screen placeholder with a "Close" control.
 */
public class Yodo1InterAdView {

    public interface OnYodo1AdsCallBack {
        void setOnAdClickListener();

        void setOnAdCloseListener();

        void setOnAdLoadFailedListener();

        void setOnAdLoadSuccessListener();

        void setOnAdShowSuccessListener();
    }

    private OnYodo1AdsCallBack callback;
    private Dialog ad;

    /** Starts a load at once; it ends on the main thread. */
    public Yodo1InterAdView(Activity activity) {
        loadAds();
    }

    public void setOnYodo1AdsCallback(OnYodo1AdsCallBack callback) {
        this.callback = callback;
    }

    public void loadAds() {
        post(() -> callback.setOnAdLoadSuccessListener(), 0);
    }

    public void showYodo1Ads(Activity activity) {
        ad = placeholder(activity, Color.rgb(21, 101, 192),
                () -> callback.setOnAdCloseListener(), () -> callback.setOnAdClickListener());
        post(() -> callback.setOnAdShowSuccessListener(), 0);
    }

    public void removeYodo1Ads() {
        if (ad != null) {
            ad.dismiss();
            ad = null;
        }
    }

    static void post(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** Shows a full-screen ad of one colour; a tap on it is a click, its close control closes it. */
    static Dialog placeholder(Activity activity, int color, Runnable onClose, Runnable onClick) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(color);
        root.setOnClickListener(view -> onClick.run());
        Button close = new Button(activity);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setOnClickListener(view -> {
            dialog.dismiss();
            onClose.run();
        });
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}

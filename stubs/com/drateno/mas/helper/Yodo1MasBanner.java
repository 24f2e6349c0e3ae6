package com.drateno.mas.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * Stand-in for the MAS ad SDK's banner helper: puts a banner view at the bottom of the screen and
 * takes it off again.
 */
public class Yodo1MasBanner {

    public static void showBanner(Activity activity, View banner, JSONObject info) {
        removeBanner(banner);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup.LayoutParams size = banner.getLayoutParams();
        content.addView(banner, new FrameLayout.LayoutParams(size.width, size.height,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public static void removeBanner(View banner) {
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }
}

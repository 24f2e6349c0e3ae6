package com.inmobi.media;

import android.util.Log;

/**
 * Stand-in for the InMobi SDK's receiver of exception reports: logs each report.
 */
public class fn {

    public void a(gk report) {
        Log.e("InMobi", "reported exception", report.exception);
    }
}

package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's logger: logs a message and its cause as an error.
 */
public final class zzazk {

    public static void zzc(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}

package com.ironsource.sdk.utils;

import android.util.Log;

/**
 * Stand-in for ironSource's Logger: logs at info level.
 */
public class Logger {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}

package com.ironsource.mediationsdk.logger;

import android.util.Log;

/**
 * Stand-in for ironSource's log channels: each logs under its own name.
 */
public enum IronLog {
    API, INTERNAL;

    public void verbose(String message) {
        Log.v(name(), message);
    }
}

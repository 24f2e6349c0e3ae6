package com.applovin.impl.sdk.c;

import android.util.Log;

/**
 * Stand-in for an AppLovin SDK timed event: a name and a duration in milliseconds, logged when it
 * is made.
 */
public class b {
    private final String name;
    private final Long millis;

    private b(String name, Long millis) {
        this.name = name;
        this.millis = millis;
    }

    public static b a(String name, Long millis) {
        b event = new b(name, millis);
        Log.d("AppLovinSdk", name + "=" + millis);
        return event;
    }
}

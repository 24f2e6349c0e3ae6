package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's ad: only its id number.
 */
public interface AppLovinAd {
    long getAdIdNumber();
}

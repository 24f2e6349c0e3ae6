package com.drateno.mas.analytics;

/**
 * Stand-in for the MAS ad SDK's analytics: only the result of an ad request.
 */
public class Yodo1MasSensorHelper {
    public enum AdResult { SUCCESS, FAIL }
}

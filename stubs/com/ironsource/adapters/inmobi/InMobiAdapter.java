package com.ironsource.adapters.inmobi;

/**
 * Stand-in for ironSource's InMobi adapter: only its provider name.
 */
public class InMobiAdapter {

    public String getProviderName() {
        return "InMobi";
    }
}

/*
 * Writes each ad key string into the app's private SharedPreferences file named by the application
 * ID, with one setter per stored name. Every setter goes through put, so a later call with the
 * same name replaces the earlier value.
 */
package dev.games.hunterheros;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad keys read from the remote settings, each kept in the app's SharedPreferences under its
 * own key.
 */
public class PreferenceSettings {
    private final SharedPreferences preferences;

    public PreferenceSettings(Context context) {
        preferences = context.getSharedPreferences(BuildConfig.APPLICATION_ID, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background,
        // reporting no failure.
        preferences.edit().putString(key, value).apply();
    }

    public void setIron_id(String value) {
        put("iron_id", value);
    }

    public void setFb_Full(String value) {
        put("fb_full", value);
    }

    public void setFb_Rv(String value) {
        put("fb_rv", value);
    }

    public void setFb_banner(String value) {
        put("fb_banner", value);
    }

    public void setg_Full(String value) {
        put("g_full", value);
    }

    public void setg_Rv(String value) {
        put("g_rv", value);
    }

    public void setg_banner(String value) {
        put("g_banner", value);
    }
}

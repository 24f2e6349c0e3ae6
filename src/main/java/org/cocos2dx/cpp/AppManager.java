/*
 * Eager singleton; appActivity stays null until an AppActivity's onCreate assigns it, and a newer
 * one replaces it.
 */
package org.cocos2dx.cpp;

/**
 * Process-wide holder of the running game activity.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();

    public AppActivity appActivity;

    public static AppManager getInstance() {
        return instance;
    }
}

package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity: the engine and the game's native code are not
 * part of this build, so the game runs as a plain Activity.
 */
public class Cocos2dxActivity extends Activity {
}

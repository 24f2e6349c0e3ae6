/*
 * Launches the manifest's launcher activity over a database written to a temporary JSON file,
 * whose path reaches the app through the firebase.database property. It checks what the splash
 * does without a network, with stored keys, with the update flag and on a plain start. Each launch
 * idles the main looper once, so any dialog or started activity exists before the asserts. The
 * property is cleared after every test so no later launch reads an earlier file.
 */
package dev.games.hunterheros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drateno.mas.Yodo1Mas;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.cpp.AdsActivity;
import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.AppManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void clearDatabase() {
        System.clearProperty("firebase.database");
    }

    /** Launches the manifest's launcher activity over this database and runs the main looper. */
    private static Activity launch(String database) throws Exception {
        File file = File.createTempFile("database", ".json");
        Files.writeString(file.toPath(), database);
        System.setProperty("firebase.database", file.getPath());
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest rather than naming SplashActivity, so the first test also
        // proves which activity launches.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * One Upload child named a; only value varies, as upload("1") for the update dialog and
     * upload("0") for the game.
     */
    private static String upload(String value) {
        return "{\"Upload\": {\"a\": {\"appName\": \"AssisanHunter\", \"value\": \"" + value
                + "\", \"appLink\": \"https://play.example/hunter\"}}}";
    }

    @Test
    public void startOpensSplashAndLoadsTheAds() throws Exception {
        Activity splash = launch("{}");

        assertTrue(splash instanceof SplashActivity);
        // The content view's first child is the splash layout, and its first child must be a
        // TextView holding the app name; reordering the layout breaks these casts.
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), ((TextView) layout.getChildAt(0)).getText().toString());
        // Even with an empty database, both ad kinds are loaded after the single idle in launch.
        assertTrue(Yodo1Mas.getInstance().isInterstitialAdLoaded());
        assertTrue(Yodo1Mas.getInstance().isRewardedAdLoaded());
    }

    @Test
    public void offlineStartAsksForTheInternetAndOkFinishes() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Set before launch because the dialog is expected right after it, so the check happens
        // during start-up.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity splash = launch("{}");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please On Your Internet Connection and Open App again",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK!", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // OK finishes the splash and starts nothing, so the game never opens offline.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void onlineStartStoresTheKeysOfThisAppOnly() throws Exception {
        // Child a, with the mixed-case name assisanHUNTER, should be stored in full. Child b,
        // named Other, also carries ironKey and gRvKey, and its x values must not appear.
        Activity splash = launch("{\"Keys\": {"
                + "\"a\": {\"appName\": \"assisanHUNTER\", \"ironKey\": \"i\", \"fbFullKey\": \"ff\", \"fbRvKey\": \"fr\","
                + " \"fbBannerKey\": \"fb\", \"gFullKey\": \"gf\", \"gRvKey\": \"gr\", \"gBannerKey\": \"gb\"},"
                + "\"b\": {\"appName\": \"Other\", \"ironKey\": \"x\", \"gRvKey\": \"x\"}}}");

        SharedPreferences stored = splash.getSharedPreferences(BuildConfig.APPLICATION_ID, Context.MODE_PRIVATE);
        // Seven entries: one per PreferenceSettings setter, none from child b and nothing else in
        // that file.
        assertEquals(7, stored.getAll().size());
        // Stored names differ from the JSON names: ironKey is read back as iron_id, fbFullKey as
        // fb_full, and so on.
        assertEquals("i", stored.getString("iron_id", null));
        assertEquals("ff", stored.getString("fb_full", null));
        assertEquals("fr", stored.getString("fb_rv", null));
        assertEquals("fb", stored.getString("fb_banner", null));
        assertEquals("gf", stored.getString("g_full", null));
        assertEquals("gr", stored.getString("g_rv", null));
        assertEquals("gb", stored.getString("g_banner", null));
    }

    @Test
    public void updateFlagShowsTheDialogAndYesOpensTheLink() throws Exception {
        Activity splash = launch(upload("1"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Yes opens the Upload child's appLink in an ACTION_VIEW intent and finishes the splash.
        dialog.findViewById(R.id.tvYes).performClick();
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.example/hunter", opened.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateDialogNoFinishesWithoutStartingAnything() throws Exception {
        Activity splash = launch(upload("1"));

        // No finishes too but starts nothing, so neither the link nor the game opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNo).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noUpdateStartsTheGame() throws Exception {
        Activity splash = launch(upload("0"));

        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void gameRegistersItselfAndInitialisesTheAds() {
        // AdsActivity is one instance for the whole run, so the flag is set by hand first;
        // AppActivity's onCreate must put it back to false.
        AdsActivity.getInstance().rewardedCompleted = true;

        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(game, AppManager.getInstance().appActivity);
        assertFalse(AdsActivity.getInstance().rewardedCompleted);
    }
}

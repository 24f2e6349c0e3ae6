/*
 * Exercises the AdsActivity singleton on top of the adapter Yodo1Mas holds, and judges it only by
 * what reaches the game: the lines AppActivity logs under its tag. Before each test, a fresh
 * AppActivity is built and Yodo1Mas is initialised on it, and idling then lets the first ads load.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.mediation.drateno.Yodo1MasYodo1Adapter;
import com.drateno.mas.mediation.drateno.kit.Yodo1VideoAds;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {
    private final AdsActivity ads = AdsActivity.getInstance();

    /** The game as the splash leaves it: the ad SDK initialised and the game's activity started. */
    @Before
    public void startGame() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        Yodo1Mas.getInstance().init(game, "YOUR_DRATENO_APP_KEY");
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closing loads the next ad: the ads are process-wide, so each test leaves them loaded. */
    private static void closeAd() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
        idle();
    }

    /** What the game has heard through AppActivity.advertisementCallback. */
    private static List<String> results() {
        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppActivity")) {
            // Strips the prefix AppActivity adds, so each result reads as the bare string, such as
            // rewarded_completed.
            results.add(item.msg.replace("advertisementCallback: ", ""));
        }
        return results;
    }

    @Test
    public void interstitialIsShownAndItsCloseReachesTheGame() {
        assertTrue(ads.hasInterstitial());
        ads.showFullAdmob();
        idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing reaches the game while the ad is open; only the close yields
        // interstitial_dismissed.
        assertEquals(List.of(), results());
        closeAd();
        assertEquals(List.of("interstitial_dismissed"), results());
        assertTrue(ads.hasInterstitial());
    }

    private static Yodo1MasYodo1Adapter adapter() throws Exception {
        // Yodo1Mas keeps its adapter private, so it is read by reflection to reach the adapter's
        // listeners; the cast assumes Yodo1MasYodo1Adapter is installed.
        Field adapter = Yodo1Mas.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        return (Yodo1MasYodo1Adapter) adapter.get(Yodo1Mas.getInstance());
    }

    @Test
    public void interstitialWithNoneLoadedOrAnErrorIsDismissed() throws Exception {
        // IniShow opens the loaded interstitial without closing it, so none is loaded for the
        // calls below.
        ads.IniShow();
        idle();
        assertFalse(ads.hasInterstitial());

        // With none loaded, ShowInter reports interstitial_dismissed at once with no idle needed;
        // a load failure fired by hand reports it a second time.
        ads.ShowInter();
        assertEquals(List.of("interstitial_dismissed"), results());
        adapter().interstitialListener.setOnAdLoadFailedListener();
        assertEquals(List.of("interstitial_dismissed", "interstitial_dismissed"), results());
        // Closing the ad IniShow opened lets the singleton load again for later tests.
        closeAd();
    }

    @Test
    public void rewardedAdClosedAfterItsRewardIsCompleted() {
        assertTrue(ads.hasRewarded());
        ads.showRewardAd(false);
        idle();
        // Letting VIDEO_MILLIS pass finishes the video, so the close that follows counts as
        // completed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Yodo1VideoAds.VIDEO_MILLIS));

        closeAd();
        assertEquals(List.of("rewarded_completed"), results());
        assertTrue(ads.hasRewarded());
    }

    @Test
    public void rewardedAdClosedEarlyIsSkipped() {
        ads.createRewardAd();
        // No time passes before the close, so the video is unfinished and the game hears
        // rewarded_skipped.
        ads.ShowRv(false);
        idle();

        closeAd();
        assertEquals(List.of("rewarded_skipped"), results());
    }

    @Test
    public void rewardedAdForInitIsReportedAsDismissed() {
        // With true, the finished video is reported as interstitial_dismissed, not as a reward.
        ads.ShowRv(true);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Yodo1VideoAds.VIDEO_MILLIS));

        closeAd();
        assertEquals(List.of("interstitial_dismissed"), results());
    }

    @Test
    public void rewardedWithNoneLoadedOrAnErrorIsSkipped() throws Exception {
        ads.ShowRv(false);
        idle();
        assertFalse(ads.hasRewarded());

        // Same pattern as the interstitial case: the result is skipped at once with none loaded,
        // and again on a hand-fired load failure.
        ads.showRewardAd(false);
        assertEquals(List.of("rewarded_skipped"), results());
        adapter().rewardListener.onVideoLoadFailed();
        assertEquals(List.of("rewarded_skipped", "rewarded_skipped"), results());
        closeAd();
    }
}

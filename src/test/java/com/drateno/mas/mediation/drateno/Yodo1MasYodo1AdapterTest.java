/*
 * Drives the adapter against a local HTTP server that counts requests and answers each one with
 * the PNG bytes. The main looper is run by hand, so posted callbacks arrive only when a test idles
 * it. The adapter, event list and request counter are fields of the test instance, so each test
 * starts with fresh ones, and setUp gives each test a new server on a free port and a new
 * activity. Tests compare the whole event list in order.
 */
package com.drateno.mas.mediation.drateno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase.AdvertState;
import com.drateno.mas.mediation.drateno.kit.Yodo1InterAdView;
import com.drateno.mas.mediation.drateno.kit.Yodo1VideoAds;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Yodo1MasYodo1AdapterTest {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    /**
     * Appended in callback order, so an assertion such as 1001 then 1002 also checks the order of
     * show and close.
     */
    private final List<String> events = new ArrayList<>();
    private final Yodo1MasAdapterBase.AdvertCallback callback = new Yodo1MasAdapterBase.AdvertCallback() {
        @Override
        public void onAdvertEvent(int code, String message) {
            events.add(String.valueOf(code));
        }

        @Override
        public void onAdvertError(Yodo1MasError error) {
            events.add("error " + error.getCode());
        }
    };
    private final AtomicInteger requests = new AtomicInteger();
    private final Yodo1MasYodo1Adapter adapter = new Yodo1MasYodo1Adapter();
    private HttpServer server;
    private Activity activity;

    /** The banner's image server, here through the nohttp.base setting. */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress below;
        // a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, PNG.length);
            exchange.getResponseBody().write(PNG);
            exchange.close();
        });
        server.start();
        // Set before any adapter call so its image requests reach this server; tearDown clears it
        // so it never points at a stopped one.
        System.setProperty("nohttp.base", "http://127.0.0.1:" + server.getAddress().getPort());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("nohttp.base");
    }

    private void init(Yodo1MasAdapterBase.InitCallback listener) throws InterruptedException {
        adapter.initSDK(activity, new Yodo1MasAdapterBase.Config("key"), listener);
        awaitBanner();
    }

    /** Runs the main looper until the banner's image request has ended. */
    private void awaitBanner() throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds, giving the request real
        // time to finish while each idle delivers what it posted. If h never leaves LOADING, the
        // loop simply ends and the caller's asserts fail.
        for (int i = 0; i < 500 && adapter.h == AdvertState.LOADING; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling afterwards delivers the close event and whatever reload the close starts.
     */
    private static void closeAd() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
        idle();
    }

    @Test
    public void initSetsUpOnceAndReportsSuccessEveryTime() throws Exception {
        List<String> inits = new ArrayList<>();
        init(inits::add);
        Yodo1InterAdView interstitial = adapter.interstitialAd;
        init(inits::add);

        assertEquals(List.of("drateno", "drateno"), inits);
        assertSame(interstitial, adapter.interstitialAd);
        // A count of 2 would mean the second init fetched the banner image again.
        assertEquals(1, requests.get());
        assertTrue(adapter.isBannerAdvertLoaded());
        assertTrue(adapter.isInterstitialAdvertLoaded());
        assertTrue(adapter.isRewardAdvertLoaded());
    }

    @Test
    public void interstitialShowsClosesAndLoadsAgain() throws Exception {
        init(null);
        adapter.showInterstitialAdvert(activity, null, callback);
        // The loaded flag drops as soon as show is called, before the looper runs; the 1001 event
        // needs the idle below.
        assertFalse(adapter.isInterstitialAdvertLoaded());
        idle();
        assertEquals(List.of("1001"), events);

        closeAd();
        assertEquals(List.of("1001", "1002"), events);
        assertTrue(adapter.isInterstitialAdvertLoaded());
    }

    @Test
    public void rewardEarnsAfterItsVideoAndLoadsAgainOnClose() throws Exception {
        init(null);
        adapter.showRewardAdvert(activity, null, callback);
        assertFalse(adapter.isRewardAdvertLoaded());
        idle();
        // Advancing the clock by VIDEO_MILLIS lets the video play out, which is what produces 2001
        // before any close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Yodo1VideoAds.VIDEO_MILLIS));
        assertEquals(List.of("1001", "2001"), events);

        closeAd();
        assertEquals(List.of("1001", "2001", "1002"), events);
        assertTrue(adapter.isRewardAdvertLoaded());
    }

    @Test
    public void failedLoadsResetTheStateAndReportAnError() throws Exception {
        init(null);
        adapter.showInterstitialAdvert(activity, null, callback);
        adapter.showRewardAdvert(activity, null, callback);
        // Loading right after the show puts interstitialState back to LOADING, which the failure
        // below must reset to NONE.
        adapter.loadInterstitialAdvert(activity);
        assertEquals(AdvertState.LOADING, adapter.interstitialState);

        // Both failure listeners are called by hand. No idle follows the shows, and the expected
        // list holds just the two -2005 errors.
        adapter.interstitialListener.setOnAdLoadFailedListener();
        adapter.rewardListener.onVideoLoadFailed();
        assertEquals(AdvertState.NONE, adapter.interstitialState);
        assertEquals(List.of("error -2005", "error -2005"), events);
    }

    @Test
    public void bannerLoadsOneImageShowsAndIsDismissed() throws Exception {
        adapter.initSDK(activity, new Yodo1MasAdapterBase.Config("key"), null);
        // initSDK alone, without waiting, leaves the banner unloaded; the request count of 1 after
        // the explicit load shows that the two calls made only one fetch.
        assertFalse(adapter.isBannerAdvertLoaded());
        adapter.loadBannerAdvert(activity);
        awaitBanner();
        ImageView banner = adapter.bannerAd;
        assertEquals(1, requests.get());
        assertEquals(AdvertState.LOADED, adapter.h);
        assertNotNull(banner.getDrawable());
        assertEquals(600, banner.getLayoutParams().width);
        assertEquals(100, banner.getLayoutParams().height);

        adapter.showBannerAdvert(activity, null, callback);
        assertTrue(banner.isShown());
        // false only detaches the view and keeps the same object; true also discards it, so a new
        // ImageView is fetched with a second request.
        adapter.dismissBannerAdvert(false);
        assertNull(banner.getParent());
        assertSame(banner, adapter.bannerAd);
        adapter.dismissBannerAdvert(true);
        awaitBanner();
        assertNotSame(banner, adapter.bannerAd);
        assertEquals(2, requests.get());
        assertTrue(adapter.isBannerAdvertLoaded());
    }

    @Test
    public void bannerFailureLeavesItUnloadedAndLoadableAgain() throws Exception {
        // With the server stopped the fetch fails. The only callback given is the one passed to
        // showBannerAdvert before init, and the -2005 error reaches it.
        server.stop(0);
        adapter.showBannerAdvert(activity, null, callback);
        init(null);

        assertEquals(AdvertState.NONE, adapter.h);
        assertFalse(adapter.isBannerAdvertLoaded());
        assertEquals(List.of("error -2005"), events);
        adapter.loadBannerAdvert(activity);
        assertEquals(AdvertState.LOADING, adapter.h);
    }

    @Test
    public void bannerClickOpensTheAdvertisersSite() throws Exception {
        init(null);
        adapter.bannerAd.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Yodo1MasYodo1Adapter.Drateno_WEB_URL, opened.getDataString());
    }
}

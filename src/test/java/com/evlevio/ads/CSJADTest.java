/*
 * Robolectric tests that drive the ad plug-in through the GodotHost helpers, as a game script
 * would, against the stub SDK classes. They cover loading and SDK init, the one-time permission
 * request, a splash ad that ends on timeout or on a click, and a full-screen video that is played
 * to its end or skipped and then closed. They also cover failures when there is no network. Before
 * each test a static flag is cleared, so state from one test does not carry into the next.
 */
package com.evlevio.ads;

import static com.evlevio.ads.GodotHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.godotengine.godot.plugin.GodotPlugin;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CSJADTest {
	/** Each test is a new process. */
	@Before
	public void newProcess() throws Exception {
		// The field is static, as the null target in set shows, so its value would otherwise
		// survive from one test into the next in the same JVM.
		Field init = CSJContext.class.getDeclaredField("sInit");
		init.setAccessible(true);
		init.set(null, false);
	}

	private static void offline(Activity activity) {
		// With no active network, the stub TTAdNative answers every later load with onError(-8,
		// "no active network").
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	@Test
	public void startsFromTheManifestAndInitializesTheSdk() throws Exception {
		// Loading alone must leave a successful init in the result, which the stub TTAdSdk gives
		// only for a config with a non-empty app id.
		assertEquals("success: true", call(load(game()), "get_result"));
	}

	@Test
	public void asksPermissionOnTheFirstStartOnly() throws Exception {
		Activity first = game();
		load(first);
		assertEquals(Manifest.permission.READ_PHONE_STATE,
				shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
		assertFalse(first.getSharedPreferences("base", 0).getBoolean("isFirstRequestPermission", true));
		// The first start stored false for isFirstRequestPermission in the base preferences, which
		// outlive the Activity, so a second Activity must see no request at all.
		Activity later = game();
		load(later);
		assertNull(shadowOf(later).getLastRequestedPermission());
	}

	@Test
	public void splashShowsUntilItsTimeIsOverOrItIsSkipped() throws Exception {
		// The same checks run twice: first the splash time is left to run out, then the ad is
		// clicked.
		for (boolean skip : new boolean[] {false, true}) {
			Activity activity = game();
			GodotPlugin plugin = load(activity);
			call(plugin, "ResetSplashAdState");
			// ShowSplashAd must answer with its argument followed by the result as it stood before
			// the call, so that earlier value is kept here.
			String before = CSJAD.result;
			assertEquals("splash: " + before, call(plugin, "ShowSplashAd", "splash: "));
			// The container is the FrameLayout that game() set as content, and the ad view is its
			// first child.
			ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			View ad = container.getChildAt(0);
			// The stub TTSplashAd copies the AdSlot image size the plug-in asked for into these
			// layout params.
			assertEquals(1620, ad.getLayoutParams().width);
			assertEquals(3240, ad.getLayoutParams().height);
			// Only one second has been idled since the view was attached, and the stub's time-over
			// waits three, so no end state is set yet.
			assertEquals("", call(plugin, "GetSplashAdState"));
			if (skip) {
				ad.performClick();
			} else {
				// The two calls since showing idled two seconds, so two more pass the three
				// seconds the stub waits before onAdTimeOver.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			}
			assertEquals("finished", call(plugin, "GetSplashAdState"));
			assertEquals(0, container.getChildCount());
		}
	}

	@Test
	public void splashFinishesWithoutAContainerAndFailsOffline() throws Exception {
		// A bare Activity has no content child, so the plug-in finds no splash container; it must
		// still report finished and log the null container.
		GodotPlugin plugin = load(Robolectric.buildActivity(Activity.class).setup().get());
		call(plugin, "ResetSplashAdState");
		call(plugin, "ShowSplashAd", "");
		assertEquals("finished", call(plugin, "GetSplashAdState"));
		assertTrue(CSJAD.result.endsWith("mSplashContainer:  null"));

		Activity activity = game();
		plugin = load(activity);
		// Going offline after load leaves init as it was but makes the stub's splash load call
		// onError.
		offline(activity);
		call(plugin, "ResetSplashAdState");
		call(plugin, "ShowSplashAd", "");
		assertEquals("err", call(plugin, "GetSplashAdState"));
		// The expected text is the stub's error message followed by its code, -8.
		assertEquals("splash error no active network-8", call(plugin, "get_result"));
	}

	@Test
	public void fullVideoShowsPlaysToItsEndAndCloses() throws Exception {
		Activity activity = game();
		GodotPlugin plugin = load(activity);
		call(plugin, "ResetFullVideoAdState");
		String before = CSJAD.result;
		assertEquals("video: " + before, call(plugin, "fullScreenVideo", "video: "));
		assertEquals("onshow", call(plugin, "GetFullVideoAdState"));
		// The last call idled another second, so the cached callback, which the stub posts 1.5
		// seconds after the load, has run by now; it set the result but left the state at onshow.
		assertEquals("fullvideocached", CSJAD.result);
		assertEquals("onshow", call(plugin, "GetFullVideoAdState"));
		// Three calls have idled three seconds, so two more pass the four seconds the stub waits
		// before onVideoComplete.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("videocomplete", call(plugin, "GetFullVideoAdState"));
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 1 is the stub's placeholder, added after the game's root layout; once the video
		// has ended, a click removes it and reports onAdClose.
		content.getChildAt(1).performClick();
		assertEquals("finished", call(plugin, "GetFullVideoAdState"));
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void fullVideoIsSkippedWhilePlayingAndFailsOffline() throws Exception {
		Activity activity = game();
		GodotPlugin plugin = load(activity);
		// The click comes one second in, while the stub's end timer is still pending, so it counts
		// as a skip rather than a close.
		call(plugin, "fullScreenVideo", "");
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1).performClick();
		assertEquals("skipped", call(plugin, "GetFullVideoAdState"));

		offline(activity);
		call(plugin, "fullScreenVideo", "");
		assertEquals("err", call(plugin, "GetFullVideoAdState"));
	}
}

/*
 * Robolectric tests of the app's three screens. Preview hands off to the system wallpaper chooser
 * after five seconds. Settings restores and saves the cover and stand choices in the
 * "rajawalisharedprefs" file. The rating bar and the link both open the store page. Standings
 * fetches a page from a StandingsSite, stores it under STANDINGS in the default preferences and
 * shows the stored copy when a later fetch fails. Each test opens its own activities, and the
 * after-method resets the shared site and proxy settings between tests.
 */
package hot.cool.yours.lite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import site.StandingsSite;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Tests seed and check this file directly; the assertions below show Settings reads and writes
	 * its "cover" and "stand" keys here.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("rajawalisharedprefs", Context.MODE_PRIVATE);
	private StandingsSite site;

	/**
	 * Runs after every test, failing ones too: it stops any running site and drops the proxy
	 * properties, so a dead proxy set by one test cannot break the next test's fetches.
	 */
	@After
	public void stopSite() {
		if (site != null) {
			site.stop();
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void previewOpensTheWallpaperChooserAfterFiveSeconds() {
		final long created = SystemClock.uptimeMillis();
		final Preview preview = Robolectric.buildActivity(Preview.class).setup().get();
		assertTrue(shadowOf(preview).getContentView() instanceof ImageView);
		// The idle length is measured from before setup, so however much clock setup used, the
		// looper stands exactly 1 ms short of five seconds after creation; e.g. with 0 ms used it
		// idles 4999 ms, and the next 1 ms reaches the 5000 ms boundary.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(created + 4999 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(preview).getNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
		final Intent chooser = shadowOf(preview).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals(new ComponentName(app, Service.class), chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(preview.isFinishing());
	}

	private Settings openSettings() {
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	@Test
	public void settingsRestoreAndStoreTheCoverAndStand() {
		// commit writes at once, so the activity built next reads these values; orange is expected
		// to check the third radio and, below, purple the fourth.
		prefs.edit().putInt("cover", R.drawable.cover_orange_v).putBoolean("stand", false).commit();
		Settings settings = openSettings();
		assertTrue(settings.coverRadio3.isChecked());
		assertFalse(settings.standCheckBox.isChecked());
		// Clicking a cover image must check its radio and clear all four others, which the loop
		// checks one by one.
		settings.coverView4.performClick();
		final RadioButton[] radios = { settings.coverRadio1, settings.coverRadio2, settings.coverRadio3, settings.coverRadio4, settings.coverRadio5 };
		for (RadioButton radio : radios) {
			assertEquals(radio == settings.coverRadio4, radio.isChecked());
		}
		settings.standCheckBox.setChecked(true);
		// Back is what saves: the assertions that follow read what it stored.
		settings.onBackPressed();
		assertEquals(R.drawable.cover_purple_v, prefs.getInt("cover", 0));
		assertTrue(prefs.getBoolean("stand", false));

		// A stored cover that is no drawable checks no radio, and Back then stores blue.
		prefs.edit().putInt("cover", 42).commit();
		settings = openSettings();
		settings.onBackPressed();
		assertEquals(R.drawable.cover_blue_v, prefs.getInt("cover", 0));
	}

	@Test
	public void ratingBarAndLinkOpenTheMarketPage() {
		final Settings settings = openSettings();
		// A lone ACTION_DOWN at (1, 1) is enough, because the rating bar's listener reacts to any
		// touch event; downTime and eventTime are both 0.
		settings.ratingBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		settings.marketLink.performClick();
		// Two intents were started, one by the touch and one by the click, and the loop takes them
		// in order, so both must carry the same store URI.
		for (int i = 0; i < 2; i++) {
			final Intent market = shadowOf(settings).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals("market://details?id=hot.cool.yours.lite", market.getDataString());
		}
	}

	private ShadowWebView openStandings() {
		// Runs each AsyncTask's background work at once on the calling thread, so the fetch is
		// over by the time setup returns and the web view is read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return shadowOf(Standings.getWebView(Robolectric.buildActivity(Standings.class).setup().get()));
	}

	@Test
	public void standingsShowAndStoreTheSitesStandings() throws Exception {
		// The folder path is relative to the working directory, so the test must run from the
		// project root.
		site = new StandingsSite(new File("stubs/site/pages"));
		final String page = openStandings().getLastLoadDataWithBaseURL().data;
		assertTrue(page.startsWith("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"></head><body>" + app.getString(R.string.stand_lastupdate)));
		assertTrue(page.contains("<a href=\"/en/country/a\">Country A</a>"));
		assertFalse(page.contains("<h1>"));
		// The exact page shown is the one stored, byte for byte.
		assertEquals(page, PreferenceManager.getDefaultSharedPreferences(app).getString("STANDINGS", null));
	}

	@Test
	public void standingsShowTheStoredPageWhenTheFetchFails() throws Exception {
		// An empty folder gives the site nothing to serve, so the fetch fails.
		site = new StandingsSite(Files.createTempDirectory("empty").toFile());
		// With nothing stored yet, the web view is given the URL " " and no page data.
		assertEquals(" ", openStandings().getLastLoadedUrl());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("STANDINGS", "stored").commit();
		assertEquals("stored", openStandings().getLastLoadDataWithBaseURL().data);
		// Set to null so the after-method does not stop the site a second time.
		site.stop();
		site = null;
		// A proxy port that nothing listens on: the site cannot be reached.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The socket closes when the try block ends, leaving a port that was just free and has
			// no listener; these properties send Java's URL-based HTTP connections through it, so
			// they are refused.
			System.setProperty("http.proxyHost", closed.getInetAddress().getHostAddress());
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		assertEquals("stored", openStandings().getLastLoadDataWithBaseURL().data);
	}
}

/*
 * The start: Robolectric plays Android's part and no more. It launches Preview as the launcher,
 * binds the wallpaper Service and gives its engine a surface, opens the wallpaper's settings entry
 * and the notification's target, with the standings site stand-in serving stubs/site/pages, and
 * prints what each entry showed or started. Run it with: mvn -q test -Dtest=Start
 */
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.widget.CompoundButton;

import hot.cool.yours.lite.Preview;
import hot.cool.yours.lite.R;
import hot.cool.yours.lite.Service;
import hot.cool.yours.lite.Standings;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import rajawali.BaseObject3D;
import rajawali.renderer.RajawaliRenderer;
import site.StandingsSite;

@RunWith(RobolectricTestRunner.class)
public class Start {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void start() throws Exception {
		// Built and set up the way the launcher would open it.
		final Preview preview = Robolectric.buildActivity(Preview.class).setup().get();
		System.out.println("Preview: shows " + app.getResources().getResourceName(R.layout.preview) + " (" + shadowOf(preview).getContentView().getClass().getSimpleName() + ")");
		// Five seconds of looper time, the delay after which Preview starts the chooser.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		final Intent chooser = shadowOf(preview).getNextStartedActivity();
		final ComponentName wallpaper = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		System.out.println("Preview: after 5 s started " + chooser.getAction() + " on " + wallpaper.flattenToShortString() + (preview.isFinishing() ? ", and finished" : ""));

		// The same binding as in the wallpaper tests: engine created, then given a 1080 x 1920
		// surface.
		final Service service = Robolectric.setupService(Service.class);
		final WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1080, 1920);
		final Field field = Service.class.getDeclaredField("renderer");
		field.setAccessible(true);
		final RajawaliRenderer renderer = (RajawaliRenderer) field.get(service);
		// Polls up to 1000 times at 10 ms, reading the last child again each round, until it has
		// children, which means the scene is built.
		BaseObject3D last = renderer.getChildAt(renderer.getNumChildren() - 1);
		for (int i = 0; i < 1000 && last.getNumChildren() == 0; i++) {
			Thread.sleep(10);
			last = renderer.getChildAt(renderer.getNumChildren() - 1);
		}
		// The medal is the first child of that last object.
		final BaseObject3D medal = last.getChildAt(0);
		System.out.println("Wallpaper: a scene of " + renderer.getNumChildren() + " objects, the medal with " + medal.getNumChildren() + " parts and " + medal.getLights().size() + " lights");
		final Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		System.out.println("Wallpaper: posted the notification \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "\": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));

		// Reads the wallpaper's settings activity from the meta-data of the first service that
		// answers the wallpaper interface, so the class launched is the one the manifest names.
		final WallpaperInfo info = new WallpaperInfo(app, app.getPackageManager().queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
		final Activity settings = Robolectric.buildActivity(Class.forName(info.getSettingsActivity()).asSubclass(Activity.class)).setup().get();
		final int[] radios = { R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4, R.id.radioButton5 };
		// Prints one line for each checked radio; if none is checked, nothing is printed.
		for (int radio : radios) {
			final CompoundButton button = (CompoundButton) settings.findViewById(radio);
			if (button.isChecked()) {
				System.out.println("Settings: shows five covers with " + button.getText() + " checked; the standings shortcut is " + (((CompoundButton) settings.findViewById(R.id.checkBox1)).isChecked() ? "on" : "off"));
			}
		}

		// The folder path is relative to the working directory.
		final StandingsSite site = new StandingsSite(new File("stubs/site/pages"));
		try {
			// Started with the notification's saved intent, as a tap on the notification would do.
			final Standings standings = Robolectric.buildActivity(Standings.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
			final ShadowWebView webView = shadowOf(Standings.getWebView(standings));
			// Polls up to 1500 times at 10 ms, idling the main looper each round so that posted
			// work runs, until the page holds the last-update text.
			for (int i = 0; i < 1500 && !webView.getLastLoadDataWithBaseURL().data.contains(app.getString(R.string.stand_lastupdate)); i++) {
				Thread.sleep(10);
				shadowOf(getMainLooper()).idle();
			}
			final String page = webView.getLastLoadDataWithBaseURL().data;
			// Rows are the "<tr>" pieces minus one; e.g. "a<tr>b<tr>c" splits into 3 pieces, which
			// gives 2 rows.
			System.out.println("Standings: shows the fetched standings, " + (page.split("<tr>").length - 1) + " rows, " + (page.equals(PreferenceManager.getDefaultSharedPreferences(app).getString("STANDINGS", null)) ? "stored for later" : "not stored"));
		} finally {
			// Stops the site even when a step above throws.
			site.stop();
		}
	}
}

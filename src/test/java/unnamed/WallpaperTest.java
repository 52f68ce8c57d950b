/*
 * Robolectric tests of the live wallpaper, driven the way the system drives it. Each test binds
 * Service, runs its engine through create and a 1080 x 1920 surface change, takes the private
 * renderer field by reflection and waits until sceneRoot is the renderer's last child. The tests
 * then check the built scene, the standings notification posted once behind a preference flag,
 * drags, fling spins and a double tap that opens Standings, and cover changes in the shared
 * preferences file reaching the running renderer until the engine is destroyed. Time passes only
 * as the main looper is idled, which is also where the stub animations take their 33 ms steps.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import hot.cool.yours.lite.R;
import hot.cool.yours.lite.Service;
import hot.cool.yours.lite.Standings;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import rajawali.BaseObject3D;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("rajawalisharedprefs", Context.MODE_PRIVATE);
	private WallpaperService.Engine engine;
	private WallpaperRenderer renderer;

	/** Binds the wallpaper as the system does, gives it a 1080 x 1920 surface and waits for the model. */
	private void startWallpaper() throws Exception {
		final Service service = Robolectric.setupService(Service.class);
		engine = service.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1080, 1920);
		// The renderer is a private field of Service, so reflection is the only way to reach it.
		final Field field = Service.class.getDeclaredField("renderer");
		field.setAccessible(true);
		renderer = (WallpaperRenderer) field.get(service);
		// The scene is built off the test thread, so this polls up to 1000 times at 10 ms, about
		// 10 s, for sceneRoot to be appended as the last child.
		for (int i = 0; i < 1000 && renderer.getChildAt(renderer.getNumChildren() - 1) != renderer.sceneRoot; i++) {
			Thread.sleep(10);
		}
	}

	private void touch(int action, long time, float x, float y) {
		// Only the event time varies between calls; the down time stays 0.
		engine.onTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	private static boolean sameImage(Bitmap bitmap, int drawable) {
		// sameAs compares size, config and every pixel with a fresh decode of the resource.
		return bitmap.sameAs(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable));
	}

	@Test
	public void firstSurfaceBuildsTheMedalScene() throws Exception {
		// A stored green cover must end up as the bitmap of the third child, the cover plane.
		prefs.edit().putInt("cover", R.drawable.cover_green_v).commit();
		startWallpaper();
		assertNull(renderer.loadingPlane);
		assertNull(renderer.loadingSpin);
		// Once the scene is ready, the loading plane, its spin and its texture are gone, leaving
		// four textures and four top-level children.
		assertFalse(renderer.mTextureManager.getTextureInfoList().contains(renderer.loadingTexture));
		assertEquals(4, renderer.mTextureManager.getTextureInfoList().size());
		assertEquals(4, renderer.getNumChildren());
		assertTrue(sameImage(renderer.getChildAt(2).getTextureInfoList().get(0).getBitmap(), R.drawable.cover_green_v));
		final BaseObject3D sceneRoot = renderer.getChildAt(3);
		assertSame(renderer.sceneRoot, sceneRoot);
		// The scene root starts tilted 45 degrees on X and -35 on Y, the base the touch test adds
		// to.
		assertEquals(45f, sceneRoot.getRotX(), 0f);
		assertEquals(-35f, sceneRoot.getRotY(), 0f);
		final BaseObject3D medal = sceneRoot.getChildAt(0);
		assertEquals(4, medal.getLights().size());
		final BaseObject3D inset = medal.getChildAt(1);
		// The inset's first two parts share the inset texture and its third part uses the
		// transparent one, the same objects, not copies.
		assertSame(renderer.insetTexture, inset.getChildAt(0).getTextureInfoList().get(0));
		assertSame(renderer.insetTexture, inset.getChildAt(1).getTextureInfoList().get(0));
		assertSame(renderer.transparentTexture, inset.getChildAt(2).getTextureInfoList().get(0));
		// 30 s a turn about an axis close to -z: a quarter turn in 7.5 s.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(7500));
		// 0.5 degrees of slack allows for the 33 ms frame steps.
		assertEquals(-90f, medal.getRotZ(), 0.5f);
	}

	@Test
	public void firstSurfacePostsTheStandingsNotificationOnce() throws Exception {
		startWallpaper();
		final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		final ShadowNotificationManager notifications = shadowOf(manager);
		// The notification is looked up under id 1.
		final Notification notification = notifications.getNotification(1);
		assertEquals(app.getString(R.string.stand_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getString(R.string.stand_message), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(Standings.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// The flag is stored together with the post.
		assertTrue(prefs.getBoolean("NOTIF1", false));
		manager.cancelAll();
		startWallpaper();
		// With NOTIF1 already true, a second start on a fresh Service posts nothing.
		assertEquals(0, notifications.size());
	}

	@Test
	public void touchTurnsSpinsAndOpensStandings() throws Exception {
		startWallpaper();
		final BaseObject3D sceneRoot = renderer.sceneRoot;
		// Down at the centre, then 108 px left and 192 px up 50 ms later: both rotations rise.
		touch(MotionEvent.ACTION_DOWN, 0, 540, 960);
		touch(MotionEvent.ACTION_MOVE, 50, 432, 768);
		// 192 px of 1920 and 108 px of 1080 are each a tenth of the view: 36 degrees.
		assertEquals(45f + 36f, sceneRoot.getRotX(), 0.01f);
		assertEquals(-35f + 36f, sceneRoot.getRotY(), 0.01f);
		// A fling of about 4009 px/s, so a spin of about 12 s that goes on turning by the clamped
		// drag, less each step.
		touch(MotionEvent.ACTION_MOVE, 60, 400, 711);
		touch(MotionEvent.ACTION_UP, 70, 400, 711);
		// Runs what the up posted, which starts the spin before any time passes.
		shadowOf(getMainLooper()).idle();
		float step = Float.MAX_VALUE;
		// Five 33 ms frames: each must turn X forward, and by less than the frame before, so the
		// spin slows.
		for (int i = 0; i < 5; i++) {
			final float rotX = sceneRoot.getRotX();
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(33));
			assertTrue(sceneRoot.getRotX() - rotX > 0 && sceneRoot.getRotX() - rotX < step);
			step = sceneRoot.getRotX() - rotX;
		}
		// 165 + 11800 = 11965 ms after the up the spin still runs, and 300 ms later it has ended,
		// which brackets its length near 12 s.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(11800));
		assertFalse(renderer.touchSpin.isHasEnded());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(renderer.touchSpin.isHasEnded());
		// A new touch stops a running spin.
		touch(MotionEvent.ACTION_DOWN, 500, 540, 960);
		touch(MotionEvent.ACTION_MOVE, 550, 432, 768);
		touch(MotionEvent.ACTION_UP, 560, 400, 711);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		// The second fling has started a new spin.
		assertFalse(renderer.touchSpin.isHasEnded());
		// 240 ms later a bare down must freeze the spin: X does not move at all over the next 100
		// ms.
		touch(MotionEvent.ACTION_DOWN, 800, 400, 711);
		final float rotX = sceneRoot.getRotX();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(rotX, sceneRoot.getRotX(), 0f);
		touch(MotionEvent.ACTION_UP, 810, 400, 711);

		// The gesture starts at 1000, well after the earlier touches, so none of them count as its
		// first tap.
		doubleTap(1000);
		final Intent standings = shadowOf(app).getNextStartedActivity();
		assertEquals(Standings.class.getName(), standings.getComponent().getClassName());
		// Standings is started from a non-activity context, which Android only allows with
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((standings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// With "stand" off, the same double tap must start nothing.
		prefs.edit().putBoolean("stand", false).commit();
		doubleTap(2000);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	private void doubleTap(long time) {
		// Two 50 ms taps whose downs are 150 ms apart, both at the centre.
		touch(MotionEvent.ACTION_DOWN, time, 540, 960);
		touch(MotionEvent.ACTION_UP, time + 50, 540, 960);
		touch(MotionEvent.ACTION_DOWN, time + 150, 540, 960);
		touch(MotionEvent.ACTION_UP, time + 200, 540, 960);
	}

	@Test
	public void storedCoverReachesTheRunningWallpaper() throws Exception {
		startWallpaper();
		final BaseObject3D coverPlane = renderer.getChildAt(2);
		assertTrue(sameImage(coverPlane.getTextureInfoList().get(0).getBitmap(), R.drawable.cover_blue_v));
		// No restart: a commit to the file alone must swap the bitmap inside the same texture.
		prefs.edit().putInt("cover", R.drawable.cover_purple_v).commit();
		assertTrue(sameImage(coverPlane.getTextureInfoList().get(0).getBitmap(), R.drawable.cover_purple_v));
		// A value that is no drawable gives no cover, and the wallpaper goes on.
		prefs.edit().putInt("cover", 42).commit();
		// The texture object stays in place but is left with a null bitmap.
		assertNull(coverPlane.getTextureInfoList().get(0).getBitmap());
		touch(MotionEvent.ACTION_DOWN, 0, 540, 960);
		touch(MotionEvent.ACTION_MOVE, 50, 432, 768);
		// Touch still turns the scene by the same 36 degrees.
		assertEquals(45f + 36f, renderer.sceneRoot.getRotX(), 0.01f);
		// A destroyed engine's renderer no longer follows the stored cover.
		engine.onDestroy();
		prefs.edit().putInt("cover", R.drawable.cover_blue_v).commit();
		// The plane keeps its null bitmap although a valid cover was stored.
		assertNull(coverPlane.getTextureInfoList().get(0).getBitmap());
	}
}

/*
 * Renders the live wallpaper: a dark backing, the user's chosen cover image and, once loaded, a
 * lit spinning medal that touch gestures can rotate. initScene builds the textures, lights and
 * planes, starts a loading spinner and hands mesh parsing to a ModelLoader thread. That thread
 * finishes the scene through this class's package-visible fields. A change listener on the
 * wallpaper preferences reloads the cover texture; it is registered in the constructor and removed
 * when the surface is destroyed. Touches go through a GestureDetector bound to a
 * RotationGestureListener.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;

import hot.cool.yours.lite.R;
import hot.cool.yours.lite.Standings;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.BaseObject3D;
import rajawali.animation.RotateAnimation3D;
import rajawali.lights.ALight;
import rajawali.lights.PointLight;
import rajawali.lights.SpotLight;
import rajawali.materials.SimpleMaterial;
import rajawali.materials.TextureInfo;
import rajawali.math.Number3D;
import rajawali.primitives.Plane;
import rajawali.renderer.RajawaliRenderer;

/**
 * Draws the cover backdrop and the spinning medal. It reloads the cover whenever the wallpaper
 * preferences change, until its engine is destroyed.
 */
public final class WallpaperRenderer extends RajawaliRenderer implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Holds the cover texture; onSharedPreferenceChanged replaces its first texture in place.
	 */
	private Plane backdropPlane;
	/**
	 * Set in initScene and cleared by ModelLoader once the medal is shown, as are loadingTexture
	 * and loadingSpin.
	 */
	Plane loadingPlane;
	RotateAnimation3D medalSpin;
	RotateAnimation3D touchSpin;
	RotateAnimation3D loadingSpin;
	/**
	 * Both are set by ModelLoader and stay null until their meshes parse.
	 */
	BaseObject3D medalModel;
	BaseObject3D insetModel;
	TextureInfo insetTexture;
	TextureInfo transparentTexture;
	private TextureInfo darkBackTexture;
	private TextureInfo coverTexture;
	TextureInfo loadingTexture;
	BaseObject3D spinTarget = new BaseObject3D();
	/**
	 * Parent of the medal; it is added to the renderer only after loading finishes and is rotated
	 * directly by scroll gestures.
	 */
	BaseObject3D sceneRoot = new BaseObject3D();
	ALight keyLight = new SpotLight();
	ALight greenLight = new PointLight();
	ALight redLight = new PointLight();
	ALight blueLight = new PointLight();
	private final GestureDetector gestureDetector = new GestureDetector(new RotationGestureListener(this));
	SharedPreferences prefs;

	public WallpaperRenderer(Context context) {
		super(context);
		// Same file and mode that Settings writes, so the cover and stand choices made there reach
		// this renderer.
		prefs = context.getSharedPreferences("rajawalisharedprefs", Context.MODE_MULTI_PROCESS);
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	private Bitmap loadCoverBitmap() {
		Bitmap coverBitmap = null;
		try {
			// The stored value is a drawable id, defaulting to the blue cover; any exception
			// thrown while decoding yields null.
			final int selectedCover = prefs.getInt("cover", R.drawable.cover_blue_v);
			coverBitmap = BitmapFactory.decodeResource(getContext().getResources(), selectedCover);
		} catch (Exception ex) {
		}
		return coverBitmap;
	}

	@Override
	public void initScene() {

		insetTexture = mTextureManager.addTexture(R.drawable.inset);
		transparentTexture = mTextureManager.addTexture(R.drawable.transparent);
		darkBackTexture = mTextureManager.addTexture(R.drawable.dark_back_square);
		// Uses the saved cover at start; later changes go through updateTexture on the backdrop.
		coverTexture = mTextureManager.addTexture(loadCoverBitmap());
		loadingTexture = mTextureManager.addTexture(R.drawable.loading);

		// Set up the whimsical overhead RGB lighting
		keyLight.setPower(0.41666666f);
		keyLight.setColor(1, 1, 1);
		keyLight.setPosition(-8, 0, 4);
		keyLight.setLookAt(0, 0, 0);

		greenLight.setPower(1.25f);
		greenLight.setColor(.3f, 1, .3f);
		greenLight.setPosition(-4, 0, 4);
		greenLight.setLookAt(0, 0, 0);

		redLight.setPower(1.25f);
		redLight.setColor(1, .3f, .3f);
		redLight.setPosition(4, 0, 4);
		redLight.setLookAt(0, 0, 0);

		blueLight.setPower(1.25f);
		blueLight.setColor(.3f, .3f, 1);
		blueLight.setPosition(0, -8, 4);
		blueLight.setLookAt(0, 0, 0);

		// Camera at z=2 looking at the origin, in front of every plane below.
		mCamera.setPosition(0, 0, 2);
		mCamera.setLookAt(0, 0, 0);

		// Set up darkening backdrop planes

		final Plane leftBackPlane = new Plane(3.4f, 3.4f, 1, 1);
		leftBackPlane.setMaterial(new SimpleMaterial());
		leftBackPlane.addTexture(darkBackTexture);
		// Two 3.4-wide planes centred at x=-1.7 and x=1.7 meet at x=0 and together cover x from
		// -3.4 to 3.4 at depth -2.
		leftBackPlane.setPosition(-1.7f, 0, -2f);
		addChild(leftBackPlane);

		final Plane rightBackPlane = new Plane(3.4f, 3.4f, 1, 1);
		rightBackPlane.setMaterial(new SimpleMaterial());
		rightBackPlane.addTexture(darkBackTexture);
		rightBackPlane.setPosition(1.7f, 0, -2f);
		addChild(rightBackPlane);

		// Set up the cover image plane, with its alpha blending
		// function
		backdropPlane = new Plane(3.14f, 3.14f, 1, 1);
		backdropPlane.setMaterial(new SimpleMaterial());
		backdropPlane.addTexture(coverTexture);
		// Each layer sits 0.01 nearer the camera than the one behind it: backing at -2, cover at
		// -1.99, loading at -1.98.
		backdropPlane.setPosition(0, 0, -1.99f);
		backdropPlane.setBlendingEnabled(true);
		backdropPlane.setBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		addChild(backdropPlane);

		loadingPlane = new Plane(1.2f, 1.2f, 1, 1);
		loadingPlane.setMaterial(new SimpleMaterial());
		loadingPlane.addTexture(loadingTexture);
		loadingPlane.setPosition(0, 0, -1.98f);
		loadingPlane.setBlendingEnabled(true);
		loadingPlane.setBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Start the loading spinner, runs until the model/texture are loaded
		// and ready
		loadingSpin = new RotateAnimation3D(new Number3D(0, 0, 1), 360f);
		// One turn a second, repeated until ModelLoader cancels it.
		loadingSpin.setDuration(1000);
		loadingSpin.setRepeatCount(Animation.INFINITE);
		loadingSpin.setInterpolator(null);
		loadingSpin.setTransformable3D(loadingPlane);
		loadingSpin.start();
		// Added after its spin starts; ModelLoader removes it again.
		addChild(loadingPlane);

		// Set FPS
		setFrameRate(30);

		// load meshes and textures asynchronously now, to prevent blocking
		// rendering thread
		final Thread modelLoader = new Thread(new ModelLoader(this));
		// Mesh parsing runs on its own thread, so the render thread keeps drawing the spinner
		// meanwhile.
		modelLoader.start();

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		try {
			// Runs for any key change, including the NOTIF1 flag below, and always reloads the
			// cover. If initScene has not run yet, backdropPlane is null and the exception is
			// swallowed.
			mTextureManager.updateTexture(backdropPlane.getTextureInfoList().get(0), loadCoverBitmap());
		} catch (Exception ex) {
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		// The flag is committed before the notification is built, so the notification is posted at
		// most once per preferences file even if a later step throws.
		if (!prefs.getBoolean("NOTIF1", false)) {
			// Create Notification
			prefs.edit().putBoolean("NOTIF1", true).commit();
			final Context context = getContext();
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, Standings.class), 0);
			Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.icon).setTicker(context.getString(R.string.stand_title) + ". " + context.getString(R.string.stand_message)).setWhen(System.currentTimeMillis())
					.setContentTitle(context.getText(R.string.stand_title)).setContentText(context.getText(R.string.stand_message)).setContentIntent(contentIntent).build();
			// Tapping opens Standings and then clears the notification.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(1, notification);
		}
	}

	@Override
	public void onSurfaceDestroyed() {
		super.onSurfaceDestroyed();
		// Pairs with the registration in the constructor.
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {

		// Interrupt current touch spin animations
		if (touchSpin != null && !touchSpin.isHasEnded()) {
			// A new touch ends any running fling spin before the gesture detector sees the event.
			touchSpin.setHasEnded(true);
			// Reset the length of the canceled spin
			touchSpin.setLength(0);
		}

		// Pass the MotionEvent into the gesture detector, which handles
		// double taps, flings and scrolls
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}

		super.onTouchEvent(event);
	}

}

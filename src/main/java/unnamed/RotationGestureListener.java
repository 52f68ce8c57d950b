package unnamed;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import hot.cool.yours.lite.Standings;

import rajawali.BaseObject3D;
import rajawali.animation.RotateAnimation3D;
import rajawali.math.Number3D;

/**
 * Turns touch gestures into scene rotation, fling spins and the standings shortcut.
 */
final class RotationGestureListener extends GestureDetector.SimpleOnGestureListener {

	float verticalDelta;
	float horizontalDelta;
	final WallpaperRenderer renderer;

	RotationGestureListener(WallpaperRenderer renderer) {
		super();
		this.renderer = renderer;
	}

	/**
	 * Adds the given angles to a 3D object's rotation.
	 * 
	 * @param object
	 *            the object to rotate, may be null
	 * @param xDegrees
	 *            degrees added to the x rotation.
	 * @param yDegrees
	 *            degrees added to the y rotation.
	 */
	static final void rotateObject(BaseObject3D object, float xDegrees, float yDegrees) {
		if (object == null) {
			return;
		}
		object.setRotX(object.getRotX() + xDegrees); // rotations are accumulative
		object.setRotY(object.getRotY() + yDegrees);
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// The default of true matches Settings, so the shortcut is on until the user unticks it.
		final boolean isStandEnabled = renderer.prefs.getBoolean("stand", true);
		if (isStandEnabled) {
			Intent standIntent = new Intent(renderer.getContext(), Standings.class);
			// The context here is the wallpaper service, not an activity, so NEW_TASK is required
			// to start an activity.
			standIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			renderer.getContext().startActivity(standIntent);
		}
		return super.onDoubleTap(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
		// Set up a spin animation timed by the fling velocity
		renderer.touchSpin = new RotateAnimation3D(new Number3D(0, 0, 0), 0);
		// The spin targets spinTarget, not sceneRoot, with zero axis and angle.
		renderer.touchSpin.setRepeatCount(0);
		renderer.touchSpin.setInterpolator(new DecelerateInterpolator());
		renderer.touchSpin.setTransformable3D(renderer.spinTarget);
		// The duration is three times the larger velocity component in ms. For example, a fling of
		// 2000 px/s lasts 6000 ms.
		renderer.touchSpin.setDuration(Math.round(Math.max(Math.abs(velocityX), Math.abs(velocityY))) * 3);
		renderer.touchSpin.addAnimationListener(new AnimationFadeListener(this));
		renderer.touchSpin.start();

		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX, final float distanceY) {
		// Scaled so that a drag across the whole viewport is 360°. For example, 540 px on a 1080
		// px tall view gives 180° about x.
		final float yScrollDelta = distanceY * 360;
		final float xScrollDelta = distanceX * 360;

		try {
			// Apply horizontal and vertical drag to the y and x axes,
			// respectively
			verticalDelta = yScrollDelta / renderer.getViewportHeight();
			horizontalDelta = xScrollDelta / renderer.getViewportWidth();

			// Rotate the scene by the drag
			rotateObject(renderer.sceneRoot, verticalDelta, horizontalDelta);

			// If the delta speed exceeds a constant, set equal to constant
			if (Math.abs(verticalDelta) > 10) {
				// The clamp runs after rotateObject, so it limits only the stored deltas, not the
				// rotation just applied.
				verticalDelta = Math.signum(verticalDelta) * 10;

			}
			if (Math.abs(horizontalDelta) > 10) {
				horizontalDelta = Math.signum(horizontalDelta) * 10;
			}
		} catch (Exception ex) {

		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}

/* Stand-in for the 3D library: a plain replacement that lets the wallpaper run without OpenGL. */
package rajawali.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rajawali.ATransformable3D;

/**
 * Steps on the main looper, one frame each 33 ms of its clock, until the duration and its repeats
 * have run out.
 */
public abstract class Animation3D {
	private static final long FRAME = 33;
	protected ATransformable3D mTransformable3D;
	private final List<Animation3DListener> mListeners = new CopyOnWriteArrayList<Animation3DListener>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mStep = new Runnable() {
		@Override
		public void run() {
			step();
		}
	};
	private Interpolator mInterpolator;
	private long mDuration, mStart;
	private int mRepeatCount, mRepeats;
	private float mInterpolatedTime;
	private volatile boolean mHasStarted, mHasEnded;

	/** Turns the object by the part of the animation that passed since the last frame. */
	protected abstract void applyTransformation(float interpolatedDelta);

	public void setTransformable3D(ATransformable3D transformable3D) {
		mTransformable3D = transformable3D;
	}

	public void setDuration(long duration) {
		mDuration = duration;
	}

	public void setLength(long length) {
		mDuration = length;
	}

	public void setRepeatCount(int repeatCount) {
		mRepeatCount = repeatCount;
	}

	public void setInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}

	public void addAnimationListener(Animation3DListener listener) {
		mListeners.add(listener);
	}

	public boolean isHasStarted() {
		return mHasStarted;
	}

	public boolean isHasEnded() {
		return mHasEnded;
	}

	public void setHasEnded(boolean hasEnded) {
		mHasEnded = hasEnded;
	}

	public void start() {
		mStart = SystemClock.uptimeMillis();
		mRepeats = 0;
		mInterpolatedTime = 0;
		mHasEnded = false;
		mHasStarted = true;
		for (Animation3DListener listener : mListeners) {
			listener.onAnimationStart(this);
		}
		mHandler.post(mStep);
	}

	public void cancel() {
		mHasEnded = true;
		mHandler.removeCallbacks(mStep);
	}

	private void step() {
		if (mHasEnded) {
			return;
		}
		final float time = mDuration > 0 ? Math.min(1f, (float) (SystemClock.uptimeMillis() - mStart) / mDuration) : 1f;
		final float interpolatedTime = mInterpolator == null ? time : mInterpolator.getInterpolation(time);
		applyTransformation(interpolatedTime - mInterpolatedTime);
		mInterpolatedTime = interpolatedTime;
		for (Animation3DListener listener : mListeners) {
			listener.onAnimationUpdate(this, interpolatedTime);
		}
		if (time < 1) {
			mHandler.postDelayed(mStep, FRAME);
		} else if (mRepeatCount == Animation.INFINITE || mRepeats++ < mRepeatCount) {
			mStart += mDuration;
			mInterpolatedTime = 0;
			for (Animation3DListener listener : mListeners) {
				listener.onAnimationRepeat(this);
			}
			mHandler.postDelayed(mStep, FRAME);
		} else {
			mHasEnded = true;
			for (Animation3DListener listener : mListeners) {
				listener.onAnimationEnd(this);
			}
		}
	}
}

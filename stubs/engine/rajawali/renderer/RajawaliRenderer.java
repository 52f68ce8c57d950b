/* Stand-in for the 3D library: a plain replacement that lets the wallpaper run without OpenGL. */
package rajawali.renderer;

import android.content.Context;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.ATransformable3D;
import rajawali.BaseObject3D;
import rajawali.materials.TextureManager;

/**
 * Keeps a child list and the viewport size, and calls initScene once, on the first surface; unlike
 * the library, nothing is drawn, and setFrameRate only stores the rate instead of driving redraws.
 */
public class RajawaliRenderer {
	public final Context mContext;
	public final TextureManager mTextureManager;
	protected final ATransformable3D mCamera = new ATransformable3D();
	private final List<BaseObject3D> mChildren = new CopyOnWriteArrayList<BaseObject3D>();
	private boolean mSceneInitialized;
	private int mFrameRate, mViewportWidth, mViewportHeight;

	public RajawaliRenderer(Context context) {
		mContext = context;
		mTextureManager = new TextureManager(context);
	}

	public Context getContext() {
		return mContext;
	}

	public void initScene() {
	}

	/** Sets the scene up on the first surface only. */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (!mSceneInitialized) {
			mSceneInitialized = true;
			initScene();
		}
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		mViewportWidth = width;
		mViewportHeight = height;
	}

	/** Called when the wallpaper engine is destroyed. */
	public void onSurfaceDestroyed() {
	}

	public void onTouchEvent(MotionEvent event) {
	}

	public void addChild(BaseObject3D child) {
		mChildren.add(child);
	}

	public void removeChild(BaseObject3D child) {
		mChildren.remove(child);
	}

	public BaseObject3D getChildAt(int index) {
		return mChildren.get(index);
	}

	public int getNumChildren() {
		return mChildren.size();
	}

	public void setFrameRate(int frameRate) {
		mFrameRate = frameRate;
	}

	public int getViewportWidth() {
		return mViewportWidth;
	}

	public int getViewportHeight() {
		return mViewportHeight;
	}
}

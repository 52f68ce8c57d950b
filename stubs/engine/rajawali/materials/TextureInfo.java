/* Stand-in for the 3D library: a plain replacement that lets the wallpaper run without OpenGL. */
package rajawali.materials;

import android.graphics.Bitmap;

public class TextureInfo {
	private volatile Bitmap mBitmap;

	TextureInfo(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}
}

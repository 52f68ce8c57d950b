/* Stand-in for the 3D library: a plain replacement that lets the wallpaper run without OpenGL. */
package rajawali;

public class ATransformable3D {
	protected float mX, mY, mZ, mRotX, mRotY, mRotZ, mLookAtX, mLookAtY, mLookAtZ;

	public void setPosition(float x, float y, float z) {
		mX = x;
		mY = y;
		mZ = z;
	}

	public void setLookAt(float x, float y, float z) {
		mLookAtX = x;
		mLookAtY = y;
		mLookAtZ = z;
	}

	public float getRotX() {
		return mRotX;
	}

	public void setRotX(float rotX) {
		mRotX = rotX;
	}

	public float getRotY() {
		return mRotY;
	}

	public void setRotY(float rotY) {
		mRotY = rotY;
	}

	public float getRotZ() {
		return mRotZ;
	}

	public void setRotZ(float rotZ) {
		mRotZ = rotZ;
	}
}

/* Stand-in for the 3D library: a plain replacement that lets the wallpaper run without OpenGL. */
package rajawali.lights;

import rajawali.ATransformable3D;

public abstract class ALight extends ATransformable3D {
	protected float mPower;
	protected final float[] mColor = { 1, 1, 1 };

	public void setPower(float power) {
		mPower = power;
	}

	public void setColor(float r, float g, float b) {
		mColor[0] = r;
		mColor[1] = g;
		mColor[2] = b;
	}
}

/* Stand-in for the 3D library: a plain replacement that lets the wallpaper run without OpenGL. */
package rajawali.animation;

import rajawali.math.Number3D;

/** Turns its object by its angle about its axis, added to the object's rotation on each axis. */
public class RotateAnimation3D extends Animation3D {
	protected final Number3D mAxis;
	protected final float mAngle;

	public RotateAnimation3D(Number3D axis, float angle) {
		mAxis = axis;
		mAngle = angle;
	}

	@Override
	protected void applyTransformation(float interpolatedDelta) {
		if (mTransformable3D == null) {
			return;
		}
		final float degrees = interpolatedDelta * mAngle;
		mTransformable3D.setRotX(mTransformable3D.getRotX() + mAxis.x * degrees);
		mTransformable3D.setRotY(mTransformable3D.getRotY() + mAxis.y * degrees);
		mTransformable3D.setRotZ(mTransformable3D.getRotZ() + mAxis.z * degrees);
	}
}

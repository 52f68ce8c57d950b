/* Stand-in for the 3D library: a plain replacement that lets the wallpaper run without OpenGL. */
package rajawali.animation;

public interface Animation3DListener {
	void onAnimationEnd(Animation3D animation);

	void onAnimationRepeat(Animation3D animation);

	void onAnimationStart(Animation3D animation);

	void onAnimationUpdate(Animation3D animation, float interpolatedTime);
}

/* Stand-in for the 3D library: a plain replacement that lets the wallpaper run without OpenGL. */
package rajawali.materials;

public abstract class AMaterial {
	protected int mVertexShaderId, mFragmentShaderId;
	protected String mVertexShader, mFragmentShader;

	protected AMaterial() {
	}

	protected AMaterial(int vertexShaderId, int fragmentShaderId) {
		mVertexShaderId = vertexShaderId;
		mFragmentShaderId = fragmentShaderId;
	}

	protected AMaterial(String vertexShader, String fragmentShader) {
		mVertexShader = vertexShader;
		mFragmentShader = fragmentShader;
	}

	/** Nothing is compiled: the stand-in draws nothing. */
	public void setShaders() {
	}
}

/* Stand-in for the 3D library: a plain replacement that lets the wallpaper run without OpenGL. */
package rajawali.materials;

public class SimpleMaterial extends AMaterial {
	public SimpleMaterial() {
	}

	public SimpleMaterial(int vertexShaderId, int fragmentShaderId) {
		super(vertexShaderId, fragmentShaderId);
	}

	public SimpleMaterial(String vertexShader, String fragmentShader) {
		super(vertexShader, fragmentShader);
	}
}

/*
 * A SimpleMaterial whose default pairs the simple vertex shader with the alpha fragment shader;
 * both constructors call setShaders.
 */
package rajawali.materials;

import unnamed.ShaderIds;

public class SimpleAlphaMaterial extends SimpleMaterial {

	public SimpleAlphaMaterial() {
		super(ShaderIds.simple_material_vertex, ShaderIds.simple_alpha_material_fragment);
		setShaders();
	}

	public SimpleAlphaMaterial(String vertexShader, String fragmentShader) {
		super(vertexShader, fragmentShader);
		setShaders();
	}
}

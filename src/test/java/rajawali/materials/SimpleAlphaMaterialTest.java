/*
 * Checks that a new SimpleAlphaMaterial carries the plain vertex shader id and the alpha fragment
 * shader id; same package, so it reads the protected fields.
 */
package rajawali.materials;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.ShaderIds;

public class SimpleAlphaMaterialTest {
	@Test
	public void pairsThePlainVertexShaderWithTheAlphaFragmentShader() {
		final SimpleAlphaMaterial material = new SimpleAlphaMaterial();
		assertEquals(ShaderIds.simple_material_vertex, material.mVertexShaderId);
		assertEquals(ShaderIds.simple_alpha_material_fragment, material.mFragmentShaderId);
	}
}

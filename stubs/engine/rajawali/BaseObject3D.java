/* Stand-in for the 3D library: a plain replacement that lets the wallpaper run without OpenGL. */
package rajawali;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rajawali.lights.ALight;
import rajawali.materials.AMaterial;
import rajawali.materials.TextureInfo;

public class BaseObject3D extends ATransformable3D {
	protected final List<BaseObject3D> mChildren = new CopyOnWriteArrayList<BaseObject3D>();
	protected final List<TextureInfo> mTextures = new ArrayList<TextureInfo>();
	protected final List<ALight> mLights = new ArrayList<ALight>();
	protected AMaterial mMaterial;
	protected boolean mBlendingEnabled;
	protected int mBlendFuncSFactor, mBlendFuncDFactor;

	public void addChild(BaseObject3D child) {
		mChildren.add(child);
	}

	public BaseObject3D getChildAt(int index) {
		return mChildren.get(index);
	}

	public int getNumChildren() {
		return mChildren.size();
	}

	public void setMaterial(AMaterial material) {
		mMaterial = material;
	}

	public void addTexture(TextureInfo textureInfo) {
		mTextures.add(textureInfo);
	}

	public List<TextureInfo> getTextureInfoList() {
		return mTextures;
	}

	public void setBlendingEnabled(boolean value) {
		mBlendingEnabled = value;
	}

	public void setBlendFunc(int sFactor, int dFactor) {
		mBlendFuncSFactor = sFactor;
		mBlendFuncDFactor = dFactor;
	}

	public void addLight(ALight light) {
		mLights.add(light);
	}

	public List<ALight> getLights() {
		return mLights;
	}
}

/* Stand-in for the 3D library: a plain replacement that lets the wallpaper run without OpenGL. */
package rajawali.materials;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TextureManager {
	private final Context mContext;
	private final List<TextureInfo> mTextureInfoList = new CopyOnWriteArrayList<TextureInfo>();

	public TextureManager(Context context) {
		mContext = context;
	}

	public TextureInfo addTexture(int resourceId) {
		return addTexture(BitmapFactory.decodeResource(mContext.getResources(), resourceId));
	}

	/**
	 * Only keeps the bitmap in the list; the library's manager also uploads it to OpenGL.
	 */
	public TextureInfo addTexture(Bitmap bitmap) {
		final TextureInfo textureInfo = new TextureInfo(bitmap);
		mTextureInfoList.add(textureInfo);
		return textureInfo;
	}

	public void updateTexture(TextureInfo textureInfo, Bitmap bitmap) {
		textureInfo.setBitmap(bitmap);
	}

	public void removeTexture(TextureInfo textureInfo) {
		mTextureInfoList.remove(textureInfo);
	}

	public List<TextureInfo> getTextureInfoList() {
		return mTextureInfoList;
	}
}

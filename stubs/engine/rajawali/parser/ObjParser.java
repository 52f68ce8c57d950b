/* Stand-in for the 3D library: a plain replacement that lets the wallpaper run without OpenGL. */
package rajawali.parser;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import rajawali.BaseObject3D;
import rajawali.materials.TextureManager;

/** Reads an OBJ file into a parent object with one child for each object or group of the file. */
public class ObjParser extends AParser {
	private final Resources mResources;
	private final int mResourceId;
	private BaseObject3D mParsedObject;

	public ObjParser(Resources resources, TextureManager textureManager, int resourceId) {
		mResources = resources;
		mResourceId = resourceId;
	}

	public void parse() throws ParsingException {
		final BaseObject3D parent = new BaseObject3D();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(mResources.openRawResource(mResourceId)))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("o ") || line.startsWith("g ")) {
					parent.addChild(new BaseObject3D());
				}
			}
		} catch (IOException | Resources.NotFoundException e) {
			throw new ParsingException(e);
		}
		mParsedObject = parent;
	}

	public BaseObject3D getParsedObject() {
		return mParsedObject;
	}
}

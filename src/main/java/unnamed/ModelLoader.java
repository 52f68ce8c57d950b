/*
 * Parses the medal and inset meshes off the render thread, then builds the medal scene into the
 * renderer and removes the loading spinner. It reads and writes the renderer's package-visible
 * fields directly: the textures, lights and sceneRoot come from initScene, which starts this
 * runnable on a new thread. The scene is assembled only when both meshes parse. After a
 * ParsingException the spinner keeps running and the medal is never shown.
 */
package unnamed;

import android.view.animation.Animation;

import hot.cool.yours.lite.R;

import javax.microedition.khronos.opengles.GL10;

import rajawali.animation.RotateAnimation3D;
import rajawali.materials.DiffuseMaterial;
import rajawali.math.Number3D;
import rajawali.parser.AParser.ParsingException;
import rajawali.parser.ObjParser;

final class ModelLoader implements Runnable {
	final WallpaperRenderer renderer;

	ModelLoader(WallpaperRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public final void run() {

		// Work is done only when neither model exists yet; if either is already set, the run does
		// nothing.
		if (renderer.medalModel == null && renderer.insetModel == null) {
			try {
				if (renderer.medalModel == null) {
					final ObjParser medalParser = new ObjParser(renderer.mContext.getResources(), renderer.mTextureManager, R.raw.medal_obj);
					medalParser.parse();
					renderer.medalModel = medalParser.getParsedObject();
				}

				if (renderer.insetModel == null) {
					final ObjParser insetParser = new ObjParser(renderer.mContext.getResources(), renderer.mTextureManager, R.raw.inset_obj);
					insetParser.parse();
					renderer.insetModel = insetParser.getParsedObject();
				}
			} catch (ParsingException pe) {}
			// Make sure model was correctly parsed
			if (renderer.medalModel != null && renderer.insetModel != null) {
				// Set material and texture
				renderer.insetModel.getChildAt(0).setMaterial(new DiffuseMaterial());
				// The inset mesh must have at least three children: the first two get the inset
				// texture and the third the transparent one, all alpha-blended.
				renderer.insetModel.getChildAt(0).addTexture(renderer.insetTexture);
				renderer.insetModel.getChildAt(0).setBlendingEnabled(true);
				renderer.insetModel.getChildAt(0).setBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

				renderer.insetModel.getChildAt(1).setMaterial(new DiffuseMaterial());
				renderer.insetModel.getChildAt(1).addTexture(renderer.insetTexture);
				renderer.insetModel.getChildAt(1).setBlendingEnabled(true);
				renderer.insetModel.getChildAt(1).setBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

				renderer.insetModel.getChildAt(2).setMaterial(new DiffuseMaterial());
				renderer.insetModel.getChildAt(2).addTexture(renderer.transparentTexture);
				renderer.insetModel.getChildAt(2).setBlendingEnabled(true);
				renderer.insetModel.getChildAt(2).setBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

				// The inset becomes a child of the medal, so it follows the medal's spin.
				renderer.medalModel.addChild(renderer.insetModel);

				// Place medal in scene, set up lighting
				renderer.sceneRoot.addChild(renderer.medalModel);
				renderer.medalModel.addLight(renderer.keyLight);
				renderer.medalModel.addLight(renderer.greenLight);
				renderer.medalModel.addLight(renderer.redLight);
				renderer.medalModel.addLight(renderer.blueLight);
				// Normalised, this is about (0.02, 0.02, -0.9996), an axis tilted slightly off the
				// camera's z axis.
				Number3D spinAxis = new Number3D(.02f, .02f, -1);
				spinAxis.normalize();
				renderer.medalSpin = new RotateAnimation3D(spinAxis, 360f);
				// One turn every 30 seconds, which is 12 degrees a second, repeated forever.
				renderer.medalSpin.setDuration(30000);
				renderer.medalSpin.setRepeatCount(Animation.INFINITE);
				renderer.medalSpin.setInterpolator(null);
				renderer.medalSpin.setTransformable3D(renderer.medalModel);

				renderer.sceneRoot.setRotX(45.0f);
				renderer.sceneRoot.setRotY(-35.0f); // Canted angle

				if (renderer.medalSpin != null && !renderer.medalSpin.isHasStarted()) {
					renderer.medalSpin.start();
				}

				// Clean up the now unused loading textures
				renderer.removeChild(renderer.loadingPlane);
				// The loading plane, texture and spin are removed before sceneRoot is added to the
				// renderer.
				renderer.mTextureManager.removeTexture(renderer.loadingTexture);
				renderer.loadingTexture = null;
				renderer.loadingPlane = null;
				renderer.loadingSpin.cancel();
				renderer.loadingSpin = null;

				// Show the medal scene
				renderer.addChild(renderer.sceneRoot);
			}
		}
	}
}

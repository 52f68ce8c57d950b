package hot.cool.yours.lite;

import android.service.wallpaper.WallpaperService;

import rajawali.wallpaper.Wallpaper;
import rajawali.wallpaper.Wallpaper.WallpaperEngine;

import unnamed.WallpaperRenderer;

/**
 * The class which links together the business logic and user interface pieces
 * of the live wallpaper. Most of the actual code here is in the Renderer
 * implementation, where the scene is actually set up and the rendering is
 * taking place.
 */
public class Service extends Wallpaper {

	private WallpaperRenderer renderer;

	@Override
	public WallpaperService.Engine onCreateEngine() {
		renderer = new WallpaperRenderer(this);
		// The preferences file name must match the one used by Settings and WallpaperRenderer, or
		// the cover and stand choices will not reach the renderer.
		return new WallpaperEngine(this, getSharedPreferences("rajawalisharedprefs", MODE_PRIVATE), getBaseContext(), renderer, false);
	}
}

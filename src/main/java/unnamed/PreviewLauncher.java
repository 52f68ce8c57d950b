/*
 * Delayed task posted by Preview.onCreate; when run, it opens the wallpaper chooser for that
 * Preview.
 */
package unnamed;

import hot.cool.yours.lite.Preview;

public final class PreviewLauncher implements Runnable {
	final Preview preview;

	public PreviewLauncher(Preview preview) {
		this.preview = preview;
	}

	@Override
	public final void run() {
		Preview.openWallpaperChooser(preview);
	}
}

/*
 * Shows the preview layout and, five seconds later, sends the user to the system live-wallpaper
 * picker and closes itself. onCreate posts a PreviewLauncher on a Handler, and the launcher calls
 * back into openWallpaperChooser. On Jelly Bean and later the picker opens straight on this app's
 * Service; on older platforms the generic chooser opens instead.
 */
package hot.cool.yours.lite;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import unnamed.PreviewLauncher;

public class Preview extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);

		// Created on the main thread, so the delayed runnable runs there and can start an
		// activity.
		final Handler handler = new Handler();
		handler.postDelayed(new PreviewLauncher(this), 5000);
	}

	public static void openWallpaperChooser(Preview preview) {
		Intent intent = new Intent();

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			final String packageName = Service.class.getPackage().getName();
			final String className = Service.class.getCanonicalName();
			final ComponentName componentName = new ComponentName(packageName, className);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
		} else {
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		}

		preview.startActivity(intent);
		preview.finish();
	}
}

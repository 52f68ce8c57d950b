/*
 * Calls Settings.openMarketOf on every touch event the view receives, returning false so the event
 * is not consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import hot.cool.yours.lite.Settings;

public final class MarketTouchListener implements View.OnTouchListener {
    final Settings settings;

    public MarketTouchListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        Settings.openMarketOf(settings);
        return false;
    }
}

/*
 * Lets the user pick one of five cover images and turn the standings option on or off, using the
 * shared preferences file that WallpaperRenderer reads. onCreate binds the views, wires the
 * listeners and then restores the saved choice. onCheckedChanged keeps the five radio buttons
 * mutually exclusive, and the cover images forward their clicks to the matching radio.
 * onBackPressed writes the selection back, and the text link opens the app's store page.
 */
package hot.cool.yours.lite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import unnamed.MarketTouchListener;

public class Settings extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	ImageView coverView1 = null;
	ImageView coverView2 = null;
	ImageView coverView3 = null;
	ImageView coverView4 = null;
	ImageView coverView5 = null;
	RadioButton coverRadio1 = null;
	RadioButton coverRadio2 = null;
	RadioButton coverRadio3 = null;
	RadioButton coverRadio4 = null;
	RadioButton coverRadio5 = null;
	CheckBox standCheckBox = null;
	RatingBar ratingBar = null;
	TextView marketLink = null;
	SharedPreferences prefs;

	/**
	 * Opens the store listing for this package; if no app handles market links, the exception is
	 * dropped and nothing happens.
	 */
	private void openMarket() {
		final Uri uri = Uri.parse("market://details?id=" + getPackageName());
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	/**
	 * Static route to the private openMarket for code outside this class.
	 */
	public static void openMarketOf(Settings settings) {
		settings.openMarket();
	}

	@Override
	public void onBackPressed() {
		// Only leaving with back saves the choice; other ways out of the activity keep whatever
		// was stored before.
		super.onBackPressed();
		// Blue is the fallback when no radio is checked; a later checked radio overrides an
		// earlier one, though onCheckedChanged keeps at most one checked.
		int selectedCover = R.drawable.cover_blue_v;
		if (coverRadio1.isChecked()) {
			selectedCover = R.drawable.cover_blue_v;
		}
		if (coverRadio2.isChecked()) {
			selectedCover = R.drawable.cover_green_v;
		}
		if (coverRadio3.isChecked()) {
			selectedCover = R.drawable.cover_orange_v;
		}
		if (coverRadio4.isChecked()) {
			selectedCover = R.drawable.cover_purple_v;
		}
		if (coverRadio5.isChecked()) {
			selectedCover = R.drawable.cover_turquoise_v;
		}
		final boolean isStandChecked = standCheckBox.isChecked();
		// Writes the file the renderer registers a change listener on, so its backdrop picks up
		// the new drawable id.
		prefs.edit().putInt("cover", selectedCover).putBoolean("stand", isStandChecked).commit();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the others fires this listener again with false, which does nothing; the last
		// call re-checks the chosen button after it was cleared with the rest.
		if (isChecked) {
			coverRadio1.setChecked(false);
			coverRadio2.setChecked(false);
			coverRadio3.setChecked(false);
			coverRadio4.setChecked(false);
			coverRadio5.setChecked(false);
			buttonView.setChecked(isChecked);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:
			openMarket();
			break;
		case R.id.imageView1:
			// performClick checks the radio and so runs onCheckedChanged, giving each image the
			// same effect as tapping its button.
			coverRadio1.performClick();
			break;
		case R.id.imageView2:
			coverRadio2.performClick();
			break;
		case R.id.imageView3:
			coverRadio3.performClick();
			break;
		case R.id.imageView4:
			coverRadio4.performClick();
			break;
		case R.id.imageView5:
			coverRadio5.performClick();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Same file name and mode that WallpaperRenderer opens.
		prefs = getSharedPreferences("rajawalisharedprefs", MODE_MULTI_PROCESS);

		setContentView(R.layout.settings);

		coverView1 = (ImageView) findViewById(R.id.imageView1);
		coverView2 = (ImageView) findViewById(R.id.imageView2);
		coverView3 = (ImageView) findViewById(R.id.imageView3);
		coverView4 = (ImageView) findViewById(R.id.imageView4);
		coverView5 = (ImageView) findViewById(R.id.imageView5);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
		marketLink = (TextView) findViewById(R.id.textView1);
		coverView1.setOnClickListener(this);
		coverView2.setOnClickListener(this);
		coverView3.setOnClickListener(this);
		coverView4.setOnClickListener(this);
		coverView5.setOnClickListener(this);
		ratingBar.setOnTouchListener(new MarketTouchListener(this));
		marketLink.setOnClickListener(this);

		coverRadio1 = (RadioButton) findViewById(R.id.radioButton1);
		coverRadio2 = (RadioButton) findViewById(R.id.radioButton2);
		coverRadio3 = (RadioButton) findViewById(R.id.radioButton3);
		coverRadio4 = (RadioButton) findViewById(R.id.radioButton4);
		coverRadio5 = (RadioButton) findViewById(R.id.radioButton5);
		standCheckBox = (CheckBox) findViewById(R.id.checkBox1);

		// Listeners go on before the saved cover is restored, so the setChecked(true) calls below
		// also pass through onCheckedChanged.
		coverRadio1.setOnCheckedChangeListener(this);
		coverRadio2.setOnCheckedChangeListener(this);
		coverRadio3.setOnCheckedChangeListener(this);
		coverRadio4.setOnCheckedChangeListener(this);
		coverRadio5.setOnCheckedChangeListener(this);

		// Stored values are drawable resource ids; if the stored id matches none of the five, no
		// radio is checked and a later back press saves blue.
		int selectedCover = prefs.getInt("cover", R.drawable.cover_blue_v);
		if (selectedCover == R.drawable.cover_blue_v) {
			coverRadio1.setChecked(true);
		}
		if (selectedCover == R.drawable.cover_green_v) {
			coverRadio2.setChecked(true);
		}
		if (selectedCover == R.drawable.cover_orange_v) {
			coverRadio3.setChecked(true);
		}
		if (selectedCover == R.drawable.cover_purple_v) {
			coverRadio4.setChecked(true);
		}
		if (selectedCover == R.drawable.cover_turquoise_v) {
			coverRadio5.setChecked(true);
		}
		// Defaults to on, matching the default the renderer's gesture listener uses on double tap.
		boolean isStandChecked = prefs.getBoolean("stand", true);
		standCheckBox.setChecked(isStandChecked);
	}
}

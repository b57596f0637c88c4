/*
 * Runs the main drawing screen: a full-screen portrait GamePanel with an ad banner laid over its
 * top edge. onCreate stores the screen size in GV and copies the victim name and gallery path from
 * the default preferences into GV. It then prepares sounds, builds and loads the banner, assembles
 * the layout and creates the save directory, and onPause writes the two values back. The back key
 * opens a menu that can save the panel's current image with a time stamp, announce it to the media
 * scanner and optionally share it. Every choice in that menu closes the screen.
 */
package com.calvorix.VoodooDollLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import bitmapUtilities.BitmapIO;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

import soundManager.SoundManager;

public class GameStart extends Activity {
	Sensor accelSensor;

	public static int xValue, yValue;
	int zValue, spTxtColor, spBgColor;

	private AdView adView;
	SensorManager sensors;
	private GamePanel mGamePanel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		DisplayMetrics displaymetrics = this.getResources()
				.getDisplayMetrics();
		int screenHeight = displaymetrics.heightPixels;
		int screenWidth = displaymetrics.widthPixels;
		GV.setScreenDisplayX(screenWidth);
		GV.setScreenDisplayY(screenHeight);

		getPreferences();

		SoundManager.getInstance();
		SoundManager.initSounds(this);
		SoundManager.loadSounds();

		// The banner must exist before setUpView adds it to the layout and before onDestroy
		// destroys it, so these calls come before setUpView.
		setUpAdForAdMob();
		callAdMob();

		setUpView();

		BitmapIO.MAKE_DIR(GV.NAME_OF_DIRECTORY, GV.NAME_FOR_TIME_STAMP,
				GV.FILE_TYPE);

	}

	@Override
	protected void onPause() {

		savePreferences();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back opens the save or share menu instead of closing at once, and the key is reported as
		// handled. Other keys go to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ShareOrSaveIt();
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	private void ShareOrSaveIt() {

		final CharSequence[] items = { "Save", "Share", "Exit" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("What Next?");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				// Positions follow items: 0 saves, 1 saves and then shares the same file, and 2
				// exits without saving.
				switch (item) {
				case 0:
					File f = BitmapIO.saveImageWithTimeStamp(GamePanel
							.getCurrentImage());
					galleryAddPic(f);
					finish();
					break;
				case 1:
					File f2 = BitmapIO.saveImageWithTimeStamp(GamePanel
							.getCurrentImage());
					galleryAddPic(f2);
					// The share intent carries a file URI that points at the copy just saved.
					Uri imgUri = Uri.fromFile(f2);
					SharePicture(imgUri);
					finish();
					break;
				case 2:
					finish();
				}

			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	void galleryAddPic(File f) {
		// Asks the media scanner to index the file so that it appears in gallery apps.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
	}

	private void SharePicture(Uri uri) {

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("image/jpg");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(sharingIntent, "Share image using"));
	}

	private void getPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// A missing name defaults to a single space, and a missing path defaults to "default".
		GV.setNameOfVoodooDoll(sharedPreferences.getString("victimName", " "));
		GV.setPathToGallery(sharedPreferences.getString("spImagePath",
				"default"));

	}

	private void savePreferences() {
		SharedPreferences myPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor myEditor = myPreferences.edit();

		myEditor.putString("victimName", GV.getNameOfVoodooDoll());
		myEditor.putString("spImagePath", GV.getPathToGallery());
		// commit writes synchronously before the activity finishes pausing.
		myEditor.commit();
	}

	private void setUpAdForAdMob() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.admob_adunit_id));
		// A transparent background lets the game show through the banner's empty area.
		adView.setBackgroundColor(Color.TRANSPARENT);
	}

	private void setUpView() {
		RelativeLayout layout = new RelativeLayout(this);
		ViewGroup.LayoutParams lrp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(lrp);

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The banner is aligned to the top and centred horizontally. The game panel is added
		// first, so the banner draws above it.
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		mGamePanel = new GamePanel(this);
		layout.addView(mGamePanel);
		layout.addView(adView, adParams);

		setContentView(layout);
	}

	private void callAdMob() {
		// The emulator and the device whose id is stored in the test_phone_hash_tag string receive
		// test ads instead of live ones.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(
						getResources()
								.getString(R.string.test_phone_hash_tag))
				.build();
		adView.loadAd(adRequest);
	}

}

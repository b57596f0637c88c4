/*
 * Robolectric tests that start the GameStart activity and check what it does with the default
 * shared preferences, the screen, its layout, the back key and the picture folder on external
 * storage. GV's static fields and the stored preferences outlive each activity start, so later
 * starts in one test see what earlier ones left. Storage is mounted before every test, and the
 * custom-victim flag is reset after it. The back-key tests pick each of the three dialog items in
 * turn, then read the folder's files, the broadcasts and the started activities.
 */
package com.calvorix.VoodooDollLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Saving and sharing are expected to leave one time-stamped PNG in this folder.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(), GV.NAME_OF_DIRECTORY);

	@Before
	public void mountStorage() {
		// BitmapIO gives no file when storage is not mounted, so the save and share items would
		// write nothing without this.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void bundledDoll() {
		// The flag is static in GV, so a test that turns it on would change the doll every later
		// test sees.
		GV.setCustomVictim(false);
	}

	@Test
	public void startReadsPreferencesAndShowsPanelUnderBanner() {
		// commit writes at once, so the activity built on the next line already reads these
		// values.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("victimName", "Bob").putString("spImagePath", "/pictures/bob.png").commit();

		GameStart activity = Robolectric.buildActivity(GameStart.class).setup().get();

		assertEquals(context.getResources().getDisplayMetrics().widthPixels, GV.getScreenDisplayX());
		assertEquals(context.getResources().getDisplayMetrics().heightPixels, GV.getScreenDisplayY());
		assertEquals("Bob", GV.getNameOfVoodooDoll());
		assertEquals("/pictures/bob.png", GV.getPathToGallery());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		ViewGroup content = activity.findViewById(android.R.id.content);
		RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof GamePanel);
		assertTrue(layout.getChildAt(1) instanceof AdView);
		// getRules is indexed by rule verb; TRUE marks a rule that needs no anchor view.
		int[] rules = ((RelativeLayout.LayoutParams) layout.getChildAt(1).getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertTrue(folder.isDirectory());
	}

	@Test
	public void backOffersSaveShareAndExit() {
		GameStart save = startAndPressBack();
		// Item 0 is save: one PNG the size of the current image, a media-scan broadcast for its
		// Uri, then the activity finishes.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		File saved = onlyPicture();
		Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(GamePanel.getCurrentImage().getWidth(), picture.getWidth());
		assertEquals(GamePanel.getCurrentImage().getHeight(), picture.getHeight());
		Intent scan = shadowOf(save.getApplication()).getBroadcastIntents().get(0);
		assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
		assertEquals(Uri.fromFile(saved), scan.getData());
		assertTrue(save.isFinishing());
		// Deleting keeps onlyPicture's one-file count right for the share phase.
		assertTrue(saved.delete());

		GameStart share = startAndPressBack();
		// Item 1 shares the saved file through a chooser that wraps an ACTION_SEND with it as the
		// stream.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		File shared = onlyPicture();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(share.isFinishing());
		assertTrue(shared.delete());

		GameStart exit = startAndPressBack();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertTrue(exit.isFinishing());
		// Exit writes nothing, so with both earlier files deleted the folder is empty.
		assertEquals(0, folder.list().length);
	}

	@Test
	public void pauseStoresPreferencesForTheNextStart() {
		ActivityController<GameStart> first = Robolectric.buildActivity(GameStart.class).setup();
		GV.setNameOfVoodooDoll("Carl");
		GV.setPathToGallery("/pictures/carl.png");
		first.pause();
		// Overwriting GV after pause proves the next start restores from preferences, not from
		// leftover statics.
		GV.setNameOfVoodooDoll("other");
		GV.setPathToGallery("other");

		Robolectric.buildActivity(GameStart.class).setup();

		assertEquals("Carl", GV.getNameOfVoodooDoll());
		assertEquals("/pictures/carl.png", GV.getPathToGallery());
	}

	@Test
	public void customVictimIsTheGalleryImageOrElseTheBundledDoll() throws Exception {
		File picture = new File(context.getCacheDir(), "victim.png");
		Bitmap green = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			green.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		GV.setCustomVictim(true);

		// With the flag on, a 20×20 green file gives a green centre; a missing file gives a
		// bundled, non-green pixel; with the flag off even the green file gives that same bundled
		// pixel.
		assertEquals(Color.GREEN, centreOfDollWithGalleryPath(picture.getPath()));
		int bundled = centreOfDollWithGalleryPath(new File(context.getCacheDir(), "none.png").getPath());
		assertNotEquals(Color.GREEN, bundled);
		GV.setCustomVictim(false);
		assertEquals(bundled, centreOfDollWithGalleryPath(picture.getPath()));
	}

	private int centreOfDollWithGalleryPath(String path) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("spImagePath", path).commit();
		Robolectric.buildActivity(GameStart.class).setup();
		// Samples the current image at half the screen size, so a 480×800 display reads pixel
		// (240, 400).
		return GamePanel.getCurrentImage().getPixel(GV.getScreenDisplayX() / 2, GV.getScreenDisplayY() / 2);
	}

	private GameStart startAndPressBack() {
		GameStart activity = Robolectric.buildActivity(GameStart.class).setup().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("What Next?", shadowOf(dialog).getTitle());
		return activity;
	}

	private File onlyPicture() {
		File[] files = folder.listFiles();
		assertEquals(1, files.length);
		// The name must be VoodooDoll, then only digits, then .png.
		assertTrue(files[0].getName().matches("VoodooDoll\\d+\\.png"));
		return files[0];
	}
}

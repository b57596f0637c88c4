/*
 * Drives the GamePanel that GameStart lays out, either by dispatching touches to it or by running
 * a GameThread against a fake surface, and checks pixels of the doll picture it shares through
 * getCurrentImage. Two buttons sit on the row buttonY, each centred width/10 + width/20 in from a
 * side. The left one is the trash, which erases strikes and goes back to the first weapon. The
 * right one selects the next weapon sheet.
 */
package com.calvorix.VoodooDollLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import soundManager.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class GamePanelTest {
	private GamePanel panel;
	private int width, height, buttonY;

	@Before
	public void startGame() {
		// The weapon counter is static and outlives the panels of earlier tests.
		ReflectionHelpers.setStaticField(ImageControler.class, "currentImage", 0);
		GameStart activity = Robolectric.buildActivity(GameStart.class).setup().get();
		panel = (GamePanel) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0)).getChildAt(0);
		width = GV.getScreenDisplayX();
		height = GV.getScreenDisplayY();
		// The buttons' centre row, 10 pixels above the bottom less half a button height of
		// width/20. For example, width 480 and height 800 give 800 - 10 - 24 = 766.
		buttonY = height - 10 - width / 20;
	}

	@Test
	public void gameLoopDrawsThePanelWhileTheSurfaceLives() throws Exception {
		Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The fake surface counts posted frames, so waiting for two shows the loop made at least
		// two full passes.
		CountDownLatch frames = new CountDownLatch(2);
		SurfaceHolder phoneSurface = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(screen);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				frames.countDown();
			}
		};
		GameThread thread = new GameThread(phoneSurface, panel);
		thread.setRunning(true);
		thread.start();
		assertTrue(frames.await(20, TimeUnit.SECONDS));
		// Clearing the flag ends the loop after its current pass, and join confirms the thread has
		// stopped.
		thread.setRunning(false);
		thread.join(20000);
		assertFalse(thread.isAlive());
		// The drawn frame shows the doll picture left of centre, and the trash icon's top-left
		// corner inside the left button.
		assertEquals(GamePanel.getCurrentImage().getPixel(20, height / 2), screen.getPixel(20, height / 2));
		Bitmap trash = BitmapFactory.decodeResource(panel.getResources(), R.drawable.trash);
		assertEquals(trash.getPixel(1, 1), screen.getPixel(width / 10 + 1, buttonY - width / 20 + 1));

		// The panel's own surface callback starts a GameThread when the surface is created and
		// stops it when the surface is destroyed.
		SurfaceHolder.Callback callback = shadowOf(panel).getFakeSurfaceHolder().getCallbacks().iterator().next();
		callback.surfaceCreated(phoneSurface);
		assertTrue(gameThreadRuns());
		callback.surfaceDestroyed(phoneSurface);
		assertFalse(gameThreadRuns());
	}

	@Test
	public void stabStampsTheStuckWeaponWithSounds() {
		ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundManager.class, "soundPool"));
		Bitmap picture = GamePanel.getCurrentImage();
		// before is the pixel where the stab will land; far lies away from it and must stay
		// unchanged.
		int before = picture.getPixel(120, 200), far = picture.getPixel(20, height / 2);

		// Touch down plays only the touch sound, and a move does not stamp anything yet.
		touch(MotionEvent.ACTION_DOWN, 100, 150);
		assertTrue(sounds.wasResourcePlayed(R.raw.touch));
		assertFalse(sounds.wasResourcePlayed(R.raw.strike));
		touch(MotionEvent.ACTION_MOVE, 110, 180);
		assertEquals(before, picture.getPixel(120, 200));
		// Lifting the finger plays the strike and stamps frame 1 of the first sheet at the lift
		// point.
		touch(MotionEvent.ACTION_UP, 120, 200);

		assertTrue(sounds.wasResourcePlayed(R.raw.strike));
		assertEquals(stuckWeaponColour(0), picture.getPixel(120, 200));
		assertEquals(far, picture.getPixel(20, height / 2));
	}

	@Test
	public void weaponSelectorTakesTheNextSheetAndWraps() {
		int sheets = ImageControler.imageSelector().length;
		assertTrue(sheets >= 2);
		// Each press of the selector moves to the next sheet, so after i presses a stab shows
		// sheet i mod sheets, and the last press wraps back to sheet 0.
		for (int i = 1; i <= sheets; i++) {
			touch(MotionEvent.ACTION_DOWN, width - width / 10 - width / 20, buttonY);
			touch(MotionEvent.ACTION_UP, width - width / 10 - width / 20, buttonY);
			assertEquals(stuckWeaponColour(i % sheets), stab(60 * i, 150));
		}
		// If the first two sheets shared a colour, the wrap check above could pass by chance.
		assertNotEquals(stuckWeaponColour(0), stuckWeaponColour(1));
	}

	@Test
	public void trashErasesStrikesAndTakesTheFirstWeapon() {
		int doll = GamePanel.getCurrentImage().getPixel(120, 200);
		// Only a touch down lands on the selector here, and the following stab must still mark the
		// doll.
		touch(MotionEvent.ACTION_DOWN, width - width / 10 - width / 20, buttonY);
		assertNotEquals(doll, stab(120, 200));

		// Pressing trash brings back the doll's pixel under the earlier stab, and the next stab
		// uses sheet 0 again.
		touch(MotionEvent.ACTION_DOWN, width / 10 + width / 20, buttonY);
		touch(MotionEvent.ACTION_UP, width / 10 + width / 20, buttonY);

		assertEquals(doll, GamePanel.getCurrentImage().getPixel(120, 200));
		assertEquals(stuckWeaponColour(0), stab(200, 300));
	}

	private int stab(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		return GamePanel.getCurrentImage().getPixel(x, y);
	}

	private void touch(int action, int x, int y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		panel.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The centre of frame 1, the weapon stuck in the doll, of the given sheet. */
	private int stuckWeaponColour(int sheet) {
		// Frame 1 is the right half of the sheet, so three quarters across and halfway down is its
		// centre, e.g. x 150 on a sheet 200 wide.
		Bitmap sprite = BitmapFactory.decodeResource(panel.getResources(), ImageControler.imageSelector()[sheet]);
		return sprite.getPixel(sprite.getWidth() * 3 / 4, sprite.getHeight() / 2);
	}

	private static boolean gameThreadRuns() {
		// Looks for any live GameThread among all of the JVM's threads.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof GameThread && t.isAlive());
	}
}

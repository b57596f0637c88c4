/*
 * Checks that a character and a weapon both step through a six-frame strip and draw it centred
 * near the bottom of a 200 x 400 screen. The setup paints each 10-pixel frame of a 60 x 10 sheet
 * in its own colour, so one sampled screen pixel tells which frame was drawn.
 */
package character;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.calvorix.VoodooDollLite.GV;

import java.util.function.Consumer;
import java.util.function.LongConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import weapons.VooDooWeapons;

@RunWith(RobolectricTestRunner.class)
public class SpriteSheetTest {
	private static final int[] FRAME_COLOURS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN,
			Color.MAGENTA };
	private Bitmap sheet;

	@Before
	public void sixFrameSheet() {
		GV.setScreenDisplayX(200);
		GV.setScreenDisplayY(400);
		sheet = Bitmap.createBitmap(60, 10, Bitmap.Config.ARGB_8888);
		for (int frame = 0; frame < 6; frame++) {
			Canvas canvas = new Canvas(sheet);
			// Clipping limits the fill to one frame's column, e.g. frame 2 covers x 20 to 29.
			canvas.clipRect(frame * 10, 0, frame * 10 + 10, 10);
			canvas.drawColor(FRAME_COLOURS[frame]);
		}
	}

	@Test
	public void basicCharacterAnimatesAtTheBottomCentre() {
		BasicCharacter character = new BasicCharacter(sheet, 6, 1);
		// Location 100, 380 is the horizontal centre of the 200 wide screen and 20 pixels above
		// its 400 high bottom.
		assertEquals(100, BasicCharacter.getLocationX());
		assertEquals(380, BasicCharacter.getLocationY());
		checkAnimation(character::update, character::draw);
	}

	@Test
	public void weaponAnimatesAtTheBottomCentre() {
		VooDooWeapons weapon = new VooDooWeapons(sheet, 6, 1);
		assertEquals(100, VooDooWeapons.getLocationX());
		assertEquals(380, VooDooWeapons.getLocationY());
		checkAnimation(weapon::update, weapon::draw);
	}

	/** One frame per 333 ms of game time, wrapping after the sixth, drawn in a 40 x 60 box. */
	private void checkAnimation(LongConsumer update, Consumer<Canvas> draw) {
		long time = 0;
		for (int step = 0; step <= 6; step++) {
			// Each step updates at time t and again 333 ms later. The expected frame is step mod
			// 6, so step 6 checks the wrap back to the first colour.
			update.accept(time);
			update.accept(time + 333);
			Bitmap screen = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
			draw.accept(new Canvas(screen));
			int colour = FRAME_COLOURS[step % 6];
			assertEquals(colour, screen.getPixel(100, 380));
			// Two corners inside the drawn box must show the frame, and points just left of it and
			// just above it must stay transparent (0).
			assertEquals(colour, screen.getPixel(81, 351));
			assertEquals(colour, screen.getPixel(118, 399));
			assertEquals(0, screen.getPixel(79, 380));
			assertEquals(0, screen.getPixel(100, 349));
			// The next step's first update comes 334 ms after this step's first one.
			time += 334;
		}
	}
}

package weapons;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.calvorix.VoodooDollLite.GV;

public class VooDooWeapons {

	// X and Y coords
	private static int x = 200, y = 200;
	
	// Sprite dimensions
	private int spriteWidth;
	private int spriteHeight;

	// Sprite sheet rows (Strips) and Columns
	private static int currentFrame;
	private static int currentRoll;
	private int noFramesInSprite = 6;
	private int noRollsInSprite = 1;

	private static int characterMode = 1;

	private static Bitmap bSprite;

	private int fps = 3;

	// Custom defined size of bitmap
	private int bitmapSizeX = (int) (GV.getScreenDisplayX() * 0.2);
	/**
	 * Height also comes from screen width, giving a fixed 2:3 shape; a 720 px wide screen yields
	 * 144 by 216.
	 */
	private int bitmapSizeY = (int) (GV.getScreenDisplayX() * 0.3);

	private Rect sourceRect = new Rect(0, 0, spriteWidth, spriteHeight);

	/**
	 * Integer division: 1000 / 3 gives 333 ms between frame advances.
	 */
	private int framePeriod = 1000 / fps;
	private long frameTicker = 0l;

	public VooDooWeapons(Bitmap sprite, int frames, int rolls) {
		bSprite = sprite;
		resetCharacter();

		// As in BasicCharacter, the frame size comes from noFramesInSprite and noRollsInSprite.
		spriteWidth = sprite.getWidth() / noFramesInSprite;
		spriteHeight = sprite.getHeight() / noRollsInSprite;
		sourceRect = new Rect(0, 0, spriteWidth, spriteHeight);
	}

	public void update(long gameTime) {

		// Ticker jumps to gameTime rather than adding framePeriod; currentFrame is static, so
		// every instance's update advances the one shared frame.
		if (gameTime > frameTicker + framePeriod) {
			frameTicker = gameTime;

			// increment the frame
			currentFrame++;
			// Wraps after the sixth frame; keep in step with noFramesInSprite.
			if (currentFrame > 5) {
				currentFrame = 0;
			}
		}
		// define the area of the sourceRect Bitmap we want to draw based on
		// currentFrame and currentRoll
		switch (getCharacterMode()) {
		default:
			sourceRect.left = currentFrame * spriteWidth;
			sourceRect.right = sourceRect.left + spriteWidth;
			sourceRect.top = currentRoll * spriteHeight;
			sourceRect.bottom = sourceRect.top + spriteHeight;

		}
	}

	public void draw(Canvas canvas) {

		// defines a rectangle on screen in which to paint the bitmap
		Rect destRect = new Rect(x - (bitmapSizeX / 2), y - (bitmapSizeY / 2),
				x + (bitmapSizeX / 2), y + (bitmapSizeY / 2));

		canvas.drawBitmap(bSprite, sourceRect, destRect, null);

	}

	public void handleActionDown(int eventX, int eventY) {

	}

	public void handleActionMove(int eventX, int eventY) {

	}

	public void handleActionUp(int eventX, int eventY) {

	}

	public static int getLocationX() {

		return x;
	}

	public static int getLocationY() {

		return y;
	}

	// Changing the mode for a character
	public static void setCharacterMode(int characterMode) {

		VooDooWeapons.characterMode = characterMode;
	}

	public static int getCharacterMode() {

		return characterMode;
	}

	public static void resetCharacter() {

		// Teleporting the character to x,y location
		x = GV.getScreenDisplayX() / 2;
		// On a 720x1280 screen this puts the center at (360, 1216).
		y = (int) (GV.getScreenDisplayY() * 0.95);

		// resetting frame and roll back to default
		currentFrame = 0;
		currentRoll = 0;

		setCharacterMode(1);
	}

}

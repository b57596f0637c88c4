package com.calvorix.VoodooDollLite;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The weapon sprite sheets. Each sheet holds two frames side by side: frame 0 the weapon held,
 * frame 1 the weapon stuck in the doll.
 */
public class ImageControler {
	private static final int[] WEAPON_SHEETS = { R.drawable.weapon_1, R.drawable.weapon_2 };
	private static int currentImage;

	public static int[] imageSelector() {
		return WEAPON_SHEETS;
	}

	/**
	 * Each call gives the index of the next sheet, and after the last one the first again.
	 */
	public static int getNextImage() {
		currentImage = (currentImage + 1) % WEAPON_SHEETS.length;
		return currentImage;
	}

	public static Bitmap cropBitmap(Bitmap bitmap, Rect rect) {
		return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
	}
}

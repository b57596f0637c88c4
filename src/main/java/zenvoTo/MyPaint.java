/*
 * Builds the app's Paint objects. DefaultPaint makes a rounded, semi-transparent stroke paint in
 * whatever color was last passed to setCurrentPaintColor, while paintRect makes a plain light-gray
 * paint.
 */
package zenvoTo;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

public class MyPaint {

	static final String TAG = "myLog";

	static public int COLOR_ALPHA = 150;
	static private int currentPaintColor = Color.RED;

	static public final Paint DefaultPaint() {

		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);

		// The color is read on each call, so paints built before a later setCurrentPaintColor keep
		// their old color.
		mPaint.setColor(getCurrentPaintColor());
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(6);
		// Runs after setColor so COLOR_ALPHA (150 of 255, about 59% opaque) replaces the color's
		// own alpha.
		mPaint.setAlpha(COLOR_ALPHA);

		return mPaint;
	}

	static public Paint paintRect() {

		Paint mPaint = new Paint();
		mPaint.setDither(true);
		mPaint.setColor(Color.LTGRAY);

		return mPaint;
	}

	public static void setCurrentPaintColor(int currentPaintColor) {
		MyPaint.currentPaintColor = currentPaintColor;
	}

	public static int getCurrentPaintColor() {
		return currentPaintColor;
	}

	private static TextPaint txtPaint;

}

package textManager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.calvorix.VoodooDollLite.GV;

public class TextBlock {

	Paint textPaint;

	public TextBlock() {

		GV.setCustomTexSize(60);
		
		// Create the text paint
		textPaint = new Paint();
		textPaint.setTextSize(GV.getCustomTexSize());
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(true);
		// With CENTER alignment the x given to drawText is the text's midpoint, so half the screen
		// width centers the name.
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.RED);
	}

	// Main Update Game Loop
	public void update(long gameTime) {

	}

	// Main Draw Game Loop
	public void draw(Canvas canvas) {

		// Draw the doll's name near the top of the screen
		canvas.drawText(GV.getNameOfVoodooDoll(), GV.getScreenDisplayX() / 2,
				GV.getScreenDisplayY() * 0.08f, textPaint);

	}

}

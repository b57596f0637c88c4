/*
 * Animates one sprite character drawn at a shared screen position. The constructor slices the
 * sheet into equal frames and places the character. update advances the frame on a timer and moves
 * the source rectangle, and draw copies that rectangle into a box centred on the position.
 * Position, frame, roll, mode and the sprite bitmap are static, so every instance and the static
 * accessors share them, and building a new instance replaces the sprite for all.
 */
package character;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.calvorix.VoodooDollLite.GV;

public class BasicCharacter {
	private static Bitmap bSprite;
	private static int currentFrame, currentRoll;
	private static int x = 200, y = 200;
	private static int characterMode = 1;
	private int noFramesInSprite = 6, noRollsInSprite = 1;
	/**
	 * Both sizes scale from the screen width in GV, read when the instance is built, so GV must
	 * already hold the display size; on a 720-pixel-wide screen the box is 144 by 216.
	 */
	private int fps = 3, bitmapSizeX = (int) (GV.getScreenDisplayX()*0.2), bitmapSizeY = (int) (GV.getScreenDisplayX()*0.3);
	private int spriteWidth, spriteHeight;
	private Rect sourceRect;
	private int framePeriod; 
    private long frameTicker; 
	

	
	
	public BasicCharacter (Bitmap sprite, int frames, int rolls){
		bSprite = sprite;
		resetCharacter();
		
		
		// Uses the fixed counts noFramesInSprite (6 columns) and noRollsInSprite (1 row), so a 600
		// by 100 sheet gives frames of 100 by 100.
		spriteWidth = sprite.getWidth() / noFramesInSprite;
	    spriteHeight = sprite.getHeight() / noRollsInSprite;
	    sourceRect = new Rect(0, 0, spriteWidth, spriteHeight);

		//calculate the framePeriod 
		framePeriod = 1000 / fps;
		frameTicker = 0l;
	}
	
	public void update (long gameTime){
		// With frameTicker starting at 0, the first frame change happens once gameTime passes 333,
		// since framePeriod is 1000 / 3.
		if (gameTime > frameTicker + framePeriod) { 
            frameTicker = gameTime; 
            // increment the frame
            currentFrame++; 
            // Wraps after index 5, giving six frames to match noFramesInSprite.
            if (currentFrame > 5) { 
                    currentFrame = 0; 
            } 
	    }
		switch(getCharacterMode()){
		// Only the default branch exists, so every mode shows the idle row.
		default:
			//idle sprite sheet
			//no movement, no attack, no damage, the DO NOTHING sprite sheet
			sourceRect.left = currentFrame * spriteWidth;
			sourceRect.right = sourceRect.left + spriteWidth;
			sourceRect.top = currentRoll * spriteHeight;
			sourceRect.bottom = sourceRect.top + spriteHeight;
			break;
		}
	}
	
	public void draw(Canvas canvas){
		//where to draw the sprite
	    Rect destRect = new Rect(x - (bitmapSizeX/2), y - (bitmapSizeY/2), x + (bitmapSizeX/2), y + (bitmapSizeY/2));
	    canvas.drawBitmap(bSprite, sourceRect, destRect, null);
	}
	
	public void handleActionDown(int eventX, int eventY){
		
	}
	
	public void handleActionMove(int eventX, int eventY){
		
	}
	
	public void handleActionUp(int eventX, int eventY){
	
	}

	public static int getLocationX(){
		return x;
	}
	
	public static int getLocationY(){
		return y;
	}
		
	public static void setCharacterMode(int mode){
		characterMode = mode;
	}
	
	public static int getCharacterMode(){
		return characterMode;
	}
	
	public static void resetCharacter(){
		// Bottom centre: on a 720 by 1280 screen this is (360, 1216).
		x = GV.getScreenDisplayX()/2;
		y = (int) (GV.getScreenDisplayY() * 0.95);
		
		currentFrame = 0;
		currentRoll = 0;
		
		setCharacterMode(1);
	}

}

/*
 * Surface view where the user drags a weapon sprite over the doll picture and stamps it onto it.
 * Touch-down on the selector cycles weapons, on the trash repaints the doll, and anywhere else
 * picks up the weapon; moves keep it under the finger, rotated toward the screen centre, and
 * lift-up draws its second frame permanently into an offscreen bitmap. onDraw paints that bitmap
 * with the buttons and the weapon on top. The constructor's order matters: bitmaps and rectangles
 * must exist before setUpCanvas paints the doll.
 */
package com.calvorix.VoodooDollLite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import bitmapUtilities.BitmapIO;

import soundManager.SoundManager;

import textManager.TextBlock;

class GamePanel extends SurfaceView implements SurfaceHolder.Callback {
	private String TAG = GV.TAG;
	private GameThread _thread;
	private boolean drawWeapon = false;
	private int framesInSprite = 2, spriteNoRolls = 1;
	private int spriteWidth, spriteHeight;
	private int buttonSize = 50;
	/**
	 * Read when the panel is constructed, so GV must already hold the display size; this is the
	 * point the weapon aims at.
	 */
	private int targetX = GV.getScreenDisplayX() / 2, targetY = GV
			.getScreenDisplayY() / 2;
	private Rect sourceRect, rButtonWeapon, rButtonTrash, rButtonWeaponSelector,
			rFullScreen, rWeapon;
	private Bitmap bmWeaponSprite, bmWeapon, bmVoodooDoll, bmTrash,
			bmWeaponSelector;
	/**
	 * currentFrame is never assigned here, so it stays 0.
	 */
	private static int currentFrame, angleInDegrees;
	Canvas mCanvas;
	static Bitmap currentBitmap;
	private TextBlock victim;

	int touchedX, touchedY;
	static double dx, dy, inRads;
	private int nextImage;

	public GamePanel(Context context) {
		super(context);
		getHolder().addCallback(this);
		_thread = new GameThread(getHolder(), this);

		setFocusable(true);
		victim = new TextBlock();
		setUpBitmaps();
		setUpRectangles();
		updateSpriteSheet(0);
		setUpCanvas();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch changes run while holding the surface holder's monitor.
		synchronized (_thread.getSurfaceHolder()) {

			touchedX = (int) event.getX();
			touchedY = (int) event.getY();

			// If we touch the screen
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				SoundManager.playSound(1, 1f);
				if (rButtonWeaponSelector.contains(touchedX, touchedY)) {
					drawWeapon = false;
					// Frame 0 is cut from the new sheet, because currentFrame is still 0.
					nextImage = ImageControler.getNextImage();

					bmWeaponSprite = BitmapFactory.decodeResource(
							getResources(),
							ImageControler.imageSelector()[nextImage]);

					spriteWidth = bmWeaponSprite.getWidth() / framesInSprite;
					spriteHeight = bmWeaponSprite.getHeight() / spriteNoRolls;
					sourceRect = new Rect(0, 0, spriteWidth, spriteHeight);
					sourceRect.left = currentFrame * spriteWidth;
					sourceRect.right = sourceRect.left + spriteWidth;
					bmWeapon = ImageControler.cropBitmap(bmWeaponSprite,
							sourceRect);
				} else if (rButtonTrash.contains(touchedX, touchedY)) {
					drawWeapon = false;
					// Also resets the weapon sprite to entry 0 of the image list, then covers
					// earlier strikes by repainting the doll on the stored canvas.
					setUpBitmaps();
					mCanvas.drawColor(Color.GRAY);
					mCanvas.drawBitmap(bmVoodooDoll, null, rFullScreen, null);

				} else {
					drawWeapon = true;
					updateSpriteSheet(0);
					calculateRotationAngle(touchedX, touchedY);
					updateUI(touchedX, touchedY);
				}
			}

			// if we slide our finger
			if ((event.getAction() == MotionEvent.ACTION_MOVE) && drawWeapon) {
				updateSpriteSheet(0);
				calculateRotationAngle(touchedX, touchedY);
				updateUI(touchedX, touchedY);

			}
			//if we lift our finger off the screen.
			if ((event.getAction() == MotionEvent.ACTION_UP) && drawWeapon) {
				// Frame 1 is the strike image that gets stamped onto the doll.
				updateSpriteSheet(1);
				calculateRotationAngle(touchedX, touchedY);
				rotateAndDrawWeapon(touchedX, touchedY);
				// Redrawn after the weapon so the name text stays above it.
				victim.draw(mCanvas);
				drawWeapon = false;
				SoundManager.playSound(2, 1f);
				// Puts the weapon icon back in its button slot.
				setUpRectangles();
			}

		}

		return true;
	}

	public void update() {

	}

	@Override
	public void onDraw(Canvas canvas) {

		// The offscreen bitmap holds every stamped strike; the buttons and the dragged weapon are
		// drawn fresh on top each time.
		canvas.drawBitmap(currentBitmap, 0, 0, null);
		canvas.drawBitmap(bmTrash, null, rButtonTrash, null);
		// Resets bmWeapon to frame 0 on every draw.
		updateSpriteSheet(0);
		canvas.drawBitmap(bmWeaponSelector, null, rButtonWeaponSelector, null);

		if (drawWeapon) {

			canvas.save();
			// Rotation pivots on the touch point, the centre of the square rButtonWeapon was moved
			// to.
			canvas.rotate(angleInDegrees + 90, touchedX, touchedY);
			canvas.drawBitmap(bmWeapon, null, rButtonWeapon, null);
			canvas.restore();
		} else {
			setUpRectangles();
			canvas.drawBitmap(bmWeapon, null, rButtonWeapon, null);
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i(TAG, "survaceChanged start");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "surfaceCreated start");
		_thread.setRunning(true);
		_thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		Log.i(TAG, "SurfaceDestroy retry 1: " + retry);
		// Stops the loop first, then join waits for the thread to end so it cannot draw after the
		// surface is gone; an interrupt just retries.
		_thread.setRunning(false);

		while (retry) {
			try {
				_thread.join();
				retry = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	private void setUpCanvas() {
		DisplayMetrics displaymetrics = this.getResources()
				.getDisplayMetrics();
		int screenWidth = displaymetrics.widthPixels;
		int screenHeight = displaymetrics.heightPixels;
		// Sized from display metrics rather than the view, then painted gray with the doll and
		// name.
		currentBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(currentBitmap);
		mCanvas.drawColor(Color.GRAY);
		mCanvas.drawBitmap(bmVoodooDoll, null, rFullScreen, null);
		victim.draw(mCanvas);
	}

	private void setUpRectangles() {
		rFullScreen = new Rect(0, 0, GV.getScreenDisplayX(),
				GV.getScreenDisplayY());
		// Example for 720 by 1280: buttonSize 72, trash (72, 1198, 144, 1270), selector (576,
		// 1198, 648, 1270), weapon slot (324, 1198, 396, 1270).
		buttonSize = GV.getScreenDisplayX() / 10;
		rButtonTrash = new Rect(buttonSize, GV.getScreenDisplayY()
				- (buttonSize + 10), buttonSize * 2,
				GV.getScreenDisplayY() - 10);
		rButtonWeaponSelector = new Rect(GV.getScreenDisplayX() - buttonSize
				* 2, rButtonTrash.top, GV.getScreenDisplayX() - buttonSize,
				rButtonTrash.bottom);
		rButtonWeapon = new Rect(GV.getScreenDisplayX() / 2 - buttonSize / 2,
				rButtonTrash.top, GV.getScreenDisplayX() / 2 + buttonSize / 2,
				rButtonTrash.bottom);
		rWeapon = new Rect(GV.getScreenDisplayX() / 2 - buttonSize / 2,
				rButtonTrash.top, GV.getScreenDisplayX() / 2 + buttonSize / 2,
				rButtonTrash.bottom);
	}

	private void setUpBitmaps() {

		if (GV.getCustomVictim()) {
			bmVoodooDoll = BitmapIO.LoadBackgroundImage();
			// Falls back to the bundled doll when no custom image can be loaded.
			if (bmVoodooDoll == null) {
				bmVoodooDoll = BitmapFactory.decodeResource(getResources(),
						R.drawable.voodoo_doll);
			}
		} else
			bmVoodooDoll = BitmapFactory.decodeResource(getResources(),
					R.drawable.voodoo_doll);
		bmTrash = BitmapFactory.decodeResource(getResources(), R.drawable.trash);
		bmWeaponSelector = BitmapFactory.decodeResource(getResources(),
				R.drawable.weapon_selector);
		bmWeaponSprite = BitmapFactory.decodeResource(getResources(),
				ImageControler.imageSelector()[0]);

		updateSpriteSheet(0);
	}

	private void updateSpriteSheet(int currentFrame) {
		spriteWidth = bmWeaponSprite.getWidth() / framesInSprite;
		spriteHeight = bmWeaponSprite.getHeight() / spriteNoRolls;
		sourceRect = new Rect(0, 0, spriteWidth, spriteHeight);
		// For a 2-frame sheet 200 pixels wide, frame 1 gives left 100 and right 200.
		sourceRect.left = spriteWidth * currentFrame;
		sourceRect.right = sourceRect.left + spriteWidth;
		bmWeapon = ImageControler.cropBitmap(bmWeaponSprite, sourceRect);

	}

	private void calculateRotationAngle(int xLocation, int ylocation) {
		// Angle of the vector from the touch to the screen centre: a touch straight below the
		// centre gives -90, so the +90 added when drawing leaves the weapon upright; a touch left
		// of centre gives 0, turning it 90 degrees.
		angleInDegrees = (int) Math.toDegrees(Math.atan2(targetY - ylocation,
				targetX - xLocation));

	}

	private void rotateAndDrawWeapon(int xLocation, int ylocation) {

		mCanvas.save();
		// A square of twice buttonSize centred on the touch, 144 pixels across for buttonSize 72.
		rWeapon.set(xLocation - buttonSize, ylocation - buttonSize, buttonSize
				+ xLocation, buttonSize + ylocation);
		mCanvas.rotate(angleInDegrees + 90, xLocation, ylocation);
		mCanvas.drawBitmap(bmWeapon, null, rWeapon, null);
		mCanvas.restore();

	}

	private void updateUI(int xLocation, int ylocation) {
		rButtonWeapon.set(xLocation - buttonSize, ylocation - buttonSize,
				buttonSize + xLocation, buttonSize + ylocation);

	}

	/**
	 * Static, so it returns the bitmap of the most recently created panel; GameStart saves this
	 * one.
	 */
	public static Bitmap getCurrentImage() {

		return currentBitmap;
	}

}

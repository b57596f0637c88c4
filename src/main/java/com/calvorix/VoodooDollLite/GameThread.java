package com.calvorix.VoodooDollLite;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop: while running, it locks the surface's canvas, lets the panel update and draw
 * itself inside the holder's lock, then posts the canvas.
 */
public class GameThread extends Thread {
	private SurfaceHolder surfaceHolder;
	private GamePanel gamePanel;
	private volatile boolean running;

	public GameThread(SurfaceHolder surfaceHolder, GamePanel gamePanel) {
		this.surfaceHolder = surfaceHolder;
		this.gamePanel = gamePanel;
	}

	public SurfaceHolder getSurfaceHolder() {
		return surfaceHolder;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		while (running) {
			Canvas canvas = surfaceHolder.lockCanvas();
			if (canvas == null) {
				continue;
			}
			try {
				synchronized (surfaceHolder) {
					gamePanel.update();
					gamePanel.onDraw(canvas);
				}
			} finally {
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}
}

/*
 * Redraws the game surface in a loop that sleeps 60 ms between passes while running is true. A
 * frame is drawn only when bneedredraw is set, the view is loading, 3000 ms have passed since the
 * last drawn frame, or the engine's bcpclose flag is set. Each frame locks the canvas, calls
 * onDraw while holding the SurfaceHolder lock, and posts the canvas in a finally block.
 */
package app.ddz.draw;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Calendar;

import net.melsalia.hkmj.DdzGameView;
import net.melsalia.hkmj.GameEngine;

public final class DdzDrawThread extends Thread {
	public boolean running = false;
	public final DdzGameView gameView;
	public final SurfaceHolder surfaceHolder;
	public final int frameIntervalMs = 60;
	public long lastDrawTime = 0;

	public DdzDrawThread(SurfaceHolder s, DdzGameView view) {
		surfaceHolder = s;
		gameView = view;
		lastDrawTime = Calendar.getInstance().getTime().getTime();
	}

	public void setFlag(boolean flag) {
		running = flag;
	}

	@Override
	@SuppressLint("WrongCall")
	public void run() {
		while (running) {
			if (gameView.loading) {
				Log.e("123", "thread loading");
				gameView.bneedredraw = true;
			}

			Calendar c = Calendar.getInstance();
			if (c.getTime().getTime() - lastDrawTime >= 3000) {
				gameView.bneedredraw = true;
			}

			GameEngine engine = gameView.engine;
			// bcpclose is cleared as soon as it becomes a redraw request, so each time it is set
			// it forces one frame.
			if (engine.bcpclose) {
				gameView.bneedredraw = true;
				engine.bcpclose = false;
			}

			if (gameView.bneedredraw) {
				lastDrawTime = c.getTime().getTime();
				// Cleared before drawing, so a request raised while onDraw runs is kept for the
				// next pass.
				gameView.bneedredraw = false;

				Canvas c2 = null;
				try {
					c2 = surfaceHolder.lockCanvas(null);
					synchronized (surfaceHolder) {
						gameView.onDraw(c2);
					}
				} catch (Exception e) {
					// A failed frame is skipped; the canvas is still released below.
				} finally {
					if (c2 != null) {
						surfaceHolder.unlockCanvasAndPost(c2);
					}
				}
			}
			try {
				sleep(frameIntervalMs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

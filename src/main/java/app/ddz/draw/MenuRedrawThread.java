/*
 * Redraws the menu surface in a loop that sleeps frameIntervalMs between passes while running is
 * true. A frame is drawn when bneedredraw is set or when 800 ms have passed since lastDrawTime.
 * Each frame locks the canvas, calls onDraw under the SurfaceHolder lock, and posts the canvas in
 * a finally block.
 */
package app.ddz.draw;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.Calendar;

import net.melsalia.hkmj.MenuView;

public final class MenuRedrawThread extends Thread {
  public final MenuView menuView;
  public final SurfaceHolder surfaceHolder;

  public long lastDrawTime = 0L;

  public boolean running = false;

  public final int frameIntervalMs;

  public MenuRedrawThread(MenuView view, SurfaceHolder holder, MenuView menuView) {
    // 1000 / 10.0f gives 100.0f, which is cast to 100 ms, so there are at most ten passes per
    // second.
    this.frameIntervalMs = (int) (1000 / (10.0f));
    this.surfaceHolder = holder;
    this.menuView = menuView;
    this.lastDrawTime = Calendar.getInstance().getTime().getTime();
  }

  public void setFlag(boolean flag) {
    this.running = flag;
  }

  @Override
  @SuppressLint("WrongCall")
  public void run() {
    while (this.running) {

      Calendar c = Calendar.getInstance();

      if (c.getTime().getTime() - this.lastDrawTime >= 800) {
        this.menuView.bneedredraw = true;
      }

      if (this.menuView.bneedredraw) {
        // Cleared before drawing, so a request raised while onDraw runs, such as one from
        // MenuInitRunnable, is kept for the next pass.
        this.menuView.bneedredraw = false;

        Canvas c2 = null;

        try {
          c2 = this.surfaceHolder.lockCanvas(null);
          synchronized (this.surfaceHolder) {
            this.menuView.onDraw(c2);
          }
        } catch (Exception e) {
          // A failed frame is skipped; the canvas is still released below.
        } finally {
          if (c2 != null) {
            this.surfaceHolder.unlockCanvasAndPost(c2);
          }
        }
      }

      try {
        Thread.sleep(this.frameIntervalMs);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }
}

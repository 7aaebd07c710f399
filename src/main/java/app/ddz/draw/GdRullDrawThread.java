/*
 * Loops on its own thread over the rule view's needRedraw flag, which GdRullInitTask sets after
 * loading bitmaps. Each flagged pass draws into the locked surface canvas under the holder's
 * monitor and posts the result. The loop runs only while running is true, so setFlag(true) must
 * come before start(), and setFlag(false) stops the loop after the current pass.
 */
package app.ddz.draw;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import net.melsalia.hkmj.GdRullView;

/**
 * Redraws the GD rule view only when needRedraw is set, then waits 200 ms.
 */
public final class GdRullDrawThread extends Thread {
    public final SurfaceHolder holder;
    public final GdRullView view;
    public final int sleepMs = 200;
    public boolean running = false;

    /**
     * The first argument is not stored; only view is drawn.
     */
    public GdRullDrawThread(GdRullView gdRullView, SurfaceHolder surfaceHolder, GdRullView view) {
        this.holder = surfaceHolder;
        this.view = view;
    }

    @Override
    @SuppressLint({"WrongCall"})
    public void run() {
        while (this.running) {
            if (this.view.needRedraw) {
                // The flag is cleared before drawing, so a redraw requested while onDraw runs is
                // kept for the next pass.
                this.view.needRedraw = false;
                Canvas canvas = null;
                try {
                    canvas = this.holder.lockCanvas(null);
                    synchronized (this.holder) {
                        this.view.onDraw(canvas);
                    }
                } catch (Exception e) {
                    // a failed frame is skipped
                } finally {
                    // Only a canvas that was locked is posted back; when lockCanvas fails there is
                    // nothing to release.
                    if (canvas != null) {
                        this.holder.unlockCanvasAndPost(canvas);
                    }
                }
                try {
                    Thread.sleep(this.sleepMs);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public void setFlag(boolean flag) {
        this.running = flag;
    }
}

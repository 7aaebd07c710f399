/*
 * Render loop for InputView that paints only when bneedredraw is set and sleeps frameDelay of 100
 * ms between checks, so there are at most about ten frames a second. running starts false, so
 * setFlag(true) must precede start, and setFlag(false) ends the loop at its next check.
 */
package app.ddz.draw;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import net.melsalia.hkmj.InputView;

public final class InputDrawThread extends Thread {
    public final int frameDelay;
    public boolean running;
    public final SurfaceHolder holder;
    public final InputView view;

    public InputDrawThread(InputView v, SurfaceHolder h, InputView drawing) {
        super();
        frameDelay = 100;
        running = false;
        holder = h;
        view = drawing;
    }

    @Override
    @SuppressLint({"WrongCall"})
    public void run() {
        while(running) {
            if(view.bneedredraw) {
                // Cleared before drawing so that a request made during this frame causes one more.
                view.bneedredraw = false;
                Canvas c = null;

                try {
                    c = holder.lockCanvas(null);
                    synchronized(holder) {
                        // Drawn under the holder's lock; a failed frame is dropped, and a canvas
                        // is posted only if it was locked.
                        view.onDraw(c);
                    }
                } catch(Exception e) {
                    // a failed frame is skipped
                } finally {
                    if(c != null) {
                        holder.unlockCanvasAndPost(c);
                    }

                }
            }

            try {
                sleep(frameDelay);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void setFlag(boolean flag) {
        running = flag;
    }
}

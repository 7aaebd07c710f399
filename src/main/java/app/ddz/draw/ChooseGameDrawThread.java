/*
 * Render loop for ChooseGameView: while running is true it paints a frame only when the view's
 * bneedredraw is set, then sleeps frameDelay of 100 ms, so there are at most about ten redraws a
 * second. setFlag(true) must come before start, since running begins false and the loop would exit
 * at once.
 */
package app.ddz.draw;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import net.melsalia.hkmj.ChooseGameView;

public final class ChooseGameDrawThread extends Thread {
    public final int frameDelay;
    public boolean running;
    public final SurfaceHolder holder;
    public final ChooseGameView view;

    public ChooseGameDrawThread(ChooseGameView v, SurfaceHolder h, ChooseGameView drawing) {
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
                // The flag is cleared before drawing, so a request raised while this frame draws
                // is kept for the next pass.
                view.bneedredraw = false;
                Canvas c = null;

                try {
                    c = holder.lockCanvas(null);
                    // Drawing holds the holder's lock, so code synchronizing on the holder cannot
                    // run mid-frame; a canvas is posted only if it was locked.
                    synchronized(holder) {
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
                // An interrupted sleep is printed and the loop goes on; only running == false ends
                // it.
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

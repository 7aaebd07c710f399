/*
 * Render loop for HelpView that, unlike the other draw threads, paints a frame on every pass with
 * no redraw flag, then sleeps frameDelay of 100 ms, so it draws about ten times a second. running
 * starts false, so setFlag(true) must be called before start.
 */
package app.ddz.draw;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import net.melsalia.hkmj.HelpView;

public final class HelpDrawThread extends Thread {
    public final int frameDelay;
    public boolean running;
    public final SurfaceHolder holder;
    public final HelpView view;

    public HelpDrawThread(HelpView v, SurfaceHolder h, HelpView drawing) {
        super();
        frameDelay = 100;
        running = false;
        holder = h;
        view = drawing;
    }

    @Override
    @SuppressLint({"WrongCall"})
    public void run() {
        Canvas c;
        while(running) {
            c = null;

            try {
                c = holder.lockCanvas(null);
                synchronized(holder) {
                    // The holder's lock is held while drawing; a failed frame is dropped and the
                    // next pass tries again.
                    view.onDraw(c);
                }
            } catch(Exception e) {
                // a failed frame is skipped
            } finally {
                if(c != null) {
                    holder.unlockCanvasAndPost(c);
                }

            }

            try {
                // An interrupted sleep is printed and the loop continues until running is false.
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

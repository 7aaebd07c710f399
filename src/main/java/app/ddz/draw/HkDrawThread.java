/*
 * Runs a polling loop that does two things: it fetches game info once the receive loop has flagged
 * a new message, and it repaints the view through the view's own onDraw. It shares the engine's
 * bLoggedIn, bWaitingReg and bneedgameredraw flags with other threads and clears the last two
 * itself. running starts false, so setFlag(true) has to come before start or run returns at once.
 */
package app.ddz.draw;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.Calendar;

import net.melsalia.hkmj.HkGameView;

/**
 * HkGameView's draw thread: draws when the engine flags a redraw, or at least every 2000 ms,
 * polling every 100 ms.
 */
public final class HkDrawThread extends Thread {
    public final SurfaceHolder holder;
    public final HkGameView gameView;
    public final int frameDelay = 100;
    public boolean running = false;
    public long lastDrawTime = 0;

    public HkDrawThread(SurfaceHolder surfaceHolder, HkGameView hkGameView) {
        this.holder = surfaceHolder;
        this.gameView = hkGameView;
        // Starting the clock at construction means the first forced redraw comes 2000 ms after
        // creation unless a redraw is flagged sooner.
        this.lastDrawTime = Calendar.getInstance().getTime().getTime();
    }

    @Override
    @SuppressLint({"WrongCall"})
    public void run() {
        while (this.running) {
            if (this.gameView.gameEngine.bLoggedIn && this.gameView.gameEngine.bWaitingReg) {
                // The flag is cleared before the fetch, so a message flagged during GetGameInfo is
                // kept for the next pass rather than lost.
                this.gameView.gameEngine.bWaitingReg = false;
                this.gameView.GetGameInfo();
            }
            Calendar instance = Calendar.getInstance();
            if (instance.getTime().getTime() - this.lastDrawTime >= 2000) {
                this.gameView.gameEngine.bneedgameredraw = true;
            }
            if (this.gameView.gameEngine.bneedgameredraw) {
                // The clock restarts on every drawn frame, so a flagged redraw also postpones the
                // forced one by 2000 ms.
                this.lastDrawTime = instance.getTime().getTime();
                this.gameView.gameEngine.bneedgameredraw = false;
                Canvas canvas = null;
                try {
                    canvas = this.holder.lockCanvas(null);
                    synchronized (this.holder) {
                        this.gameView.onDraw(canvas);
                    }
                } catch (Exception e) {
                    // a failed frame is skipped
                } finally {
                    // lockCanvas can return null, and only a canvas that was locked is posted
                    // back.
                    if (canvas != null) {
                        this.holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
            try {
                Thread.sleep(this.frameDelay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setFlag(boolean flag) {
        this.running = flag;
    }
}

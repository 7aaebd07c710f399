/*
 * Runs a polling render loop for the GD game view on its own thread. Every 100 ms it checks the
 * engine's flags and fetches game info once after login while registration is pending. It draws a
 * frame when the engine asks for a redraw or two seconds have passed since the last frame. The
 * loop runs only while running is true, so setFlag(true) must be called before start(), and
 * setFlag(false) ends the loop after the current pass.
 */
package app.ddz.draw;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.Calendar;

import net.melsalia.hkmj.GdGameView;

public final class GdDrawThread extends Thread {
    public final SurfaceHolder holder;
    public final GdGameView gameView;
    public final int frameDelay = 100;
    public boolean running = false;
    public long lastDrawTime = 0;

    public GdDrawThread(SurfaceHolder surfaceHolder, GdGameView gdGameView) {
        this.holder = surfaceHolder;
        this.gameView = gdGameView;
        // Starts the two-second window at construction, so the first forced redraw comes two
        // seconds after the thread is created unless a flag asks for one sooner.
        this.lastDrawTime = Calendar.getInstance().getTime().getTime();
    }

    @Override
    @SuppressLint({"WrongCall"})
    public void run() {
        while (this.running) {
            // Both flags must be set. Clearing bWaitingReg first makes GetGameInfo run once per
            // pending registration instead of on every pass.
            if (this.gameView.engine.bLoggedIn && this.gameView.engine.bWaitingReg) {
                this.gameView.engine.bWaitingReg = false;
                this.gameView.GetGameInfo();
            }
            Calendar instance = Calendar.getInstance();
            // force a redraw at least every two seconds
            if (instance.getTime().getTime() - this.lastDrawTime >= 2000) {
                this.gameView.engine.bneedgameredraw = true;
            }
            if (this.gameView.engine.bneedgameredraw) {
                // The time comes from the same reading used for the check, so the window restarts
                // at each drawn frame: with draws at 0 ms and 700 ms, the next forced redraw comes
                // at 2700 ms. The flag is cleared before drawing, so a request made during onDraw
                // survives to the next pass.
                this.lastDrawTime = instance.getTime().getTime();
                this.gameView.engine.bneedgameredraw = false;
                Canvas canvas = null;
                try {
                    canvas = this.holder.lockCanvas(null);
                    synchronized (this.holder) {
                        this.gameView.onDraw(canvas);
                    }
                } catch (Exception e) {
                    // a failed frame is skipped
                } finally {
                    // Only a canvas that was actually locked is unlocked and posted; a failed lock
                    // leaves nothing to release.
                    if (canvas != null) {
                        this.holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
            try {
                // The sleep runs on every pass, whether or not a frame was drawn, which limits the
                // loop to about ten passes per second.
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

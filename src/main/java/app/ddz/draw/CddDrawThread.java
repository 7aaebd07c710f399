/*
 * Background loop that redraws a CddGameView. Every 60 ms it decides whether a frame is needed; if
 * so, it locks the surface, calls the view's onDraw while holding the holder's monitor, and posts
 * the canvas. A frame is drawn when the view's bneedredraw flag is set, when the engine raises
 * bcpclose, or when three seconds have passed since the last frame.
 */
package app.ddz.draw;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.Calendar;

import net.melsalia.hkmj.CddGameView;

public final class CddDrawThread extends Thread
{
    public final int frameDelay;

    public boolean running;

    public final SurfaceHolder holder;

    public final CddGameView view;

    public long lastDrawTime = 0;

    public CddDrawThread(SurfaceHolder h, CddGameView g)
    {
        frameDelay = 60;
        // Starts false, so setFlag(true) has to be called before start, otherwise run exits at
        // once.
        running = false;
        holder = h;
        view = g;
        lastDrawTime = Calendar.getInstance().getTime().getTime();
    }

    @SuppressLint("WrongCall")
    @Override
    public void run()
    {
        Canvas c;
        while (running)
        {
            Calendar now = Calendar.getInstance();
            long elapsed = now.getTime().getTime() - lastDrawTime;
            // Example: a last frame at 10,000 ms and now at 13,000 ms gives 3,000, which forces a
            // redraw even with no request.
            if (elapsed >= 3 * 1000)
            {
                view.bneedredraw = true;
            }

            if (view.engine.bcpclose)
            {
                view.bneedredraw = true;
                // bcpclose is consumed here, so one engine signal yields one forced frame.
                view.engine.bcpclose = false;
            }

            if (view.bneedredraw)
            {
                lastDrawTime = now.getTime().getTime();
                // Cleared before drawing, so a request raised while onDraw runs is kept for the
                // next pass instead of being lost.
                view.bneedredraw = false;
                c = null;
                try
                {
                    c = holder.lockCanvas(null);
                    synchronized (holder)
                    {
                        view.onDraw(c);
                    }
                }
                catch (Exception e)
                {
                }
                finally
                {
                    // do this in a finally so that if an exception is thrown
                    // during the above, we don't leave the Surface in an
                    // inconsistent state
                    if (c != null)
                    {
                        // Posts only when lockCanvas returned a canvas; exceptions from drawing
                        // are swallowed and the loop carries on.
                        holder.unlockCanvasAndPost(c);
                    }
                }
            }
            try
            {
                Thread.sleep(frameDelay);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    public void setFlag(boolean flag)
    {
        this.running = flag;
    }
}

/*
 * Drawing loop for a RullView. While running is true, it checks the view's bneedredraw flag every
 * 100 ms and, when the flag is set, clears it and draws one frame on the holder's locked canvas.
 * Unlike the Cdd loop there is no timed forced redraw.
 */
package app.ddz.draw;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import net.melsalia.hkmj.RullView;

/**
 * 规则视图渲染线程。
 */
public final class RullDrawThread extends Thread
{
    /**
     * 绘制间隔，100毫秒。
     */
    public final int frameDelay = 100;

    /**
     * Starts false, so setFlag(true) has to be called before start, or run returns at once.
     */
    public boolean running = false;

    public final SurfaceHolder holder;

    public final RullView view;

    public RullDrawThread(RullView view, SurfaceHolder surfaceHolder, RullView drawView)
    {
        this.holder = surfaceHolder;
        this.view = drawView;
    }

    @SuppressLint("WrongCall")
    @Override
    public void run()
    {
        Canvas c;
        while (running)
        {
            if (view.bneedredraw)
            {
                // Cleared before drawing, so a request raised during onDraw is kept for the next
                // pass.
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
                catch (Exception e) { /* 画布异常 */ }
                finally
                {
                    // Posts only when lockCanvas returned a canvas; drawing exceptions are
                    // swallowed.
                    if (c != null)
                    {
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

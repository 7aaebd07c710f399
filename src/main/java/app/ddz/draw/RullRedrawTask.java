/*
 * Runnable that prepares the RullView bitmap, unpauses the view and sets bneedredraw last, so the
 * next draw uses the prepared bitmap.
 */
package app.ddz.draw;

import net.melsalia.hkmj.RullView;

public final class RullRedrawTask implements Runnable
{
    public final RullView view;

    public RullRedrawTask(RullView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        view.initBitmap();
        view.paused = false;
        view.bneedredraw = true;
    }
}

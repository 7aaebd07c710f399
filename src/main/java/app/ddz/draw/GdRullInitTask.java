/*
 * Loads the rule view's bitmaps, then hides the splash and sets needRedraw so GdRullDrawThread
 * paints the loaded images.
 */
package app.ddz.draw;

import net.melsalia.hkmj.GdRullView;

public final class GdRullInitTask implements Runnable {
    public final GdRullView view;

    public GdRullInitTask(GdRullView gdRullView) {
        this.view = gdRullView;
    }

    @Override
    public void run() {
        this.view.initBitmap();
        this.view.showSplash = false;
        this.view.needRedraw = true;
    }
}

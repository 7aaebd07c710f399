/*
 * Builds the input view's bitmaps, then ends the splash and requests a redraw, in that order.
 */
package app.ddz.draw;

import net.melsalia.hkmj.InputView;

public final class InputBitmapTask implements Runnable {
    public final InputView view;

    public InputBitmapTask(InputView a) {
        view = a;
    }

    @Override
    public void run() {
        view.initBitmap();
        view.showSplash = false;
        view.bneedredraw = true;
    }
}

/*
 * Loads the help view's bitmaps and only afterwards clears its showSplash flag; it does not
 * request a redraw itself.
 */
package app.ddz.draw;

import net.melsalia.hkmj.HelpView;

public final class HelpInitTask implements Runnable {
    public final HelpView view;

    public HelpInitTask(HelpView helpView) {
        this.view = helpView;
    }

    @Override
    public void run() {
        this.view.initBitmap();
        this.view.showSplash = false;
    }
}

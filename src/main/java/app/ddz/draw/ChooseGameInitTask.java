/*
 * Loads the choose-game view's bitmaps first, and only then clears its splash flag and asks for a
 * redraw.
 */
package app.ddz.draw;

import net.melsalia.hkmj.ChooseGameView;

public final class ChooseGameInitTask implements Runnable {
    public final ChooseGameView view;

    public ChooseGameInitTask(ChooseGameView chooseGameView) {
        this.view = chooseGameView;
    }

    @Override
    public void run() {
        this.view.initBitmap();
        this.view.showSplash = false;
        this.view.bneedredraw = true;
    }
}

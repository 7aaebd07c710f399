/*
 * Loads the menu bitmaps, then hides the splash and requests a redraw, so the next frame is drawn
 * with the bitmaps ready.
 */
package app.ddz.draw;

import net.melsalia.hkmj.MenuView;

public final class MenuInitRunnable implements Runnable {
  public final MenuView menuView;

  public MenuInitRunnable(MenuView menuView) {
    this.menuView = menuView;
  }

  @Override
  public void run() {
    this.menuView.initBitmap();
    this.menuView.showSplash = false;
    this.menuView.bneedredraw = true;
  }
}

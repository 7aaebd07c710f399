/*
 * Shows or hides the activity's banner view when posted as a Runnable. Showing does nothing until
 * bannerLoaded is true. Hiding uses INVISIBLE, so the banner keeps its layout space.
 */
package app.ddz.draw;

import android.view.View;

import net.melsalia.hkmj.hkmjActivity;

public final class MainBannerVisibilityTask implements Runnable {
    public final hkmjActivity activity;
    public final boolean visible;

    public MainBannerVisibilityTask(hkmjActivity hkmjActivity, boolean visible) {
        this.activity = hkmjActivity;
        this.visible = visible;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.visible) {
            if (!this.activity.bannerLoaded) {
                return;
            }
            // Passing through GONE before VISIBLE makes the visibility actually change even when
            // the banner is already visible.
            this.activity.ad.setVisibility(View.GONE);
            this.activity.ad.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.ad.setVisibility(View.INVISIBLE);
    }
}

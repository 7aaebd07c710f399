package app.ddz.draw;

import android.util.Log;

import net.melsalia.hkmj.DdzGameView;
import net.melsalia.hkmj.MelsaliaApplication;

/**
 * Loads the pressed images for the buttons on a worker thread. Buttons 9 and 10 get none here.
 */
public final class LoadDdzBitmapsTask implements Runnable {
    public final DdzGameView view;

    public LoadDdzBitmapsTask(DdzGameView a) {
        view = a;
    }

    @Override
    public void run() {
        Log.e("123", "thread start");
        // Each number is a resource id. These ids hold only for the build they were made with.
        view.buttons.GetButton(0).bitButtonDown = view.From1280(view.getResources(), 2131099731);
        view.buttons.GetButton(1).bitButtonDown = view.From1280(view.getResources(), 2131099724);
        view.buttons.GetButton(2).bitButtonDown = view.From1280(view.getResources(), 2131099682);
        view.buttons.GetButton(3).bitButtonDown = view.From1280(view.getResources(), 2131099711);
        view.buttons.GetButton(4).bitButtonDown = view.From1280(view.getResources(), 2131099719);
        view.buttons.GetButton(5).bitButtonDown = view.From1280(view.getResources(), 2131099690);
        view.buttons.GetButton(6).bitButtonDown = view.From1280(view.getResources(), 2131099676);
        view.buttons.GetButton(7).bitButtonDown = view.From1280(view.getResources(), 2131099700);
        view.buttons.GetButton(8).bitButtonDown = view.From1280(view.getResources(), 2131099896);
        view.buttons.GetButton(11).bitButtonDown = view.From1280(view.getResources(), 2131100102);
        view.buttons.GetButton(12).bitButtonDown = view.From1280(view.getResources(), 2131100100);
        view.buttons.GetButton(13).bitButtonDown = view.From1280(view.getResources(), 2131099708);
        view.buttons.GetButton(14).bitButtonDown = view.From1280(view.getResources(), 2131099679);
        // Sound is set up before loading is cleared, so the first drawn frame can already play
        // sounds.
        MelsaliaApplication.getInstance().initDdzGameSound();
        // Clearing loading then asking for a redraw lets the draw thread replace the loading
        // screen.
        view.loading = false;
        Log.e("123", "loadbmp结束");
        view.bneedredraw = true;
        view.GetGameStatus();
        Log.e("123", "thread GetGameStatus");
        // Network game info is fetched only when the user is logged in. Otherwise the local game
        // status read above is all that is used.
        if(view.engine.bLoggedIn) {
            view.GetNetGameInfo();
        }

    }
}

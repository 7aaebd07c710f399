/*
 * Loads the pressed-state bitmaps for DdzGameView's buttons, then the Ddz sounds, and only then
 * clears loading and requests a redraw. After that it reads the game status, and for a logged-in
 * engine the network game info too. The view should not use these bitmaps until loading is false.
 */
package app.ddz.draw;

import android.util.Log;

import net.melsalia.hkmj.DdzGameView;
import net.melsalia.hkmj.MelsaliaApplication;
import net.melsalia.hkmj.R;

public final class LoadDdzBitmapsTask implements Runnable {
    public final DdzGameView view;

    public LoadDdzBitmapsTask(DdzGameView a) {
        view = a;
    }

    @Override
    public void run() {
        Log.e("123", "thread start");
        // Each From1280 result becomes bitButtonDown of the button with that index; buttons 0 to 8
        // and 11 to 14 are set, and 9 and 10 are left untouched here.
        view.buttons.GetButton(0).bitButtonDown = view.From1280(view.getResources(), R.drawable.img_0053);
        view.buttons.GetButton(1).bitButtonDown = view.From1280(view.getResources(), R.drawable.img_004c);
        view.buttons.GetButton(2).bitButtonDown = view.From1280(view.getResources(), R.drawable.img_0022);
        view.buttons.GetButton(3).bitButtonDown = view.From1280(view.getResources(), R.drawable.img_003f);
        view.buttons.GetButton(4).bitButtonDown = view.From1280(view.getResources(), R.drawable.img_0047);
        view.buttons.GetButton(5).bitButtonDown = view.From1280(view.getResources(), R.drawable.img_002a);
        view.buttons.GetButton(6).bitButtonDown = view.From1280(view.getResources(), R.drawable.img_001c);
        view.buttons.GetButton(7).bitButtonDown = view.From1280(view.getResources(), R.drawable.img_0034);
        view.buttons.GetButton(8).bitButtonDown = view.From1280(view.getResources(), R.drawable.img_00f8);
        view.buttons.GetButton(11).bitButtonDown = view.From1280(view.getResources(), R.drawable.img_01c6);
        view.buttons.GetButton(12).bitButtonDown = view.From1280(view.getResources(), R.drawable.img_01c4);
        view.buttons.GetButton(13).bitButtonDown = view.From1280(view.getResources(), R.drawable.img_003c);
        view.buttons.GetButton(14).bitButtonDown = view.From1280(view.getResources(), R.drawable.img_001f);
        MelsaliaApplication.getInstance().initDdzGameSound();
        // loading drops to false only once every bitmap and the sound are in place.
        view.loading = false;
        Log.e("123", "loadbmp结束");
        view.bneedredraw = true;
        view.GetGameStatus();
        Log.e("123", "thread GetGameStatus");
        // Network game info is read only when logged in; otherwise GetGameStatus alone runs.
        if(view.engine.bLoggedIn) {
            view.GetNetGameInfo();
        }

    }
}

/*
 * Routes messages to hkmjActivity by their what code: 1–6 and 13–16 switch the activity to a view,
 * 21 shows or skips an interstitial ad and sets engine flags so the game can go on, and 60–64 show
 * or hide the NewAd and ad banner views. Of 101–111, 101 closes the app, 103 shows a message, 105
 * shows options and 111 shows a toast. The banner codes act only when engine.nGameType is 1 or 3.
 * Codes with no branch, or with an empty one, do nothing.
 */
package app.ddz.draw;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import net.melsalia.hkmj.hkmjActivity;

public final class ActivityMessageHandler extends Handler {
    public final hkmjActivity activity;

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, so this must
     * be built on the thread that owns the activity's views.
     */
    public ActivityMessageHandler(hkmjActivity a) {
        super();
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 1) {
            activity.initMenuView();
        } else if(msg.what == 2) {
            activity.initGameView();
        } else if(msg.what == 3) {
            activity.initInputView();
        } else if(msg.what == 4) {
            activity.initHelpView();
        } else if(msg.what == 5) {
            activity.initChooseView();
        } else if(msg.what == 6) {
            activity.initRullView();
        } else if(msg.what == 13) {
            activity.initDdzGameView();
        } else if(msg.what == 14) {
            activity.initCddGameView();
        } else if(msg.what == 15) {
            activity.initGdGameView();
        } else if(msg.what == 16) {
            activity.initGdRullView();
        } else {
            // Read from the engine by the banner codes 60 to 64 only.
            int nGameType;
            if(msg.what == 21) {
                // status 2: request a new interstitial and resume the game
                if(activity.interstitialLoadStatus==2)
                {
                    Log.v("123","reload status=2");
                    activity.newgdt();
                    activity.engine.bshowingad = false;
                    activity.engine.bneedgameredraw = true;
                    activity.engine.bcpclose = true;
                    return;
                }
                // An ad is shown only when one has loaded and MayShowAd allows it; bshowingad
                // marks the game as showing it.
                if(activity.interstitialAd!=null&&activity.MayShowAd())
                {
                    activity.engine.bshowingad = true;
                    activity.interstitialAd.show(activity);
                }
                else
                {
                    // With no ad to show, the same three flags as the status 2 path are set, so
                    // the game closes the ad step and redraws at once.
                    activity.engine.bcpclose = true;
                    activity.engine.bshowingad = false;
                    activity.engine.bneedgameredraw = true;
                }
            } else if(msg.what == 22)
            {

            }
            else if(msg.what == 60) {
                if(activity.NewAd == null) return;

                nGameType = activity.engine.nGameType;
                // The double negation means nGameType is 1 or 3; any other game type ignores the
                // banner request.
                if(!(nGameType != 1 && nGameType != 3)) {
                    // Showing waits until newBannerReady is set.
                    if(activity.newBannerReady) {
                        // A banner taller than the allowed height stays hidden.
                        if(activity.NewAd.getVisibility() != View.INVISIBLE
                                ||activity.NewAd.getHeight()>activity.engine.nNewBannerAllowHeight
                        )return;
                        // Reached only for an INVISIBLE banner no taller than the limit; with
                        // nNewBannerAllowHeight 90, a height of 100 returns above and a height of
                        // 90 gets here. A GONE banner also returns above.
                        Log.v("123","showbanner ");
                        activity.setAdViewVisibility(true);
                    }
                }
            } else if(msg.what == 61) {
                if(activity.NewAd == null) return;

                nGameType = activity.engine.nGameType;
                if(!(nGameType != 1 && nGameType != 3)) {
                    // Hiding is done only when the banner is showing.
                    if(activity.NewAd.getVisibility() != View.VISIBLE) return;
                    Log.v("123","hidebanner");
                    activity.setAdViewVisibility(false);
                }
            } else if(msg.what == 62) {
                nGameType = activity.engine.nGameType;
                if(!(nGameType != 1 && nGameType != 3)) {
                    // Unlike 60 and 61, NewAd is not checked for null here, so it must
                    // exist when 62 is sent.
                    activity.reloadBanner();
                    // reloadBanner runs first, and the banner is then hidden only if it is
                    // VISIBLE.
                    if(activity.NewAd.getVisibility() != View.VISIBLE) return;
                    activity.setAdViewVisibility(false);
                }
            } else if(msg.what == 63) {
                nGameType = activity.engine.nGameType;
                if(!(nGameType != 1 && nGameType != 3)) {
                    // Codes 63 and 64 work on the ad view through setBannerVisibility, not on
                    // NewAd, and change it only from the opposite state; a GONE view is left alone
                    // by both.
                    if(activity.ad.getVisibility() == View.INVISIBLE) activity.setBannerVisibility(true);

                }
            } else if(msg.what == 64) {
                nGameType = activity.engine.nGameType;
                if(!(nGameType != 1 && nGameType != 3)) {
                    if(activity.ad.getVisibility() == View.VISIBLE) activity.setBannerVisibility(false);

                }
            } else if(msg.what == 100) {
            } else {
                if(msg.what == 101) {
                    activity.MyClose();
                    return;
                }
                if(msg.what == 102) {
                } else if(msg.what == 103) {
                    // msg.obj must be a String or null; any other type throws ClassCastException
                    // here. The same holds for code 111.
                    activity.ShowMessage((String)msg.obj);
                } else if(msg.what == 104) {
                } else if(msg.what == 105) {
                    activity.ShowOption();
                } else if(msg.what == 111) {
                    Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}

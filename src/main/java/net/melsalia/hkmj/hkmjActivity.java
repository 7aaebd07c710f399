/*
 * Main activity of a landscape card and tile game app. onCreate sets up a fullscreen window,
 * stores the screen size and density in the application singleton, builds the GameEngine around
 * MainHander, restores sound, theme and speed settings from the "twmj" preferences, shows the
 * menu, starts the ads SDK and launches a background update check. The init*View methods switch
 * screens by replacing the content view and setting engine.bReady and engine.nGameType. Unless
 * engine.bLoggedIn is set, game screens also add a top banner, sometimes a hidden bottom banner,
 * and start an interstitial load. The ad fields are shared with listener and task objects that are
 * constructed with this activity, and MayShowAd rate-limits interstitials.
 */
package net.melsalia.hkmj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melsalia.appconst.ChinaMjConst;
import com.melsalia.sounds.ChinaMjSoundPool;
import com.melsalia.utils.TLog;

import app.ddz.draw.BottomBannerListener;
import app.ddz.draw.ReloadBannerTask;
import app.ddz.draw.BottomBannerVisibilityTask;
import app.ddz.draw.MainBannerVisibilityTask;
import app.ddz.draw.NoopDialogListener;
import app.ddz.draw.SettingsDialogListener;
import app.ddz.draw.SaveExitDialogListener;
import app.ddz.draw.UpdateCheckTask;
import app.ddz.draw.UpdateResultHandler;
import app.ddz.draw.AdInitListener;
import app.ddz.draw.ActivityMessageHandler;
import app.ddz.draw.MainBannerListener;
import app.ddz.draw.InterstitialLoadCallback;

import java.util.Calendar;

public class hkmjActivity extends Activity {

    /**
     * Created in onCreate; every init*View method dereferences it, so none of them may run before
     * onCreate.
     */
    public GameEngine engine;
    public ChinaMjSoundPool soundPool;
    public UpdateInfo updateInfo;

    public FrameLayout contentLayout;
    public FrameLayout chooseLayout;
    /**
     * Stays 0 until onCreate sets it to 37. parseUpdateInfo builds its ad tag names from it, so a
     * value of 37 gives "<adversion_37>".
     */
    public int gdtversion = 0;

    public InterstitialAd interstitialAd = null;
    /**
     * Wall-clock milliseconds. It is set at launch and each time MayShowAd returns true, and it is
     * the base of the four-minute gap.
     */
    public long lastDisplayedInterstitial = 0L;
    /**
     * While true, MayShowAd is in its first phase, where only the call count matters; it turns
     * false at the second call.
     */
    public boolean isFreeLoadGdt = true;
    public int iCountsShowAd = 0;

    /**
     * A final field, so it exists before onCreate passes it to the GameEngine constructor.
     */
    public final ActivityMessageHandler MainHander = new ActivityMessageHandler(this);

    public AdView ad = null;
    /**
     * bannerLoaded and loadmainbannerstatus are reset to false and 0 each time a game screen
     * creates a new top banner.
     */
    public boolean bannerLoaded = false;
    public int loadmainbannerstatus = 0;
    /**
     * Reset to 0 by newgdt before each interstitial load starts.
     */
    public int interstitialLoadStatus = 0;

    /**
     * The bottom adaptive banner and its flags, all reset in newBanner. Only the type 1 and type 3
     * game screens create it.
     */
    public AdView NewAd = null;
    public boolean newBannerReady = false;
    public int loadNewBannerStatus = 0;

    // Reads version, download url, message and ad type from the update response
    public static UpdateInfo parseUpdateInfo(hkmjActivity activity, String result) {
        UpdateInfo info = new UpdateInfo();
        String adStartTag = "<adversion_" + activity.gdtversion + ">";
        String adEndTag = "</adversion_" + activity.gdtversion + ">";
        if (result.contains("<version>")) {
            // The slice runs from the start of the opening tag to the end tag, and substring(9)
            // then drops the 9-character "<version>". For example, "<version>12</version>" gives
            // "<version>12", then "12". A non-numeric value throws NumberFormatException.
            String version = result.substring(result.indexOf("<version>"), result.indexOf("</version>")).substring(9);
            info.setVersion(Integer.valueOf(version));
        }
        if (result.contains("<url>")) {
            // "<url>" is 5 characters long, hence substring(5).
            String url = result.substring(result.indexOf("<url>"), result.indexOf("</url>")).substring(5);
            info.setUrl(url);
        }
        if (result.contains("<message>")) {
            // "<message>" is 9 characters long, the same cut as for the version.
            String message = result.substring(result.indexOf("<message>"), result.indexOf("</message>")).substring(9);
            info.setDescription(message);
        }
        if (result.contains(adStartTag)) {
            // The tag length depends on gdtversion, so the cut uses adStartTag.length(). With
            // version 37, "<adversion_37>" is 14 characters long.
            String adType = result.substring(result.indexOf(adStartTag), result.indexOf(adEndTag)).substring(adStartTag.length());
            // An empty value between the ad tags leaves engine.adType and the stored preference
            // untouched.
            if (!"".equals(adType)) {
                // Integer.parseInt throws on a non-numeric value, and the exception leaves this
                // method before the preference is written.
                activity.engine.adType = Integer.parseInt(adType);
                // This is stored under "adType" in the "twmj" preferences, which onCreate reads
                // back with a default of ChinaMjConst.adType. The value therefore survives
                // restarts and applies from the next launch on.
                SharedPreferences.Editor editor = activity.getSharedPreferences("twmj", Context.MODE_PRIVATE).edit();
                editor.putInt("adType", activity.engine.adType);
                editor.commit();
            }
        }
        // Fields whose opening tag is absent are left unset on the returned object.
        return info;
    }

    /**
     * Confirmation for leaving the game, opened by the back key. Cancel does nothing, while
     * confirm is handled by SaveExitDialogListener, which receives this activity.
     */
    public void MyClose() {
        new AlertDialog.Builder(this).setIcon(R.drawable.icon_app).setTitle(R.string.app_name)
                .setMessage("要退出遊戲嗎?").setNegativeButton("取消", new NoopDialogListener())
                .setPositiveButton("確定", new SaveExitDialogListener(this)).show();
    }

    /**
     * Single-button information dialog; the button only closes it.
     */
    public void ShowMessage(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.icon_app).setTitle("信息").setMessage(message)
                .setPositiveButton("確定", new NoopDialogListener()).show();
    }

    /**
     * Options dialog. The radio groups are preset from the current engine state before the dialog
     * is shown, and SettingsDialogListener receives the inflated view so it can read the choices
     * when the user confirms.
     */
    public void ShowOption() {

        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.option, null);
        final AlertDialog aboutDialog = new AlertDialog.Builder(this).setView(view)
                .setPositiveButton("確定", new SettingsDialogListener(this, view))
                .setNeutralButton("取消", new NoopDialogListener()).create();

        RadioGroup rg = view.findViewById(R.id.RadioGroup02);
        // The room mode maps to buttons as nStatePlay to 06, nStateSezi to 07 and anything else to
        // 05. This mirrors the gamespeed values 1, 3 and other in onCreate.
        if (engine.nRoomMode == engine.nStatePlay)
            rg.check(R.id.RadioButton06);
        else if (engine.nRoomMode == engine.nStateSezi)
            rg.check(R.id.RadioButton07);
        else
            rg.check(R.id.RadioButton05);

        RadioGroup rg1 = view.findViewById(R.id.RadioGroup01);
        // Sound on checks button 02, sound off checks 01.
        if (engine.bSoundOn)
            rg1.check(R.id.RadioButton02);
        else
            rg1.check(R.id.RadioButton01);

        RadioGroup rg3 = view.findViewById(R.id.RadioGroup03);
        // Theme on checks button 04, theme off checks 03.
        if (engine.bThemeOn)
            rg3.check(R.id.RadioButton04);
        else
            rg3.check(R.id.RadioButton03);

        aboutDialog.show();
    }

    /**
     * Game-choice screen. Its bottom adaptive banner is added whatever the login state.
     */
    public void initChooseView() {
        engine.bReady = false;
        chooseLayout = new FrameLayout(this);
        setContentView(chooseLayout);
        chooseLayout.addView(new ChooseGameView(this, engine));

        AdView mBanner = new AdView(this);
        mBanner.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the pixel width to dp for the adaptive size. For example, 2400 px at density
        // 3.0 gives 800 dp, and the cast truncates any fraction.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(
                this, adWidth);
        mBanner.setAdSize(adSize);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;                  // 底部居中
        //底部加入AdView

        chooseLayout.addView(mBanner, lp);
        mBanner.loadAd(new AdRequest.Builder().build());
        // FOCUS_BLOCK_DESCENDANTS keeps the banner's child views from taking focus.
        mBanner.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Game type 1. Logged-in users get only the game view and leave before any banner or
     * interstitial is set up. Otherwise a fixed top-left banner is added, then a hidden bottom
     * banner via newBanner, then an interstitial load.
     */
    public void initGameView() {
        engine.bReady = true;
        engine.nGameType = 1;
        contentLayout = new FrameLayout(this);
        // contentLayout must be assigned here, before newBanner runs, because newBanner adds NewAd
        // to it.
        setContentView(contentLayout);
        contentLayout.addView(new HkGameView(this, engine));
        if (engine.bLoggedIn)
            return;
        bannerLoaded = false;
        loadmainbannerstatus = 0;
        //開創AdView對像
        ad = new AdView(this);
        ad.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        ad.setAdSize(AdSize.BANNER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(ad, lp);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        ad.loadAd(adRequest);
        //設置AdView為空佈局優先順序
        ad.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ad.setAdListener(new MainBannerListener(this));
        newBanner();
        newgdt();
    }

    /**
     * Game type 4. It gets the top banner and an interstitial but does not call newBanner, so no
     * bottom banner is created on this screen.
     */
    public void initGdGameView() {
        engine.bReady = true;
        engine.nGameType = 4;
        contentLayout = new FrameLayout(this);
        setContentView(contentLayout);
        contentLayout.addView(new GdGameView(this, engine));
        if (engine.bLoggedIn)
            return;
        bannerLoaded = false;
        loadmainbannerstatus = 0;
        //開創AdView對像
        ad = new AdView(this);
        ad.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
        ad.setAdSize(AdSize.BANNER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(ad, lp);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        ad.loadAd(adRequest);
        //設置AdView為空佈局優先順序
        ad.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ad.setAdListener(new MainBannerListener(this));
        newgdt();
    }

    /**
     * Game type 2. Like type 4, it gets the top banner and an interstitial, with no bottom banner.
     */
    public void initDdzGameView() {
        engine.bReady = true;
        engine.nGameType = 2;
        contentLayout = new FrameLayout(this);
        setContentView(contentLayout);
        contentLayout.addView(new DdzGameView(this, engine));
        if (engine.bLoggedIn)
            return;
        bannerLoaded = false;
        loadmainbannerstatus = 0;
        //開創AdView對像
        ad = new AdView(this);
        ad.setAdUnitId("ca-app-pub-0000000000000000/0000000004");
        ad.setAdSize(AdSize.BANNER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(ad, lp);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        ad.loadAd(adRequest);
        //設置AdView為空佈局優先順序
        ad.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ad.setAdListener(new MainBannerListener(this));
        newgdt();
    }

    /**
     * Game type 3. Like type 1, it adds both banners and an interstitial.
     */
    public void initCddGameView() {
        engine.nGameType = 3;
        engine.bReady = true;
        contentLayout = new FrameLayout(this);
        setContentView(contentLayout);
        contentLayout.addView(new CddGameView(this, engine));
        if (engine.bLoggedIn)
            return;
        bannerLoaded = false;
        loadmainbannerstatus = 0;
        //開創AdView對像
        ad = new AdView(this);
        ad.setAdUnitId("ca-app-pub-0000000000000000/0000000005");
        ad.setAdSize(AdSize.BANNER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(ad, lp);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        ad.loadAd(adRequest);
        //設置AdView為空佈局優先順序
        ad.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ad.setAdListener(new MainBannerListener(this));
        newBanner();
        newgdt();
    }

    /**
     * The help and rule screens clear bReady and replace the whole content view, with no ads.
     */
    public void initHelpView() {
        engine.bReady = false;
        setContentView(new HelpView(this, engine));
    }

    public void initRullView() {
        engine.bReady = false;
        setContentView(new RullView(this, engine));
    }

    public void initGdRullView() {
        engine.bReady = false;
        setContentView(new GdRullView(this, engine));
    }

    /**
     * Clears bReady but leaves the current content view in place.
     */
    public void initRegistView() {
        engine.bReady = false;

    }

    public void initInputView() {
        engine.bReady = false;
        setContentView(new InputView(this, engine));
    }

    /**
     * Like initRegistView, this only clears bReady.
     */
    public void initNetRoomView() {
        engine.bReady = false;
    }

    public void initMenuView() {
        engine.bReady = false;
        setContentView(new MenuView(this, engine));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape is requested again on every configuration change, matching the request in
        // onCreate.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onDestroy() {
        // Frees the bitmaps loaded by InitBmp in onCreate. Any exception is swallowed, and the
        // finally block makes sure super.onDestroy always runs.
        try {
            MelsaliaApplication.getInstance().FreeBmp();
            TLog.v("123", "ondestroy");
        } catch (Exception excp) {

        } finally {
            super.onDestroy();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("123", "mjactivity onCreate");
        FirebaseAnalytics.getInstance(this);
        // requestWindowFeature has to come before any setContentView, which first happens later in
        // initMenuView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // onConfigurationChanged asks for landscape again on every configuration change.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Display display = getWindowManager().getDefaultDisplay();
        int newWidth = display.getWidth();
        int newHeight = display.getHeight();
        // Swaps so that width is the longer side whatever the current orientation. For example,
        // 1080x2400 is stored as 2400x1080.
        if (newWidth < newHeight) {
            int t = newHeight;
            newHeight = newWidth;
            newWidth = t;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        Display display1 = windowManager.getDefaultDisplay();


        display1.getMetrics(displayMetrics);
        MelsaliaApplication.getInstance().screenWidth = newWidth;
        MelsaliaApplication.getInstance().screenHeight = newHeight;
        // Stores densityDpi (for example 480), while the log below prints the scale factor (for
        // example 3.0).
        MelsaliaApplication.getInstance().density = displayMetrics.densityDpi;

        TLog.e("screen info", newWidth + "," + newHeight + "," + displayMetrics.density);

        engine = new GameEngine(this, MainHander);

        SharedPreferences settings = getSharedPreferences("twmj", Context.MODE_PRIVATE);
        // ChinaMjConst.adType is used when the update response has never supplied an ad type.
        engine.adType = settings.getInt("adType", ChinaMjConst.adType);
        // Without stored values, sound defaults to 1 (on), theme to 1 (on) and gamespeed to 2.
        int bSound = settings.getInt("bsound", 1);
        if (bSound == 0)
            engine.bSoundOn = false;
        int ntheme = settings.getInt("theme", 1);
        if (ntheme == 0)
            engine.bThemeOn = false;
        int ngamespped = settings.getInt("gamespeed", 2);

        // gamespeed 1 maps to nStatePlay with 6, and 3 maps to nStateSezi with 15. Any other
        // value, including the default 2, maps to nStateScore with 10. setgamespeed and nRoomCount
        // always get the same number.
        if (ngamespped == 1) {
            engine.nRoomMode = engine.nStatePlay;
            engine.setgamespeed(6);
            engine.nRoomCount = 6;
        }
        else if (ngamespped == 3) {
            engine.nRoomMode = engine.nStateSezi;
            engine.setgamespeed(15);
            engine.nRoomCount = 15;
        } else {
            engine.nRoomMode = engine.nStateScore;
            engine.setgamespeed(10);
            engine.nRoomCount = 10;
        }

        try {
            // Set before readNews, so the update response is parsed with the "adversion_37" tags.
            gdtversion = 37;
        } catch (Exception e) {
            e.printStackTrace();
        }

        soundPool = MelsaliaApplication.getInstance().soundPool;
        engine.joymjtype = 5;
        engine.setrull(5, 3, 0);
        // Bitmaps are loaded before the first screen is shown, and onDestroy frees them.
        MelsaliaApplication.getInstance().InitBmp();
        initMenuView();

        // Starts the interstitial clock at launch.
        lastDisplayedInterstitial = Calendar.getInstance().getTime().getTime();
        MobileAds.initialize(this, new AdInitListener());

        // Runs last because the update result can write engine.adType and reads gdtversion, and
        // both are ready by this point.
        readNews();
    }


    public void readNews() {
        //版本更新線程
        new Thread(new UpdateCheckTask(hkmjActivity.this)).start();//在新线程中，检查是否需要更新
    }

    public final UpdateResultHandler mainListener = new UpdateResultHandler(this);

    /**
     * The first call returns false and the second returns true, which also switches to the timed
     * phase. After that, a call returns true only if at least 240 whole seconds have passed since
     * the last true. For example, 239.9 s truncates to 239 and returns false, while 240 s returns
     * true and restarts the clock. The counter keeps rising but is checked only in the first
     * phase.
     */
    public boolean MayShowAd() {
        iCountsShowAd++;
        if (isFreeLoadGdt) {
            if (iCountsShowAd >= 2) {
                lastDisplayedInterstitial = Calendar.getInstance().getTime().getTime();
                isFreeLoadGdt = false;
                return true;
            } else
                return false;
        } else {
            long now = Calendar.getInstance().getTime().getTime();
            long diff = (now - lastDisplayedInterstitial) / 1000;
            if (diff < 60 * 4) {
                return false;
            } else {
                lastDisplayedInterstitial = now;
                return true;
            }
        }
    }

    public void changeTheme() {
        // Only game types 1 and 4 reload their theme. The null checks cover the case where that
        // game view does not exist.
        if (engine.nGameType == 1 && engine.gameView != null) {
            engine.gameView.reloadTheme();
        }
        if (engine.nGameType == 4 && engine.gdGameView != null) {
            engine.gdGameView.reloadTheme();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                AudioManager mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
                int current = 0;
                int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The step is one seventh of the maximum. With a maximum of 15, the step is 2, so
                // volume up from 14 gives 16, which is clamped to 15. If the maximum is below 7
                // the step is 0 and the keys change nothing.
                int min = max / 7;
                current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int v = current + min;
                if (v > max) v = max;
                // Flag 0 changes the music stream without showing the system volume panel, and
                // returning true consumes the key.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
                return true;
            }

            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                AudioManager mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
                int current = 0;
                int max = 0;
                int min = 0;
                max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                min = max / 7;
                current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Lowering from 1 by a step of 2 gives -1, which is clamped to 0.
                int v = current - min;
                if (v < 0) v = 0;
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
                return true;
            }

            case KeyEvent.KEYCODE_BACK: {
                // Back opens the exit confirmation instead of finishing the activity.
                MyClose();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    public void newgdt() {
        // The old ad reference and status are cleared before the asynchronous load;
        // InterstitialLoadCallback receives this activity to report the result.
        interstitialLoadStatus = 0;
        interstitialAd = null;
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000006", new AdRequest.Builder().build(), new InterstitialLoadCallback(hkmjActivity.this));
    }

    /**
     * contentLayout must already be set, because the new banner is added to it. The banner starts
     * hidden and is shown later through setAdViewVisibility.
     */
    public void newBanner() {
        Log.v("123", "new banner");
        newBannerReady = false;
        loadNewBannerStatus = 0;

        //开创AdView对像
        NewAd = new AdView(this);

        NewAd.setAdUnitId("ca-app-pub-0000000000000000/0000000007");

        //获取屏幕的宽度
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(
                this, adWidth);
        Log.i("123", "loadBannerSize123 " + adSize.getWidth() + " " + adSize.getHeight());
        NewAd.setAdSize(adSize);

        NewAd.setAdListener(new BottomBannerListener(this));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        NewAd.loadAd(adRequest);
        //设置AdView为空佈局优先级
        NewAd.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        //底部加入AdView
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;                  // 底部居中
        contentLayout.addView(NewAd, lp);
        // Hides the new bottom banner through a posted task right after it is added.
        setAdViewVisibility(false);

    }

    /**
     * Posting to the main looper makes this callable from any thread. It does nothing if no bottom
     * banner was ever created, and the log line runs before the posted task does.
     */
    public void setAdViewVisibility(boolean bVisible){
        if(NewAd == null){
            return;
        }
        new Handler(Looper.getMainLooper()).post(new BottomBannerVisibilityTask(this, bVisible));
        Log.v("1234", "setAdViewVisibility: "+bVisible);
    }
    /**
     * The same posting pattern for the top banner, and a no-op while ad is null.
     */
    public void setBannerVisibility(boolean bVisible){
        if(ad == null){
            return;
        }
        new Handler(Looper.getMainLooper()).post(new MainBannerVisibilityTask(this, bVisible));
    }
    public void reloadBanner(){
        Log.v("123","reload banner start");
        // The reload work runs later on the main thread through ReloadBannerTask.
        new Handler(Looper.getMainLooper()).post(new ReloadBannerTask(this));
    }

    @Override
    public void onResume() {
        Log.v("123", "mjactivity onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.v("123", "mjactivity onPause");
        super.onPause();
    }
    /**
     * Calendar.MONTH is zero-based, hence the +1. No zero padding is added, so the fifth day of
     * month index 2 ends in "-3-5".
     */
    public String getnowtime(){
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH)+1;
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        String current = Integer.toString(mYear)+"-"+Integer.toString(mMonth)+"-"+Integer.toString(mDay);
        Log.e("123","getnowtime="+current);

        return current;
    }

}

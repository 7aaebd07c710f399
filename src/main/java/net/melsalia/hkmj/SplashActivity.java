/*
 * Records the display size, with the longer side as width, and the density into the application
 * singleton. It then shows the main background and starts a SplashJumpTask thread. jump opens
 * hkmjActivity and finishes this activity.
 */
package net.melsalia.hkmj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.melsalia.utils.TLog;

import app.ddz.draw.SplashJumpTask;

@SuppressLint("NewApi")
public class SplashActivity extends Activity {

	@Override
	public final void onDestroy() {

		TLog.v("123", "ondestroy");
		super.onDestroy();
	}

	@Override
	public void onPause() {
		Log.v("123", "splshactivity onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.v("123", "splshactivity onResume");
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("123", "splash onCreate");
		Display display = getWindowManager().getDefaultDisplay();
		int dw = display.getWidth();
		int dh = display.getHeight();

		int maxValue = 0;
		int minValue = 0;
		// Normalises to landscape whatever the current orientation. For example, a portrait
		// 720x1280 display is stored as width 1280 and height 720, which matches the special
		// 1280x720 decoding case.
		if (dw >= dh) {
			maxValue = dw;
			minValue = dh;
		} else {
			maxValue = dh;
			minValue = dw;
		}
		int width = maxValue;
		int height = minValue;

		Display disp = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		disp.getMetrics(dm);

		// 修改应为屏幕尺寸和密度
		MelsaliaApplication.getInstance().screenWidth = width;
		MelsaliaApplication.getInstance().screenHeight = height;
		// Stores the integer densityDpi, while the log line prints the float scale density.
		MelsaliaApplication.getInstance().density = dm.densityDpi;
		TLog.e("screen info", width + "," + height + "," + dm.density);

		LinearLayout layout = new LinearLayout(this);

		layout.setBackgroundResource(R.drawable.mainbackgd);

		LinearLayout placeHolderLayout = new LinearLayout(this);

		layout.addView(placeHolderLayout);

		setContentView(layout);

		new Thread(new SplashJumpTask(this)).start();

	}

	public void jump() {
		Intent intent = new Intent(this, hkmjActivity.class);
		startActivity(intent);
		// finish removes the splash screen from the back stack, so Back does not return to it.
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// On any configuration change the activity requests landscape again.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Log.v("123", "splshactivity  发生了屏幕操作");
		super.onConfigurationChanged(newConfig);
	}

}

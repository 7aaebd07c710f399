package net.melsalia.hkmj;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): Robolectric, as Android would, creates the application and the
 * launcher activity, follows SplashActivity's jump to hkmjActivity, and the main menu it shows is
 * drawn to target/start-screen.png. Not a test: mvn test leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		hkmjActivity activity = AppRun.start();
		MenuView menu = (MenuView) AppRun.screen(activity);
		AppRun.waitFor(() -> !menu.showSplash);
		MelsaliaApplication app = MelsaliaApplication.getInstance();
		Bitmap bitmap = Bitmap.createBitmap(app.screenWidth, app.screenHeight, Bitmap.Config.ARGB_8888);
		menu.onDraw(new Canvas(bitmap));
		File png = new File("target/start-screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The first screen is drawn in " + png);
	}
}

package net.melsalia.hkmj;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;

import app.ddz.draw.UpdateCheckTask;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command (see README): Robolectric, as Android would, creates the application and the
 * launcher activity, follows SplashActivity's jump to hkmjActivity, and the main menu it shows is
 * drawn to target/start-screen.png. The app's update check goes over https as the app's does; when
 * it ends with the update dialog, the dialog's message is printed. Not a test: mvn test leaves it
 * out by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		hkmjActivity activity = AppRun.launch();
		MenuView menu = (MenuView) AppRun.screen(activity);
		// The shot is taken only once showSplash turns false, so the saved picture is the menu and
		// not its splash.
		AppRun.waitFor(() -> !menu.showSplash);
		Bitmap bitmap = AppRun.shot(menu::onDraw);
		File png = new File("target/start-screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The first screen is drawn in " + png);
		// The dialog is read only when no thread named after UpdateCheckTask still runs, so a
		// dialog the check shows late is not missed.
		AppRun.waitFor(() -> AppRun.noThreadRuns(UpdateCheckTask.class.getName()));
		// This is null when no dialog was shown, which the message below covers.
		AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		System.out.println(update == null ? "The update check showed no dialog"
				: "The update dialog says: " + shadowOf(update).getMessage());
	}
}

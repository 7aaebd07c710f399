package net.melsalia.hkmj;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;

/**
 * Starts the app as the launcher does and drives it as a person would; shared by the tests and
 * the start command. For the tests, the update check's https reads are answered here from
 * {@link #updateResponse} (none by default), so nothing reaches the network; the start command's
 * {@link #launch} leaves https to the app.
 */
public final class AppRun {
	public static volatile String updateResponse = null;

	/** From the first call on, every https read in this JVM is answered from updateResponse. */
	private static void answerHttp() {
		try {
			// The factory can be set only once per JVM. Later calls throw an Error, which is
			// swallowed. Protocols other than https get null and keep the default handlers.
			URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) throws IOException {
					// With no response set, the read fails as if offline.
					if (updateResponse == null)
						throw new IOException("no network here");
					return new HttpURLConnection(url) {
						@Override
						public void connect() {
							responseCode = HTTP_OK;
						}

						@Override
						public void disconnect() {
						}

						@Override
						public boolean usingProxy() {
							return false;
						}

						@Override
						public java.io.InputStream getInputStream() {
							// The body is read from the current field on each connection, encoded
							// with the platform charset.
							return new java.io.ByteArrayInputStream(updateResponse.getBytes());
						}
					};
				}
			} : null);
		} catch (Error alreadySet) {
		}
	}

	private AppRun() {
	}

	/** The tests' start: launch() with https answered here. */
	public static hkmjActivity start() {
		answerHttp();
		return launch();
	}

	/** SplashActivity first, then the hkmjActivity that its jump() asks for. */
	public static hkmjActivity launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent[] next = new Intent[1];
		// SplashActivity asks for hkmjActivity only after its work ends, so the looper is polled
		// until the intent appears.
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		hkmjActivity activity = Robolectric.buildActivity(hkmjActivity.class, next[0]).setup().get();
		idle();
		return activity;
	}

	/** Forgets every saved game of the engine stand-in ($HOME/.hkmj_stub). */
	public static void clearSaves() {
		java.io.File[] saves = new java.io.File(System.getenv("HOME"), ".hkmj_stub").listFiles();
		if (saves != null)
			for (java.io.File save : saves)
				save.delete();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds; worker threads load bitmaps meanwhile. */
	public static void waitFor(BooleanSupplier condition) {
		// The wait gives up after 20 s.
		long end = SystemClock.uptimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return;
			if (SystemClock.uptimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The screen the activity shows: the first view of its content, inside a FrameLayout or not. */
	public static View screen(hkmjActivity activity) {
		View v = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// A SurfaceView is returned as it is; any other ViewGroup is stepped into once.
		if (v instanceof ViewGroup && !(v instanceof android.view.SurfaceView))
			v = ((ViewGroup) v).getChildAt(0);
		return v;
	}

	/** True when no thread is inside a method of the named class (a worker task has ended). */
	public static boolean noThreadRuns(String className) {
		// A thread counts if any frame of its stack belongs to the class.
		return Thread.getAllStackTraces().values().stream().noneMatch(
				stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().equals(className)));
	}

	/** What onDraw draws on a bitmap the size of the screen. */
	public static Bitmap shot(Consumer<Canvas> onDraw) {
		MelsaliaApplication app = MelsaliaApplication.getInstance();
		Bitmap bitmap = Bitmap.createBitmap(app.screenWidth, app.screenHeight, Bitmap.Config.ARGB_8888);
		onDraw.accept(new Canvas(bitmap));
		return bitmap;
	}

	public static void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// The event carries no meta keys.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A press and release at (x, y), then the main looper runs what they sent. */
	public static void tap(View view, int x, int y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
		idle();
	}

	public static void tap(View view, BitButton button) {
		// The tap lands on the button's centre, inside it for any size.
		tap(view, button.x + button.GetWidth() / 2, button.y + button.GetHeight() / 2);
	}
}

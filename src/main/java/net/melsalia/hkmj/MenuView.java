/*
 * Draws the main menu on a SurfaceView. Bitmaps are loaded on a MenuInitRunnable thread started by
 * the constructor. A MenuRedrawThread runs between surfaceCreated and surfaceDestroyed. While
 * showSplash is true, only the application background is drawn and touches are ignored. Otherwise
 * the title, frame, version text and buttons are drawn, and releasing button 0 or 1 posts message
 * 5 or 4 to the engine handler.
 */
package net.melsalia.hkmj;

import layout.LayoutUtil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

import app.ddz.draw.MenuInitRunnable;
import app.ddz.draw.MenuRedrawThread;

public class MenuView extends SurfaceView implements SurfaceHolder.Callback {
	// buttons for menu
	public BitButtonArray buttons;

	public Bitmap titleBitmap;
	public Bitmap frameBitmap;

	public int nLeft = 0;
	public int nTop = 0;

	public int ndensity;

	public boolean showSplash = true;

	/**
	 * Same decoder choice as the application method: it uses decodeBgResource123 only when the
	 * stored screen is exactly 1280x720.
	 */
	public Bitmap From1280(Resources resources, int id) {
		if (MelsaliaApplication.getInstance().screenWidth == 1280
				&& MelsaliaApplication.getInstance().screenHeight == 720) {
			return Utils.decodeBgResource123(resources, id);
		} else {
			return Utils.decode1280(resources, id);
		}

	}

	/**
	 * Buttons are created in index order 0, 1, 2, and onTouchEvent relies on those indices.
	 */
	public void initBitmap() {
		buttons = new BitButtonArray();

		buttons.NewButton1280(getResources(), R.drawable.nvbutton, "");

		buttons.NewButton1280(getResources(), R.drawable.mbutton, "");

		buttons.NewButton1280(getResources(), R.drawable.joinx, "");

		buttons.GetButton(0).bitButtonDown = From1280(getResources(),
				R.drawable.nvbuttondown);

		buttons.GetButton(1).bitButtonDown = From1280(getResources(),
				R.drawable.mbuttondown);

		buttons.GetButton(2).bitButtonDown = From1280(getResources(),
				R.drawable.joinxdown);

		titleBitmap = Utils.From1280Strech(getResources(),
				R.drawable.firstact_background);

		frameBitmap = From1280(getResources(), R.drawable.firstact_main_bg);

		nLeft = 0;
		// nTop centres the title vertically. For example, a screen height of 720 and a title
		// height of 700 give (720 - 700) / 2 = 10.
		nLeft += LayoutUtil.centerOffset(titleBitmap, engine.screenWidth, 2);

		nTop = (engine.screenHeight - titleBitmap.getHeight()) / 2;

		int nSize = titleBitmap.getWidth();
		int nButtonSize = buttons.GetButton(0).GetWidth();
		int nRight = nSize - Utils.changePix_X(140) - nButtonSize;

		nSize = titleBitmap.getHeight();
		nButtonSize = buttons.GetButton(0).GetHeight();
		int nDown = nSize - Utils.changePix_Y(70) - nButtonSize;

		TLog.e("gameEngine", "gameEngine.screen= " + engine.screenWidth);

		nDown = Utils.changePix_Y(240);

		buttons.SetButtonPos(0, Utils.changePix_X(205), Utils.changePix_Y(385));
		buttons.SetButtonPos(1, Utils.changePix_X(425), Utils.changePix_Y(385));

		// Pins button 2 near the top-right corner. For example, if screenWidth is 1280, the button
		// is 100 wide and changePix_X(10) is 15, x becomes 1280 - 100 - 15 = 1165.
		buttons.SetButtonPos(
				2,
				engine.screenWidth
						- buttons.GetButton(2).GetWidth()
						- Utils.changePix_X(10), Utils.changePix_Y(2));
		// Button 2 is positioned but hidden.
		buttons.GetButton(2).Visibled = false;

	}

	public MenuRedrawThread drawThread;
	public final GameEngine engine;

	public MenuView(Context context, GameEngine engine) {
		super(context);

		this.engine = engine;
		// engine is assigned before the loader thread starts, because that thread gets this view
		// before the constructor returns.
		MenuInitRunnable task = new MenuInitRunnable(this);
		bneedredraw = true;
		getHolder().addCallback(this);

		showSplash = true;

		Thread loadThread = new Thread(task);
		loadThread.start();
	}

	/**
	 * Draws nothing when the canvas is null or the bitmap is null or recycled; the paint argument
	 * is ignored.
	 */
	public void JoyDraw(Canvas canvas, Bitmap sprites, float sx, float sy,
			Paint paint) {
		if (canvas == null) {
			return;
		}
		if (sprites != null) {
			if (!sprites.isRecycled())
				canvas.drawBitmap(sprites, sx, sy, null);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (canvas == null)
			return;
		// Any exception while drawing is swallowed, so that frame is simply left incomplete.
		try {
			if (showSplash) {
				if (MelsaliaApplication.getInstance().background != null)
					JoyDraw(canvas,
							MelsaliaApplication.getInstance().background,
							0, 0, null);

			} else {
				canvas.drawColor(Color.BLACK);
				JoyDraw(canvas, titleBitmap, 0, 0, null);
				JoyDraw(canvas, frameBitmap, 0, 0, null);
				Paint paint = new Paint();
				paint.setColor(0xFF888888);
				paint.setTextSize(Utils.changePix_Y(22));
				paint.setAntiAlias(true);
				canvas.drawText("v4.2", Utils.changePix_X(740),
						Utils.changePix_Y(470), paint);

				buttons.Draw(canvas);
			}
		} catch (Exception e) {

		}
	}

	public boolean bneedredraw = true;

	/**
	 * buttons is null-checked because the view can be detached before the loader has built it.
	 */
	public void destroyBitmap() {
		if (buttons != null)
			buttons.destroy();
		Utils.recycle(titleBitmap);
		Utils.recycle(frameBitmap);
	}

	@Override
	public final void onDetachedFromWindow() {
		destroyBitmap();
		super.onDetachedFromWindow();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawThread = new MenuRedrawThread(this, this.getHolder(), this);
		drawThread.setFlag(true);
		drawThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		bneedredraw = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the draw loop, then retries join until it completes without interruption, so no
		// thread draws on the surface after this callback returns.
		drawThread.setFlag(false);
		boolean retry = true;
		while (retry) {
			try {
				drawThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (showSplash)
			return false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Returning true on ACTION_DOWN consumes the gesture, so the matching move and up
			// events reach this view.
			if (buttons.OnClick((int) event.getX(), (int) event.getY()) >= 0) {
				bneedredraw = true;
				return true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			buttons.OnMove((int) event.getX(), (int) event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// OnMouseUp gives the released button index; 0 posts message 5, 1 posts message 4, 3
			// exits the process, and any other result posts nothing.
			int nBut = buttons.OnMouseUp((int) event.getX(), (int) event.getY());
			bneedredraw = true;
			if (nBut == 0)
			{
				engine.handler.sendEmptyMessage(5);
			} else if (nBut == 1) {
				engine.handler.sendEmptyMessage(4);
			} else if (nBut == 3)
				// exit app
				System.exit(0);
		}

		return super.onTouchEvent(event);
	}
}

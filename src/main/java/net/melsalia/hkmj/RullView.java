/*
 * Shows the rules screen on a SurfaceView. Six check states form three either-or pairs, (0,1),
 * (2,3) and (4,5), toggled by buttons (0,1), (4,5) and (6,7). Releasing button 2 turns the choices
 * into engine.setrull and engine.setgamemode calls and then posts message 2; button 3 posts
 * message 1. Bitmaps load on a RullRedrawTask thread, a RullDrawThread runs while the surface
 * exists, and while paused is true nothing is drawn and touches are ignored.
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

import com.melsalia.utils.Utils;

import app.ddz.draw.RullDrawThread;
import app.ddz.draw.RullRedrawTask;

public class RullView extends SurfaceView implements SurfaceHolder.Callback {
	public BitButtonArray buttons;
	public Bitmap backgroundBitmap;
	public Bitmap checkBitmap;
	public Bitmap boardBitmap;
	public int nLeft = 0;
	public int nTop = 0;

	public int ndensity;

	public Bitmap From1280(Resources resources, int id) {
		if (MelsaliaApplication.getInstance().screenWidth == 1280
				&& MelsaliaApplication.getInstance().screenHeight == 720) {
			return Utils.decodeBgResource123(resources, id);
		} else {
			return Utils.decode1280(resources, id);
		}

	}

	/**
	 * Button indices follow creation order: 0, 1, 4, 5, 6 and 7 are option hit areas sharing the
	 * joy_0 image, 2 is the confirm button and 3 is the back button.
	 */
	public void initBitmap() {

		backgroundBitmap = Utils.From1280Strech(getResources(),
				R.drawable.host_bj);
		checkBitmap = From1280(getResources(), R.drawable.dagou_icon);
		boardBitmap = From1280(getResources(), R.drawable.gl_bg);

		/*************************** 计算启示坐标 ******************************/

		nLeft = 0;
		nLeft += LayoutUtil.centerOffset(backgroundBitmap,
				engine.screenWidth, 2);
		nTop = (engine.screenHeight - backgroundBitmap.getHeight()) / 2;

		buttons = new BitButtonArray();

		buttons.NewButton1280(getResources(), R.drawable.joy_0, "");
		buttons.NewButton1280(getResources(), R.drawable.joy_0, "");
		buttons.NewButton1280(getResources(), R.drawable.joybtn_huiqu, "");
		buttons.NewButton1280(getResources(), R.drawable.color_back, "");

		buttons.NewButton1280(getResources(), R.drawable.joy_0, "");
		buttons.NewButton1280(getResources(), R.drawable.joy_0, "");

		buttons.NewButton1280(getResources(), R.drawable.joy_0, "");
		buttons.NewButton1280(getResources(), R.drawable.joy_0, "");

		buttons.GetButton(2).bitButtonDown = From1280(getResources(),
				R.drawable.joybtn_back2);
		buttons.GetButton(3).bitButtonDown = From1280(getResources(),
				R.drawable.color_backdown);

		// Centres the board within the background width. onDraw recomputes the same nButtonLeft
		// and nButtonTop, so both places must change together.
		int nButtonLeft = LayoutUtil.centerOffset(boardBitmap,
				backgroundBitmap.getWidth(), 2);
		int nButtonTop = Utils.changePix_Y_1280(180);
		// Option rows sit at offsets 30, 107 and 185, in columns 195 and 495. onDraw puts each
		// check mark 10 to the right of and 5 below its button.
		buttons.SetButtonPos(0, Utils.changePix_X_1280(195) + nButtonLeft,
				Utils.changePix_Y_1280(30) + nButtonTop);
		buttons.SetButtonPos(1, Utils.changePix_X_1280(495) + nButtonLeft,
				Utils.changePix_Y_1280(30) + nButtonTop);
		buttons.SetButtonPos(4, Utils.changePix_X_1280(195) + nButtonLeft,
				Utils.changePix_Y_1280(107) + nButtonTop);
		buttons.SetButtonPos(5, Utils.changePix_X_1280(495) + nButtonLeft,
				Utils.changePix_Y_1280(107) + nButtonTop);
		buttons.SetButtonPos(6, Utils.changePix_X_1280(195) + nButtonLeft,
				Utils.changePix_Y_1280(185) + nButtonTop);
		buttons.SetButtonPos(7, Utils.changePix_X_1280(495) + nButtonLeft,
				Utils.changePix_Y_1280(185) + nButtonTop);
		// Unlike the options, button 2 is placed relative to the centred background using
		// changePix_X and changePix_Y.
		buttons.SetButtonPos(2, nLeft + Utils.changePix_X(350), nTop
				+ Utils.changePix_Y(400));
		// Right-aligns button 3 against changePix_X(800) at the top edge.
		buttons.SetButtonPos(
				3,
				Utils.changePix_X(800)
						- buttons.GetButton(3).bitButton.getWidth(), 0);

	}

	@Override
	public void onDraw(Canvas canvas) {

		if (canvas == null)
			return;
		// While paused, even the black fill is skipped.
		if (paused)
			return;
		canvas.drawColor(Color.BLACK);
		JoyDraw(canvas, backgroundBitmap, nLeft, nTop, null);

		int nButtonLeft = LayoutUtil.centerOffset(boardBitmap,
				backgroundBitmap.getWidth(), 2);
		int nButtonTop = Utils.changePix_Y_1280(180);

		JoyDraw(canvas, boardBitmap, nButtonLeft, nButtonTop, null);

		// Check state i is drawn in column 205 when i is even and 505 when i is odd, on row i / 2.
		if (checkStates[0])
			JoyDraw(canvas, checkBitmap,
					Utils.changePix_X_1280(205) + nButtonLeft,
					Utils.changePix_Y_1280(35) + nButtonTop, null);
		if (checkStates[1])
			JoyDraw(canvas, checkBitmap,
					Utils.changePix_X_1280(505) + nButtonLeft,
					Utils.changePix_Y_1280(35) + nButtonTop, null);
		if (checkStates[2])
			JoyDraw(canvas, checkBitmap,
					Utils.changePix_X_1280(205) + nButtonLeft,
					Utils.changePix_Y_1280(112) + nButtonTop, null);
		if (checkStates[3])
			JoyDraw(canvas, checkBitmap,
					Utils.changePix_X_1280(505) + nButtonLeft,
					Utils.changePix_Y_1280(112) + nButtonTop, null);
		if (checkStates[4])
			JoyDraw(canvas, checkBitmap,
					Utils.changePix_X_1280(205) + nButtonLeft,
					Utils.changePix_Y_1280(190) + nButtonTop, null);
		if (checkStates[5])
			JoyDraw(canvas, checkBitmap,
					Utils.changePix_X_1280(505) + nButtonLeft,
					Utils.changePix_Y_1280(190) + nButtonTop, null);
		buttons.Draw(canvas);
	}

	public final GameEngine engine;
	public RullDrawThread drawThread;
	/**
	 * Exactly one state in each pair is true: the constructor sets one per pair, and every touch
	 * change sets one and clears its partner.
	 */
	public final boolean checkStates[];

	public RullView(Context context, GameEngine engine) {
		super(context);

		this.engine = engine;
		RullRedrawTask task = new RullRedrawTask(this);
		getHolder().addCallback(this);
		checkStates = new boolean[6];
		// Defaults select the first option of each pair.
		checkStates[0] = true;
		checkStates[1] = false;
		checkStates[2] = true;
		checkStates[3] = false;
		checkStates[4] = true;
		checkStates[5] = false;
		paused = true;

		Thread loadThread = new Thread(task);
		loadThread.start();
	}

	public void JoyDraw(Canvas canvas, Bitmap sprites, float x, float y, Paint paint) {
		if (canvas == null) {
			return;
		}
		if (sprites != null) {
			if (!sprites.isRecycled())
				canvas.drawBitmap(sprites, x, y, null);
		}
	}

	public boolean bneedredraw = true;
	public boolean paused = true;

	public void destroyBitmap() {
		if (buttons != null)
			buttons.destroy();
		Utils.recycle(backgroundBitmap);
		Utils.recycle(checkBitmap);
		Utils.recycle(boardBitmap);
	}

	@Override
	public final void onDetachedFromWindow() {
		destroyBitmap();
		super.onDetachedFromWindow();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		bneedredraw = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawThread = new RullDrawThread(this, this.getHolder(), this);
		drawThread.setFlag(true);
		drawThread.start();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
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
		if (paused)
			return false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int n = buttons.OnClick((int) event.getX(), (int) event.getY());
			if (n >= 0) {
				bneedredraw = true;
			}
			// Tapping the already-checked option of a pair changes nothing; tapping its partner
			// moves the check.
			if (n == 0 && !checkStates[0]) {
				checkStates[0] = true;
				checkStates[1] = false;
			} else if (n == 1 && !checkStates[1]) {
				checkStates[1] = true;
				checkStates[0] = false;
			} else if (n == 4 && !checkStates[2]) {
				checkStates[2] = true;
				checkStates[3] = false;
			} else if (n == 5 && !checkStates[3]) {
				checkStates[3] = true;
				checkStates[2] = false;
			} else if (n == 6 && !checkStates[4]) {
				checkStates[4] = true;
				checkStates[5] = false;
			} else if (n == 7 && !checkStates[5]) {
				checkStates[5] = true;
				checkStates[4] = false;
			} else if (n == 2 || n == 3) {
				return true;

			}

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			buttons.OnMove((int) event.getX(), (int) event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int nBut = buttons.OnMouseUp((int) event.getX(), (int) event.getY());
			if (nBut >= 0) {
				bneedredraw = true;
			}

			if (nBut == 2) {
				// With the defaults (states 1 false, 2 true, 4 true), bombCount = 3 and playCount
				// = 1, and the game mode is set to 0.
				int playCount = checkStates[2] ? 1 : 0;
				int bombCount = checkStates[1] ? 1 : 3;

				engine.setrull(engine.joymjtype, bombCount, playCount);
				if (checkStates[4]) {
					engine.setgamemode(0);
				} else {
					engine.setgamemode(1);
				}

				// The rules are applied before the message is posted, so the handler sees the new
				// settings.
				engine.handler.sendEmptyMessage(2);
			} else if (nBut == 3) {
				engine.handler.sendEmptyMessage(1);
			}

		}

		return super.onTouchEvent(event);
	}
}

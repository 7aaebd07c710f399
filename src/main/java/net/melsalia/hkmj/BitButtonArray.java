package net.melsalia.hkmj;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.melsalia.utils.Utils;

import java.util.ArrayList;

/**
 * The buttons of a view, indexed in the order NewButton1280 created them.
 */
public class BitButtonArray {
	private final ArrayList<BitButton> list = new ArrayList<BitButton>();
	/** Index of the button pressed by the last OnClick, -1 when none. */
	private int nDown = -1;

	/** Decodes the image through the application's From1280; the down image starts as the same bitmap. */
	public void NewButton1280(Resources resources, int id, String text) {
		BitButton button = new BitButton();
		button.bitButton = MelsaliaApplication.getInstance().From1280(resources, id);
		// Until a caller sets its own down image, pressing draws the same bitmap.
		button.bitButtonDown = button.bitButton;
		list.add(button);
	}

	/** Null past the last button. */
	public BitButton GetButton(int index) {
		// Only the upper end is checked; a negative index still throws.
		return index < list.size() ? list.get(index) : null;
	}

	public void SetButtonPos(int index, int x, int y) {
		list.get(index).x = x;
		list.get(index).y = y;
	}

	public void Draw(Canvas canvas) {
		for (int i = 0; i < list.size(); i++)
			list.get(i).Draw(canvas);
	}

	/** Index of the button hit and now pressed, or -1. */
	public int OnClick(int x, int y) {
		for (int i = 0; i < list.size(); i++) {
			// When buttons overlap, the first one created wins.
			if (list.get(i).OnClick(x, y)) {
				nDown = i;
				list.get(i).bDown = true;
				return i;
			}
		}
		return -1;
	}

	/** The pressed button shows pressed only while the touch stays on it. */
	public void OnMove(int x, int y) {
		if (nDown >= 0)
			list.get(nDown).bDown = list.get(nDown).OnClick(x, y);
	}

	/** Index of the button released on, or -1; nothing stays pressed. */
	public int OnMouseUp(int x, int y) {
		// Whatever happens below, the pressed button is released first.
		if (nDown >= 0)
			list.get(nDown).bDown = false;
		nDown = -1;
		// The index is the button under the finger on release, which need not be the one pressed
		// down.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).OnMouseUp(x, y))
				return i;
		}
		return -1;
	}

	public void destroy() {
		for (int i = 0; i < list.size(); i++) {
			Utils.recycle(list.get(i).bitButton);
			Utils.recycle(list.get(i).bitButtonDown);
			Utils.recycle(list.get(i).bitButtonGray);
		}
	}
}

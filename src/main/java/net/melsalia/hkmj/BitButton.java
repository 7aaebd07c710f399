package net.melsalia.hkmj;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * An image button at (x, y): drawn with its gray image when disabled and grayable, with its down
 * image while pressed.
 */
public class BitButton {
	public Bitmap bitButton;
	public Bitmap bitButtonDown;
	public Bitmap bitButtonGray;
	public boolean Visibled = true;
	public boolean Enabled = true;
	public boolean grayable = false;
	public int x;
	public int y;
	/** Set by BitButtonArray while the button is held. */
	boolean bDown = false;

	/**
	 * Width and height come from the normal image only, so bitButton must be set before hit tests
	 * or layout.
	 */
	public int GetWidth() {
		return bitButton.getWidth();
	}

	public int GetHeight() {
		return bitButton.getHeight();
	}

	public void Draw(Canvas canvas) {
		if (!Visibled)
			return;
		// Gray wins over down, so a disabled grayable button never shows pressed. Without
		// grayable, a disabled button draws its normal or down image.
		if (!Enabled && grayable)
			canvas.drawBitmap(bitButtonGray, x, y, null);
		else if (bDown)
			canvas.drawBitmap(bitButtonDown, x, y, null);
		else
			canvas.drawBitmap(bitButton, x, y, null);
	}

	/** Whether (px, py) lies on the button; hidden and disabled buttons are never hit. */
	public boolean OnClick(int px, int py) {
		// Right and bottom edges are exclusive: a button at x 100 with width 50 takes px 100..149.
		return Visibled && Enabled && px >= x && px < x + GetWidth() && py >= y && py < y + GetHeight();
	}

	public boolean OnMouseUp(int px, int py) {
		return OnClick(px, py);
	}
}

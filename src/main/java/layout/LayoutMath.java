package layout;

import android.graphics.Bitmap;

import com.melsalia.utils.Utils;

/**
 * Button row arithmetic for the Dou Di Zhu screen; w is the bitmap's width.
 */
public final class LayoutMath {
    // total - n * w: the width left beside n bitmaps
    public static int spareWidth(Bitmap bitmap, int n, int total) { return total - n * bitmap.getWidth(); }
    // (spare - scaled gap) / div: the left edge of a row whose gaps add up to gap
    public static int subtractThenDivide(int gap, int spare, int div) { return (spare - Utils.changePix_X(gap)) / div; }
    public static int centeredLeft(Bitmap bitmap, int total, int div) { return (total - bitmap.getWidth()) / div; }
    public static int addWidths(Bitmap bitmap, int n, int x) { return x + n * bitmap.getWidth(); }
}

package layout;

import android.graphics.Bitmap;

import com.melsalia.utils.Utils;

/**
 * Screen position arithmetic shared by the views; w is the bitmap's width, size a width in the
 * 800-wide design scaled through Utils.changePix_X.
 */
public final class LayoutUtil {
    // (total - w) / div: the left edge that centres the bitmap when div is 2
    public static int centerOffset(Bitmap bitmap, int total, int div) { return (total - bitmap.getWidth()) / div; }

    // (total - scaled size) / div: the left edge that centres a row size wide when div is 2
    public static int centerOffset(int size, int total, int div) { return (total - Utils.changePix_X(size)) / div; }

    // total - n * w: the width left beside n bitmaps
    public static int spareWidth(Bitmap bitmap, int n, int total) { return total - n * bitmap.getWidth(); }

    // x + n * w: the n-th bitmap of a row starting at x
    public static int offsetByWidths(Bitmap bitmap, int n, int x) { return x + n * bitmap.getWidth(); }

    // x - n * w: n bitmaps back from x
    public static int minusWidths(Bitmap bitmap, int n, int x) { return x - n * bitmap.getWidth(); }

    // x + w / n: the right edge of one frame of an n-frame strip drawn at x
    public static int frameRight(Bitmap bitmap, int n, int x) { return x + bitmap.getWidth() / n; }
}

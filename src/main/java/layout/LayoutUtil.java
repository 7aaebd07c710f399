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
    public static int alignOffset(Bitmap bitmap, int total, int div) { return (total - bitmap.getWidth()) / div; }
    public static int centerIn(Bitmap bitmap, int total, int div) { return (total - bitmap.getWidth()) / div; }
    public static int centerBitmapX(Bitmap bitmap, int total, int div) { return (total - bitmap.getWidth()) / div; }
    public static int centerBitmapStart(Bitmap bitmap, int total, int div) { return (total - bitmap.getWidth()) / div; }
    public static int center(Bitmap bitmap, int total, int div) { return (total - bitmap.getWidth()) / div; }
    public static int centerBitmap(Bitmap bitmap, int total, int div) { return (total - bitmap.getWidth()) / div; }
    public static int centerX(Bitmap bitmap, int total, int div) { return (total - bitmap.getWidth()) / div; }

    // (total - scaled size) / div
    public static int centerOffset(int size, int total, int div) { return (total - Utils.changePix_X(size)) / div; }
    public static int centerX(int size, int total, int div) { return (total - Utils.changePix_X(size)) / div; }
    public static int centerStart(int size, int total, int div) { return (total - Utils.changePix_X(size)) / div; }

    // x + n * w: the n-th bitmap of a row starting at x
    public static int offsetByWidth(Bitmap bitmap, int n, int x) { return x + n * bitmap.getWidth(); }
    public static int offsetByWidths(Bitmap bitmap, int n, int x) { return x + n * bitmap.getWidth(); }
    public static int offsetX(Bitmap bitmap, int n, int x) { return x + n * bitmap.getWidth(); }
    public static int tileOffset(Bitmap bitmap, int n, int x) { return x + n * bitmap.getWidth(); }

    // x - n * w: n bitmaps back from x
    public static int minusWidths(Bitmap bitmap, int n, int x) { return x - n * bitmap.getWidth(); }
    public static int stackedX(Bitmap bitmap, int n, int x) { return x - n * bitmap.getWidth(); }
    public static int kongOffset(Bitmap bitmap, int n, int x) { return x - n * bitmap.getWidth(); }

    // x + w / n: the right edge of one frame of an n-frame strip drawn at x
    public static int frameRight(Bitmap bitmap, int n, int x) { return x + bitmap.getWidth() / n; }
    public static int clipRight(Bitmap bitmap, int n, int x) { return x + bitmap.getWidth() / n; }
    public static int addWidthPart(Bitmap bitmap, int n, int x) { return x + bitmap.getWidth() / n; }

    public static String concat(String a, String b) { return a + b; }

    public static String appendCount(StringBuilder sb, int n, String s) { return sb.append(n).append(s).toString(); }
}

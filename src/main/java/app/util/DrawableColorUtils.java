/*
 * Renders a drawable into a bitmap and derives colors from an int ARGB value: darkening, blending
 * toward dark gray, and threshold tests on a luminance-based darkness score.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

public class DrawableColorUtils {

    public static Bitmap toBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // Drawables without an intrinsic size report zero or less, so their current bounds are
        // used; when those are empty too the method returns null.
        if (width <= 0 || height <= 0) {
            width = drawable.getBounds().width();
            height = drawable.getBounds().height();
        }
        if (width <= 0 || height <= 0) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable is drawn over the whole bitmap, and keeps these bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Brightness is cut to 70%, so white becomes a gray of value 0.7; HSVToColor returns an
        // opaque color, so the input alpha is not kept.
        hsv[2] *= 0.7f;
        return Color.HSVToColor(hsv);
    }

    public static int blendWithGray(int color) {
        int blendColor = android.graphics.Color.DKGRAY;
        float ratio = 0.2f;
        return ColorUtils.blendARGB(color, blendColor, ratio);
    }

    // Darkness is one minus the weighted RGB luminance: 0 for white, 1 for black.
    public static boolean isLightColor(int color) {
        float darkness = 1.0f - (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000.0f / 255.0f;
        // True when darkness exceeds 0.5: pure red gives 1 - 0.299 = 0.701 and returns true, while
        // white gives 0 and returns false.
        return darkness > 0.5f;
    }

    public static boolean isVeryLightColor(int color) {
        float darkness = 1.0f - (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000.0f / 255.0f;
        return darkness > 0.8f;
    }

    public static boolean isDarkColor(int color) {
        float darkness = 1.0f - (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000.0f / 255.0f;
        // White has darkness 0 and returns true here.
        return darkness < 0.2f;
    }
}

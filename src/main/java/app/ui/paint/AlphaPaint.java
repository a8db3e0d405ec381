/*
 * A Paint whose setAlpha clamps alpha to 0 to 255; below Android R it writes that value straight
 * into the color's top byte. Calls to setTextLocales are ignored.
 */
package app.ui.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.math.MathUtils;

public class AlphaPaint extends Paint {

    public AlphaPaint() {
    }

    public AlphaPaint(int flags) {
        super(flags);
    }

    public AlphaPaint(PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    public AlphaPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int a) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int color = getColor();
            // Keeps the RGB bits and replaces the alpha byte: 0xFF336699 with a = 128 becomes
            // 0x80336699, and a = 300 is clamped to 255.
            color = (color & 0xFFFFFF) | (MathUtils.clamp(a, 0, 255) << 24);
            setColor(color);
        } else {
            super.setAlpha(MathUtils.clamp(a, 0, 255));
        }
    }

    @Override
    public void setTextLocales(LocaleList locales) {
    }
}

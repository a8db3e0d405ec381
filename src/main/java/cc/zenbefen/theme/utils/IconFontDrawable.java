package cc.zenbefen.theme.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.material.ThemeTypefaces;

/**
 * Draws one glyph of the icon font, centred in its bounds and tinted with a colour or a colour
 * state list. Its intrinsic size is the glyph size plus the padding on each side.
 */
public class IconFontDrawable extends Drawable {

    private static final int DEFAULT_SIZE_DP = 24;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The area the glyph is drawn into: the bounds less the padding.
     */
    protected final RectF drawableArea = new RectF();
    private final Rect textBounds = new Rect();

    private final String icon;
    private int iconSize;
    private final int padding;
    private final float iconSizeValue;
    private final ColorStateList colorStateList;
    private int color;
    private int alpha = 255;

    IconFontDrawable(int fontStyle, int color, ColorStateList colorStateList, char icon, int iconSize,
                     int padding, float iconSizeValue, Typeface iconTypeface, boolean autoMirrored) {
        this.icon = icon == 0 ? "" : String.valueOf(icon);
        this.iconSize = iconSize;
        this.padding = Math.max(padding, 0);
        this.iconSizeValue = iconSizeValue;
        this.colorStateList = colorStateList;
        this.color = colorStateList != null ? colorStateList.getDefaultColor() : color;
        Typeface typeface = iconTypeface;
        if (typeface != null && fontStyle >= 0) {
            typeface = Typeface.create(typeface, fontStyle);
        }
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.color);
        setAutoMirrored(autoMirrored);
    }

    IconFontDrawable(Typeface iconTypeface, char icon, int iconSize) {
        this(-1, 0xFF000000, null, icon, iconSize, 0, iconSize, iconTypeface, false);
    }

    IconFontDrawable(Typeface iconTypeface, char icon, int iconSize, int iconColor) {
        this(-1, iconColor, null, icon, iconSize, 0, iconSize, iconTypeface, false);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * A builder for the glyph that the string resource holds, in the given colour.
     */
    public static Builder newIconBuilder(Context context, @Nullable Typeface typeface, int iconRes, int color) {
        return newIconBuilder(context, typeface, context.getString(iconRes)).setColor(color);
    }

    /**
     * A builder for the glyph that the string resource holds, tinted with the state list.
     */
    public static Builder newIconBuilder(Context context, @Nullable Typeface typeface, int iconRes,
                                         @Nullable ColorStateList colors) {
        return newIconBuilder(context, typeface, context.getString(iconRes)).setColorStateList(colors);
    }

    public static Builder newIconBuilder(Context context, @Nullable Typeface typeface, String icon) {
        return new Builder(context).setTypeface(typeface).setIcon(icon);
    }

    public static Builder newIconBuilder(Context context, @Nullable Typeface typeface, String icon, int color) {
        return newIconBuilder(context, typeface, icon).setColor(color);
    }

    public static Builder newIconBuilder(Context context, @Nullable Typeface typeface, String icon,
                                         @Nullable ColorStateList colors) {
        return newIconBuilder(context, typeface, icon).setColorStateList(colors);
    }

    public String getIcon() {
        return icon;
    }

    /** Sets the icon's own size (without padding), as a view lays it out. */
    public void setIntrinsicSize(int iconSize) {
        this.iconSize = iconSize;
        invalidateSelf();
    }

    public float getIconSizeValue() {
        return iconSizeValue;
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        drawableArea.set(bounds.left + padding, bounds.top + padding,
                bounds.right - padding, bounds.bottom - padding);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (icon.isEmpty()) {
            return;
        }
        float size = Math.min(drawableArea.width(), drawableArea.height());
        if (size <= 0) {
            return;
        }
        paint.setTextSize(size);
        paint.getTextBounds(icon, 0, icon.length(), textBounds);
        float x = drawableArea.centerX();
        // Centres the glyph's own bounds vertically rather than its baseline.
        float y = drawableArea.centerY() - textBounds.exactCenterY();
        boolean mirrored = isAutoMirrored() && getLayoutDirection() == android.util.LayoutDirection.RTL;
        if (mirrored) {
            canvas.save();
            canvas.scale(-1f, 1f, drawableArea.centerX(), drawableArea.centerY());
        }
        canvas.drawText(icon, x, y, paint);
        if (mirrored) {
            canvas.restore();
        }
    }

    @Override
    public boolean isStateful() {
        return colorStateList != null && colorStateList.isStateful();
    }

    @Override
    protected boolean onStateChange(@NonNull int[] state) {
        if (colorStateList == null) {
            return false;
        }
        int newColor = colorStateList.getColorForState(state, colorStateList.getDefaultColor());
        if (newColor == color) {
            return false;
        }
        color = newColor;
        applyColor();
        return true;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        applyColor();
    }

    private void applyColor() {
        paint.setColor(color);
        // The drawable's alpha scales the colour's own alpha.
        paint.setAlpha(android.graphics.Color.alpha(color) * alpha / 255);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return iconSize + 2 * padding;
    }

    @Override
    public int getIntrinsicHeight() {
        return iconSize + 2 * padding;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        applyColor();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Sizes are given in pixels as ints and in dp as floats.
     */
    public static final class Builder {

        private final Context context;
        private Typeface typeface;
        private int fontStyle = -1;
        private int color = 0xFF000000;
        private ColorStateList colorStateList;
        private char icon;
        private int iconSizePx = -1;
        private float iconSizeValue;
        private int paddingPx;
        private boolean autoMirrored;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The app's icon font at the default size of 24 dp, in black.
         */
        public Builder defaults() {
            typeface = ThemeTypefaces.INSTANCE.getRegularTypeface(context);
            color = 0xFF000000;
            return size((float) DEFAULT_SIZE_DP);
        }

        public Builder setTypeface(@Nullable Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setFontStyle(int fontStyle) {
            this.fontStyle = fontStyle;
            return this;
        }

        public Builder setIcon(char icon) {
            this.icon = icon;
            return this;
        }

        /**
         * The first character of the text is the glyph; empty text draws nothing.
         */
        public Builder setIcon(@Nullable String icon) {
            this.icon = icon == null || icon.isEmpty() ? 0 : icon.charAt(0);
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            this.colorStateList = null;
            return this;
        }

        public Builder setColorStateList(@Nullable ColorStateList colors) {
            this.colorStateList = colors;
            return this;
        }

        public Builder tint(@Nullable ColorStateList colors) {
            return setColorStateList(colors);
        }

        public Builder tint(int color) {
            return setColor(color);
        }

        /**
         * The glyph size in pixels.
         */
        public Builder size(int sizePx) {
            this.iconSizePx = sizePx;
            this.iconSizeValue = sizePx;
            return this;
        }

        /**
         * The glyph size in dp.
         */
        public Builder size(float sizeDp) {
            this.iconSizeValue = sizeDp;
            this.iconSizePx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                    context.getResources().getDisplayMetrics()));
            return this;
        }

        /**
         * The padding on each side, in dp.
         */
        public Builder padding(float paddingDp) {
            this.paddingPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp,
                    context.getResources().getDisplayMetrics()));
            return this;
        }

        public Builder setAutoMirrored(boolean autoMirrored) {
            this.autoMirrored = autoMirrored;
            return this;
        }

        public IconFontDrawable build() {
            if (iconSizePx < 0) {
                size((float) DEFAULT_SIZE_DP);
            }
            IconFontDrawable drawable = new IconFontDrawable(fontStyle, color, colorStateList, icon,
                    iconSizePx, paddingPx, iconSizeValue, typeface, autoMirrored);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    }
}

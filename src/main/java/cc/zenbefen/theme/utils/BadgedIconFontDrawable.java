/*
 * Extends an icon-font drawable with a filled circular badge, drawn in the top-right corner of the
 * drawing area after the icon itself. Callers get a Builder from one of the newBuilder methods.
 * These set the regular theme typeface, the icon character and a badge color resolved from the
 * theme, then convert a default 8 dp radius to pixels. build() hands all collected values to the
 * full constructor. Afterwards the badge can be recolored, hidden or faded through setAlpha, and
 * the recolor and visibility setters call invalidateSelf so the next draw shows the change.
 */
package cc.zenbefen.theme.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.material.ThemeTypefaces;
import app.resources5.ThemeAttrs;
import app.theme.ThemeColors;

public class BadgedIconFontDrawable extends IconFontDrawable {

    /**
     * Anti-aliased fill-only paint used for every badge draw; its color and alpha alone decide how
     * the badge looks.
     */
    private final Paint badgePaint;
    /**
     * Badge radius in pixels; a value of 0 or less makes draw skip the badge entirely.
     */
    private int badgeRadius;
    private boolean badgeVisible = true;

    /**
     * Full constructor used by the Builder; icon arguments go straight to the superclass, while
     * the badge color and radius are kept here.
     */
    BadgedIconFontDrawable(int fontTraits, int color, ColorStateList colorStateList, char icon, int iconSize, int badgeSize, float iconSizeValue, Typeface iconTypeface, int badgeColor, int badgeRadius) {
        super(fontTraits, color, colorStateList, icon, iconSize, badgeSize, iconSizeValue, iconTypeface, false);

        this.badgeRadius = badgeRadius;

        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setStrokeWidth(0);
        badgePaint.setColor(badgeColor);
    }

    public static BadgedIconFontDrawable.Builder newBuilder(Context context, int iconRes, int iconColor) {
        Typeface typeface = ThemeTypefaces.INSTANCE.getRegularTypeface(context);

        BadgedIconFontDrawable.Builder builder = new BadgedIconFontDrawable.Builder(context)
                .setTypeface(typeface)
                .setIcon(context.getString(iconRes))
                .setColor(iconColor);

        // Color.RED is passed as the fallback for the theme's badge color. The 8 is in dp and
        // becomes pixels inside setBadgeRadius, e.g. 16 px at density 2.
        return builder.setBadgeColor(ThemeColors.resolveColorOr(context, ThemeAttrs.badgeColor, Color.RED)).setBadgeRadius(8);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The icon is drawn first so the badge paints over it.
        super.draw(canvas);
        if (badgeVisible && badgeRadius > 0) {
            // The center sits one radius in from the right and top edges, so the circle touches
            // both; with radius 16 and an area of (0,0)-(96,96) the center is (80,16).
            canvas.drawCircle(drawableArea.right - badgeRadius,
                    drawableArea.top + badgeRadius,
                    badgeRadius,
                    badgePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Negative alpha is clamped to 0 for the badge only; the raw value still goes to the
        // superclass.
        if (alpha < 0) {
            badgePaint.setAlpha(0);
        } else {
            badgePaint.setAlpha(alpha);
        }

        super.setAlpha(alpha);
    }

    /**
     * Unlike setBadgeVisible, this invalidates even when the color is unchanged.
     */
    void setBadgeColor(int color) {
        badgePaint.setColor(color);
        invalidateSelf();
    }

    public void setBadgeVisible(boolean visible) {
        // Returns early so an unchanged flag causes no redraw.
        if (this.badgeVisible == visible) {
            return;
        }
        this.badgeVisible = visible;
        invalidateSelf();
    }

    /**
     * Minimal constructor: a radius of 0 keeps the badge hidden whatever badgeVisible says, and no
     * badge color is set on the paint.
     */
    BadgedIconFontDrawable(Typeface iconTypeface, char icon, int iconSize) {
        super(iconTypeface, icon, iconSize);

        badgeRadius = 0;
        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setStrokeWidth(0);
    }

    /**
     * Takes the icon text directly and sets no icon color, so color stays at the builder's default
     * unless setColor or setColorStateList is called.
     */
    public static BadgedIconFontDrawable.Builder newBuilder(Context context, String icon) {
        Typeface typeface = ThemeTypefaces.INSTANCE.getRegularTypeface(context);

        BadgedIconFontDrawable.Builder builder = new Builder(context)
                .setTypeface(typeface)
                .setIcon(icon);

        return builder.setBadgeColor(ThemeColors.resolveColorOr(context, ThemeAttrs.badgeColor, Color.RED)).setBadgeRadius(8);
    }

    /**
     * Same as the minimal constructor plus an icon color for the superclass; the badge stays off
     * because the radius is 0.
     */
    BadgedIconFontDrawable(Typeface iconTypeface, char icon, int iconSize, int iconColor) {
        super(iconTypeface, icon, iconSize, iconColor);

        badgeRadius = 0;
        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setStrokeWidth(0);
    }

    /**
     * Collects icon and badge settings. The unit-converting setters need the Context, and build()
     * clears it, so they only take effect before build().
     */
    public static final class Builder {

        /**
         * The -1 defaults here and for iconSizePx are forwarded unchanged when the matching setter
         * is never called.
         */
        private int fontStyle = -1;
        private Typeface typeface;

        private ColorStateList colorStateList;
        private int color;

        private char iconChar;
        private int iconSizePx = -1;

        private int badgeRadius;
        private float iconSizeValue;
        private int badgeColor;
        private Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public BadgedIconFontDrawable build() {
            // The context is only needed while building
            this.context = null;

            return new BadgedIconFontDrawable(fontStyle,
                    color,
                    colorStateList,
                    iconChar,
                    iconSizePx,
                    badgeSizePx,
                    iconSizeValue,
                    typeface,
                    badgeColor,
                    badgeRadius);
        }

        public BadgedIconFontDrawable.Builder setBadgeColor(int badgeColor) {
            this.badgeColor = badgeColor;
            return this;
        }

        /**
         * Sets the radius for the badge, in dp.
         *
         * @param radius radius size, in dp
         * @return builder instance, never {@code null}
         */
        public BadgedIconFontDrawable.Builder setBadgeRadius(int radius) {
            // Conversion and storage happen only while a context is held; after build() the call
            // leaves the radius unchanged. Example: 8 dp at density 2.625 gives 21.0, rounded to
            // 21 px.
            if (this.context != null) {
                radius = Math.round(
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                radius,
                                this.context.getResources().getDisplayMetrics())
                );
                this.badgeRadius = radius;
            }

            return this;
        }

        public BadgedIconFontDrawable.Builder setColorStateList(ColorStateList colorStateList) {
            this.colorStateList = colorStateList;
            return this;
        }

        /**
         * setColor discards a color state list set earlier, while setColorStateList leaves the
         * color in place, so call order matters.
         */
        public BadgedIconFontDrawable.Builder setColor(final int color) {
            this.color = color;
            this.colorStateList = null;
            return this;
        }

        public BadgedIconFontDrawable.Builder setIcon(final String characters) {
            // Only the first character is kept; an empty string throws
            // StringIndexOutOfBoundsException.
            this.iconChar = characters.charAt(0);
            return this;
        }

        /**
         * Sets the size for the icon in the given {@link TypedValue} unit.
         *
         * @param iconSize the icon size, in {@code unit}
         * @param unit       the {@link TypedValue} unit of the size
         * @return builder instance, never {@code null}
         */
        public BadgedIconFontDrawable.Builder setIconSize(float iconSize, int unit) {
            if (this.context != null) {
                // Rounded pixel size, e.g. 24 dp at density 3 gives 72 px; ignored once build()
                // has cleared the context.
                this.iconSizePx = Math.round(
                        TypedValue.applyDimension(unit,
                                iconSize,
                                this.context.getResources().getDisplayMetrics())
                );
            }

            return this;
        }

        /**
         * Sets the size for the icon, in dp.
         */
        public BadgedIconFontDrawable.Builder setIconSizeDp(float iconSizeDp) {
            return setIconSize(iconSizeDp, TypedValue.COMPLEX_UNIT_DIP);
        }

        /**
         * Sets the size of the badge in the given {@link TypedValue} unit.
         *
         * @param badgeSize size of the badge, in {@code unit}
         * @param unit     the {@link TypedValue} unit of the size
         * @return builder instance, never {@code null}
         */
        public BadgedIconFontDrawable.Builder setBadgeSize(float badgeSize, int unit) {
            if (this.context != null) {
                // Same conversion as the icon size, e.g. 10 sp at a scaled density of 2 gives 20
                // px.
                this.badgeSizePx = Math.round(
                        TypedValue.applyDimension(unit,
                                badgeSize,
                                this.context.getResources().getDisplayMetrics())
                );
            }
            return this;
        }

        private int badgeSizePx;

        /**
         * Sets the size of the badge, in dp.
         *
         * @param badgeSizeDp size of the badge, in dp
         * @return builder instance, never {@code null}
         */
        public BadgedIconFontDrawable.Builder setBadgeSizeDp(float badgeSizeDp) {
            return setBadgeSize(badgeSizeDp, TypedValue.COMPLEX_UNIT_DIP);
        }

        /**
         * Sets the {@link Typeface} the icon has to use.
         *
         * @param typeface the icon typeface
         * @return builder instance, never {@code null}
         */
        public BadgedIconFontDrawable.Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }
    }
}

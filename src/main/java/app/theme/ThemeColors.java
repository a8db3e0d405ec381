package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import attrs.ThemeAttributes;

/**
 * The ThemeColor namespace aims to provide utility methods to find color for a View
 */
public class ThemeColors {

    /**
     * Scales the alpha of the color
     *
     * @param color - color to modify
     * @param alpha - factor 0-255 applied to the current alpha
     */
    public static int withAlpha(@ColorInt int color, int alpha) {
        int colorAlpha = Color.alpha(color);
        // Scales rather than replaces alpha: 128 alpha times 128 gives 128*128/255 = 64; 255 keeps
        // the original.
        int newAlpha = colorAlpha * alpha / 255;
        return ColorUtils.setAlphaComponent(color, newAlpha);
    }

    /**
     * Resolve color for the theme attribute that is using package defined attributes
     * (app:attr/{someAttribute})
     *
     * @param context             - context
     * @param themeAttributeResId - id of the attr
     * @param defaultColor        - default color if nothing not found
     */
    @ColorInt
    public static int resolveColorOr(Context context,
                                     @AttrRes int themeAttributeResId,
                                     @ColorInt int defaultColor) {
        TypedValue value = ThemeAttributes.resolveAttribute(context, themeAttributeResId);
        if (value != null) {
            // A resolved value that refers to a resource is looked up; otherwise its data is the
            // color.
            return resolveTypedColor(context, value);
        }
        return defaultColor;
    }

    /**
     * Resolve color for the theme attribute
     *
     * @param context            - context
     * @param themeAttributeRes  - res android attribute
     * @param themeAttributeName - name of the attr
     */
    @ColorInt
    public static int resolveColorByName(Context context,
                                         @AttrRes int themeAttributeRes,
                                         String themeAttributeName) {
        TypedValue value = ThemeAttributes.resolveAttributeByName(context, themeAttributeRes,
                themeAttributeName);
        // Unlike resolveColorOr there is no fallback when the lookup gives null.
        return resolveTypedColor(context, value);
    }

    /**
     * Resolve color for the theme attribute that is using package defined attributes
     * (app:attr/{someAttribute})
     *
     * @param view            - view to use
     * @param themeAttributeId - id of the attr
     */
    @ColorInt
    public static int resolveViewColor(View view, @AttrRes int themeAttributeId) {
        TypedValue typedValue = ThemeAttributes.resolveViewAttribute(view, themeAttributeId);
        return resolveTypedColor(view.getContext(), typedValue);
    }

    /**
     * Resolve color for the theme attribute that is using package defined attributes
     * (app:attr/{someAttribute})
     *
     * @param view            - view to use
     * @param themeAttributeId - id of the attr
     * @param defaultColor     - default color
     */
    @ColorInt
    public static int resolveViewColorOr(View view,
                                         @AttrRes int themeAttributeId,
                                         @ColorInt int defaultColor) {
        return resolveColorOr(view.getContext(), themeAttributeId, defaultColor);
    }

    /**
     * Resolve color state list for the theme attribute that is using package defined attributes
     * (app:attr/{someAttribute})
     *
     * @param context          - context
     * @param themeAttributeId - id of the attr
     * @param defaultColors    - default color state list
     */
    @Nullable
    public static ColorStateList resolveColorStateList(Context context,
                                                       @AttrRes int themeAttributeId,
                                                       @Nullable ColorStateList defaultColors) {
        TypedValue value = ThemeAttributes.resolveAttribute(context, themeAttributeId);
        // Falls back to defaultColors both when the attribute is missing and when no list
        // resolves.
        ColorStateList colorStateList = value != null ? resolveTypedColorStateList(context, value) : null;
        return colorStateList != null ? colorStateList : defaultColors;
    }


    /**
     * Shortcut method to check if color is a light color
     *
     * @param color - color to check
     * @return true if a light color
     */
    public static boolean isLightColor(@ColorInt int color) {
        // Fully transparent black is treated as dark, not judged by its luminance.
        if (color == Color.TRANSPARENT) {
            return false;
        }
        // Luminance above 0.5 counts as light; white is 1.0, black 0.0.
        return ColorUtils.calculateLuminance(color) > 0.5;
    }

    /**
     * Blends two colors into one by resolving alpha
     *
     * @param backgroundColor - background color
     * @param foregroundColor - foreground color
     * @return blended color
     */
    public static int blendColors(@ColorInt int backgroundColor, @ColorInt int foregroundColor) {
        // The foreground is composited over the background, hence the swapped argument order.
        return ColorUtils.compositeColors(foregroundColor, backgroundColor);
    }

    /**
     * Blends two colors into one by resolving alpha
     * Color alpha could be modified by a blend ratio
     *
     * @param backgroundColor - background color
     * @param foregroundColor - foreground color
     * @param alphaBlendRatio - alpha ratio 0.0f to 1.0f
     * @return blended color
     */
    public static int blendWithAlpha(@ColorInt int backgroundColor,
                                     @ColorInt int foregroundColor,
                                     float alphaBlendRatio) {
        // Ratio multiplies the existing alpha and is rounded: alpha 200 at 0.5 gives 100.
        int processedForegroundColor = ColorUtils.setAlphaComponent(foregroundColor,
                Math.round(Color.alpha(foregroundColor) * alphaBlendRatio));
        return blendColors(backgroundColor, processedForegroundColor);
    }

    /**
     * Blends two colors that are resolved from the view's context
     *
     * @param view                 - view to use
     * @param attributeIdBackground - background color attribute id
     * @param attributeIdForeground - foreground color attribute id
     * @param alphaBlendRatio      - alpha ratio
     * @return blended color
     */
    @ColorInt
    public static int blendViewColors(View view,
                                      @AttrRes int attributeIdBackground,
                                      @AttrRes int attributeIdForeground,
                                      float alphaBlendRatio) {
        return blendWithAlpha(resolveViewColor(view, attributeIdBackground),
                resolveViewColor(view, attributeIdForeground),
                alphaBlendRatio);
    }

    private static int resolveTypedColor(Context context, TypedValue typedValue) {
        // A nonzero resourceId means the attribute points to a color resource.
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColor(context, typedValue.resourceId);
        } else {
            // attribute holds color itself
            return typedValue.data;
        }
    }

    private static ColorStateList resolveTypedColorStateList(Context context, TypedValue typedValue) {
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColorStateList(context, typedValue.resourceId);
        } else {
            // attribute holds color itself
            return ColorStateList.valueOf(typedValue.data);
        }
    }

}

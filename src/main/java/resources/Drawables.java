package resources;

import com.zenbefen.android.R;

/**
 * Drawable ids of the widget picker (app.widget.picker).
 */
public final class Drawables {
    /** The multi-coloured icon, shown in its own colours rather than tinted by its group. */
    public static final int untintedIcon = R.drawable.widget_type_icon_colors;
}

/*
 * Gives the ZenbefenPickerLayout styleable Java names in package res, so a view can read its XML
 * attributes through these fields. The array holds the attribute ids to pass to
 * obtainStyledAttributes. Each ZenbefenPickerLayout_ int is the index of one attribute in that
 * array, and so in the returned TypedArray.
 */
package res;

import com.zenbefen.android.R;

/**
 * Styleable attribute arrays and their indexes.
 */
public final class StyleableIds {
    /**
     * The field refers to the same array object as R.styleable rather than a copy, so a write
     * through either one changes both.
     */
    public static final int[] ZenbefenPickerLayout = R.styleable.ZenbefenPickerLayout;
    /**
     * These indexes are positions in ZenbefenPickerLayout only, and must be used with a TypedArray
     * obtained for that array.
     */
    public static final int ZenbefenPickerLayout_empty_error = R.styleable.ZenbefenPickerLayout_empty_error;
    public static final int ZenbefenPickerLayout_hide_clear = R.styleable.ZenbefenPickerLayout_hide_clear;
    public static final int ZenbefenPickerLayout_hint = R.styleable.ZenbefenPickerLayout_hint;
    public static final int ZenbefenPickerLayout_icon_color = R.styleable.ZenbefenPickerLayout_icon_color;
    public static final int ZenbefenPickerLayout_label = R.styleable.ZenbefenPickerLayout_label;
    public static final int ZenbefenPickerLayout_proper_text_appearance = R.styleable.ZenbefenPickerLayout_proper_text_appearance;
    public static final int ZenbefenPickerLayout_proper_text_color = R.styleable.ZenbefenPickerLayout_proper_text_color;
    public static final int ZenbefenPickerLayout_required = R.styleable.ZenbefenPickerLayout_required;
    public static final int ZenbefenPickerLayout_show_optional = R.styleable.ZenbefenPickerLayout_show_optional;
    public static final int ZenbefenPickerLayout_start_icon = R.styleable.ZenbefenPickerLayout_start_icon;
    public static final int ZenbefenPickerLayout_typed_text_appearance = R.styleable.ZenbefenPickerLayout_typed_text_appearance;
    public static final int ZenbefenPickerLayout_typed_text_color = R.styleable.ZenbefenPickerLayout_typed_text_color;

    private StyleableIds() {
    }
}

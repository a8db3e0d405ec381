package resources;

import com.zenbefen.android.R;

/**
 * String ids of the widget picker (app.widget.picker).
 */
public final class Strings {
    public static final int footerIcon = R.string.widget_picker_footer_icon;
    public static final int footerLink = R.string.widget_picker_footer_link;
    /** The first group of the picker: its title row has no divider above it. */
    public static final int noDividerGroupTitle = R.string.widget6_input_section_title;
    public static final int loadingStatus = R.string.widget_picker_loading;
    public static final int unavailableStatus = R.string.widget_picker_unavailable;
}

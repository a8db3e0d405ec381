/*
 * Holds layout resources with the _ids3 suffix as constants, named after the resource without that
 * suffix; the private constructor keeps the class from being instantiated.
 */
package app.res.ids3;

import com.zenbefen.android.R;

/**
 * Layout resources.
 */
public final class Layouts {

    public static final int checkboxPickerForm = R.layout.checkbox_picker_form_ids3;
    public static final int iconIllustration = R.layout.icon_illustration_ids3;
    public static final int iconScreen = R.layout.icon_screen_ids3;
    public static final int imageWarning = R.layout.image_warning_ids3;
    /**
     * The snake_case names copy the resource names as they stand, while the others above and below
     * are camelCase; both styles point to _ids3 layouts.
     */
    public static final int layout_appbar_form = R.layout.layout_appbar_form_ids3;
    public static final int layout_appbar_illustration = R.layout.layout_appbar_illustration_ids3;
    public static final int layout_appbar_illustration_second = R.layout.layout_appbar_illustration_second_ids3;
    public static final int layout_appbar_password_form = R.layout.layout_appbar_password_form_ids3;
    public static final int layout_appbar_text = R.layout.layout_appbar_text_ids3;
    public static final int layout_appbar_two_button = R.layout.layout_appbar_two_button_ids3;
    public static final int layout_contacts_scroll = R.layout.layout_contacts_scroll_ids3;
    public static final int progressFragment = R.layout.progress_fragment_ids3;
    public static final int twoTextButton = R.layout.two_text_button_ids3;

    private Layouts() {
    }
}

/*
 * Gathers layout resource ids as int constants, most bound to the generated R.layout fields, so
 * other classes can refer to these layouts through one place.
 */
package app.ids.values;

import com.zenbefen.android.R;

public final class LayoutIds {

    /**
     * A fixed literal, unlike the R.layout references below.
     */
    public static final int layoutId = 2131689482;

    public static final int appBarScreen = R.layout.app_bar_screen;
    public static final int iconButtonForm = R.layout.icon_button_form;
    public static final int imagePicker = R.layout.image_picker;
    public static final int numberInput = R.layout.number_input_values_layoutids;
    public static final int pickerForm = R.layout.picker_form;
    public static final int settingsForm = R.layout.settings_form_values_layoutids;
    public static final int textIcon = R.layout.text_icon;
    public static final int textInputIcon = R.layout.text_input_icon;
}

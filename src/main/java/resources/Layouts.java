/*
 * Re-exports layout ids for app bars, forms, inputs, pickers and lists as static constants. The
 * class is stateless and cannot be instantiated. Each field names a different layout, so no two
 * fields share a value.
 */
package resources;

import com.zenbefen.android.R;

/**
 * Layout resources.
 */
public final class Layouts {

    public static final int appBarFragment = R.layout.app_bar_fragment_resources;
    public static final int appBarRefreshList = R.layout.app_bar_refresh_list_resources;
    public static final int dualInput = R.layout.dual_input_resources;
    public static final int dualInputPanel = R.layout.dual_input_panel_resources;
    public static final int form = R.layout.form_resources;
    /**
     * The illustrationInput variants are seven separate layouts. Their ordinal suffixes are only
     * names, so pick a layout by its field, not by the order the words suggest.
     */
    public static final int illustrationInput = R.layout.illustration_input_resources;
    public static final int illustrationInputQuaternary = R.layout.illustration_input_quaternary_resources;
    public static final int illustrationInputQuinary = R.layout.illustration_input_quinary_resources;
    public static final int illustrationInputSecondary = R.layout.illustration_input_secondary_resources;
    public static final int illustrationInputSenary = R.layout.illustration_input_senary_resources;
    /**
     * Ternary and Tertiary point to two distinct layouts even though the two words mean the same.
     */
    public static final int illustrationInputTernary = R.layout.illustration_input_ternary_resources;
    public static final int illustrationInputTertiary = R.layout.illustration_input_tertiary_resources;
    public static final int pagerCard = R.layout.pager_card_resources;
    public static final int phoneNumberIllustration = R.layout.phone_number_illustration_resources;
    public static final int pickerFooter = R.layout.picker_footer_resources;
    public static final int pickerHeader = R.layout.picker_header_resources;
    public static final int pickerIllustration = R.layout.picker_illustration_resources;
    public static final int pickerItem = R.layout.picker_item_resources;
    public static final int pickerItemSelectable = R.layout.picker_item_selectable_resources;
    public static final int progressList = R.layout.progress_list_resources;
    public static final int textInputForm = R.layout.text_input_form_resources;
    public static final int toolbarList = R.layout.toolbar_list_resources;

    private Layouts() {
    }
}

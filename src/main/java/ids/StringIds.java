/*
 * Maps the tile template editor's text names to R.string ids, several of them generic resources
 * that other screens also use.
 */
package ids;

import com.zenbefen.android.R;

/**
 * String ids of the tile template's editor: its options, removal and error dialogs.
 */
public final class StringIds {

    /**
     * The remove title and message point at menu_delete and message_delete_confirmation. Editing
     * those resources changes every screen that uses them.
     */
    public static final int removeTemplateTitle = R.string.menu_delete;
    public static final int removeTemplateMessage = R.string.message_delete_confirmation;
    /**
     * Only errorTitle, the two option descriptions and urlDocDevModeTemplate point at resources
     * named for this editor.
     */
    public static final int errorTitle = R.string.tile_template_error_title;
    public static final int optionsTitle = R.string.title_more;
    public static final int devModeOption = R.string.copy;
    public static final int devModeOptionDescription = R.string.dev_mode_option_description;
    public static final int removeOption = R.string.delete;
    public static final int removeOptionDescription = R.string.remove_template_description;
    public static final int actionRemove = R.string.quantum_ic_delete_grey600_24;
    public static final int actionCancel = R.string.string_delete;
    public static final int urlDocDevModeTemplate = R.string.url_doc_dev_mode_template;

    private StringIds() {
    }
}

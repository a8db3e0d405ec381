package app.ids;

import com.zenbefen.android.R;

/**
 * The row ids of the alias name widget's settings lists (its mode toggle and its style rows); the
 * mode toggle's options (VIEW, EDIT) are ids too.
 */
public final class ELabelId {

    public static final int ALIGNMENT = R.id.controls7_alias_alignment;
    public static final int COLOR = R.id.controls7_alias_color;
    public static final int EDIT = R.id.controls7_alias_edit;
    public static final int FONT_SIZE = R.id.controls7_alias_font_size;
    public static final int MODE = R.id.controls7_alias_mode;
    public static final int STYLE = R.id.controls7_alias_style;
    public static final int USER_ACTION = R.id.controls7_alias_user_action;
    public static final int VALUE_FORMATTING = R.id.controls7_alias_value_formatting;
    public static final int VIEW = R.id.controls7_alias_view;

    private ELabelId() {
    }
}

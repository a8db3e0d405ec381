package ids;

import com.zenbefen.android.R;

/**
 * The ids of the rows every widget settings list shares: the label and its alignment, the data
 * stream.
 */
public final class SettingsIds {

    public static final int labelHeader = R.id.widget_settings_label_header;
    public static final int label = R.id.widget_settings_label;
    public static final int labelAlignment = R.id.widget_settings_label_alignment;
    public static final int dataStreamHeader = R.id.widget_settings_data_stream_header;
    public static final int dataStream = R.id.widget_settings_data_stream;

    private SettingsIds() {
    }
}

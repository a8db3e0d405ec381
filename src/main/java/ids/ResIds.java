package ids;

import com.zenbefen.android.R;

/**
 * The texts of the switch group template's settings tab (its data stream rows and the message
 * when no product gives it streams).
 */
public final class ResIds {
    public static final int error_no_products = R.string.tiles7_no_products;
    public static final int switch_section_title = R.string.tiles7_switch_section;
    public static final int switch_data_stream_title = R.string.tiles7_switch_data_stream;
    public static final int label_data_stream_format = R.string.tiles7_label_data_stream_format;
    public static final int label_number_format = R.string.tiles6_label_number_format;

    private ResIds() {
    }
}

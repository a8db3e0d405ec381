/*
 * Constants for the card, chip, progress, event and text layouts. Each is the same int as its
 * R.layout field, so passing either one to an inflater gives the same layout.
 */
package app.ids.resources;

import com.zenbefen.android.R;

/**
 * Layout resources.
 */
public final class Layouts {
    public static final int cardWidget = R.layout.ids_card_widget;
    public static final int chipCard = R.layout.ids_chip_card;
    public static final int circularProgress = R.layout.ids_circular_progress;
    public static final int constraintCard = R.layout.ids_constraint_card;
    public static final int constraintText = R.layout.ids_constraint_text;
    public static final int eventCard = R.layout.ids_event_card;
    public static final int eventCardDetail = R.layout.ids_event_card_detail;
    public static final int iconCard = R.layout.ids_icon_card;
    public static final int singleText = R.layout.ids_single_text;
    public static final int textOnly = R.layout.ids_text_only;

    /**
     * The private constructor keeps the class from being instantiated; it only holds static
     * constants.
     */
    private Layouts() {
    }
}

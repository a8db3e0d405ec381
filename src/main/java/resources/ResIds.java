package resources;

import com.zenbefen.android.R;

/**
 * View and action ids of the simple graph's full-screen screen: its graph is the dashboard's
 * simple graph layout, included as widgetContent.
 */
public final class ResIds {

    public static final int widgetContent = R.id.widgetContent;
    public static final int valueText = R.id.summaryValue;
    /** The graph's full-screen button: on the full-screen graph it closes the screen. */
    public static final int actionClose = R.id.action_full_screen;

    private ResIds() {
    }
}

/*
 * View ids of the card and event layouts, each the same int as its R.id field, for looking up
 * views in those layouts. R.id values belong to the app, not to one layout, so an id such as title
 * finds a view in whichever inflated layout holds a view with that id.
 */
package app.ids.resources;

import com.zenbefen.android.R;

/**
 * View ids.
 */
public final class ViewIds {

    public static final int bottomSeparator = R.id.bottomSeparator;
    public static final int cardActionButton = R.id.cardActionButton;
    public static final int chip = R.id.chip;
    public static final int chipLabel = R.id.chipLabel;
    public static final int eventActionButton = R.id.eventActionButton;
    public static final int eventCardButton = R.id.eventCardButton;
    public static final int eventCardTime = R.id.eventCardTime;
    public static final int eventDetail = R.id.eventDetail;
    public static final int eventDivider = R.id.eventDivider;
    public static final int eventIcon = R.id.eventIcon;
    public static final int eventStatus = R.id.eventStatus;
    public static final int eventTime = R.id.eventTime;
    public static final int eventTitle = R.id.eventTitle;
    public static final int guideline = R.id.guideline;
    public static final int leftIcon = R.id.leftIcon;
    public static final int leftLayout = R.id.leftLayout;
    public static final int leftText = R.id.leftText;
    public static final int primaryText = R.id.primaryText;
    public static final int rightIcon = R.id.rightIcon;
    public static final int rightLayout = R.id.rightLayout;
    public static final int rightText = R.id.rightText;
    public static final int secondaryText = R.id.secondaryText;
    public static final int separator = R.id.separator;
    public static final int subtitle = R.id.subtitle;
    /**
     * subtitle and title hold the same ints as app.ids.values.ViewIds.subtitle and title, because
     * both classes read R.id.subtitle and R.id.title. The two classes also share a simple name, so
     * code that uses both must qualify one of them.
     */
    public static final int title = R.id.title;
    public static final int value = R.id.value;

    private ViewIds() {
    }
}

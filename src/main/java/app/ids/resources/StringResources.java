/*
 * String resource ids for the card, event and list-state texts, each the same int as its R.string
 * field. A constant is an id, not text: the text is read with Context.getString on the constant.
 * The resources then pick the text for the device's locale, while the id stays the same.
 */
package app.ids.resources;

import com.zenbefen.android.R;

/**
 * String resources.
 */
public final class StringResources {

    public static final int alertDateFormat = R.string.alertDateFormat;
    public static final int dateFormatId = R.string.dateFormatId;
    /**
     * The device_event_ constants and event_date_time keep the snake case of their resource names,
     * and the rest use camel case. Either way, each constant's name matches its resource name
     * exactly.
     */
    public static final int device_event_offline = R.string.device_event_offline;
    public static final int device_event_online = R.string.device_event_online;
    public static final int device_event_resolved = R.string.device_event_resolved;
    /**
     * The empty-state texts come in three separate groups: emptyContent, emptyList with its button
     * label, and the plain empty title and text. Each has its own resource, so changing one
     * group's wording leaves the others as they are.
     */
    public static final int emptyContentText = R.string.emptyContentText;
    public static final int emptyContentTitle = R.string.emptyContentTitle;
    public static final int emptyListButton = R.string.emptyListButton;
    public static final int emptyListText = R.string.emptyListText;
    public static final int emptyListTitle = R.string.emptyListTitle;
    public static final int emptyText = R.string.emptyText;
    public static final int emptyTitle = R.string.emptyTitle;
    public static final int errorTitle = R.string.errorTitle;
    public static final int eventOffline = R.string.eventOffline;
    public static final int eventOnline = R.string.eventOnline;
    public static final int eventTimeFormat = R.string.eventTimeFormat;
    public static final int event_date_time = R.string.event_date_time;
    /**
     * The list-end title, text and button are resources of their own, separate from the empty-list
     * ones, even though both groups have the same three parts.
     */
    public static final int listEndButton = R.string.listEndButton;
    public static final int listEndText = R.string.listEndText;
    public static final int listEndTitle = R.string.listEndTitle;
    public static final int offlineText = R.string.offlineText;
    public static final int onlineText = R.string.onlineText;
    public static final int rangeDurationFormat = R.string.rangeDurationFormat;
    public static final int resolvedAutoFormat = R.string.resolvedAutoFormat;
    public static final int resolvedByFormat = R.string.resolvedByFormat;
    public static final int retry = R.string.retry;

    private StringResources() {
    }
}

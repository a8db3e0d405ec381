/*
 * Maps view names to R.id ids. Android gives one id per name across the app, so every layout
 * declaring the same id name resolves to the same value. The names this shares with ids.ViewIds
 * also resolve to the same value.
 */
package id;

import com.zenbefen.android.R;

/**
 * View ids of the shell and its screens.
 */
public final class ViewIds {
    public static final int appBar = R.id.appBar;
    /**
     * automations, clients, groupList and notifications share their names with the tab titles and
     * icons in DefaultResIds.
     */
    public static final int automations = R.id.automations;
    public static final int button = R.id.button;
    public static final int chip = R.id.chip;
    public static final int claimOption = R.id.claimOption;
    public static final int clients = R.id.clients;
    public static final int content = R.id.content;
    public static final int emptyLayout = R.id.emptyLayout;
    public static final int footer = R.id.footer;
    public static final int groupList = R.id.groupList;
    public static final int icon = R.id.icon;
    public static final int iconButton = R.id.iconButton;
    public static final int illustration = R.id.illustration;
    public static final int image = R.id.image;
    public static final int inputLayout = R.id.inputLayout;
    /**
     * These names differ from button, content and recyclerView, so they are separate ids, and a
     * lookup by one never finds the other.
     */
    public static final int nestedButton = R.id.nestedButton;
    public static final int nestedContent = R.id.nestedContent;
    public static final int nestedRecyclerView = R.id.nestedRecyclerView;
    public static final int notifications = R.id.notifications;
    /**
     * These tab ids end in Tab, unlike the automations, clients, groupList and notifications ids.
     */
    public static final int orderListTab = R.id.orderListTab;
    public static final int pickerEnd = R.id.pickerEnd;
    public static final int pickerStart = R.id.pickerStart;
    public static final int progress = R.id.progress;
    public static final int provisionOption = R.id.provisionOption;
    public static final int recyclerView = R.id.recyclerView;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int scrollView = R.id.scrollView;
    public static final int spacer = R.id.spacer;
    public static final int subtitle = R.id.subtitle;
    public static final int text = R.id.text;
    public static final int textButton = R.id.textButton;
    public static final int tileListTab = R.id.tileListTab;
    public static final int timelineBadge = R.id.timelineBadge;
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;
    public static final int tourListTab = R.id.tourListTab;
    public static final int webView = R.id.webView;

    private ViewIds() {
    }
}

/*
 * Widget model for a tab bar: an ordered array of Tab entries, the current selection, optional
 * interaction analytics and four colour settings. Tabs are matched by id, except in compatibility
 * mode, where every id is DEFAULT_TAB_ID and selection and contains read numbers as array
 * positions instead. Selection is transient: it is kept in memory, carried over by copyValue,
 * cleared when the tab list drops it and filled lazily with the first tab by getSelection, but it
 * is never parcelled or compared in equals. Structure, colours and analytics are deep-copied by
 * copy and sent through a Parcel in a fixed order.
 */
package com.zenbefen.android.model.core.widget.interfaces.tabs;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorWidget;
import com.zenbefen.android.model.core.widget.InteractionAnalyticsWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics.InteractionAnalytics;

import java.util.Arrays;
import java.util.Objects;

public class Tabs extends Widget implements ColorWidget, InteractionAnalyticsWidget {

    public static final int NOT_TABS_ID = -1;
    public static final int DEFAULT_TAB_ID = 0;

    /**
     * MIN_COUNT is the number of tabs init creates and the smallest array setTabs(Tab[]) accepts.
     */
    public static final int MIN_COUNT = 2;
    public static final int MAX_COUNT = 10;

    private InteractionAnalytics analytics;

    private Tab[] tabs;

    @Deprecated
    private Color activeTxtColor = new Color();
    @Deprecated
    private Color underlineColor = new Color();
    @Deprecated
    private Color textColor = new Color();
    @Deprecated
    private Color color = new Color();

    /**
     * Id of the selected tab, or its position in compatibility mode; -1 means nothing is chosen
     * yet. Because it is transient and not parcelled, an unparcelled Tabs starts at -1 from this
     * initializer.
     */
    private transient int selection = -1;

    public Tabs() {
        super(WidgetType.TABS);
    }

    /**
     * Starts with two unlabelled tabs with ids 0 and 1. Because one id is not 0, a fresh widget is
     * not in compatibility mode.
     */
    @Override
    public void init() {
        super.init();

        this.setTabId(NOT_TABS_ID);
        this.tabs = new Tab[MIN_COUNT];

        for (int i = 0; i < MIN_COUNT; i++) {
            tabs[i] = new Tab();
            tabs[i].id = i;
        }
    }

    /**
     * Each Tab is rebuilt with its copy constructor and analytics are rebuilt from their enabled
     * flag and title, so later edits on either widget don't reach the other. Selection is left to
     * copyValue.
     */
    @Override
    public void copy(Widget fromWidget) {
        super.copy(fromWidget);
        if (fromWidget instanceof Tabs) {
            Tabs fromTabs = (Tabs) fromWidget;
            this.activeTxtColor.set(fromTabs.activeTxtColor);
            this.underlineColor.set(fromTabs.underlineColor);
            this.textColor.set(fromTabs.textColor);
            this.color.set(fromTabs.color);

            this.tabs = new Tab[fromTabs.tabs.length];
            int i = 0;
            for (Tab tab : fromTabs.tabs) {
                this.tabs[i] = new Tab(tab);
                i++;
            }

            if (fromTabs.analytics == null) {
                this.analytics = null;
            } else {
                this.analytics = new InteractionAnalytics(fromTabs.analytics.getEnabled(), fromTabs.analytics.getTitle());
            }
        }
    }

    @Override
    public void copyValue(Widget fromWidget) {
        super.copyValue(fromWidget);
        if (fromWidget instanceof Tabs) {
            Tabs fromTabs = (Tabs) fromWidget;
            this.selection = fromTabs.selection;
        }
    }

    /**
     * Reports a change when the tabs differ from the init default of exactly two tabs with empty
     * labels. For example, three tabs, or a first label "A", return true before the base check
     * runs.
     */
    @Override
    public boolean isChanged() {
        String[] labels = getTabsLabels();

        if (labels == null || labels.length != MIN_COUNT || !TextUtils.isEmpty(labels[0]) || !TextUtils.isEmpty(labels[1])) {
            return true;
        }

        return super.isChanged();
    }

    public String[] getTabsLabels() {
        int length = tabs.length;
        String[] labels = new String[length];
        for (int i = 0; i < length; i++) {
            labels[i] = tabs[i].label;
        }
        return labels;
    }

    /**
     * Rebuilds the tabs from labels. Every new Tab keeps id 0, so the result is in compatibility
     * mode; selection is then read as a position and goes back to -1 when it lies past the new
     * end. Unlike setTabs(Tab[]), no minimum count is applied.
     */
    public void setTabs(String[] newTabs) {
        int count = newTabs.length;

        tabs = new Tab[count];
        for (int i = 0; i < newTabs.length; i++) {
            tabs[i] = new Tab();
            tabs[i].label = newTabs[i];
        }

        if (this.selection >= count) {
            this.selection = -1; //reset selection
        }
    }

    public int getTabsCount() {
        // Reports 1 for a missing or under-sized array, otherwise the real length.
        return (tabs == null || tabs.length < MIN_COUNT) ? 1 : tabs.length;
    }

    public Tab[] getTabs() {
        return tabs;
    }

    /**
     * Arrays shorter than MIN_COUNT are ignored. The given array itself is stored, and a selection
     * whose tab is gone is cleared.
     */
    public void setTabs(Tab[] tabs) {
        if (tabs.length < MIN_COUNT) return;

        this.tabs = tabs;

        if (selection != -1 && !contains(selection)) {
            selection = -1;
        }
    }

    /**
     * In compatibility mode the id is read as a position, so for three tabs any value from 0 to 2
     * is present. Otherwise an exact id match is needed.
     */
    public boolean contains(int tabId) {
        if (isCompatibilityMode()) {
            if (tabId < 0 || tabId >= tabs.length) {
                return false;
            }
            return true;
        }

        for (Tab tab : tabs) {
            if (tab.id == tabId) {
                return true;
            }
        }

        return false;
    }

    public boolean containsAll(Tab[] newTabs) {
        // In compatibility mode only the lengths are compared, since the ids can't tell tabs
        // apart.
        if (isCompatibilityMode()) {
            return newTabs.length == tabs.length;
        }

        for (Tab tab : newTabs) {
            if (!contains(tab.id)) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when each id equals DEFAULT_TAB_ID, which also holds for an empty array.
     */
    public boolean isCompatibilityMode() {
        for (Tab tab : tabs) {
            if (tab.id != DEFAULT_TAB_ID) {
                return false;
            }
        }
        return true;
    }

    public void switchToCompatibilityMode() {
        for (Tab tab : tabs) {
            tab.id = DEFAULT_TAB_ID;
        }
    }

    /**
     * Returns one more than the largest id and never less than 1. For example, ids {0,3,1} give 4.
     */
    public int nextTabId() {
        int id = 0;
        for (Tab tab : tabs) {
            id = Math.max(tab.getId(), id);
        }
        return id + 1;
    }

    @Override
    public int getColor() {
        return color.getInt();
    }

    @Override
    public void setColor(int color) {
        this.color.set(color);
    }

    public int getActiveTextColor() {
        return activeTxtColor.getInt();
    }

    public void setActiveTextColor(int color) {
        this.activeTxtColor.set(color);
    }

    public int getTextColor() {
        return textColor.getInt();
    }

    public void setTextColor(int color) {
        this.textColor.set(color);
    }

    public int getUnderlineColor() {
        return underlineColor.getInt();
    }

    public void setUnderlineColor(int color) {
        this.underlineColor.set(color);
    }

    /**
     * When nothing is selected, stores and returns the first tab: position 0 in compatibility
     * mode, otherwise the id of tabs[0]. This needs at least one tab.
     */
    public int getSelection() {
        if (selection == -1) {
            if (isCompatibilityMode()) {
                selection = 0;
            } else {
                selection = tabs[0].getId();
            }
        }

        return selection;
    }

    /**
     * Unlike getSelection, this overwrites any existing selection.
     */
    public int getAndSetFirstAsSelected() {
        if (isCompatibilityMode()) {
            selection = 0;
        } else {
            selection = tabs[0].getId();
        }
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    /**
     * Turns the selection into an array position: unchanged in compatibility mode, otherwise the
     * index of the tab with that id. For example, ids {5,7} with selection 7 give 1. An unset or
     * unmatched selection gives 0.
     */
    public int getSelectionIndex() {
        if (isCompatibilityMode()) {
            return selection == -1 ? 0 : selection;
        }

        int i = 0;
        for (Tab tab : tabs) {
            if (tab.id == selection) {
                return i;
            }
            i++;
        }

        return 0;
    }

    @Override
    public InteractionAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public void setAnalytics(InteractionAnalytics analytics) {
        this.analytics = analytics;
    }

    /**
     * The order must match the Parcel constructor: base widget, analytics, tabs, then the four
     * colours. Selection is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeParcelable(this.analytics, flags);
        dest.writeTypedArray(this.tabs, flags);
        dest.writeParcelable(this.activeTxtColor, flags);
        dest.writeParcelable(this.underlineColor, flags);
        dest.writeParcelable(this.textColor, flags);
        dest.writeParcelable(this.color, flags);
    }

    private Tabs(Parcel in) {
        super(in);
        this.analytics = in.readParcelable(InteractionAnalytics.class.getClassLoader());
        this.tabs = in.createTypedArray(Tab.CREATOR);
        this.activeTxtColor = in.readParcelable(Color.class.getClassLoader());
        this.underlineColor = in.readParcelable(Color.class.getClassLoader());
        this.textColor = in.readParcelable(Color.class.getClassLoader());
        this.color = in.readParcelable(Color.class.getClassLoader());
    }

    public static final Parcelable.Creator<Tabs> CREATOR = new Parcelable.Creator<Tabs>() {
        @Override
        public Tabs createFromParcel(Parcel source) {
            return new Tabs(source);
        }

        @Override
        public Tabs[] newArray(int size) {
            return new Tabs[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Tabs that = (Tabs) o;
        // Tab arrays are compared element by element through Tab.equals. Selection is not part of
        // equality.
        return !(!Arrays.equals(tabs, that.tabs) ||
                !Objects.equals(analytics, that.analytics) ||
                !Objects.equals(activeTxtColor, that.activeTxtColor) ||
                !Objects.equals(underlineColor, that.underlineColor) ||
                !Objects.equals(textColor, that.textColor) ||
                !Objects.equals(color, that.color));
    }

}

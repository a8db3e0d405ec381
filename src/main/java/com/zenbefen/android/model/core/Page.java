/*
 * Holds one page's identity, name, viewer lists, welcome-page URL and type, interaction analytics,
 * widgets and widget data streams, and moves that state between Android components through a
 * Parcel. The copy constructor and copy() duplicate the descriptive fields with fresh viewer
 * arrays and a rebuilt analytics object, but neither carries widgets or widgetDataStreams, and
 * copy() keeps this page's id. equals compares the descriptive fields while hashCode uses only id,
 * so equal pages always share a hash. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them, and widgets and data streams are not parcelled.
 */
package com.zenbefen.android.model.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.datastream.WidgetDataStream;
import com.zenbefen.android.model.core.enums.PageViewer;
import com.zenbefen.android.model.core.enums.WelcomePageType;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.google.gson.annotations.Expose;

import java.util.Arrays;
import java.util.Objects;

public class Page implements Parcelable {

    /**
     * Default for both viewer arrays; every page built without explicit viewers holds this same
     * array instance, so writing into an element through a getter would change it for all of them.
     */
    public static final PageViewer[] DEFAULT_VIEWERS_IDS = new PageViewer[]{PageViewer.USER};

    private int id;
    private String name;
    private PageViewer[] rootViewers = DEFAULT_VIEWERS_IDS;
    private PageViewer[] subViewers = DEFAULT_VIEWERS_IDS;

    private String url;
    private WelcomePageType welcomePageType;

    private WidgetAnalytics.InteractionAnalytics analytics;

    @Expose
    private WidgetList widgets = new WidgetList();
    @Expose
    private WidgetDataStream[] widgetDataStreams = WidgetDataStream.EMPTY;

    public Page() {
    }

    public Page(int id) {
        this.id = id;
    }

    public Page(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Page(int id, String name, PageViewer[] rootViewers, PageViewer[] subViewers) {
        this.id = id;
        this.name = name;
        this.rootViewers = rootViewers;
        this.subViewers = subViewers;
    }

    /**
     * The widgetType argument is stored as welcomePageType; rootViewers and subViewers keep the
     * shared default array.
     */
    public Page(int id, String name, WelcomePageType widgetType, String url) {
        this.id = id;
        this.name = name;
        this.welcomePageType = widgetType;
        this.url = url;
    }

    /**
     * Arrays.copyOf gives this page its own viewer arrays, so element writes on either page do not
     * reach the other; a null viewer array in copy throws NullPointerException at .length.
     * Analytics is rebuilt from its enabled flag and title only. Widgets and data streams are not
     * copied, so the new page starts with an empty WidgetList and WidgetDataStream.EMPTY.
     */
    public Page(Page copy) {
        this.id = copy.id;
        this.name = copy.name;
        this.rootViewers = Arrays.copyOf(copy.rootViewers, copy.rootViewers.length);
        this.subViewers = Arrays.copyOf(copy.subViewers, copy.subViewers.length);
        this.url = copy.url;
        this.welcomePageType = copy.welcomePageType;
        if (copy.analytics == null) {
            this.analytics = null;
        } else {
            this.analytics = new WidgetAnalytics.InteractionAnalytics(copy.analytics.getEnabled(), copy.analytics.getTitle());
        }
    }

    /**
     * In-place form of the copy constructor: id, widgets and widgetDataStreams of this page are
     * left as they were.
     */
    public void copy(Page copy) {
        this.name = copy.name;
        this.rootViewers = Arrays.copyOf(copy.rootViewers, copy.rootViewers.length);
        this.subViewers = Arrays.copyOf(copy.subViewers, copy.subViewers.length);
        this.url = copy.url;
        this.welcomePageType = copy.welcomePageType;
        if (copy.analytics == null) {
            this.analytics = null;
        } else {
            this.analytics = new WidgetAnalytics.InteractionAnalytics(copy.analytics.getEnabled(), copy.analytics.getTitle());
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PageViewer[] getRootViewers() {
        return rootViewers;
    }

    public void setRootViewers(PageViewer[] rootViewers) {
        this.rootViewers = rootViewers;
    }

    public PageViewer[] getSubViewers() {
        return subViewers;
    }

    public void setSubViewers(PageViewer[] subViewers) {
        this.subViewers = subViewers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public WidgetList getWidgets() {
        return widgets;
    }

    public WidgetDataStream[] getWidgetDataStreams() {
        return widgetDataStreams;
    }

    public void setWidgetDataStreams(WidgetDataStream[] widgetDataStreams) {
        this.widgetDataStreams = widgetDataStreams;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public WelcomePageType getWelcomePageType() {
        return welcomePageType;
    }

    public WidgetAnalytics.InteractionAnalytics getAnalytics() {
        return analytics;
    }

    public void setAnalytics(WidgetAnalytics.InteractionAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setWelcomePageType(WelcomePageType welcomePageType) {
        this.welcomePageType = welcomePageType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Page page = (Page) o;
        // Widgets and data streams are not compared, so two pages with different widget sets but
        // matching id, name, viewers, type, URL and analytics are equal.
        return id == page.id &&
                Objects.equals(name, page.name) &&
                Arrays.equals(rootViewers, page.rootViewers) &&
                Arrays.equals(subViewers, page.subViewers) &&
                welcomePageType == page.welcomePageType &&
                Objects.equals(url, page.url) &&
                Objects.equals(analytics, page.analytics);
    }

    @Override
    public int hashCode() {
        // Hash from id alone stays consistent with equals, which requires equal ids.
        return Objects.hash(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeSerializable(this.rootViewers);
        dest.writeSerializable(this.subViewers);
        dest.writeString(this.url);
        // Stores the enum as its ordinal with -1 for null; reordering WelcomePageType constants
        // changes which constant a written ordinal decodes to.
        dest.writeInt(this.welcomePageType == null ? -1 : this.welcomePageType.ordinal());
        dest.writeParcelable(this.analytics, flags);
    }

    /**
     * Reads in writeToParcel order: int, string, two serializable arrays, string, ordinal int,
     * parcelable; any negative ordinal becomes null.
     */
    protected Page(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.rootViewers = (PageViewer[]) in.readSerializable();
        this.subViewers = (PageViewer[]) in.readSerializable();
        this.url = in.readString();
        int tmpWelcomePageType = in.readInt();
        if (tmpWelcomePageType >= 0) {
            this.welcomePageType = WelcomePageType.values()[tmpWelcomePageType];
        } else {
            this.welcomePageType = null;
        }
        // Passing InteractionAnalytics's class loader lets the parcel resolve that class when
        // reading it back.
        this.analytics = in.readParcelable(WidgetAnalytics.InteractionAnalytics.class.getClassLoader());
    }

    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel source) {
            return new Page(source);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
}

/*
 * Holds the shared state of a tile template: identity, display settings, a fixed-size array of
 * data streams, and device-info, widget and welcome pages, with subclasses supplying the tile
 * color. Each constructor sizes the data-stream array from a count that stays fixed for the
 * object. The copy constructor and copy() give the target its own Page arrays and Page objects
 * rebuilt from the source. clone() picks the concrete subclass from the tile mode, and cloneArray
 * and cloneList drop items with a null mode before cloning. Parcel transfer carries only the
 * scalar fields and the data streams, in a fixed write and read order.
 */
package com.zenbefen.android.model.core.widget.weltera;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.core.Page;
import com.zenbefen.android.model.core.WidgetList;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.WidgetDataStream;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.widget.weltera.tiles.ButtonTileTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.ColorBrightnessTileTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.DimmerTileTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.GaugeTileTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.SoltaNexTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.IconDimmerTileTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageLabelsTileTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.ImageTileTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.LabelsTileTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.PageTileTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.UnknownTileTemplate;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import app.util.ArrayHelpers;

public abstract class TileTemplate implements Parcelable {

    public static final int PAGES_WELCOME_COUNT_MAX = 1;
    public static final int PAGES_DEVICE_INFO_TAB_COUNT_MAX = 5;

    public static final int PAGES_WIDGET_COUNT_MAX = 20;

    /**
     * Has no elements, so one instance can serve as the default for every template.
     */
    private static final Page[] EMPTY_PAGES = {};

    /**
     * Number of data-stream slots this tile kind expects, fixed at construction and used by copy()
     * when it must reallocate. Being transient, Gson and Java serialization skip it, though
     * writeToParcel still writes it.
     */
    private final transient int dataStreamCount;
    private long id;
    private String templateId;
    private int productId;
    private TileMode mode;
    private String name;
    private String boardType = "Generic Board";
    private Interaction interaction;
    private String iconName;
    private int columns;
    private DataStream[] dataStreams;
    @Expose
    private Page[] deviceInfoPages = EMPTY_PAGES;
    @Expose
    private Page[] widgetPages = EMPTY_PAGES;
    private Page welcomePage;
    @Expose
    private WidgetList widgets = new WidgetList();
    @Expose
    private WidgetDataStream[] widgetDataStreams = WidgetDataStream.EMPTY;
    /**
     * Transient, so Gson skips these two, yet they still travel through copy(), the copy
     * constructor and the parcel.
     */
    private transient String productLogoUrl;
    private transient String productName;

    protected TileTemplate(TileMode mode) {
        this(mode, 1);
    }

    /**
     * Every slot receives a fresh DataStream, so the array holds no null entries right after
     * construction. A count of 0 gives an empty array; a negative count makes the allocation throw
     * NegativeArraySizeException.
     */
    protected TileTemplate(TileMode mode, int dataStreamCount) {
        this.mode = mode;
        this.dataStreamCount = dataStreamCount;
        //creating + filling with empty
        this.dataStreams = new DataStream[dataStreamCount];
        for (int i = 0; i < dataStreamCount; i++) {
            dataStreams[i] = new DataStream();
        }
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Widens the int and stores the same value setId(long) would.
     */
    public void setId(int id) {
        this.id = id;
    }

    protected TileTemplate(long id, TileMode mode) {
        this(id, mode, 1);
    }

    protected TileTemplate(long id, TileMode mode, int dataStreamCount) {
        this.id = id;
        this.mode = mode;
        this.dataStreamCount = dataStreamCount;
        //creating + filling with empty
        this.dataStreams = new DataStream[dataStreamCount];
        for (int i = 0; i < dataStreamCount; i++) {
            dataStreams[i] = new DataStream();
        }
    }

    /**
     * Copy constructor for subclasses, which pass their own data-stream count. Example: a source
     * with 3 streams and dataStreamCount 2 copies streams 0 and 1; a source with 1 stream and
     * count 2 copies stream 0 and leaves slot 1 null.
     */
    protected TileTemplate(TileTemplate src, int dataStreamCount) {
        this.id = src.id;
        this.templateId = src.templateId;
        this.productId = src.productId;
        this.mode = src.mode;
        this.name = src.name;
        this.boardType = src.boardType;
        this.interaction = src.interaction;
        this.iconName = src.iconName;
        this.columns = src.columns;

        this.dataStreamCount = dataStreamCount;

        //copying old datastreams
        int oldSize = src.getDataStreams().length;
        this.dataStreams = new DataStream[dataStreamCount];
        int copyCount = Math.min(oldSize, dataStreamCount);
        for (int i = 0; i < copyCount; i++) {
            this.dataStreams[i] = new DataStream(src.dataStreams[i]);
        }

        //datastreams next
        this.widgetDataStreams = WidgetDataStream.copy(src.widgetDataStreams);
        this.widgets.copy(src.widgets);

        //pages
        this.widgetPages = new Page[src.widgetPages.length];
        for (int i = src.widgetPages.length - 1; i >= 0; i--) {
            this.widgetPages[i] = new Page(src.widgetPages[i]);
            this.widgetPages[i].getWidgets().copy(src.widgetPages[i].getWidgets());
            this.widgetPages[i].setWidgetDataStreams(WidgetDataStream.copy(src.widgetPages[i].getWidgetDataStreams()));
        }

        this.deviceInfoPages = new Page[src.deviceInfoPages.length];
        for (int i = src.deviceInfoPages.length - 1; i >= 0; i--) {
            this.deviceInfoPages[i] = new Page(src.deviceInfoPages[i]);
            this.deviceInfoPages[i].getWidgets().copy(src.deviceInfoPages[i].getWidgets());
            this.deviceInfoPages[i].setWidgetDataStreams(WidgetDataStream.copy(src.deviceInfoPages[i].getWidgetDataStreams()));
        }
        // A null welcome page stays null; otherwise only the Page constructor is applied.
        this.welcomePage = src.welcomePage == null ? null : new Page(src.welcomePage);

        this.productLogoUrl = src.productLogoUrl;
        this.productName = src.productName;
    }

    protected TileTemplate(TileTemplate src) {
        // Gives the copy a single data-stream slot.
        this(src, 1);
    }

    /**
     * Does nothing in this class; subclasses can override it.
     */
    public void init() {

    }

    /**
     * Builds a copy of the concrete subclass matching the mode; each cast assumes the object's
     * class agrees with its mode, else ClassCastException. LEVEL and DIMMER both map to
     * DimmerTileTemplate, PAGE passes the base type uncast, and a mode without a case falls to
     * UnknownTileTemplate. A null mode makes the switch throw NullPointerException, which is why
     * the array and list helpers filter those out first.
     */
    public static TileTemplate clone(TileTemplate src) {
        switch (src.getMode()) {
            case BUTTON: {
                return new ButtonTileTemplate((ButtonTileTemplate) src);
            }
            case LEVEL:
            case DIMMER: {
                return new DimmerTileTemplate((DimmerTileTemplate) src);
            }
            case ICON_DIMMER: {
                return new IconDimmerTileTemplate((IconDimmerTileTemplate) src);
            }
            case ICON_BUTTON: {
                return new SoltaNexTemplate((SoltaNexTemplate) src);
            }
            case COLOR_BRIGHTNESS: {
                return new ColorBrightnessTileTemplate((ColorBrightnessTileTemplate) src);
            }
            case LABELS: {
                return new LabelsTileTemplate((LabelsTileTemplate) src);
            }
            case IMAGE: {
                return new ImageTileTemplate((ImageTileTemplate) src);
            }
            case IMAGE_LABELS: {
                return new ImageLabelsTileTemplate((ImageLabelsTileTemplate) src);
            }
            case PAGE: {
                return new PageTileTemplate(src);
            }
            case GAUGE: {
                return new GaugeTileTemplate((GaugeTileTemplate) src);
            }
        }
        return new UnknownTileTemplate(src);
    }

    /**
     * Null or empty input yields a new zero-length array; items with a null mode are dropped, so
     * the result can be shorter than the input.
     */
    public static TileTemplate[] cloneArray(ArrayList<TileTemplate> src) {
        if (src != null && !src.isEmpty()) {
            return src.stream()
                    .filter(item -> item.getMode() != null)
                    .map(item -> TileTemplate.clone(item)).toArray(TileTemplate[]::new);
        } else {
            return new TileTemplate[0];
        }
    }

    /**
     * Unlike cloneArray, a null list is not checked and makes stream() throw NullPointerException;
     * null-mode items are dropped the same way.
     */
    public static List<TileTemplate> cloneList(ArrayList<TileTemplate> src) {
        return src.stream()
                .filter(item -> item.getMode() != null)
                .map(item -> TileTemplate.clone(item)).collect(Collectors.toList());
    }

    /**
     * Overwrites this template's content from src in place while keeping id, templateId, productId
     * and mode, and leaving widgets and widgetDataStreams untouched.
     */
    public void copy(TileTemplate src) {
        this.name = src.name;
        this.boardType = src.boardType;
        this.interaction = src.interaction;
        this.iconName = src.iconName;
        this.columns = src.columns;

        int srcSize = src.getDataStreams().length;
        int size = this.getDataStreams().length;
        // Equal lengths reuse the existing DataStream objects through set(), so any holder of a
        // reference to one sees the new values; null slots get a fresh copy.
        if (size == srcSize) {
            for (int i = 0; i < srcSize; i++) {
                if (this.dataStreams[i] == null) {
                    this.dataStreams[i] = DataStream.copy(src.dataStreams[i]);
                } else {
                    this.dataStreams[i].set(src.dataStreams[i]);
                }
            }
        } else {
            // Lengths differ, so the array is reallocated to this object's own dataStreamCount,
            // not the source length. Example: count 2 with a source of 4 copies streams 0 and 1;
            // count 3 with a source of 1 copies stream 0 and leaves slots 1 and 2 null.
            this.dataStreams = new DataStream[dataStreamCount];
            int copyCount = Math.min(srcSize, dataStreamCount);
            for (int i = 0; i < copyCount; i++) {
                this.dataStreams[i] = DataStream.copy(src.dataStreams[i]);
            }
        }

        //pages
        this.widgetPages = new Page[src.widgetPages.length];
        for (int i = src.widgetPages.length - 1; i >= 0; i--) {
            this.widgetPages[i] = new Page(src.widgetPages[i]);
            this.widgetPages[i].getWidgets().copy(src.widgetPages[i].getWidgets());
            this.widgetPages[i].setWidgetDataStreams(WidgetDataStream.copy(src.widgetPages[i].getWidgetDataStreams()));
        }

        this.deviceInfoPages = new Page[src.deviceInfoPages.length];
        for (int i = src.deviceInfoPages.length - 1; i >= 0; i--) {
            this.deviceInfoPages[i] = new Page(src.deviceInfoPages[i]);
            this.deviceInfoPages[i].getWidgets().copy(src.deviceInfoPages[i].getWidgets());
            this.deviceInfoPages[i].setWidgetDataStreams(WidgetDataStream.copy(src.deviceInfoPages[i].getWidgetDataStreams()));
        }

        this.welcomePage = src.welcomePage == null ? null : new Page(src.welcomePage);

        this.productLogoUrl = src.productLogoUrl;
        this.productName = src.productName;
    }

    public long getId() {
        return id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int id) {
        this.productId = id;
    }

    public String getProductLogoUrl() {
        return productLogoUrl;
    }

    public void setProductLogoUrl(String productLogoUrl) {
        this.productLogoUrl = productLogoUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public TileMode getMode() {
        return this.mode;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String icon) {
        this.iconName = icon;
    }

    public int getColumns() {
        return this.columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getBoardType() {
        // A null board type, from the setter or a parcel, reads as the same default the field
        // starts with.
        return boardType == null ? "Generic Board" : boardType;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public DataStream[] getDataStreams() {
        // Stores the shared DataStream.EMPTY in place of null, so callers never get null and later
        // reads return that same shared array.
        if (dataStreams == null) {
            dataStreams = DataStream.EMPTY;
        }
        return dataStreams;
    }

    public void setDataStreams(DataStream[] dataStreams) {
        this.dataStreams = dataStreams;
    }

    public Interaction getInteraction() {
        // A null interaction reads as PAGE.
        return interaction == null ? Interaction.PAGE : interaction;
    }

    public void setInteraction(Interaction interaction) {
        this.interaction = interaction;
    }

    public abstract int getTileColor();

    public abstract void setTileColor(int color);

    public int getPageCount() {
        // Counts device-info and widget pages only; the welcome page is not included.
        return deviceInfoPages.length + widgetPages.length;
    }

    /**
     * Device-info and widget pages are appended through ArrayHelpers, WELCOME replaces the single
     * welcome page, and any other type is ignored. Duplicate ids are not checked here.
     */
    public void addPage(PageType pageType, Page page) {
        if (pageType == PageType.DEVICE_INFO_TAB) {
            deviceInfoPages = ArrayHelpers.append(deviceInfoPages, page);
        } else if (pageType == PageType.WIDGET) {
            widgetPages = ArrayHelpers.append(widgetPages, page);
        } else if (pageType == PageType.WELCOME) {
            welcomePage = page;
        }
    }

    /**
     * WELCOME ignores the id. DEVICE_INFO_TAB searches device-info pages and every other type
     * searches widget pages, returning the first page with that id or null.
     */
    public Page getPage(PageType pageType, int id) {
        if (pageType == PageType.WELCOME) {
            return welcomePage;
        } else {
            Page[] pages = pageType == PageType.DEVICE_INFO_TAB ? deviceInfoPages : widgetPages;
            return Arrays.stream(pages).filter(page -> page.getId() == id).findFirst().orElse(null);
        }
    }

    /**
     * Non-welcome updates copy the new data into the first existing page with the same id, keeping
     * that Page object; when none matches, nothing is added. WELCOME replaces the reference
     * instead.
     */
    public void updatePage(PageType pageType, Page page) {
        if (pageType == PageType.WELCOME) {
            welcomePage = page;
        } else {
            int pageId = page.getId();
            Page[] pages = pageType == PageType.DEVICE_INFO_TAB ? deviceInfoPages : widgetPages;
            for (Page p : pages) {
                if (p.getId() == pageId) {
                    p.copy(page);
                    break;
                }
            }
        }
    }

    /**
     * Removes every page carrying the id by rebuilding the array; for WELCOME the id is ignored,
     * and other types do nothing.
     */
    public void removePage(PageType pageType, int id) {
        if (pageType == PageType.DEVICE_INFO_TAB) {
            deviceInfoPages = Arrays.stream(deviceInfoPages).filter(page -> page.getId() != id).toArray(Page[]::new);
        } else if (pageType == PageType.WIDGET) {
            widgetPages = Arrays.stream(widgetPages).filter(page -> page.getId() != id).toArray(Page[]::new);
        } else if (pageType == PageType.WELCOME) {
            welcomePage = null;
        }
    }

    public Page[] getDeviceInfoPages() {
        // Returns the live array, so edits through it change this template.
        return deviceInfoPages;
    }

    public void setDeviceInfoPages(Page[] pages) {
        this.deviceInfoPages = pages;
    }

    public Page getWelcomePage() {
        return welcomePage;
    }

    public void setWelcomePage(Page page) {
        this.welcomePage = page;
    }

    public Page[] getWidgetPages() {
        return widgetPages;
    }

    public void setWidgetPages(Page[] pages) {
        this.widgetPages = pages;
    }

    /**
     * True when the name is non-empty, any non-null data stream reports content, or at least one
     * widget exists. Pages, board type, icon and columns are not checked, so a template with only
     * pages reads as unchanged.
     */
    public boolean isChanged() {
        if (!TextUtils.isEmpty(name)) {
            return true;
        }
        if (dataStreams != null) {
            for (DataStream dataStream : dataStreams) {
                if (dataStream != null && dataStream.isNotEmpty()) {
                    return true;
                }
            }
        }
        return widgets.size() != 0;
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

    /* Parcelable */

    protected TileTemplate(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them, so a change on one side
        // must be mirrored on the other. Enum ordinals rely on TileMode and Interaction keeping
        // the same constant order on both ends, with -1 standing for null.
        id = in.readLong();
        templateId = in.readString();
        productId = in.readInt();
        productLogoUrl = in.readString();
        productName = in.readString();
        name = in.readString();
        int modeOrdinal = in.readInt();
        mode = modeOrdinal == -1 ? null : TileMode.values()[modeOrdinal];
        dataStreamCount = in.readInt();
        boardType = in.readString();
        int interactionOrdinal = in.readInt();
        interaction = interactionOrdinal == -1 ? null : Interaction.values()[interactionOrdinal];
        iconName = in.readString();
        columns = in.readInt();

        // A count of 0 or -1 leaves dataStreams null, which getDataStreams() later turns into
        // DataStream.EMPTY. Pages, widgets and widget data streams are not parcelled and keep
        // their field defaults.
        int size = in.readInt();
        if (size > 0) {
            dataStreams = new DataStream[size];
            for (int i = 0; i < size; i++) {
                dataStreams[i] = in.readParcelable(DataStream.class.getClassLoader());
            }
        }
    }

    /**
     * Writes -1 for a null mode, a null interaction and a null stream array, matching the checks
     * in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(templateId);
        dest.writeInt(productId);
        dest.writeString(productLogoUrl);
        dest.writeString(productName);
        dest.writeString(name);
        dest.writeInt(mode == null ? -1 : mode.ordinal());
        dest.writeInt(dataStreamCount);

        dest.writeString(boardType);
        dest.writeInt(interaction == null ? -1 : interaction.ordinal());
        dest.writeString(iconName);
        dest.writeInt(columns);

        if (dataStreams == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(dataStreams.length);
            for (DataStream dataStream : dataStreams) {
                dest.writeParcelable(dataStream, flags);
            }
        }
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }

    /**
     * Equality needs the same runtime class, matching scalar and product fields, and element-wise
     * equal data streams; pages, widgets, widget data streams and dataStreamCount take no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TileTemplate tileTemplate = (TileTemplate) o;

        if (id != tileTemplate.id) return false;
        if (productId != tileTemplate.productId) return false;
        if (columns != tileTemplate.columns) return false;
        if (!Objects.equals(templateId, tileTemplate.templateId))
            return false;
        if (!Objects.equals(name, tileTemplate.name)) return false;
        if (mode != tileTemplate.mode) return false;
        if (!Objects.equals(boardType, tileTemplate.boardType))
            return false;
        if (interaction != tileTemplate.interaction) return false;
        if (!Objects.equals(iconName, tileTemplate.iconName))
            return false;
        if (!Objects.equals(productLogoUrl, tileTemplate.productLogoUrl))
            return false;
        if (!Objects.equals(productName, tileTemplate.productName))
            return false;
        // Arrays.equals treats two null arrays as equal and compares elements with
        // DataStream.equals.
        return Arrays.equals(dataStreams, tileTemplate.dataStreams);
    }

    /**
     * Hashes the id alone, which stays consistent with equals because equal templates always share
     * an id.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}

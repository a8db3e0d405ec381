/*
 * Describes a reusable group template: display settings such as name, colors, icon, font size and
 * column count, the product ids it applies to, and a GroupMode that decides which concrete
 * subclass handles it. Subclasses build actual groups through createGroup. clone and its array and
 * list forms use the mode to pick the subclass when making independent copies. The Parcelable
 * methods write and read the display fields in a fixed order.
 */
package com.zenbefen.android.model.core.widget.weltera;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.WidgetList;
import com.zenbefen.android.model.core.datastream.WidgetDataStream;
import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.widget.weltera.groups.IconButtonGroupTemplate;
import com.zenbefen.android.model.core.widget.weltera.groups.SwitchWith3LabelsGroupTemplate;
import com.zenbefen.android.model.core.widget.weltera.groups.UnknownGroupTemplate;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import app.util.ArrayHelpers;

public abstract class GroupTemplate implements Parcelable {

    private String boardType = "Generic Board";

    private String name, description;
    private Color tileColor = new Color();
    private Color textColor = new Color();

    private String icon;

    private int columns;
    private FontSize fontSize = FontSize.MEDIUM;

    private int[] productIds = new int[0];

    /**
     * Widgets and widget data streams are not written to the parcel, are not compared in equals,
     * and are not taken over by copy.
     */
    @Expose
    private WidgetList widgets = new WidgetList();
    @Expose
    private WidgetDataStream[] widgetDataStreams = WidgetDataStream.EMPTY;

    /**
     * Set only by the constructors; copy leaves it unchanged.
     */
    private GroupMode mode;

    private long id;

    protected GroupTemplate(GroupMode mode) {
        this.mode = mode;
    }

    protected GroupTemplate(long id, GroupMode mode) {
        this.id = id;
        this.mode = mode;
    }

    /**
     * Colors are copied into new Color objects, and widgetDataStreams is not copied, so the copy
     * keeps the EMPTY default.
     */
    protected GroupTemplate(GroupTemplate groupTemplate) {
        // Widgets go into a new WidgetList built from the source's list, and product ids are
        // copied, so the clone does not share these with the source.
        this.id = groupTemplate.id;
        this.mode = groupTemplate.mode;
        this.widgets = new WidgetList(groupTemplate.widgets);

        this.boardType = groupTemplate.boardType;
        this.name = groupTemplate.name;
        this.description = groupTemplate.description;
        this.tileColor.set(groupTemplate.tileColor);
        this.textColor.set(groupTemplate.textColor);
        this.icon = groupTemplate.icon;
        this.columns = groupTemplate.columns;
        this.fontSize = groupTemplate.fontSize;

        this.productIds = ArrayHelpers.copyOf(groupTemplate.productIds);
    }

    /**
     * Reads in the order writeToParcel writes. Mode and font size are stored as enum ordinals with
     * -1 for null, so reordering either enum's constants changes what earlier parcels decode to.
     * Widgets and widgetDataStreams keep their field defaults.
     */
    protected GroupTemplate(Parcel in) {
        this.id = in.readLong();
        this.boardType = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        int tmpMode = in.readInt();
        this.mode = tmpMode == -1 ? null : GroupMode.values()[tmpMode];
        this.tileColor = in.readParcelable(Color.class.getClassLoader());
        this.textColor = in.readParcelable(Color.class.getClassLoader());
        this.icon = in.readString();
        int tmpFontSize = in.readInt();
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
        this.columns = in.readInt();
        this.productIds = in.createIntArray();
    }

    /**
     * Dispatches on mode to the matching subclass's copy constructor. Mode must be non-null,
     * because switching on a null enum throws NullPointerException. ICON_BUTTON also needs the
     * instance to be an IconButtonGroupTemplate because of the cast, and UNKNOWN falls through to
     * UnknownGroupTemplate.
     */
    public static GroupTemplate clone(GroupTemplate groupTemplate) {
        GroupMode mode = groupTemplate.getMode();
        switch (mode) {
            case ICON_BUTTON:
                return new IconButtonGroupTemplate((IconButtonGroupTemplate) groupTemplate);
            case SWITCH_3LABELS:
                return new SwitchWith3LabelsGroupTemplate(groupTemplate);
        }

        return new UnknownGroupTemplate(groupTemplate);
    }

    /**
     * Skips templates without a mode, so the result can be shorter than the input; null input
     * gives an empty array.
     */
    public static GroupTemplate[] cloneArray(ArrayList<GroupTemplate> groupTemplates) {
        if (groupTemplates == null) {
            return new GroupTemplate[0];
        }

        return groupTemplates.stream()
                .filter(gt -> gt.getMode() != null)
                .map(gt -> GroupTemplate.clone(gt))
                .toArray(GroupTemplate[]::new);
    }

    /**
     * Filters the same way as cloneArray, but the list itself must be non-null.
     */
    public static List<GroupTemplate> cloneList(ArrayList<GroupTemplate> groupTemplates) {
        return groupTemplates.stream()
                .filter(gt -> gt.getMode() != null)
                .map(gt -> GroupTemplate.clone(gt))
                .collect(Collectors.toList());
    }

    /**
     * Implemented by each concrete template to build a group for the given number of devices.
     */
    public abstract Group createGroup(int nDevices);

    /**
     * Takes over the display fields but not id, mode or widgets. Unlike the copy constructor, it
     * leaves both Color fields pointing to the source's own Color objects, while productIds is
     * copied.
     */
    public void copy(GroupTemplate groupTemplate) {
        this.boardType = groupTemplate.boardType;
        this.name = groupTemplate.name;
        this.description = groupTemplate.description;
        this.tileColor = groupTemplate.tileColor;
        this.textColor = groupTemplate.textColor;
        this.icon = groupTemplate.icon;
        this.columns = groupTemplate.columns;
        this.fontSize = groupTemplate.fontSize;

        this.productIds = ArrayHelpers.copyOf(groupTemplate.productIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GroupTemplate that = (GroupTemplate) o;

        // Compares id, mode and the display fields, but not widgets or widgetDataStreams; because
        // of the class check, templates of different subclasses are never equal.
        return id == that.id &&
                columns == that.columns &&
                Objects.equals(boardType, that.boardType) &&
                Objects.equals(name, that.name) &&
                Objects.equals(description, that.description) &&
                mode == that.mode &&
                Objects.equals(tileColor, that.tileColor) &&
                Objects.equals(textColor, that.textColor) &&
                Objects.equals(icon, that.icon) &&
                fontSize == that.fontSize &&
                Arrays.equals(productIds, that.productIds);
    }

    public String getBoardType() {
        return boardType;
    }

    public int getColumns() {
        return columns;
    }

    public String getDescription() {
        return description;
    }

    public FontSize getFontSize() {
        return fontSize;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public GroupMode getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public int[] getProductIds() {
        return productIds;
    }

    /**
     * Converts the stored Color to an int; setTextColor writes into this existing Color object
     * instead of replacing it.
     */
    public int getTextColor() {
        return textColor.getInt();
    }

    public int getTileColor() {
        return tileColor.getInt();
    }

    public WidgetDataStream[] getWidgetDataStreams() {
        return widgetDataStreams;
    }

    public WidgetList getWidgets() {
        return widgets;
    }

    @Override
    public int hashCode() {
        // Hashes only id, which equals also compares, so equal templates share a hash code.
        return Objects.hash(id);
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the array without copying it.
     */
    public void setProductIds(int[] productIds) {
        this.productIds = productIds;
    }

    public void setTextColor(int textColor) {
        this.textColor.set(textColor);
    }

    public void setTileColor(int tileColor) {
        this.tileColor.set(tileColor);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay in step with GroupTemplate(Parcel); enums are written as ordinals, with
        // -1 for null.
        dest.writeLong(this.id);
        dest.writeString(this.boardType);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.mode == null ? -1 : this.mode.ordinal());
        dest.writeParcelable(this.tileColor, flags);
        dest.writeParcelable(this.textColor, flags);
        dest.writeString(this.icon);
        dest.writeInt(this.fontSize != null ? this.fontSize.ordinal() : -1);
        dest.writeInt(this.columns);
        dest.writeIntArray(this.productIds);
    }
}

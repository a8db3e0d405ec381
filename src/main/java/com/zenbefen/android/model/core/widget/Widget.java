/*
 * Widget is the abstract base model for dashboard widgets. It holds layout geometry, id, tab,
 * label, label alignment, a disabled flag and a hidden flag. Static helpers search widget lists by
 * id or type. copy, fullCopy and copyValue copy progressively more state into an instance created
 * from the widget's type. setProperty applies named string properties. Parcel writing and the
 * Parcel constructor use one fixed field order that subclasses extend by calling super first.
 */
package com.zenbefen.android.model.core.widget;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.graphics.ColorUtils;

import com.zenbefen.android.model.core.enums.TextAlignment;
import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.datastream.format.Size;
import app.util.ArrayHelpers;
import app.gson.GsonStrategy;

import java.util.List;
import java.util.Objects;

public abstract class Widget implements Parcelable {

    /**
     * Shared fallback range of 0 to 255, used by ranged widgets when no data-stream range is
     * available.
     */
    public static final int DEFAULT_MIN = 0;
    public static final int DEFAULT_MAX = 255;

    public static final int FRACTION_DISABLED = 0;
    public static final int FRACTION_AUTO = -1;

    public static final int FRACTION_MAX = 5;

    public static final String VALUE = "value";
    public static final String FORMAT_VALUE_BACKWARD_COMPATIBILITY = "/pin.?#*/";
    public static final String FORMAT_VALUE = "/value/";

    /**
     * A shared zero-length array for callers that need an empty widget array.
     */
    public static final Widget[] EMPTY_ARRAY = new Widget[0];

    private int width;
    private int height;

    private int id = 0;

    private int x;
    private int y;

    private int tabId = 0;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isDisabled;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isHidden;

    private String label;
    private TextAlignment labelAlignment = TextAlignment.LEFT;

    private WidgetType type;

    /**
     * Returns true at the first widget whose type appears in types; an empty list or no types
     * gives false.
     */
    public static boolean contains(List<Widget> widgets, WidgetType... types) {
        for (Widget widget : widgets) {
            if (ArrayHelpers.contains(types, widget.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first widget with a matching id, so with duplicate ids the earlier one wins;
     * null if there is no match.
     */
    public static Widget find(List<Widget> widgets, int id) {
        for (Widget widget : widgets) {
            if (widget.getId() == id) {
                return widget;
            }
        }
        return null;
    }

    /**
     * Both type and id must match, since ids alone are compared per type here.
     */
    public static Widget find(Widget[] widgets, WidgetType type, int id) {
        for (Widget widget : widgets) {
            if (widget.getType() == type && widget.getId() == id) {
                return widget;
            }
        }
        return null;
    }

    public static Widget findFirst(List<Widget> widgets, WidgetType type) {
        for (Widget widget : widgets) {
            if (widget.getType() == type) {
                return widget;
            }
        }
        return null;
    }

    public Widget(WidgetType widgetType) {
        this.type = widgetType;
    }

    public void clear() {
    }

    public void copy(Widget srcWidget) {
        // Copying between different widget types is refused with an IllegalArgumentException.
        if (srcWidget.type != this.type) {
            throw new IllegalArgumentException("Wrong type");
        }

        // Only layout, label, tab and alignment are copied; id and the disabled/hidden flags are
        // left alone and copied only by fullCopy.
        this.width = srcWidget.width;
        this.height = srcWidget.height;
        this.x = srcWidget.x;
        this.y = srcWidget.y;
        this.label = srcWidget.label;
        this.tabId = srcWidget.tabId;

        this.labelAlignment = srcWidget.labelAlignment;
    }

    public Widget createFullCopy() {
        // The new instance comes from the type's factory and then takes this widget's full state,
        // including its id.
        Widget copy = type.createWidget();
        copy.fullCopy(this);
        return copy;
    }

    public Widget createFullCopyWithValue() {
        Widget copy = type.createWidget();
        copy.fullCopy(this);
        // copyValue runs after fullCopy; in this base class it only copies the disabled flag
        // again, and subclasses can add their own value state.
        copy.copyValue(this);
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Widget widget = (Widget) o;

        // Compares geometry, id, label, alignment and both flags; tabId is not part of equality.
        return width == widget.width
                && height == widget.height
                && id == widget.id
                && x == widget.x
                && y == widget.y
                && Objects.equals(label, widget.label)
                && labelAlignment == widget.labelAlignment
                && isDisabled == widget.isDisabled
                && isHidden == widget.isHidden;
    }

    public void fullCopy(Widget srcWidget) {
        // Calls copy first, so subclass overrides of copy also run, then adds the identity and
        // flag fields.
        this.copy(srcWidget);

        this.id = srcWidget.id;
        this.isDisabled = srcWidget.isDisabled;
        this.isHidden = srcWidget.isHidden;
    }

    public final int getHeight() {
        return height;
    }

    public final int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public TextAlignment getLabelAlignment() {
        // A null alignment, for example after unparceling the -1 marker, reads as LEFT.
        return labelAlignment == null ? TextAlignment.LEFT : labelAlignment;
    }

    public Size getSize() {
        return new Size(this.width, this.height);
    }

    public final int getSquare() {
        // Area in grid units; a widget 4 wide and 2 high gives 8.
        return width * height;
    }

    public int getTabId() {
        return tabId;
    }

    public WidgetType getType() {
        return type;
    }

    public final int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type);
    }

    public void init() {
    }

    public boolean isActive() {
        return false;
    }

    public boolean isChanged() {
        // TextUtils.isEmpty treats both null and "" as empty, so this turns true only once a
        // non-empty label is set.
        return !TextUtils.isEmpty(label);
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public boolean isEnabled() {
        // A widget counts as enabled only when it is neither disabled nor hidden.
        return !isDisabled && !isHidden;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isPinTransparent() {
        return false;
    }

    public void copyValue(Widget from) {
        isDisabled = from.isDisabled;
    }

    public void setDisabled(boolean disabled) {
        this.isDisabled = disabled;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelAlignment(TextAlignment labelAlignment) {
        this.labelAlignment = labelAlignment;
    }

    /**
     * Sets property based on its name.
     *
     * @return true if the property was applied
     */
    public boolean setProperty(WidgetProperty name, String value) {
        // LABEL is always accepted, including a null value.
        if (name == WidgetProperty.LABEL) {
            this.label = value;
            return true;
        } else if (name == WidgetProperty.COLOR) {
            if (this instanceof ColorWidget) {
                ColorWidget colorWidget = (ColorWidget) this;
                int color = colorWidget.getColor();
                boolean ok = false;

                // If parsing fails, the current color is kept and the property still reports as
                // applied.
                try {
                    color = Color.parseColor(value);
                    ok = true;
                } catch (IllegalArgumentException ignore) {

                }

                // For example "#80FF0000" parses with alpha 0x80 and is stored as opaque red.
                if (ok && Color.alpha(color) < 255) {
                    //parsed colors are forced to full opacity
                    color = ColorUtils.setAlphaComponent(color, 255);
                }

                colorWidget.setColor(color);
                return true;
            }
        } else if (name == WidgetProperty.DISABLED) {
            // DISABLED is applied only when the widget type supports it; otherwise it falls
            // through and returns false.
            if (type.isDisablePropertySupported()) {
                // Only the exact strings "1" and "true" enable the flag; any other value,
                // including null or "TRUE", clears it.
                this.isDisabled = "1".equals(value) || "true".equals(value);
                return true;
            }
        } else if (name == WidgetProperty.HIDDEN) {
            // HIDDEN is accepted for every widget type, using the same "1"/"true" rule as
            // DISABLED.
            this.isHidden = "1".equals(value) || "true".equals(value);
            return true;
        }

        return false;
    }

    public void setTabId(int value) {
        tabId = value;
    }

    protected void setType(WidgetType type) {
        this.type = type;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "Widget{" +
                "tabId=" + tabId +
                ", label='" + label + '\'' +
                ", type=" + type +
                ", id=" + id +
                ", x=" + x +
                ", y=" + y +
                ", height=" + height +
                ", width=" + width +
                ", isDisabled=" + isDisabled +
                ", isHidden=" + isHidden +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, and subclasses append
        // their own fields after this call.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.id);
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeInt(this.tabId);
        dest.writeString(this.label);
        // Enums are stored by ordinal with -1 for null, so reordering TextAlignment or WidgetType
        // constants changes how existing parcels are read.
        dest.writeInt(this.labelAlignment == null ? -1 : this.labelAlignment.ordinal());
        dest.writeInt(this.type != null ? this.type.ordinal() : -1);
        dest.writeByte(this.isDisabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHidden ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves type null, so copy and createFullCopy depend on the subclass setting a type.
     */
    protected Widget() {
    }

    protected Widget(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.id = in.readInt();
        this.x = in.readInt();
        this.y = in.readInt();
        this.tabId = in.readInt();
        this.label = in.readString();
        int tmpLabelAlignment = in.readInt();
        this.labelAlignment = tmpLabelAlignment == -1 ? null : TextAlignment.values()[tmpLabelAlignment];
        int tmpType = in.readInt();
        // -1 restores a null type; any other value must be a valid WidgetType ordinal, or the
        // array lookup throws.
        this.type = tmpType == -1 ? null : WidgetType.values()[tmpType];
        this.isDisabled = in.readByte() != 0;
        this.isHidden = in.readByte() != 0;
    }

}

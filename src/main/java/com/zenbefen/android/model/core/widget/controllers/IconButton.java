/*
 * Models a button drawn with an icon, holding separate on and off ButtonState styles plus edge,
 * corner radius, style, icon background shape, shadow flag and icon size. setProperty turns color
 * strings into fully opaque ints and stores them as text or background colors in the on or off
 * state. copy, equals, isChanged and the Parcel pair each handle the parent's state first or fall
 * back to it. writeToParcel and the protected Parcel constructor share one fixed field order that
 * both must keep.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.graphics.ColorUtils;

import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.weltera.tiles.Shape;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;
import app.gson.GsonStrategy;

import java.util.Objects;

/**
 * Controller widget IconButton class. Represents widget IconButton.
 */
public class IconButton extends AbstractButton {

    /**
     * Defaults to false at construction, but init() switches it on; isChanged reports any false
     * value as a change.
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean shadowOn;

    /**
     * copy writes into these two state objects in place; only the Parcel constructor replaces
     * them.
     */
    private StyledButton.ButtonState onButtonState = new StyledButton.ButtonState();
    private StyledButton.ButtonState offButtonState = new StyledButton.ButtonState();
    private StyledButton.Edge edge = StyledButton.Edge.ROUNDED;
    private int customCornersRadius = 0;
    private StyledButton.ButtonStyle buttonStyle = StyledButton.ButtonStyle.SOLID;

    /**
     * Gson reads and writes this field under the JSON key "iconBgShape" instead of the field name.
     */
    @SerializedName("iconBgShape")
    private Shape shape = Shape.SQUARE;
    /**
     * Starts at 0 and is not looked at by isChanged.
     */
    private int iconSize;

    public IconButton() {
        super(WidgetType.ICON_BUTTON);
    }

    @Override
    public void copy(Widget w) {
        super.copy(w);

        if (w instanceof IconButton) {
            IconButton b = (IconButton) w;
            // The state is copied into this button's existing state objects, so the two buttons
            // keep separate ButtonState instances.
            this.onButtonState.copy(b.onButtonState);
            this.offButtonState.copy(b.offButtonState);
            this.edge = b.edge;
            this.customCornersRadius = b.customCornersRadius;
            this.buttonStyle = b.buttonStyle;
            // Edge, button style and shape are enum values, so plain assignment is enough here.
            this.shape = b.shape;
            this.shadowOn = b.shadowOn;
            this.iconSize = b.iconSize;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        IconButton that = (IconButton) o;
        // All eight own fields are compared; the two states go through their own equals via
        // Objects.equals, which also treats two nulls as equal.
        return customCornersRadius == that.customCornersRadius
                && shadowOn == that.shadowOn
                && Objects.equals(onButtonState, that.onButtonState)
                && Objects.equals(offButtonState, that.offButtonState)
                && edge == that.edge
                && buttonStyle == that.buttonStyle
                && shape == that.shape
                && iconSize == that.iconSize;
    }

    public StyledButton.ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    public int getCustomCornersRadius() {
        return customCornersRadius;
    }

    public StyledButton.Edge getEdge() {
        return edge;
    }

    public int getIconSize() {
        return iconSize;
    }

    public StyledButton.ButtonState getOffButtonState() {
        return offButtonState;
    }

    public StyledButton.ButtonState getOnButtonState() {
        return onButtonState;
    }

    public Shape getShape() {
        return shape;
    }

    @Override
    public void init() {
        super.init();

        // Runs after the parent init, so a freshly initialized icon button starts with its shadow
        // on and isChanged does not count the shadow.
        shadowOn = true;
    }

    @Override
    public boolean isChanged() {
        // Only the two states and the shadow flag are checked here; a button that differs only in
        // edge, corner radius, style, shape or icon size gets its answer from the parent.
        if (onButtonState.isChanged()
                || offButtonState.isChanged()
                || !shadowOn) {
            return true;
        }

        return super.isChanged();
    }

    public boolean isShadowOn() {
        return shadowOn;
    }

    public void setButtonStyle(StyledButton.ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public void setCustomCornersRadius(int customCornersRadius) {
        this.customCornersRadius = customCornersRadius;
    }

    public void setEdge(StyledButton.Edge edge) {
        this.edge = edge;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String value) {

        // The four color properties share one pattern: parse the string, force full opacity, store
        // it in the matching state and return true. Color.parseColor throws
        // IllegalArgumentException for an unknown color string, which is caught so the method
        // returns false and leaves both states unchanged.
        switch (property) {
            case ON_COLOR: {
                try {
                    int color = Color.parseColor(value);
                    // Any alpha below 255 is raised to 255, keeping the RGB part: "#80FF0000"
                    // parses with alpha 128 and is stored as opaque red, 0xFFFF0000.
                    if (Color.alpha(color) < 255) {
                        color = ColorUtils.setAlphaComponent(color, 255);
                    }
                    // ON_COLOR and OFF_COLOR set the text color, while the two BACK_COLOR cases
                    // below set the background color.
                    onButtonState.setTextColor(color);
                    return true;
                } catch (IllegalArgumentException e) {
                    return false;
                }
            }
            case OFF_COLOR: {
                try {
                    int color = Color.parseColor(value);
                    if (Color.alpha(color) < 255) {
                        color = ColorUtils.setAlphaComponent(color, 255);
                    }
                    offButtonState.setTextColor(color);
                    return true;
                } catch (IllegalArgumentException e) {
                    return false;
                }
            }
            case ON_BACK_COLOR: {
                try {
                    int color = Color.parseColor(value);
                    if (Color.alpha(color) < 255) {
                        color = ColorUtils.setAlphaComponent(color, 255);
                    }
                    onButtonState.setBackgroundColor(color);
                    return true;
                } catch (IllegalArgumentException e) {
                    return false;
                }
            }
            case OFF_BACK_COLOR: {
                try {
                    int color = Color.parseColor(value);
                    if (Color.alpha(color) < 255) {
                        color = ColorUtils.setAlphaComponent(color, 255);
                    }
                    offButtonState.setBackgroundColor(color);
                    return true;
                } catch (IllegalArgumentException e) {
                    return false;
                }
            }
        }

        // Every property not matched above is handed to the parent, and its result is returned.
        return super.setProperty(property, value);
    }

    public void setShadowOn(boolean shadowOn) {
        this.shadowOn = shadowOn;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    //--------------------------------------------------------------------------------------------
    //--------------------------------------- Parcelable -----------------------------------------
    //--------------------------------------------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.onButtonState, flags);
        dest.writeParcelable(this.offButtonState, flags);
        // Enums are written as their ordinal or as -1 for null, and the constructor reverses this
        // with values()[n], so changing the order of these constants would break reading back.
        dest.writeInt(this.edge == null ? -1 : this.edge.ordinal());
        dest.writeInt(this.customCornersRadius);
        dest.writeInt(this.buttonStyle == null ? -1 : this.buttonStyle.ordinal());
        dest.writeInt(this.shape != null ? this.shape.ordinal() : -1);
        // The boolean goes as a single byte, 1 or 0; reading back treats any non-zero byte as
        // true.
        dest.writeByte(this.shadowOn ? (byte) 1 : (byte) 0);
        dest.writeInt(this.iconSize);
    }

    /**
     * Protected so subclasses can chain to it; after the parent's data, the fields are read in
     * exactly the order writeToParcel wrote them, and any mismatch would shift every later value.
     */
    protected IconButton(Parcel in) {
        super(in);
        // Both state objects are replaced by freshly read instances instead of being filled in
        // place.
        this.onButtonState = in.readParcelable(StyledButton.ButtonState.class.getClassLoader());
        this.offButtonState = in.readParcelable(StyledButton.ButtonState.class.getClassLoader());
        int tmpEdge = in.readInt();
        this.edge = tmpEdge == -1 ? null : StyledButton.Edge.values()[tmpEdge];
        this.customCornersRadius = in.readInt();
        int tmpButtonStyle = in.readInt();
        this.buttonStyle = tmpButtonStyle == -1 ? null : StyledButton.ButtonStyle.values()[tmpButtonStyle];
        int tmpShape = in.readInt();
        this.shape = tmpShape == -1 ? null : Shape.values()[tmpShape];
        this.shadowOn = in.readByte() != 0;
        this.iconSize = in.readInt();
    }

    public static final Parcelable.Creator<IconButton> CREATOR = new Parcelable.Creator<IconButton>() {
        @Override
        public IconButton createFromParcel(Parcel source) {
            return new IconButton(source);
        }

        @Override
        public IconButton[] newArray(int size) {
            return new IconButton[size];
        }
    };
}

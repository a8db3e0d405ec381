/*
 * Model of a two-state button widget: each state is a ButtonState carrying its own label, text
 * colour, background colour and icon name, while the button adds font size, edge shape, fill
 * style, icon placement, an icon and a lock-size flag. Values arrive through setters, through Gson
 * deserialization followed by postProcessGson, through copy from another widget, or through string
 * properties in setProperty. isChanged compares everything against the defaults the fields start
 * with. The object travels through a Parcel, where the superclass fields come first, then this
 * class's fields in one fixed order that the Parcel constructor reads back in that same order.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.core.graphics.ColorUtils;

import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.FontSizeWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Objects;

public class StyledButton extends AbstractButton implements FontSizeWidget {

    /**
     * Appearance of the button in one state. It is nested so that StyledButton can use the
     * package-level static helpers below to write the label and reach the Color objects while
     * parsing string properties.
     */
    public static final class ButtonState implements Parcelable {

        private String text;
        private com.zenbefen.android.model.additional.Color textColor = new com.zenbefen.android.model.additional.Color();
        private com.zenbefen.android.model.additional.Color backgroundColor = new com.zenbefen.android.model.additional.Color();
        private String iconName;

        public ButtonState() {
        }

        /**
         * Static form of setText, used by setProperty for the ON_LABEL and OFF_LABEL values.
         */
        static void setTextOf(ButtonState state, String text) {
            state.text = text;
        }

        /**
         * Returns the live Color instance rather than its int value, so a caller's set(...)
         * changes this state directly.
         */
        static com.zenbefen.android.model.additional.Color textColorOf(ButtonState state) {
            return state.textColor;
        }

        static com.zenbefen.android.model.additional.Color backgroundColorOf(ButtonState state) {
            return state.backgroundColor;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getTextColor() {
            return textColor.getInt();
        }

        public void setTextColor(int color) {
            textColor.set(color);
        }

        public int getBackgroundColor() {
            return backgroundColor.getInt();
        }

        public void setBackgroundColor(int color) {
            backgroundColor.set(color);
        }

        public com.zenbefen.android.model.additional.Color textColor() {
            return textColor;
        }

        public com.zenbefen.android.model.additional.Color backgroundColor() {
            return backgroundColor;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        /**
         * Text and icon name are copied by reference. The two colours are copied with set(...)
         * into this state's existing Color objects, so any Color reference already handed out by
         * textColor() or backgroundColor() keeps pointing at this state.
         */
        public void copy(ButtonState src) {
            this.text = src.text;
            this.iconName = src.iconName;

            this.textColor.set(src.textColor);
            this.backgroundColor.set(src.backgroundColor);
        }

        /**
         * Colours are not considered. Any non-null icon name counts, even an empty one, while text
         * counts only when it is non-empty. For example, text "" with iconName null gives false.
         */
        public boolean isChanged() {
            return (iconName != null) || !TextUtils.isEmpty(text);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Uses an exact class match, and ButtonState is final, so only another ButtonState can
            // be equal.
            if (o == null || ButtonState.class != o.getClass()) return false;

            ButtonState that = (ButtonState) o;

            return Objects.equals(this.text, that.text)
                    && Objects.equals(this.textColor, that.textColor)
                    && Objects.equals(this.backgroundColor, that.backgroundColor)
                    && Objects.equals(this.iconName, that.iconName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(text, textColor, backgroundColor, iconName);
        }

        @Override
        public String toString() {
            return "ButtonState{"
                    + "text='" + text + '\''
                    + ", textColor=" + textColor
                    + ", backgroundColor=" + backgroundColor
                    + ", iconName='" + iconName + '\''
                    + '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order here must match the private Parcel constructor: text, text colour,
         * background colour, icon name.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            dest.writeParcelable(this.textColor, flags);
            dest.writeParcelable(this.backgroundColor, flags);
            dest.writeString(this.iconName);
        }

        /**
         * Reads in the same order writeToParcel writes. The colours are replaced by the instances
         * read from the parcel rather than copied into the field initializers' objects.
         */
        private ButtonState(Parcel in) {
            this.text = in.readString();
            this.textColor = in.readParcelable(com.zenbefen.android.model.additional.Color.class.getClassLoader());
            this.backgroundColor = in.readParcelable(com.zenbefen.android.model.additional.Color.class.getClassLoader());
            this.iconName = in.readString();
        }

        public static final Creator<ButtonState> CREATOR = new Creator<ButtonState>() {
            @Override
            public ButtonState createFromParcel(Parcel source) {
                return new ButtonState(source);
            }

            @Override
            public ButtonState[] newArray(int size) {
                return new ButtonState[size];
            }
        };
    }

    /**
     * Corner shape of the button. TEXT is tied to ButtonStyle.TEXT by setButtonStyle and
     * postProcessGson.
     */
    public enum Edge {
        ROUNDED,
        SHARP,
        PILL,
        CUSTOM,
        TEXT;

        /**
         * Choice lists of edges. Neither includes TEXT. DEFAULT_N_CUSTOM is DEFAULT plus CUSTOM.
         */
        public static final Edge[] DEFAULT = {ROUNDED, SHARP, PILL};
        public static final Edge[] DEFAULT_N_CUSTOM = {ROUNDED, SHARP, PILL, CUSTOM};
    }

    public enum ButtonStyle {
        SOLID,
        OUTLINE,
        SOLID_STROKE,
        TEXT;

        /**
         * DEFAULT offers the three filled or outlined styles. ALL adds TEXT.
         */
        public static final ButtonStyle[] DEFAULT = {SOLID, OUTLINE, SOLID_STROKE};
        public static final ButtonStyle[] ALL = {SOLID, OUTLINE, SOLID_STROKE, TEXT};
    }

    public enum ButtonIconStyle {
        NONE,
        START,
        END
    }

    /**
     * Separate appearances for the on and off states. Their initial values are what isChanged
     * treats as unchanged.
     */
    private ButtonState onButtonState = new ButtonState();
    private ButtonState offButtonState = new ButtonState();
    /**
     * These initial values are the defaults isChanged checks against: MEDIUM, ROUNDED, SOLID and
     * NONE.
     */
    private FontSize fontSize = FontSize.MEDIUM;
    private Edge edge = Edge.ROUNDED;
    private ButtonStyle buttonStyle = ButtonStyle.SOLID;
    @app.gson.GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean lockSize = false;
    private ButtonIconStyle iconStyle = ButtonIconStyle.NONE;
    private String icon;

    public StyledButton() {
        super(WidgetType.STYLED_BUTTON);
    }

    public ButtonState getOnButtonState() {
        return onButtonState;
    }

    public void setOnButtonState(ButtonState onButtonState) {
        this.onButtonState = onButtonState;
    }

    public ButtonState getOffButtonState() {
        return offButtonState;
    }

    public void setOffButtonState(ButtonState offButtonState) {
        this.offButtonState = offButtonState;
    }

    @Override
    public FontSize getFontSize() {
        return fontSize;
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public Edge getEdge() {
        return edge;
    }

    public void setEdge(Edge edge) {
        this.edge = edge;
    }

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    /**
     * Picking the TEXT style also forces the TEXT edge. Picking any other style leaves the edge as
     * it was, so an edge that is already TEXT stays TEXT.
     */
    public void setButtonStyle(ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;

        if (buttonStyle == ButtonStyle.TEXT) {
            edge = Edge.TEXT;
        }
    }

    public boolean isLockSize() {
        return lockSize;
    }

    public void setLockSize(boolean lockSize) {
        this.lockSize = lockSize;
    }

    /**
     * A null iconStyle, such as one read back from a parcel as -1, is replaced by NONE on first
     * read and stored, so callers of this getter never see null.
     */
    public ButtonIconStyle getIconStyle() {
        if (iconStyle == null) {
            iconStyle = ButtonIconStyle.NONE;
        }
        return iconStyle;
    }

    public void setIconStyle(ButtonIconStyle iconStyle) {
        this.iconStyle = iconStyle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Runs after Gson has filled the fields. It keeps the edge-to-style link in one direction: a
     * stored TEXT edge forces the TEXT style, just as setButtonStyle does the reverse when the
     * style is set in code.
     */
    @Override
    @app.gson.GsonPostProcess
    @Keep
    public void postProcessGson() {
        super.postProcessGson();

        if (edge == Edge.TEXT) {
            buttonStyle = ButtonStyle.TEXT;
        }
    }

    /**
     * Reports true when any appearance field differs from its initial default, when either state
     * reports a change, or when an icon is set, and otherwise defers to the superclass. For
     * example, switching only the edge to PILL is enough to return true.
     */
    @Override
    public boolean isChanged() {
        if (fontSize != FontSize.MEDIUM
                || edge != Edge.ROUNDED
                || buttonStyle != ButtonStyle.SOLID
                || iconStyle != ButtonIconStyle.NONE
                || onButtonState.isChanged()
                || offButtonState.isChanged()) {
            return true;
        }
        if (icon != null) {
            return true;
        }
        return super.isChanged();
    }

    /**
     * Base fields are always copied. This class's own fields are copied only when the source is
     * also a StyledButton, otherwise they keep their current values. The button states are copied
     * into the existing ButtonState objects, so their references stay the same.
     */
    @Override
    public void copy(Widget src) {
        super.copy(src);

        if (src instanceof StyledButton) {
            StyledButton that = (StyledButton) src;

            this.onButtonState.copy(that.onButtonState);
            this.offButtonState.copy(that.offButtonState);

            this.fontSize = that.fontSize;
            this.edge = that.edge;
            this.buttonStyle = that.buttonStyle;
            this.lockSize = that.lockSize;
            this.iconStyle = that.iconStyle;
            this.icon = that.icon;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // getClass() comparison means a subclass instance is never equal to a plain StyledButton.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o))
            return false;

        StyledButton that = (StyledButton) o;

        return lockSize == that.lockSize
                && Objects.equals(this.onButtonState, that.onButtonState)
                && Objects.equals(this.offButtonState, that.offButtonState)
                && this.fontSize == that.fontSize
                && this.edge == that.edge
                && this.buttonStyle == that.buttonStyle
                && this.iconStyle == that.iconStyle
                && Objects.equals(this.icon, that.icon);
    }

    /**
     * Handles label and colour properties given as strings and returns whether the value was
     * accepted. Anything else is passed on to the superclass.
     */
    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        switch (property) {
            case ON_LABEL:
                ButtonState.setTextOf(onButtonState, value);
                return true;
            case OFF_LABEL:
                ButtonState.setTextOf(offButtonState, value);
                return true;
            // Colours are parsed with Color.parseColor and forced fully opaque. For example,
            // "#80FF0000" has alpha 128, so it becomes 0xFFFF0000, while "#FF0000" already has
            // alpha 255 and is used as-is. An unparseable string returns false and leaves the
            // state untouched.
            case ON_COLOR: {
                int color;
                try {
                    color = Color.parseColor(value);
                    if (Color.alpha(color) < 255) {
                        color = ColorUtils.setAlphaComponent(color, 255);
                    }
                } catch (IllegalArgumentException ex) {
                    return false;
                }
                // ON_COLOR sets the text colour of the on state, and ON_BACK_COLOR below sets its
                // background.
                ButtonState.textColorOf(onButtonState).set(color);
                return true;
            }
            // Same parse-and-make-opaque step as ON_COLOR, but applied to the off state's text
            // colour.
            case OFF_COLOR: {
                int color;
                try {
                    color = Color.parseColor(value);
                    if (Color.alpha(color) < 255) {
                        color = ColorUtils.setAlphaComponent(color, 255);
                    }
                } catch (IllegalArgumentException ex) {
                    return false;
                }
                ButtonState.textColorOf(offButtonState).set(color);
                return true;
            }
            // Same parsing, written to the on state's background colour.
            case ON_BACK_COLOR: {
                int color;
                try {
                    color = Color.parseColor(value);
                    if (Color.alpha(color) < 255) {
                        color = ColorUtils.setAlphaComponent(color, 255);
                    }
                } catch (IllegalArgumentException ex) {
                    return false;
                }
                ButtonState.backgroundColorOf(onButtonState).set(color);
                return true;
            }
            // Same parsing, written to the off state's background colour.
            case OFF_BACK_COLOR: {
                int color;
                try {
                    color = Color.parseColor(value);
                    if (Color.alpha(color) < 255) {
                        color = ColorUtils.setAlphaComponent(color, 255);
                    }
                } catch (IllegalArgumentException ex) {
                    return false;
                }
                ButtonState.backgroundColorOf(offButtonState).set(color);
                return true;
            }
            // Unknown properties fall through to the superclass, which decides the return value.
            default:
                return super.setProperty(property, value);
        }
    }

    /**
     * Enums are written as their ordinal, with -1 standing for null. Reordering or inserting enum
     * constants would therefore change which constant the Parcel constructor rebuilds.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.onButtonState, flags);
        dest.writeParcelable(this.offButtonState, flags);
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
        dest.writeInt(this.edge == null ? -1 : this.edge.ordinal());
        dest.writeInt(this.buttonStyle == null ? -1 : this.buttonStyle.ordinal());
        dest.writeByte(this.lockSize ? (byte) 1 : (byte) 0);
        dest.writeInt(this.iconStyle == null ? -1 : this.iconStyle.ordinal());
        dest.writeString(this.icon);
    }

    /**
     * Must read after super(in) and in exactly the order writeToParcel writes, or every later
     * field would be read from the wrong slot.
     */
    protected StyledButton(Parcel in) {
        super(in);
        this.onButtonState = in.readParcelable(ButtonState.class.getClassLoader());
        this.offButtonState = in.readParcelable(ButtonState.class.getClassLoader());
        int tmpFontSize = in.readInt();
        // The ordinal is turned back into a constant by indexing values(), and -1 restores null.
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
        int tmpEdge = in.readInt();
        this.edge = tmpEdge == -1 ? null : Edge.values()[tmpEdge];
        int tmpButtonStyle = in.readInt();
        this.buttonStyle = tmpButtonStyle == -1 ? null : ButtonStyle.values()[tmpButtonStyle];
        this.lockSize = in.readByte() != 0;
        int tmpIconStyle = in.readInt();
        this.iconStyle = tmpIconStyle == -1 ? null : ButtonIconStyle.values()[tmpIconStyle];
        this.icon = in.readString();
    }

    /**
     * Parcelable factory that rebuilds a StyledButton through the protected Parcel constructor.
     */
    public static final Creator<StyledButton> CREATOR = new Creator<StyledButton>() {
        @Override
        public StyledButton createFromParcel(Parcel source) {
            return new StyledButton(source);
        }

        @Override
        public StyledButton[] newArray(int size) {
            return new StyledButton[size];
        }
    };
}

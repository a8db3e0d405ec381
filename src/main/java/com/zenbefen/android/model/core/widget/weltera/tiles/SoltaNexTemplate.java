/*
 * Holds the look of a tile in ICON_BUTTON mode: tile and text colours, the shape behind the icon
 * and optional button or switch analytics, on top of what AbstractButtonTileTemplate keeps.
 * isChanged reports a change as soon as the shape differs from CIRCLE and otherwise defers to the
 * superclass. The copy constructor and copy() copy the same fields and rebuild analytics instead
 * of sharing it, and writeToParcel must write fields in the same order the Parcel constructor
 * reads them, after the superclass data.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;

import java.util.Objects;

public class SoltaNexTemplate extends AbstractButtonTileTemplate implements TileTemplateWithAnalytics {

    /**
     * Both colours are changed in place through set, so getters return ints via getInt and the
     * objects themselves are kept.
     */
    private Color tileColor = new Color();
    private Color textColor = new Color();
    /**
     * CIRCLE is both the starting shape and the shape isChanged treats as unchanged.
     */
    private Shape iconBgShape = Shape.CIRCLE;

    private WidgetAnalytics.ButtonOrSwitchAnalytics analytics;

    //----------------------------------------------------------
    // Constructors
    //----------------------------------------------------------

    public SoltaNexTemplate() {
        super(TileMode.ICON_BUTTON);
    }

    public SoltaNexTemplate(long id) {
        super(id, TileMode.ICON_BUTTON);
    }

    public SoltaNexTemplate(SoltaNexTemplate from) {
        super(from);
        // Colours are written into this instance's own Color objects rather than taking the
        // source's references.
        tileColor.set(from.tileColor);
        textColor.set(from.textColor);
        this.iconBgShape = from.iconBgShape;
        // Analytics is rebuilt from its four values so the copy does not share the source's
        // object; a null source leaves this null.
        if (from.analytics == null) {
            this.analytics = null;
        } else {
            this.analytics = new WidgetAnalytics.ButtonOrSwitchAnalytics(
                    from.analytics.getEnabled(),
                    from.analytics.getTitle(),
                    from.analytics.getTitleOn(),
                    from.analytics.getTitleOff());
        }
    }

    //----------------------------------------------------------
    // Logic
    //----------------------------------------------------------

    @Override
    public int getTileColor() {
        return tileColor.getInt();
    }

    @Override
    public void setTileColor(int color) {
        tileColor.set(color);
    }

    public int getTextColor() {
        return textColor.getInt();
    }

    public void setTextColor(int color) {
        textColor.set(color);
    }

    public Shape getIconBgShape() {
        return iconBgShape;
    }

    public void setIconBgShape(Shape iconBgShape) {
        this.iconBgShape = iconBgShape;
    }

    @Override
    public boolean isChanged() {
        // Any shape other than CIRCLE, null included, returns true without asking the superclass.
        if (iconBgShape != Shape.CIRCLE) {
            return true;
        }
        return super.isChanged();
    }

    @Override
    public WidgetAnalytics.ButtonOrSwitchAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public void setAnalytics(WidgetAnalytics.ButtonOrSwitchAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void copy(TileTemplate from) {
        // Only another SoltaNexTemplate supplies the colours, shape and analytics. Other
        // template types pass through super.copy alone.
        super.copy(from);
        if (from instanceof SoltaNexTemplate) {
            SoltaNexTemplate fromButton = (SoltaNexTemplate) from;
            tileColor.set(fromButton.tileColor);
            textColor.set(fromButton.textColor);
            this.iconBgShape = fromButton.iconBgShape;
            // Rebuilt like in the copy constructor; a null source analytics clears this one.
            if (fromButton.analytics == null) {
                this.analytics = null;
            } else {
                this.analytics = new WidgetAnalytics.ButtonOrSwitchAnalytics(
                        fromButton.analytics.getEnabled(),
                        fromButton.analytics.getTitle(),
                        fromButton.analytics.getTitleOn(),
                        fromButton.analytics.getTitleOff());
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SoltaNexTemplate that = (SoltaNexTemplate) o;
        // Colours and analytics use their own equals through Objects.equals, the shape is compared
        // by identity.
        if (!Objects.equals(tileColor, that.tileColor)) return false;
        if (!Objects.equals(textColor, that.textColor)) return false;
        if (!Objects.equals(analytics, that.analytics)) return false;
        return iconBgShape == that.iconBgShape;
    }

    //----------------------------------------------------------
    // Parcelable
    //----------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must stay in the order the Parcel constructor reads them, or every later field is
        // read from the wrong bytes.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.tileColor, flags);
        dest.writeParcelable(this.textColor, flags);
        // A null shape goes out as -1, otherwise its ordinal, so reordering the Shape constants
        // changes what a written value means.
        dest.writeInt(this.iconBgShape == null ? -1 : this.iconBgShape.ordinal());
        dest.writeParcelable(this.analytics, flags);
    }

    protected SoltaNexTemplate(Parcel in) {
        super(in);
        // Each read replaces the default Color created at the field and yields null if null was
        // written.
        this.tileColor = in.readParcelable(Color.class.getClassLoader());
        this.textColor = in.readParcelable(Color.class.getClassLoader());
        int iconBgShapeOrdinal = in.readInt();
        // Turns -1 back into null; any other value indexes Shape.values().
        this.iconBgShape = iconBgShapeOrdinal == -1 ? null : Shape.values()[iconBgShapeOrdinal];
        this.analytics = in.readParcelable(WidgetAnalytics.ButtonOrSwitchAnalytics.class.getClassLoader());
    }

    /**
     * Android finds this static field by name to rebuild these tiles through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SoltaNexTemplate> CREATOR = new Parcelable.Creator<SoltaNexTemplate>() {
        @Override
        public SoltaNexTemplate createFromParcel(Parcel source) {
            return new SoltaNexTemplate(source);
        }

        @Override
        public SoltaNexTemplate[] newArray(int size) {
            return new SoltaNexTemplate[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled data contains no file descriptors.
        return 0;
    }
}

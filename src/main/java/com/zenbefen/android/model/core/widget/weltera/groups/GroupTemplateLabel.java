/*
 * Extends TemplateLabel with a DataStream and an AggregationFunction (default AVG), and carries
 * both through copy, equals and Parcel round trips. Every Parcel path writes or reads the base
 * fields first, then the stream, then the aggregation as an ordinal. The Parcel constructor must
 * read these in the same order that writeToParcel writes them.
 */
package com.zenbefen.android.model.core.widget.weltera.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.widget.weltera.TemplateLabel;
import com.zenbefen.android.model.core.widget.displays.supergraph.AggregationFunction;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class GroupTemplateLabel extends TemplateLabel {

    public static final Parcelable.Creator<GroupTemplateLabel> CREATOR
            = new Parcelable.Creator<GroupTemplateLabel>() {
        public GroupTemplateLabel createFromParcel(Parcel source) {
            return new GroupTemplateLabel(source);
        }

        public GroupTemplateLabel[] newArray(int size) {
            return new GroupTemplateLabel[size];
        }
    };
    /**
     * Starts as a fresh DataStream, so copy() can always call set() on it unless the Parcel
     * constructor later stores null here.
     */
    private DataStream dataStream = new DataStream();
    @SerializedName("aggregationFunctionType")
    private AggregationFunction aggregation = AggregationFunction.AVG;

    @Override
    public void copy(TemplateLabel t) {
        super.copy(t);
        // When t is another TemplateLabel type, only the base fields are copied and this label
        // keeps its own stream and aggregation.
        if (t instanceof GroupTemplateLabel) {
            GroupTemplateLabel otherLabel = (GroupTemplateLabel) t;
            dataStream.set(otherLabel.dataStream);
            aggregation = otherLabel.aggregation;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a subclass instance is never equal to a GroupTemplateLabel.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        GroupTemplateLabel that = (GroupTemplateLabel) o;

        // True only when both streams are equal (or both null) and the aggregation constants are
        // identical.
        return !(!Objects.equals(dataStream, that.dataStream) || aggregation != that.aggregation);

    }

    public AggregationFunction getAggregation() {
        return aggregation;
    }

    public DataStream getDataStream() {
        return dataStream;
    }

    public void setAggregation(AggregationFunction aggregation) {
        this.aggregation = aggregation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.dataStream, flags);
        // Null is written as -1; any other value is written as its enum ordinal.
        dest.writeInt(this.aggregation == null ? -1 : this.aggregation.ordinal());
    }

    public GroupTemplateLabel() {
    }

    public GroupTemplateLabel(GroupTemplateLabel clone) {
        super(clone);
        // Stores the clone's DataStream reference itself, so both labels share one stream object;
        // copy() instead copies the contents into this label's own stream.
        this.dataStream = clone.dataStream;
        this.aggregation = clone.aggregation;
    }

    private GroupTemplateLabel(Parcel in) {
        super(in);
        this.dataStream = in.readParcelable(DataStream.class.getClassLoader());
        int tmpAggregation = in.readInt();
        // An ordinal is turned back into a constant by indexing values(), so the enum's constant
        // order must be the same when writing and when reading.
        this.aggregation = tmpAggregation == -1 ? null : AggregationFunction.values()[tmpAggregation];
    }
}

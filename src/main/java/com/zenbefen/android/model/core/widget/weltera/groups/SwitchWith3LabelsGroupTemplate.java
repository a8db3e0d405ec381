/*
 * Configures a SWITCH_3LABELS group template: one switch DataStream, a switch Color and three
 * GroupTemplateLabel entries. Each label carries its own stream and name. createGroup puts the
 * switch stream's contents at control index PIN_SWITCH and copies each label's stream and name
 * into view stream i. The clone constructor and copy() build new label objects and copy values
 * into them. Parcel reading mirrors writeToParcel: base fields, stream, color, then the label
 * array.
 */
package com.zenbefen.android.model.core.widget.weltera.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.core.widget.weltera.GroupMode;
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;

import java.util.Arrays;
import java.util.Objects;

public class SwitchWith3LabelsGroupTemplate extends GroupTemplate {

    public static final String SWITCH_ON = "1";
    public static final String SWITCH_OFF = "0";
    public static final int LABELS_COUNT = 3;

    /**
     * Index of the switch stream in the group's control streams.
     */
    public static final int PIN_SWITCH = 0;

    /**
     * These name the label and view-stream positions 0 to 2, within LABELS_COUNT.
     */
    public static final int PIN_ELEMENT1 = 0;
    public static final int PIN_ELEMENT2 = 1;
    public static final int PIN_ELEMENT3 = 2;

    public static final Parcelable.Creator<SwitchWith3LabelsGroupTemplate> CREATOR
            = new Parcelable.Creator<SwitchWith3LabelsGroupTemplate>() {
        public SwitchWith3LabelsGroupTemplate createFromParcel(Parcel source) {
            return new SwitchWith3LabelsGroupTemplate(source);
        }

        public SwitchWith3LabelsGroupTemplate[] newArray(int size) {
            return new SwitchWith3LabelsGroupTemplate[size];
        }
    };
    /**
     * Fixed at three slots. The id and no-argument constructors fill all three with fresh labels.
     */
    private GroupTemplateLabel[] groupLabels = new GroupTemplateLabel[LABELS_COUNT];
    private DataStream switchDataStream = new DataStream();

    private Color switchColor = new Color();

    public SwitchWith3LabelsGroupTemplate(long id) {
        super(id, GroupMode.SWITCH_3LABELS);
        groupLabels[0] = new GroupTemplateLabel();
        groupLabels[1] = new GroupTemplateLabel();
        groupLabels[2] = new GroupTemplateLabel();
    }

    public SwitchWith3LabelsGroupTemplate() {
        super(GroupMode.SWITCH_3LABELS);
        groupLabels[0] = new GroupTemplateLabel();
        groupLabels[1] = new GroupTemplateLabel();
        groupLabels[2] = new GroupTemplateLabel();
    }

    /**
     * Takes any GroupTemplate but copies the switch stream, color and labels only when clone is
     * this same type.
     */
    public SwitchWith3LabelsGroupTemplate(GroupTemplate clone) {
        super(clone);
        if (clone instanceof SwitchWith3LabelsGroupTemplate) {
            SwitchWith3LabelsGroupTemplate template = (SwitchWith3LabelsGroupTemplate) clone;
            this.switchDataStream.set(template.switchDataStream);
            this.switchColor.set(template.switchColor);
            this.groupLabels = new GroupTemplateLabel[LABELS_COUNT];
            for (int i = 0; i < LABELS_COUNT; i++) {
                // Stops early when the source holds fewer labels. For example, a two-label source
                // copies indices 0 and 1 and leaves index 2 null.
                if (template.groupLabels.length == i) break;
                // A new label receives copied values, so the source's label objects are not
                // shared.
                groupLabels[i] = new GroupTemplateLabel();
                groupLabels[i].copy(template.groupLabels[i]);
            }
        }
    }

    protected SwitchWith3LabelsGroupTemplate(Parcel in) {
        super(in);
        this.groupLabels = new GroupTemplateLabel[LABELS_COUNT];
        this.switchDataStream = in.readParcelable(DataStream.class.getClassLoader());
        this.switchColor = in.readParcelable(Color.class.getClassLoader());
        // Replaces the three-slot array allocated above with an array whose length is whatever was
        // parceled.
        this.groupLabels = in.createTypedArray(GroupTemplateLabel.CREATOR);
    }

    @Override
    public void copy(GroupTemplate t) {
        super.copy(t);
        if (t instanceof SwitchWith3LabelsGroupTemplate) {
            SwitchWith3LabelsGroupTemplate otherGroup = (SwitchWith3LabelsGroupTemplate) t;
            this.switchDataStream.set(otherGroup.switchDataStream);
            this.switchColor.set(otherGroup.switchColor);
            // Same label copying as the clone constructor, including the early stop for a shorter
            // source array.
            this.groupLabels = new GroupTemplateLabel[LABELS_COUNT];
            for (int i = 0; i < LABELS_COUNT; i++) {
                if (otherGroup.groupLabels.length == i) break;
                groupLabels[i] = new GroupTemplateLabel();
                groupLabels[i].copy(otherGroup.groupLabels[i]);
            }
        }
    }

    @Override
    public Group createGroup(int id) {
        // The loop below reads groupLabels[0..2] and viewDataStreams[0..2], so both need three
        // non-null entries.
        Group group = new Group(LABELS_COUNT, 1);
        group.setId(id);
        group.setTemplateId(getId());

        DataStream[] controlDataStreams = group.getControlDataStreams();
        controlDataStreams[PIN_SWITCH].set(this.switchDataStream);

        DataStream[] viewDataStreams = group.getViewDataStreams();
        for (int i = 0; i < LABELS_COUNT; i++) {
            viewDataStreams[i].set(groupLabels[i].getDataStream());
            // Each label's name becomes the label of its view stream.
            viewDataStreams[i].setLabel(groupLabels[i].getName());
        }

        return group;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SwitchWith3LabelsGroupTemplate that = (SwitchWith3LabelsGroupTemplate) o;

        // Arrays.equals compares the labels pairwise with GroupTemplateLabel.equals, so the arrays
        // must have the same length and matching entries.
        return !(!Objects.equals(this.switchDataStream, that.switchDataStream) ||
                !Objects.equals(this.switchColor, that.switchColor) ||
                !Arrays.equals(this.groupLabels, that.groupLabels));
    }

    public GroupTemplateLabel[] getGroupLabels() {
        return groupLabels;
    }

    /**
     * Returns the color as an int. switchColor() returns the live Color object instead.
     */
    public int getSwitchColor() {
        return switchColor.getInt();
    }

    public DataStream getSwitchDataStream() {
        return switchDataStream;
    }

    public void setSwitchColor(int switchColor) {
        this.switchColor.set(switchColor);
    }

    public Color switchColor() {
        return switchColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(switchDataStream, flags);
        dest.writeParcelable(switchColor, flags);
        // Written last, so it must be read last in the Parcel constructor.
        dest.writeTypedArray(groupLabels, flags);
    }

}

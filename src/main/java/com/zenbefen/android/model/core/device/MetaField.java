/*
 * Abstract base for one typed meta field: an id, a name, an icon, a description and six boolean
 * flags, passed between Android components as a Parcelable. The static clone methods use getType()
 * to pick the matching subclass copy constructor, so a copy keeps the original's runtime class.
 * writeToParcel writes the base fields in a fixed order, and the protected Parcel constructor
 * reads them back in that same order, so the two must change together. Equality compares every
 * base field plus the exact runtime class, while hashCode uses only type and id. MetaFieldList
 * stores these objects keyed by id and relies on clone, getAsText and copy.
 */
package com.zenbefen.android.model.core.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.device.metafields.AddressMetaField;
import com.zenbefen.android.model.core.device.metafields.ContactMetaField;
import com.zenbefen.android.model.core.device.metafields.CoordinatesMetaField;
import com.zenbefen.android.model.core.device.metafields.CostMetaField;
import com.zenbefen.android.model.core.device.metafields.DeviceNameMetaField;
import com.zenbefen.android.model.core.device.metafields.DeviceOwnerMetaField;
import com.zenbefen.android.model.core.device.metafields.DeviceReferenceMetaField;
import com.zenbefen.android.model.core.device.metafields.EmailMetaField;
import com.zenbefen.android.model.core.device.metafields.HotspotNameMetaField;
import com.zenbefen.android.model.core.device.metafields.ICCIDMetaField;
import com.zenbefen.android.model.core.device.metafields.ImageMetaField;
import com.zenbefen.android.model.core.device.metafields.ImeiMetaField;
import com.zenbefen.android.model.core.device.metafields.ListMetaField;
import com.zenbefen.android.model.core.device.metafields.LocationMetaField;
import com.zenbefen.android.model.core.device.metafields.MeasurementUnitMetaField;
import com.zenbefen.android.model.core.device.metafields.MultiTextMetaField;
import com.zenbefen.android.model.core.device.metafields.NumberMetaField;
import com.zenbefen.android.model.core.device.metafields.RangeTimeMetaField;
import com.zenbefen.android.model.core.device.metafields.ShiftMetaField;
import com.zenbefen.android.model.core.device.metafields.SwitchMetaField;
import com.zenbefen.android.model.core.device.metafields.TableMetaField;
import com.zenbefen.android.model.core.device.metafields.TemplateIdMetaField;
import com.zenbefen.android.model.core.device.metafields.TextMetaField;
import com.zenbefen.android.model.core.device.metafields.TimeMetaField;
import com.zenbefen.android.model.core.device.metafields.TimeZoneMetaField;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import app.gson.GsonStrategy;

import java.util.Objects;

public abstract class MetaField implements Parcelable {

    /**
     * Fixed at construction. A null type is written to a Parcel as -1 and read back as null.
     */
    private final MetaFieldType type;

    /**
     * MetaFieldList uses this as its SparseArray key, so two fields with the same id replace each
     * other there. It stays 0 when built with the single-argument constructor.
     */
    private int id;
    private String name;
    private String icon;
    private String description;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isDefault;

    //used for provisioning
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean includeInProvision;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isDisabled;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isMandatory;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isExcludedFromRecentUsed;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isEditableByUser;

    /**
     * Shared zero-length array that MetaFieldList.copyValues returns when no key matched, instead
     * of null.
     */
    public static final MetaField[] EMPTY = new MetaField[0];

    /**
     * Builds a new array of the same length and order, cloning each element through
     * clone(MetaField). A null array, or a null element reaching getType(), throws
     * NullPointerException.
     */
    public static MetaField[] clone(MetaField[] metaFields) {
        MetaField[] metaFieldsNew = new MetaField[metaFields.length];

        int index = 0;
        for (MetaField metaField : metaFields) {
            metaFieldsNew[index++] = clone(metaField);
        }

        return metaFieldsNew;
    }

    /**
     * Every MetaFieldType constant has a case here, so a new constant needs a new case or the
     * default returns null. A null type makes the switch itself throw NullPointerException. Each
     * cast assumes the field's class matches its type, and a mismatch throws ClassCastException.
     */
    public static MetaField clone(MetaField original) {
        switch (original.getType()) {
            case MultiText:
                return new MultiTextMetaField((MultiTextMetaField) original);
            case Text:
                return new TextMetaField((TextMetaField) original);
            case Email:
                return new EmailMetaField((EmailMetaField) original);
            case Number:
                return new NumberMetaField((NumberMetaField) original);
            case Range:
                return new RangeTimeMetaField((RangeTimeMetaField) original);
            case ICCID:
                return new ICCIDMetaField((ICCIDMetaField) original);
            case Imei:
                return new ImeiMetaField((ImeiMetaField) original);
            case Shift:
                return new ShiftMetaField((ShiftMetaField) original);
            case Switch:
                return new SwitchMetaField((SwitchMetaField) original);
            case TemplateId:
                return new TemplateIdMetaField((TemplateIdMetaField) original);
            case Cost:
                return new CostMetaField((CostMetaField) original);
            case Contact:
                return new ContactMetaField((ContactMetaField) original);
            case Measurement:
                return new MeasurementUnitMetaField((MeasurementUnitMetaField) original);
            case Time:
                return new TimeMetaField((TimeMetaField) original);
            case Coordinates:
                return new CoordinatesMetaField((CoordinatesMetaField) original);
            case Address:
                return new AddressMetaField((AddressMetaField) original);
            case List:
                return new ListMetaField((ListMetaField) original);
            case Table:
                return new TableMetaField((TableMetaField) original);
            case DeviceReference:
                return new DeviceReferenceMetaField((DeviceReferenceMetaField) original);
            case Location:
                return new LocationMetaField((LocationMetaField) original);
            case Tz:
                return new TimeZoneMetaField((TimeZoneMetaField) original);
            case Image:
                return new ImageMetaField((ImageMetaField) original);
            case DeviceName:
                return new DeviceNameMetaField((DeviceNameMetaField) original);
            case DeviceOwner:
                return new DeviceOwnerMetaField((DeviceOwnerMetaField) original);
            case HotspotName:
                return new HotspotNameMetaField((HotspotNameMetaField) original);
            default:
                return null;
        }
    }

    /**
     * Leaves id at 0, all strings null and every flag false.
     */
    public MetaField(MetaFieldType type) {
        this.type = type;
    }

    public MetaField(MetaFieldType type, int id) {
        this.type = type;
        this.id = id;
    }

    /**
     * Copies every base field. The strings are shared references, which is fine because String is
     * immutable.
     */
    public MetaField(MetaField metaField) {
        this.type = metaField.type;

        this.id = metaField.id;
        this.name = metaField.name;
        this.icon = metaField.icon;
        this.description = metaField.description;

        this.isDefault = metaField.isDefault;
        this.includeInProvision = metaField.includeInProvision;
        this.isDisabled = metaField.isDisabled;
        this.isMandatory = metaField.isMandatory;
        this.isExcludedFromRecentUsed = metaField.isExcludedFromRecentUsed;
        this.isEditableByUser = metaField.isEditableByUser;
    }

    /**
     * Reads in exactly the order writeToParcel writes: type ordinal, id, three strings, then six
     * flag bytes. An ordinal outside MetaFieldType.values() throws ArrayIndexOutOfBoundsException,
     * so writer and reader must agree on the enum's constant order.
     */
    protected MetaField(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : MetaFieldType.values()[tmpType];

        this.id = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
        this.description = in.readString();
        // Any non-zero byte counts as true, while writeToParcel only ever emits 0 or 1.
        this.isDefault = in.readByte() != 0;
        this.includeInProvision = in.readByte() != 0;
        this.isDisabled = in.readByte() != 0;
        this.isMandatory = in.readByte() != 0;
        this.isExcludedFromRecentUsed = in.readByte() != 0;
        this.isEditableByUser = in.readByte() != 0;
    }

    /**
     * MetaFieldList.copyValues calls this with the incoming field. At this level it changes
     * nothing.
     */
    public void copy(MetaField origin) {
    }

    public String getDescription() {
        return description;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isIncludeInProvision() {
        return includeInProvision;
    }

    public String getName() {
        return name;
    }

    public MetaFieldType getType() {
        return type;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public boolean isEditableByUser() {
        return isEditableByUser;
    }

    public void setEditableByUser(boolean editableByUser) {
        isEditableByUser = editableByUser;
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }

    public boolean isExcludedFromRecentUsed() {
        return isExcludedFromRecentUsed;
    }

    public void setExcludedFromRecentUsed(boolean excludedFromRecentUsed) {
        isExcludedFromRecentUsed = excludedFromRecentUsed;
    }

    public void setIncludeInProvision(boolean includeInProvision) {
        this.includeInProvision = includeInProvision;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Accepts every field at this level.
     */
    public boolean validate() {
        return true;
    }

    /**
     * Base text is empty, which MetaFieldList.clearNotEnabledForDeviceSetup treats as having no
     * value, so the field is removed there. formatForRead is ignored here.
     */
    public CharSequence getAsText(boolean formatForRead) {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the ordinal ties the parcel to the MetaFieldType constant order, and -1 marks a
        // null type.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.description);
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeByte(this.includeInProvision ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMandatory ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExcludedFromRecentUsed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEditableByUser ? (byte) 1 : (byte) 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() instead of using instanceof means fields of different subclasses
        // are never equal, even when their base values match.
        if (o == null || getClass() != o.getClass()) return false;

        MetaField metaField = (MetaField) o;

        if (id != metaField.id) return false;
        if (isDefault != metaField.isDefault) return false;
        if (includeInProvision != metaField.includeInProvision) return false;
        if (isDisabled != metaField.isDisabled) return false;
        if (isMandatory != metaField.isMandatory) return false;
        if (isExcludedFromRecentUsed != metaField.isExcludedFromRecentUsed)
            return false;
        if (isEditableByUser != metaField.isEditableByUser) return false;
        if (type != metaField.type) return false;
        if (!Objects.equals(name, metaField.name)) return false;
        if (!Objects.equals(icon, metaField.icon)) return false;
        return Objects.equals(description, metaField.description);
    }

    @Override
    public int hashCode() {
        // Hashes only type and id, both of which equals also compares, so equal objects always
        // share a hash. Fields that differ only in name, text or flags will collide.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + id;
        return result;
    }

    @Override
    public String toString() {
        // Shows the base fields only, so subclass state does not appear in this text.
        return "MetaField{" +
                "type=" + type +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", description='" + description + '\'' +
                ", isDefault=" + isDefault +
                ", includeInProvision=" + includeInProvision +
                ", isDisabled=" + isDisabled +
                ", isMandatory=" + isMandatory +
                ", isExcludedFromRecentUsed=" + isExcludedFromRecentUsed +
                ", isEditableByUser=" + isEditableByUser +
                '}';
    }
}

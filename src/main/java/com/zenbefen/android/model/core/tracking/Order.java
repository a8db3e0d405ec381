/*
 * Holds one tracked order as a mutable bean that Gson fills from JSON and that Android passes
 * between components as a Parcelable. A Parcel carries no field names, so writeToParcel and the
 * Parcel constructor must write and read the same fields in the same order. Enums travel as
 * ordinals, with -1 for null. The destinations array travels as a length prefix, with -1 for null,
 * followed by its elements. The copy constructor shares most references with its source but passes
 * destinations through BaseDestination.copyArray.
 */
package com.zenbefen.android.model.core.tracking;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.enums.ExecutionPeriod;
import com.zenbefen.android.model.core.tracking.enums.OrderPeriod;
import com.zenbefen.android.model.core.tracking.enums.OrderStatus;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import app.gson.GsonStrategy;

public class Order implements Parcelable {

    private long id;

    private int orgId;

    private String externalOrderId;

    private String name;

    private int[] vehicles;

    private OrderPeriod repetition;

    private ExecutionPeriod executionPeriod;

    private OrderStatus status;

    private String statusComment;

    private ZoneId tz;

    /**
     * Gson reads and writes this field under the JSON key startedAt, so the JSON name differs from
     * the Java name; parcels ignore the annotation and rely on position alone.
     */
    @SerializedName("startedAt")
    private LocalDateTime startAt;

    private BaseDestination[] destinations;

    private String description;

    private int formId;

    private long ownerId;

    private String ownerName;

    private String ownerEmail;

    private String clientName;

    private ZonedDateTime lastModifiedTs;

    private ZonedDateTime createdAt;

    private int lateThreshold;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean startTimeWasPassed;

    /**
     * Kept only in memory and in parcels: transient keeps it out of Gson's default serialization,
     * while writeToParcel still writes it as the last field.
     */
    private transient boolean isFormFilled = false;

    public String getClientName() {
        return clientName;
    }

    public ZonedDateTime getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this order.
     */
    public BaseDestination[] getDestinations() {
        return destinations;
    }

    public ExecutionPeriod getExecutionPeriod() {
        return executionPeriod;
    }

    public String getExternalOrderId() {
        return externalOrderId;
    }

    public int getFormId() {
        return formId;
    }

    public long getId() {
        return id;
    }

    public ZonedDateTime getLastModifiedTs() {
        return lastModifiedTs;
    }

    public int getLateThreshold() {
        return lateThreshold;
    }

    public String getName() {
        return name;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public OrderPeriod getRepetition() {
        return repetition;
    }

    public LocalDateTime getStartAt() {
        return startAt;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public String getStatusComment() {
        return statusComment;
    }

    public ZoneId getTz() {
        return tz;
    }

    /**
     * As with destinations, the returned array is the field itself.
     */
    public int[] getVehicles() {
        return vehicles;
    }

    public boolean isFormFilled() {
        return isFormFilled;
    }

    public boolean isStartTimeWasPassed() {
        return startTimeWasPassed;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setCreatedAt(ZonedDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDestinations(BaseDestination[] destinations) {
        this.destinations = destinations;
    }

    public void setExecutionPeriod(ExecutionPeriod executionPeriod) {
        this.executionPeriod = executionPeriod;
    }

    public void setExternalOrderId(String externalOrderId) {
        this.externalOrderId = externalOrderId;
    }

    public void setFormFilled(boolean formFilled) {
        isFormFilled = formFilled;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastModifiedTs(ZonedDateTime lastModifiedTs) {
        this.lastModifiedTs = lastModifiedTs;
    }

    public void setLateThreshold(int lateThreshold) {
        this.lateThreshold = lateThreshold;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setRepetition(OrderPeriod repetition) {
        this.repetition = repetition;
    }

    public void setStartTimeWasPassed(boolean startTimeWasPassed) {
        this.startTimeWasPassed = startTimeWasPassed;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public void setStatusComment(String statusComment) {
        this.statusComment = statusComment;
    }

    public void setTz(ZoneId tz) {
        this.tz = tz;
    }

    public void setVehicles(int[] vehicles) {
        this.vehicles = vehicles;
    }

    public Order() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here has a matching read at the same position in the Parcel constructor;
        // adding, removing or reordering a field on one side only makes every later read land on
        // the wrong bytes.
        dest.writeLong(this.id);
        dest.writeInt(this.orgId);
        dest.writeString(this.externalOrderId);
        dest.writeString(this.name);
        dest.writeIntArray(this.vehicles);
        // Enums are sent as their ordinal, with -1 standing for null; the reader indexes values()
        // with it, so status ordinal 2 comes back as OrderStatus.values()[2], and the enum's
        // constant order must match on both ends.
        dest.writeInt(this.repetition == null ? -1 : this.repetition.ordinal());
        dest.writeInt(this.executionPeriod == null ? -1 : this.executionPeriod.ordinal());
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeString(this.statusComment);
        dest.writeSerializable(this.tz);
        dest.writeSerializable(this.startAt);
        dest.writeInt(this.lateThreshold);
        // The length prefix keeps null apart from empty: null writes -1 and nothing else, an empty
        // array writes 0, and three destinations write 3 followed by three parcelables.
        if (this.destinations == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.destinations.length);
            for (BaseDestination destination : this.destinations) {
                dest.writeParcelable(destination, flags);
            }
        }
        dest.writeInt(this.formId);
        dest.writeLong(this.ownerId);
        dest.writeString(this.ownerName);
        dest.writeString(this.ownerEmail);
        dest.writeString(this.clientName);
        dest.writeString(this.description);
        dest.writeSerializable(this.lastModifiedTs);
        dest.writeSerializable(this.createdAt);
        // Parcel.writeBoolean exists only from API 29, so older devices store each flag as a byte
        // of 1 or 0; the constructor checks the same SDK level so that it reads the format that
        // was written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(this.startTimeWasPassed);
            dest.writeBoolean(this.isFormFilled);
        } else {
            dest.writeByte((byte) (this.startTimeWasPassed ? 1 : 0));
            dest.writeByte((byte) (this.isFormFilled ? 1 : 0));
        }
    }

    /**
     * Rebuilds an order by reading the fields in exactly the order writeToParcel wrote them;
     * CREATOR calls it.
     */
    protected Order(Parcel in) {
        this.id = in.readLong();
        this.orgId = in.readInt();
        this.externalOrderId = in.readString();
        this.name = in.readString();
        // createIntArray returns null when writeIntArray was given null, so a missing vehicles
        // array survives the round trip.
        this.vehicles = in.createIntArray();
        int tmpRepetition = in.readInt();
        this.repetition = tmpRepetition == -1 ? null : OrderPeriod.values()[tmpRepetition];
        int tmpExecutionPeriod = in.readInt();
        this.executionPeriod = tmpExecutionPeriod == -1 ? null : ExecutionPeriod.values()[tmpExecutionPeriod];
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : OrderStatus.values()[tmpStatus];
        this.statusComment = in.readString();
        this.tz = (ZoneId) in.readSerializable();
        this.startAt = (LocalDateTime) in.readSerializable();
        this.lateThreshold = in.readInt();
        // A size of -1 leaves destinations null, 0 gives an empty array, and any positive size
        // reads that many elements.
        int size = in.readInt();
        if (size > -1) {
            this.destinations = new BaseDestination[size];
            for (int i = 0; i < size; i++) {
                // The class loader lets the Parcel load the concrete class that writeParcelable
                // recorded for each element.
                this.destinations[i] = in.readParcelable(BaseDestination.class.getClassLoader());
            }
        }
        this.formId = in.readInt();
        this.ownerId = in.readLong();
        this.ownerName = in.readString();
        this.ownerEmail = in.readString();
        this.clientName = in.readString();
        this.description = in.readString();
        this.lastModifiedTs = (ZonedDateTime) in.readSerializable();
        this.createdAt = (ZonedDateTime) in.readSerializable();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.startTimeWasPassed = in.readBoolean();
            this.isFormFilled = in.readBoolean();
        } else {
            this.startTimeWasPassed = in.readByte() != 0;
            this.isFormFilled = in.readByte() != 0;
        }
    }

    /**
     * Makes a shallow copy: vehicles, the enums, the strings and the date-time values are shared
     * with the source, and only destinations goes through BaseDestination.copyArray, so changing
     * an element of the copy's vehicles array also changes the source's.
     */
    public Order(Order source) {
        this.id = source.id;
        this.orgId = source.orgId;
        this.externalOrderId = source.externalOrderId;
        this.name = source.name;
        this.vehicles = source.vehicles;
        this.repetition = source.repetition;
        this.executionPeriod = source.executionPeriod;
        this.status = source.status;
        this.statusComment = source.statusComment;
        this.tz = source.tz;
        this.startAt = source.startAt;
        this.lateThreshold = source.lateThreshold;
        this.destinations = BaseDestination.copyArray(source.destinations);
        this.formId = source.formId;
        this.ownerId = source.ownerId;
        this.ownerName = source.ownerName;
        this.ownerEmail = source.ownerEmail;
        this.clientName = source.clientName;
        this.description = source.description;
        this.lastModifiedTs = source.lastModifiedTs;
        this.createdAt = source.createdAt;
        this.startTimeWasPassed = source.startTimeWasPassed;
        this.startAt = source.startAt;
        this.isFormFilled = source.isFormFilled;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild orders from a Parcel;
     * newArray only allocates the array, leaving every slot null.
     */
    public static final Creator<Order> CREATOR = new Creator<>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

}

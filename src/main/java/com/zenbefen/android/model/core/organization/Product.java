/*
 * Holds a product's descriptive fields, counters and timestamps, plus arrays of data streams,
 * template ids, meta fields and events, and moves them between components through Android's
 * Parcel. Lookups scan the data-stream array linearly, either by id or by pin index and pin type,
 * and nextDataStreamId derives a fresh id from that same array. The copy constructor and the
 * static clone build new arrays through copy helpers and array clone, while getters and setters
 * hand out and accept the arrays themselves. writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.zenbefen.android.model.core.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.device.ConnectionType;
import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.enums.PinType;

import java.util.Arrays;

import app.util.ArrayHelpers;

public class Product implements Parcelable {

    /**
     * Zero marks a product without an assigned id; it is also the id the no-argument constructor
     * leaves in place.
     */
    public static final int NO_ID = 0;

    /**
     * Shared zero-length result, which clone returns for a null input instead of null.
     */
    public static final Product[] EMPTY_ARRAY = new Product[0];

    /**
     * Format pattern that takes one integer through %d; for example, 42 gives "Unavailable Product
     * (42)".
     */
    public static final String PRODUCT_NOT_FOUND = "Unavailable Product (%d)";

    private int id;
    private int parentId;
    private String name;
    private String boardType;
    private String manufacturer;
    private ConnectionType connectionType;
    private String description;
    private String logoUrl;
    private long lastModifiedTs;
    private long createdAt;
    private int deviceCount;
    private int version;
    private String[] templateIds;
    /**
     * These fields start as empty arrays, so find and getDataStream can loop over a freshly built
     * product without null checks.
     */
    private MetaField[] metaFields = MetaField.EMPTY;
    private DataStream[] dataStreams = DataStream.EMPTY;
    private ProductEvent[] events = new ProductEvent[0];

    /**
     * Only templateIds is set here; the other three arrays get their empty defaults from the field
     * initializers.
     */
    public Product() {
        this.templateIds = new String[0];
    }

    /**
     * Copy constructor. Data streams, template ids, meta fields and events are copied.
     */
    public Product(Product product) {
        this();
        this.id = product.id;
        this.parentId = product.parentId;
        this.name = product.name;
        this.boardType = product.boardType;
        this.manufacturer = product.manufacturer;
        this.connectionType = product.connectionType;
        this.description = product.description;
        this.logoUrl = product.logoUrl;
        this.lastModifiedTs = product.lastModifiedTs;
        this.createdAt = product.createdAt;
        this.deviceCount = product.deviceCount;
        this.version = product.version;
        this.templateIds = product.templateIds;
        this.dataStreams = DataStream.copy(product.dataStreams);
        this.templateIds = ArrayHelpers.copy(product.templateIds);
        // Array clone is shallow: the new arrays hold the same MetaField and ProductEvent objects
        // as the source, and a null array stays null.
        this.metaFields = product.metaFields == null ? null : product.metaFields.clone();
        this.events = product.events == null ? null : product.events.clone();
    }

    public Product(int id) {
        this();
        this.id = id;
    }

    /**
     * A null input gives EMPTY_ARRAY rather than null. Otherwise each element is copied with the
     * copy constructor, keeping its position.
     */
    public static Product[] clone(Product[] products) {
        if (products == null) {
            return EMPTY_ARRAY;
        }

        Product[] clones = new Product[products.length];
        int i = 0;
        for (Product product : products) {
            clones[i++] = new Product(product);
        }
        return clones;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the first stream whose pin index and pin type both match, or null when none does.
     * The type is compared by identity, which fits enum constants.
     */
    public DataStream find(int pin, PinType pinType) {
        for (DataStream dataStream : dataStreams) {
            if (dataStream.getPinIndex() == pin && dataStream.getPinType() == pinType) {
                return dataStream;
            }
        }
        return null;
    }

    public String getBoardType() {
        return boardType;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Linear scan that returns the first stream with this id, or null. Nothing here prevents
     * duplicate ids, so array order decides among them.
     */
    public DataStream getDataStream(int dataStreamId) {
        for (DataStream stream : dataStreams) {
            if (stream.getId() == dataStreamId) {
                return stream;
            }
        }
        return null;
    }

    public DataStream[] getDataStreams() {
        return dataStreams;
    }

    public String getDescription() {
        return description;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public ProductEvent[] getEvents() {
        return events;
    }

    public int getId() {
        return id;
    }

    public long getLastModifiedTs() {
        return lastModifiedTs;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public MetaField[] getMetaFields() {
        return metaFields;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public String[] getTemplateIds() {
        return templateIds;
    }

    public int getVersion() {
        return version;
    }

    public int nextDataStreamId() {
        // Returns the largest existing stream id plus one. With ids 3 and 7 it gives 8; with no
        // streams, orElse(0) makes the first id 1.
        return Arrays.stream(dataStreams).mapToInt(BaseDataStream::getId).max().orElse(0) + 1;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public void setDataStreams(DataStream[] dataStreams) {
        this.dataStreams = dataStreams;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEvents(ProductEvent[] events) {
        this.events = events;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMetaFields(MetaField[] metaFields) {
        this.metaFields = metaFields;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemplateIds(String[] templateIds) {
        this.templateIds = templateIds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.parentId);
        dest.writeString(this.name);
        dest.writeString(this.boardType);
        dest.writeString(this.manufacturer);
        // Enums travel as their ordinal, with -1 for null, so the constant order of ConnectionType
        // must match wherever the parcel is read.
        dest.writeInt(this.connectionType == null ? -1 : this.connectionType.ordinal());
        dest.writeString(this.description);
        dest.writeString(this.logoUrl);
        dest.writeLong(this.lastModifiedTs);
        dest.writeLong(this.createdAt);
        dest.writeInt(this.deviceCount);
        dest.writeInt(this.version);
        dest.writeStringArray(this.templateIds);
        // Each array is written as its length followed by its elements, with -1 marking a null
        // array. The Parcel constructor reads these three blocks in the same order: streams,
        // events, then meta fields.
        if (this.dataStreams == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.dataStreams.length);
            for (DataStream dataStream : this.dataStreams) {
                dest.writeParcelable(dataStream, flags);
            }
        }
        if (this.events == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.events.length);
            for (ProductEvent event : this.events) {
                dest.writeParcelable(event, flags);
            }
        }
        if (this.metaFields == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.metaFields.length);
            for (MetaField metaField : this.metaFields) {
                dest.writeParcelable(metaField, flags);
            }
        }
    }

    protected Product(Parcel in) {
        // Events and template ids are set here because this constructor does not chain to the
        // no-argument one. dataStreams and metaFields keep the empty arrays from their field
        // initializers.
        this.templateIds = new String[0];
        this.events = new ProductEvent[0];
        this.id = in.readInt();
        this.parentId = in.readInt();
        this.name = in.readString();
        this.boardType = in.readString();
        this.manufacturer = in.readString();
        int tmpConnectionType = in.readInt();
        // Any ordinal other than -1 indexes values() directly, so it must fall within the range of
        // the current enum.
        this.connectionType = tmpConnectionType == -1 ? null : ConnectionType.values()[tmpConnectionType];
        this.description = in.readString();
        this.logoUrl = in.readString();
        this.lastModifiedTs = in.readLong();
        this.createdAt = in.readLong();
        this.deviceCount = in.readInt();
        this.version = in.readInt();
        this.templateIds = in.createStringArray();
        int dataStreamsLen = in.readInt();
        // A length of 0 or -1 leaves the empty default array in place, so a product written with a
        // null array comes back with an empty one rather than null.
        if (dataStreamsLen > 0) {
            this.dataStreams = new DataStream[dataStreamsLen];
            for (int i = 0; i < dataStreamsLen; i++) {
                this.dataStreams[i] = in.readParcelable(DataStream.class.getClassLoader());
            }
        }
        int eventsLen = in.readInt();
        if (eventsLen > 0) {
            this.events = new ProductEvent[eventsLen];
            for (int i = 0; i < eventsLen; i++) {
                this.events[i] = in.readParcelable(ProductEvent.class.getClassLoader());
            }
        }
        int metaFieldsLen = in.readInt();
        if (metaFieldsLen > 0) {
            this.metaFields = new MetaField[metaFieldsLen];
            for (int i = 0; i < metaFieldsLen; i++) {
                this.metaFields[i] = in.readParcelable(MetaField.class.getClassLoader());
            }
        }
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

}

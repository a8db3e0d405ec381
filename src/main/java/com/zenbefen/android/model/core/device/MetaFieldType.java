/*
 * Kinds of meta field. MetaField parcels these by ordinal, so the constant order must match
 * between writer and reader.
 */
package com.zenbefen.android.model.core.device;

public enum MetaFieldType {
    MultiText,
    Text,
    Email,
    Number,
    Range,
    Shift,
    Switch,
    Cost,
    Contact,
    Measurement,
    Time,
    Coordinates,
    Address,

    List,
    Table,
    DeviceReference,
    Location,
    Tz,
    Image,

    DeviceName,
    DeviceOwner,
    HotspotName,

    TemplateId,
    Imei,
    ICCID;
}

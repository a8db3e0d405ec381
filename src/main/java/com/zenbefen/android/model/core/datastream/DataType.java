package com.zenbefen.android.model.core.datastream;

/**
 * The kind of value a data stream holds; a value type's "type" field names it.
 */
public enum DataType {
    INT,
    DOUBLE,
    STRING,
    ENUM,
    LOCATION,
    BOOLEAN
}

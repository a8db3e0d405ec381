package com.zenbefen.android.model.core.datastream;

/**
 * The kind of value a data stream holds; a value type's "type" field names it.
 */
public enum DataType {
    INT("Integer"),
    DOUBLE("Double"),
    STRING("String"),
    ENUM("Enum"),
    LOCATION("Location"),
    BOOLEAN("Boolean");

    /** The type's name as the constructor's forms show it. */
    private final String label;

    DataType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}

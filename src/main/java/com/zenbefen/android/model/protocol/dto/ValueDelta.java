/*
 * Holds one incremental update: a nullable Double value for one data stream on one device.
 */
package com.zenbefen.android.model.protocol.dto;

/**
 * An incremental value update.
 *
 */

public class ValueDelta {

    private Double value;

    private int dataStreamId;
    private int deviceId;

    public int getDataStreamId() {
        return dataStreamId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public Double getValue() {
        return value;
    }
}

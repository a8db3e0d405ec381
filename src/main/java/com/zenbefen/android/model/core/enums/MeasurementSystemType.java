/*
 * Enumerates two measurement systems, IMPERIAL and METRIC, as plain constants.
 */
package com.zenbefen.android.model.core.enums;

public enum MeasurementSystemType {
    IMPERIAL,
    METRIC
}

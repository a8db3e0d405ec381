/*
 * Six aggregation options: raw data, min, max, avg, sum and count.
 */
package com.zenbefen.android.model.core.widget.displays.supergraph;

public enum AggregationFunction {
    RAW_DATA, MIN, MAX, AVG, SUM, COUNT
}

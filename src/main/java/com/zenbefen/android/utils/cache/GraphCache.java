/*
 * Holds one chart's view state: the selected graph period and a visibility flag per pin. The flags
 * sit in a sparse array created on first use, and any pin that was never set reads as visible.
 */
package com.zenbefen.android.utils.cache;

import android.util.SparseBooleanArray;

import com.zenbefen.android.model.core.enums.GraphPeriod;

public class GraphCache {

    private GraphPeriod graphPeriod;
    private SparseBooleanArray graphStreamVisibility;

    public GraphCache() {
    }

    private SparseBooleanArray getGraphStreamVisibility() {
        if (graphStreamVisibility == null) {
            graphStreamVisibility = new SparseBooleanArray();
        }
        return graphStreamVisibility;
    }

    public GraphPeriod getGraphPeriod() {
        return graphPeriod;
    }

    public void setGraphPeriod(GraphPeriod graphPeriod) {
        this.graphPeriod = graphPeriod;
    }

    public void setGraphStreamVisibility(int pin, boolean visible) {
        getGraphStreamVisibility().put(pin, visible);
    }

    public boolean getGraphStreamVisibility(int pin) {
        // For example, after setGraphStreamVisibility(3, false), pin 3 reads false while pin 4,
        // never stored, reads true.
        return getGraphStreamVisibility().get(pin, true);
    }

}

/*
 * Chart limit line at value 0 that also carries an index, readable through getIndex.
 */
package cc.zenbefen.dashboard.views.supergraph;

import com.github.mikephil.charting.components.LimitLine;

class SuperGraphLimitLine extends LimitLine {

    private int index;

    public int getIndex() {
        return index;
    }

    protected SuperGraphLimitLine() {
        super(0);
    }
}

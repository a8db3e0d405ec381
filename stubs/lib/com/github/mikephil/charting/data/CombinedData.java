// Stand-in for MPAndroidChart v3 (not served): line and bar data of one chart; a highlight's data index says which of them it is in.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only line and bar data, with line at data index 0 and bar at 1, unlike the library's
 * CombinedData, which also holds scatter, candle and bubble data after bar in its getAllData
 * order.
 */
public class CombinedData extends ChartData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    /** The child data in their fixed order: line, then bar. */
    public List<ChartData> getAllData() {
        List<ChartData> data = new ArrayList<>();
        if (mLineData != null) {
            data.add(mLineData);
        }
        if (mBarData != null) {
            data.add(mBarData);
        }
        return data;
    }

    public ChartData getDataByIndex(int index) {
        List<ChartData> all = getAllData();
        // A negative index gives null in this stub; the library's getDataByIndex checks only the
        // upper bound, so there a highlight left at its default data index of -1 throws instead of
        // matching nothing.
        return index >= 0 && index < all.size() ? all.get(index) : null;
    }

    public int getDataIndex(ChartData data) {
        return getAllData().indexOf(data);
    }

    @Override
    public void notifyDataChanged() {
        if (mLineData != null) {
            mLineData.notifyDataChanged();
        }
        if (mBarData != null) {
            mBarData.notifyDataChanged();
        }
        calcMinMax();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void calcMinMax() {
        if (mDataSets == null) {
            mDataSets = new ArrayList<>();
        }
        mDataSets.clear();
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        mLeftAxisMax = -Float.MAX_VALUE;
        mLeftAxisMin = Float.MAX_VALUE;
        mRightAxisMax = -Float.MAX_VALUE;
        mRightAxisMin = Float.MAX_VALUE;
        for (ChartData data : getAllData()) {
            for (Object set : data.getDataSets()) {
                IBarLineScatterCandleBubbleDataSet<? extends Entry> d = (IBarLineScatterCandleBubbleDataSet<? extends Entry>) set;
                mDataSets.add(d);
                calcMinMax(d);
            }
        }
    }

    /** The entry at the highlight's x in its data set; with several, the one at its y. */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        ChartData data = getDataByIndex(highlight.getDataIndex());
        if (data == null || highlight.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        IDataSet<?> set = (IDataSet<?>) data.getDataSetByIndex(highlight.getDataSetIndex());
        for (Entry entry : set.getEntriesForXValue(highlight.getX())) {
            if (entry.getY() == highlight.getY() || Float.isNaN(highlight.getY())) {
                return entry;
            }
        }
        return null;
    }

    public IBarLineScatterCandleBubbleDataSet<? extends Entry> getDataSetByHighlight(Highlight highlight) {
        ChartData data = getDataByIndex(highlight.getDataIndex());
        if (data == null || highlight.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        return (IBarLineScatterCandleBubbleDataSet<? extends Entry>) data.getDataSets().get(highlight.getDataSetIndex());
    }

    @Override
    public boolean removeDataSet(IBarLineScatterCandleBubbleDataSet<? extends Entry> d) {
        boolean success = false;
        for (ChartData data : getAllData()) {
            if (data.getDataSets().remove(d)) {
                success = true;
                break;
            }
        }
        notifyDataChanged();
        return success;
    }
}

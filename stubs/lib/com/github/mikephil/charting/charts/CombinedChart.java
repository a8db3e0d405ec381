// Stand-in for MPAndroidChart v3 (not served): a chart of line and bar data, drawn in a set order; its highlights say which data they are in.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

import java.util.List;

public class CombinedChart extends BarLineChartBase<CombinedData> implements CombinedDataProvider {

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private boolean mDrawValueAboveBar = true;
    protected boolean mHighlightFullBarEnabled = false;
    private boolean mDrawBarShadow = false;
    protected DrawOrder[] mDrawOrder;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // MPAndroidChart's init also installs a combined highlighter and turns full-bar
        // highlighting on; this stub does neither, so mHighlightFullBarEnabled stays false until
        // setHighlightFullBarEnabled is called.
        mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public CombinedData getCombinedData() {
        return mData;
    }

    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        if (mRenderer instanceof CombinedChartRenderer && data != null) {
            ((CombinedChartRenderer) mRenderer).createRenderers();
            mRenderer.initBuffers();
        }
    }

    /** Half a bar of room at both ends of the x axis when there are bars. */
    @Override
    protected void calcMinMax() {
        BarData barData = getBarData();
        if (barData != null && barData.getDataSetCount() > 0) {
            mXAxis.setSpaceMin(barData.getBarWidth() / 2f);
            mXAxis.setSpaceMax(barData.getBarWidth() / 2f);
        } else {
            mXAxis.setSpaceMin(0f);
            mXAxis.setSpaceMax(0f);
        }
        super.calcMinMax();
    }

    /** The closest entry over the line and the bar data; the highlight's data index names which. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        Highlight best = null;
        float bestDistance = getMaxHighlightDistance();
        List<ChartData> all = mData.getAllData();
        for (int dataIndex = 0; dataIndex < all.size(); dataIndex++) {
            ChartData data = all.get(dataIndex);
            for (int i = 0; i < data.getDataSetCount(); i++) {
                @SuppressWarnings("unchecked")
                IBarLineScatterCandleBubbleDataSet<? extends Entry> set = (IBarLineScatterCandleBubbleDataSet<? extends Entry>) data.getDataSetByIndex(i);
                Highlight h = closestHighlight(set, i, x, y);
                // The full-bar setting is ignored here; in MPAndroidChart, with it on, the
                // returned highlight covers the whole bar by dropping its stack index (-1).
                if (h != null && Math.abs(h.getXPx() - x) < bestDistance) {
                    bestDistance = Math.abs(h.getXPx() - x);
                    h.setDataIndex(dataIndex);
                    best = h;
                }
            }
        }
        return best;
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    @Override
    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }

    public DrawOrder[] getDrawOrder() {
        return mDrawOrder;
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order == null || order.length <= 0) {
            return;
        }
        mDrawOrder = order;
    }
}

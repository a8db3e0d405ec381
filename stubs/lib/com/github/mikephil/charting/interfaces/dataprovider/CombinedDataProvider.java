// Stand-in for MPAndroidChart v3 (not served): a chart with line and bar data together.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.CombinedData;

public interface CombinedDataProvider extends LineDataProvider, BarDataProvider {

    CombinedData getCombinedData();
}

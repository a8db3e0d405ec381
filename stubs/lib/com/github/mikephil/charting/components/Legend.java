// Stand-in for MPAndroidChart v3 (not served): the chart's legend (the charts here draw their own and switch it off).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}

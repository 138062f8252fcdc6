// Stand-in for the chart library's line data (MPAndroidChart, which no registry here serves).
package com.github.mikephil.charting.data;

public class LineData extends ChartData {
    int valueTextColor;

    /**
     * Unlike the library, this is not passed on to the data sets.
     */
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}

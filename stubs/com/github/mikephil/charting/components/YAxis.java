// Stand-in for the chart library's y-axis (MPAndroidChart, which no registry here serves).
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    boolean drawGridLines = true;
    int axisLineColor = 0xFF808080;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }
}

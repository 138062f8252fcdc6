// Stand-in for the chart library's line data set (MPAndroidChart, which no registry here serves):
// it keeps the line's look; the chart draws the line in its colour and width.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    Mode mode = Mode.LINEAR;
    float cubicIntensity;
    boolean drawFilled;
    boolean drawCircles = true;
    /**
     * Defaults to 1; the library's default is 2.5.
     */
    float lineWidth = 1f;
    int valueTextColor;
    int highLightColor;
    int fillColor;
    /**
     * The library's default is 85.
     */
    int fillAlpha = 255;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setCubicIntensity(float intensity) {
        cubicIntensity = intensity;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setDrawCircles(boolean circles) {
        drawCircles = circles;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }
}

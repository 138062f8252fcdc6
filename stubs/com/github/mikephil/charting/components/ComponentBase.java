// Stand-in for the chart library's component base (MPAndroidChart, which no registry here serves):
// the x-axis and the legend that LineChart hands out are plain components.
package com.github.mikephil.charting.components;

public class ComponentBase {
    boolean enabled = true;
    int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}

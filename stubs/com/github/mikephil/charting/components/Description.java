// Stand-in for the chart library's description (MPAndroidChart, which no registry here serves):
// the text that the chart draws in its corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Starts empty, unlike the library's placeholder label.
     */
    String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

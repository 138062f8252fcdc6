// Stand-in for the chart library's line data (MPAndroidChart, which no registry here serves).
package chartdata;

public class LineData extends ChartData {
    int valueTextColor;

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}

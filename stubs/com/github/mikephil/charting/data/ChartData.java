// Stand-in for the chart library's chart data (MPAndroidChart, which no registry here serves): it
// holds the chart's data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class ChartData {
    protected final List<IDataSet> dataSets = new ArrayList<>();

    /** The data set at the index, or null where there is none. */
    public IDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(IDataSet dataSet) {
        dataSets.add(dataSet);
    }

    /**
     * A bad index throws here; the library logs and ignores it.
     */
    public void addEntry(Entry entry, int dataSetIndex) {
        ((DataSet) dataSets.get(dataSetIndex)).addEntry(entry);
    }

    /** The real library recomputes its bounds here; this stand-in computes them when drawing. */
    public void notifyDataChanged() {
    }

    public int getEntryCount() {
        int count = 0;
        for (IDataSet dataSet : dataSets) {
            count += dataSet.getEntryCount();
        }
        return count;
    }
}

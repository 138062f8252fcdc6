// Stand-in for the chart library's data set (MPAndroidChart, which no registry here serves): it
// holds its entries, its label and its colour.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class DataSet implements IDataSet {
    protected final List<Entry> entries;
    protected final String label;
    /**
     * Defaults to black; the library's default is light blue.
     */
    protected int color = 0xFF000000;

    public DataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
    }

    public void addEntry(Entry entry) {
        entries.add(entry);
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}

// Stand-in for the chart library's data set (MPAndroidChart, which no registry here serves): it
// holds its entries, its label and its colour.
package chartsets;

import java.util.ArrayList;
import java.util.List;

import chartdata.ChartEntry;

public class DataSet implements IDataSet {
    protected final List<ChartEntry> entries;
    protected final String label;
    protected int color = 0xFF000000;

    public DataSet(List<ChartEntry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
    }

    public void addEntry(ChartEntry entry) {
        entries.add(entry);
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    public List<ChartEntry> getEntries() {
        return entries;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}

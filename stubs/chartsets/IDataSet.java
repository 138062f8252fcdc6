// Stand-in for the chart library's data set interface (MPAndroidChart, which no registry here
// serves): only what LiveDashboard calls.
package chartsets;

public interface IDataSet {
    int getEntryCount();
}

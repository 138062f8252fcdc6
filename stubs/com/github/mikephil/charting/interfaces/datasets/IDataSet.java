// Stand-in for the chart library's data set interface (MPAndroidChart, which no registry here
// serves): only what LiveDashboard calls.
package com.github.mikephil.charting.interfaces.datasets;

public interface IDataSet {
    int getEntryCount();
}

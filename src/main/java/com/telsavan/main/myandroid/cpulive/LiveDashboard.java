/*
 * Shows live CPU details: the core name, the hardware name and a scrolling line chart of samples.
 * onCreate applies the saved theme before super.onCreate, inflates the layout, fills the text rows
 * and sets the chart up with an empty LineData. While the activity is resumed, refreshTask
 * refreshes the CpuReader, appends its currentFrequency to the chart and reposts itself every 1500
 * ms on refreshHandler. onResume starts this loop by running the task directly, and onPause
 * removes it. darkMode and the accent color resource ids are set in onCreate and read again in
 * createDataSet.
 */
package com.telsavan.main.myandroid.cpulive;

import Utils.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import palette.ThemeColors;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavan.main.myandroid.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import prefs.ResultRecorder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LiveDashboard extends AppCompatActivity implements View.OnClickListener {
    //global variables
    ResultRecorder themeHelper;
    public TextView cpuCoreLabel;
    public TextView cpuHardwareText;
    public TextView cpuFrequencyText;
    public TextView cpuUsageText;
    public RecyclerView frequencyList;
    public RoundedHorizontalProgressBar usageBar;
    public TextView liveStatusTitle;
    public TextView utilizationIcon;
    public TextView hardwareIcon;
    public TextView coreIcon;
    public LinearLayout cpuStatusLayout;
    public LinearLayout hardwareLayout;
    public CardView graphCard;
    Boolean darkMode;
    /**
     * These hold color resource ids, not color values; onCreate replaces them through ThemeColors
     * when a theme code is stored, and they are resolved with getResources().getColor.
     */
    int accentColor = R.color.dark_cyan;
    int accentColorOpacity = R.color.dark_cyan_opacity;
    String themeCode = "DC";
    /**
     * Created during field initialization, so it posts to the thread that builds the activity,
     * which is where refreshTask runs.
     */
    Handler refreshHandler = new Handler();
    public CpuReader cpuReader;
    private LineChart usageChart;
    ImageView backButton;
    /**
     * Runs grep over /proc/cpuinfo for the line containing "Hardware"; readHardwareName reads its
     * output.
     */
    final String[] grepCommand = {"/system/bin/grep", "Hardware", "/proc/cpuinfo"};
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            android.os.Process.setThreadPriority(
                    android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            cpuReader.refresh();
            addCpuSample(cpuReader.currentFrequency);
            // Clearing pending posts before reposting leaves exactly one scheduled run, so calling
            // run from onResume more than once does not stack parallel loops.
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.postDelayed(this, 1500);
        }
    };

    private void addCpuSample(int value) {

        // getData stays null if chart setup in onCreate failed, and then samples are simply
        // dropped.
        ChartData data = usageChart.getData();
        if (data != null) {
            IDataSet set = data.getDataSetByIndex(0);

            if (set == null) {
                set = createDataSet();
                data.addDataSet(set);
            }
            // The x value is the current entry count, so the first sample lands at x=0, the second
            // at x=1, and so on.
            data.addEntry(new Entry(set.getEntryCount(), value), 0);
            data.notifyDataChanged();

            // let the chart know its data has changed
            usageChart.notifyDataSetChanged();

            // limit the number of visible entries
            usageChart.setVisibleXRangeMaximum(8);

            // move to the latest entry
            usageChart.moveViewToX(data.getEntryCount());
        }
    }

    private LineDataSet createDataSet() {

        // The null entry list starts the set empty, and the label appears in the legend.
        LineDataSet set = new LineDataSet(null, "Live Cpu Usage");
        if (darkMode) {
            set.setValueTextColor(Color.WHITE);
        }
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // A lower cubic intensity gives gentler curves between points.
        set.setCubicIntensity(0.2f);
        set.setDrawFilled(true);
        set.setDrawCircles(false);
        set.setLineWidth(1.8f);
        set.setHighLightColor(Color.rgb(244, 117, 117));
        set.setColor(getResources().getColor(accentColor));
        set.setFillColor(getResources().getColor(accentColorOpacity));
        // 100 out of 255, so the area under the line stays translucent.
        set.setFillAlpha(100);
        return set;
    }

    private void tintDrawables(TextView textView, int colorId) {
        // The array holds the left, top, right and bottom drawables, and empty slots are null,
        // hence the check. SRC_IN paints the given color over each drawable's opaque shape.
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                int color = ContextCompat.getColor(textView.getContext(), colorId);
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    String readHardwareName() {
        Process hardware;
        String hardwareName = "";
        try {
            hardware = new ProcessBuilder(grepCommand).start();
            BufferedReader read = new BufferedReader(
                    new InputStreamReader(hardware.getInputStream()));
            // Only the first matching line is read. For example, "Hardware : chip" becomes " :
            // chip" and then "   chip", and the leading spaces are kept because nothing trims
            // them.
            hardwareName = read.readLine();
            read.close();

        } catch (IOException e) {
        }
        // If grep printed nothing, readLine gives null and replace throws, so the method returns
        // null. If start failed, the empty string comes back instead. onCreate hides the row in
        // both cases.
        try {
            String finalHardware = hardwareName.replace("Hardware", "");
            return finalHardware.replace(':', ' ');
        } catch (NullPointerException e) {
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener.
        if (v.getId() == R.id.back_button_image) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themeHelper = new ResultRecorder(this);
        themeCode = themeHelper.getThemeCode();
        darkMode = themeHelper.isDarkTheme();

        // setTheme has to come before super.onCreate and setContentView so that the inflated views
        // pick up the theme. Any unmatched code falls back to the base dark or light theme.
        if (darkMode) {
            switch (themeCode) {
                case "BR":
                    setTheme(R.style.Olive_Theme_Dark);
                    break;
                case "PY":
                    setTheme(R.style.Flaxen_Theme_Dark);
                    break;
                case "R":
                    setTheme(R.style.Ruby_Theme_Dark);
                    break;
                case "P":
                    setTheme(R.style.Plum_Theme_Dark);
                    break;
                case "PB":
                    setTheme(R.style.Prussian_Theme_Dark);
                    break;
                default:
                    setTheme(R.style.darkTheme);
            }

            // Only the field is reset here; the accent lookup below reads getThemeCode again, not
            // this field.
            themeCode = "DC";
        } else {
            switch (themeCode) {
                case "BR":
                    setTheme(R.style.Olive_Theme_Light);
                    break;
                case "PY":
                    setTheme(R.style.Pineapple_Theme_Light);
                    break;
                case "R":
                    setTheme(R.style.Ruby_Theme_Light);
                    break;
                case "P":
                    setTheme(R.style.Plum_Theme_Light);
                    break;
                case "PB":
                    setTheme(R.style.Prussian_Theme_Light);
                    break;
                default:
                    setTheme(R.style.AppTheme);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_live);
        // Without a stored code, the dark cyan defaults stay in place.
        if (themeHelper.getThemeCode() != null) {
            accentColor = ThemeColors.getAccentColor(themeHelper.getThemeCode());
            accentColorOpacity = ThemeColors.getAccentColorOpacity(themeHelper.getThemeCode());
        }
        backButton = (ImageView) findViewById(R.id.back_button_image);
        backButton.setOnClickListener(this);
        if (darkMode) backButton.setColorFilter(Color.WHITE);

        //start getting cpu info
        try {
            // An exception anywhere in this block skips the remaining lookups and leaves those
            // fields unset, and onCreate then carries on with the hardware and chart sections.
            cpuStatusLayout = (LinearLayout) findViewById(R.id.cpu_status_linear);
            cpuStatusLayout.setVisibility(View.VISIBLE);
            frequencyList = (RecyclerView) findViewById(R.id.cpuFrequencyRecyclerView);
            cpuReader = new CpuReader(this);
            cpuCoreLabel = (TextView) findViewById(R.id.txtCpuCore);

            cpuCoreLabel.setText(cpuReader.getCoreName());
            cpuFrequencyText = (TextView) findViewById(R.id.txtCpuFrequency);
            usageBar = (RoundedHorizontalProgressBar) findViewById(R.id.pbCpuUsage);
            cpuUsageText = (TextView) findViewById(R.id.txtCpuUsage);
            liveStatusTitle = (TextView) findViewById(R.id.cpu_live_status_title);
            liveStatusTitle.setVisibility(View.GONE);
            // The track uses the translucent accent and the fill uses the solid accent.
            usageBar.setColors(getResources().getColor(accentColorOpacity),
                    getResources().getColor(accentColor));

            android.os.Process.setThreadPriority(
                    android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // In dark mode, the compound icons on these three labels are tinted white.
            if (darkMode) {
                utilizationIcon = (TextView) findViewById(R.id.cpu_utilization_image);
                coreIcon = (TextView) findViewById(R.id.cpu_core_image_text);
                hardwareIcon = (TextView) findViewById(R.id.cpu_hardware_image);
                tintDrawables(utilizationIcon, R.color.whitecolor);
                tintDrawables(coreIcon, R.color.whitecolor);
                tintDrawables(hardwareIcon, R.color.whitecolor);
            }
        } catch (Exception ex) {
            //do nothing
        }

        //get hardware info
        try {
            cpuHardwareText = (TextView) findViewById(R.id.txtCpuHardware);
            hardwareLayout = (LinearLayout) findViewById(R.id.hardware_layout);
            String hardwareName = readHardwareName();
            // The hardware row is shown only for a non-empty name; otherwise the whole layout is
            // hidden.
            if (hardwareName != null && !hardwareName.isEmpty()) {
                cpuHardwareText.setText(hardwareName);
            } else {
                hardwareLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            hardwareLayout.setVisibility(View.GONE);
        }

        //START OF GRAPH CODE---------------------------------------------------------

        try {
            // The chart is display-only: zoom, drag and scaling are all off, and the right and x
            // axes are hidden.
            usageChart = findViewById(R.id.chart1);
            YAxis yAxis = usageChart.getAxisLeft();
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setDrawGridLines(false);

            usageChart.getDescription().setText(getString(R.string.cpu_usage));
            usageChart.getAxisRight().setEnabled(false);
            usageChart.getXAxis().setEnabled(false);

            usageChart.setPinchZoom(false);
            usageChart.setDoubleTapToZoomEnabled(false);
            usageChart.setDragEnabled(false);

            usageChart.setScaleXEnabled(false);
            usageChart.setScaleYEnabled(false);

            if (darkMode) {
                yAxis.setAxisLineColor(Color.WHITE);
                yAxis.setTextColor(Color.WHITE);
                usageChart.getDescription().setTextColor(Color.WHITE);
                usageChart.getLegend().setTextColor(Color.WHITE);
            }

            graphCard = (CardView) findViewById(R.id.card_cpu_live_graph);

            // add an empty data object
            LineData data = new LineData();
            data.setValueTextColor(Color.WHITE);
            usageChart.setData(data);
        } catch (Exception ex) {
            graphCard.setVisibility(View.GONE);
        }
    }

    //END OF GRAPH CODE
    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops the loop while the activity is paused, and onResume starts it again.
            refreshHandler.removeCallbacks(refreshTask);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Running the task directly takes the first sample at once, and the task then
            // schedules the next one 1500 ms later.
            refreshTask.run();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

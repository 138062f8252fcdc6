/*
 * Robolectric tests for the live CPU screen. They cover how the stored theme choice colours the
 * core count, the usage bar and the chart. They also cover how CpuReader turns per-core folders
 * and a frequency file into chart samples on a timer driven by the main looper. Theme values go
 * into default SharedPreferences before the activity is built, because it reads them when it is
 * created. To feed known file contents, the frequency test replaces the reader's folder between
 * create and start.
 */
package com.telsavan.main.myandroid.cpulive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.telsavan.main.myandroid.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextThemeWrapper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import Utils.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.DataSet;

@RunWith(RobolectricTestRunner.class)
public class LiveDashboardTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Stores the theme code and the dark flag that LiveDashboard reads. commit() writes
     * synchronously, so the activity built right after sees the values.
     */
    private static void theme(String code, boolean dark) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("themeCode", code).putBoolean("darkTheme", dark).commit();
    }

    /**
     * Resolves a colour resource against the application, to compare with the colours read back
     * from drawables.
     */
    private static int colour(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    /**
     * The chart's first data set holds the frequency samples. Its entry count grows by one for
     * each sample taken.
     */
    private static DataSet samples(LiveDashboard activity) {
        LineData data = ((LineChart) activity.findViewById(R.id.chart1)).getData();
        return (DataSet) data.getDataSetByIndex(0);
    }

    @Test
    public void opensUnderTheStoredThemeWithCoresBarInAccentColoursAndChart() {
        theme("R", false);
        LiveDashboard activity = Robolectric.buildActivity(LiveDashboard.class).setup().get();
        // Code "R" with the light flag selects the Ruby light style.
        assertEquals(R.style.Ruby_Theme_Light, (int) ((ShadowContextThemeWrapper) Shadow.extract(activity)).callGetThemeResId());
        // The regex accepts both "1 Core" and "N Cores", because the core count depends on the
        // host.
        assertTrue(((TextView) activity.findViewById(R.id.txtCpuCore)).getText().toString().matches("\\d+ Cores?"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cpu_status_linear).getVisibility());
        // this machine has no /system/bin/grep
        assertEquals(View.GONE, activity.findViewById(R.id.hardware_layout).getVisibility());
        LayerDrawable bar = (LayerDrawable) ((RoundedHorizontalProgressBar) activity.findViewById(R.id.pbCpuUsage)).getProgressDrawable();
        // The bar's track is the semi-transparent theme colour. The fill, a GradientDrawable
        // wrapped in a ScaleDrawable, uses the full accent colour.
        assertEquals(colour(R.color.ruby_opacity),
                ((GradientDrawable) bar.findDrawableByLayerId(android.R.id.background)).getColor().getDefaultColor());
        assertEquals(colour(R.color.ruby), ((GradientDrawable) ((ScaleDrawable) bar.findDrawableByLayerId(android.R.id.progress))
                .getDrawable()).getColor().getDefaultColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_cpu_live_graph).getVisibility());
        assertEquals(colour(R.color.ruby), samples(activity).getColor());
    }

    @Test
    public void samplesTheFrequencyOnResumeAndEveryOneAndAHalfSecondsUntilPaused() throws Exception {
        File frequency = new File(folder.getRoot(), "cpu0/cpufreq/scaling_cur_freq");
        frequency.getParentFile().mkdirs();
        Files.writeString(frequency.toPath(), "1804800\n");
        new File(folder.getRoot(), "cpu1").mkdirs();
        // Only create() runs here. Pointing cpuFolder at the temporary tree before start and
        // resume makes the first sample read the file written above.
        ActivityController<LiveDashboard> controller = Robolectric.buildActivity(LiveDashboard.class).create();
        LiveDashboard activity = controller.get();
        activity.cpuReader.cpuFolder = folder.getRoot();
        // The two folders cpu0 and cpu1 give "2 Cores". cpu1 needs no frequency file to be
        // counted.
        assertEquals("2 Cores", activity.cpuReader.getCoreName());
        controller.start().resume();
        assertEquals(1, samples(activity).getEntryCount());
        Entry first = samples(activity).getEntries().get(0);
        // The first sample sits at x = 0. Its value is the file's 1804800 divided by 1000 with the
        // remainder dropped, which gives 1804.
        assertEquals(0f, first.getX(), 0f);
        assertEquals(1804f, first.getY(), 0f);

        Files.writeString(frequency.toPath(), "2208000\n");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // One interval of 1500 ms adds exactly one sample. The updated file's 2208000 shows up as
        // 2208.
        assertEquals(2, samples(activity).getEntryCount());
        assertEquals(2208f, samples(activity).getEntries().get(1).getY(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500 * 8));
        // Eight more intervals take the count from 2 to 10.
        assertEquals(10, samples(activity).getEntryCount());
        // the chart shows at most the last eight steps
        assertEquals(8, ((LineChart) activity.findViewById(R.id.chart1)).getVisibleEntries().size());

        // After pause, 6 seconds of idling would hold four intervals. The count stays at 10, so
        // the timer stops with the activity.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(10, samples(activity).getEntryCount());
    }

    @Test
    public void aMissingFrequencyFileReadsAsZero() {
        // Uses a reader on its own, without an activity. The empty temporary folder has no cpu0
        // frequency file, so refresh() resets the old value of 1000 to 0.
        CpuReader reader = new CpuReader(RuntimeEnvironment.getApplication());
        reader.cpuFolder = folder.getRoot();
        reader.currentFrequency = 1000;
        reader.refresh();
        assertEquals(0, reader.currentFrequency);
    }

    @Test
    public void theBackImageClosesTheScreen() {
        LiveDashboard activity = Robolectric.buildActivity(LiveDashboard.class).setup().get();
        activity.findViewById(R.id.back_button_image).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void darkModeTurnsTheIconsAndChartTextsWhite() {
        theme("PB", true);
        LiveDashboard activity = Robolectric.buildActivity(LiveDashboard.class).setup().get();
        assertEquals(R.style.Prussian_Theme_Dark, (int) ((ShadowContextThemeWrapper) Shadow.extract(activity)).callGetThemeResId());
        PorterDuffColorFilter white = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // Each listed view's left compound drawable carries a white SRC_IN filter in dark mode.
        // PorterDuffColorFilter compares by colour and mode, so assertEquals works on it.
        for (int icon : new int[] {R.id.cpu_utilization_image, R.id.cpu_core_image_text, R.id.cpu_hardware_image}) {
            Drawable drawable = ((TextView) activity.findViewById(icon)).getCompoundDrawables()[0];
            assertEquals(white, drawable.getColorFilter());
        }
        LineChart chart = activity.findViewById(R.id.chart1);
        assertEquals(Color.WHITE, chart.getAxisLeft().getTextColor());
        assertEquals(Color.WHITE, chart.getDescription().getTextColor());
        assertEquals(Color.WHITE, chart.getLegend().getTextColor());
        assertEquals(colour(R.color.prussian), samples(activity).getColor());

        theme("PB", false);
        LiveDashboard light = Robolectric.buildActivity(LiveDashboard.class).setup().get();
        // With the same theme code but the dark flag off, the icon is left without a filter.
        assertNull(((TextView) light.findViewById(R.id.cpu_core_image_text)).getCompoundDrawables()[0].getColorFilter());
    }
}

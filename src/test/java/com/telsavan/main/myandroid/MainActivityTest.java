/*
 * Robolectric tests of the main activity's drawer navigation. Each test starts a fresh activity,
 * drives the drawer and its navigation menu, and checks the fragment in content_frame, the action
 * bar title, the intents started and what pressing back does. The helpers advance the main looper
 * so that fragment commits and the drawer's slide finish before any assertion runs.
 */
package com.telsavan.main.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.jaredrummler.android.device.DeviceName;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    /**
     * Fragment commits are posted to the main looper, so it is idled before content_frame is read.
     */
    private Fragment shownFragment() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Plays the drawer's slide frame by frame, as drawing the screen would. */
    private void settle() {
        // Sixty 16 ms frames make about 0.96 s of looper time. computeScroll is called by hand
        // because nothing draws here, and it is what moves the drawer along its slide.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private void openDrawer() {
        drawer.openDrawer(Gravity.START);
        settle();
        // Opening is checked here, so a drawer that fails to open fails the test at this point and
        // not at a later assertion.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    private void selectInDrawer(int id) {
        openDrawer();
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the menu item's action the same way a tap on it would.
        navigation.getMenu().performIdentifierAction(id, 0);
        settle();
    }

    @Test
    public void startsOnTheDevicePageWithTheHeaderAndSavesTheCpuFacts() throws Exception {
        assertTrue(shownFragment() instanceof DeviceInfoFragment);
        assertEquals("Device", activity.getSupportActionBar().getTitle());
        assertEquals(Build.MANUFACTURER.toUpperCase(), ((TextView) activity.findViewById(R.id.devicename)).getText().toString());
        assertEquals(DeviceName.getDeviceName(), ((TextView) activity.findViewById(R.id.deviemodel)).getText().toString());
        // The CPU facts are read as JSON from the CPUVariables preferences. The "{}" default means
        // a missing map fails at getString with a JSONException.
        JSONObject cpu = new JSONObject(activity.getSharedPreferences("CPUVariables", Context.MODE_PRIVATE).getString("cpu_map", "{}"));
        assertEquals(Build.CPU_ABI, cpu.getString("ABI"));
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), cpu.getString("CPU_CORE"));
    }

    @Test
    public void eachContentItemOpensItsPageWithItsTitleAndClosesTheDrawer() {
        // Each row holds a menu id, the fragment class expected and the title expected. nav_home
        // comes last, so the loop leaves from every other page and ends on the start page.
        Object[][] pages = {
                {R.id.nav_os, OsFragment.class, "Operating System"},
                {R.id.nav_cpu, CpuFragment.class, "CPU"},
                {R.id.nav_battery, BatteryFragment.class, "Battery"},
                {R.id.nav_memory, MemoryFragment.class, "Storage"},
                {R.id.nav_network, NetworkFragment.class, "Network"},
                {R.id.nav_sensor, SensorFragment.class, "Sensors"},
                {R.id.nav_feature, FeatureFragment.class, "Features"},
                {R.id.nav_apps, AppsFragment.class, "User Apps"},
                {R.id.system_apps, SystemAppFragment.class, "System Apps"},
                {R.id.nav_aboutus, AboutUsFragment.class, "About"},
                {R.id.nav_home, DeviceInfoFragment.class, "Device"},
        };
        for (Object[] page : pages) {
            selectInDrawer((Integer) page[0]);
            // The class must match exactly, so a subclass of the expected fragment would fail.
            assertEquals(page[1], shownFragment().getClass());
            assertEquals(page[2], activity.getSupportActionBar().getTitle());
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
    }

    @Test
    public void shareRateAndFeedbackStartTheirIntentsAndKeepThePage() {
        selectInDrawer(R.id.nav_share);
        // The started intent is a wrapper, and the send intent is carried inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download From Playstore"));
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // After sharing, the title is expected to be the app name and not the title of the
        // previous page.
        assertEquals("My Android", activity.getSupportActionBar().getTitle());

        selectInDrawer(R.id.nav_rateus);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("id=com.telsavan.main.myandroid"));

        selectInDrawer(R.id.nav_feedback);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());
        // None of the three items changes the page, so the start page is still shown.
        assertTrue(shownFragment() instanceof DeviceInfoFragment);
    }

    @Test
    public void theOptionsMenuSharesAndSendsFeedback() {
        // clickMenuItem goes through the options menu, not the drawer.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    }

    @Test
    public void backClosesTheDrawerThenAsksTwiceWithinTwoSecondsBeforeLeaving() {
        openDrawer();
        // The first press only closes the drawer, and settle() plays the closing slide.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        // With the drawer closed, one press only shows the toast.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // after two seconds the first press no longer counts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A second press within two seconds of the previous one finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

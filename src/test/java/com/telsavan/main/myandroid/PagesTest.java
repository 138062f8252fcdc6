/*
 * Robolectric tests of what each drawer page shows. Each test starts a fresh main activity and
 * opens pages through selectDrawerItem. System services are faked through shadows: battery
 * broadcasts, file-system stats, connectivity, Wi-Fi, sensors and the package manager. The tests
 * then check texts, colours, drawables and help dialogs. open() lays a page out 1080 pixels wide
 * so that list rows exist as children, and the dialog helpers run a click, idle the looper and
 * read the newest dialog's message. The OS test sets MainActivity's static sdkInt and release
 * fields before it opens that page.
 */
package com.telsavan.main.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import animation.PieView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;

/** Each page of the drawer, opened the way the drawer opens it. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View open(int item) {
        // The drawer is skipped: the item is selected directly, and idling the looper runs the
        // fragment commit.
        activity.selectDrawerItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        // The width is exact and the height is at most 20000, so the page takes its own height.
        // Layout makes each ListView create its row children, which rowValue reads.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        page.layout(0, 0, 1080, page.getMeasuredHeight());
        return page;
    }

    private static String text(View page, int id) {
        // The cast fails with ClassCastException when the id is not a TextView, and findViewById
        // gives null for an id that is not in the view.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The message of the dialog that the click opened. */
    private static String dialogAfter(Runnable click) {
        click.run();
        // The looper is idled so that a dialog posted by the click is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // android.R.id.message is the message view of an alert dialog. The dialog is dismissed so
        // that dialogs do not pile up across clicks in the same test.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    private static String rowValue(ListView list, int position) {
        // getChildAt counts from the first visible row. With the first visible row at 0, position
        // 7 is child 7. A row that is not laid out gives null and fails.
        return text(list.getChildAt(position - list.getFirstVisiblePosition()), R.id.deviceinfo_value);
    }

    private static String rowDialog(ListView list, int position) {
        // performItemClick calls the list's item-click listener the same way a tap would.
        return dialogAfter(() -> shadowOf(list).performItemClick(position));
    }

    private String[] array(int id) {
        return activity.getResources().getStringArray(id);
    }

    @Test
    public void devicePageShowsElevenRowsAndEachRowsHelp() {
        // The device page is expected to have 11 rows: row 0 is the manufacturer, row 7 ends with
        // the screen width in pixels, and tapping row 2 shows entry 2 of the help array.
        ListView list = open(R.id.nav_home).findViewById(R.id.device_list);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals(android.os.Build.MANUFACTURER, rowValue(list, 0));
        assertTrue(rowValue(list, 7).endsWith(" * " + activity.getResources().getDisplayMetrics().widthPixels + " pixels"));
        assertEquals(array(R.array.deviceinfo_help)[2], rowDialog(list, 2));
    }

    @Test
    public void osPageNamesTheVersionBySdkLevel() {
        // These static values stand in for the running version. SDK 24 with release 7.0 is
        // expected to read "Nougat 7.0", show its release date and a green "Supported", and use
        // the Nougat icon.
        MainActivity.sdkInt = 24;
        MainActivity.release = "7.0";
        View page = open(R.id.nav_os);
        assertEquals("Nougat 7.0", text(page, R.id.os_label));
        assertEquals("22 Aug 2016", text(page, R.id.os_releasedate));
        assertEquals("Supported", text(page, R.id.os_status));
        assertEquals(Color.parseColor("#33cc33"), ((TextView) page.findViewById(R.id.os_status)).getCurrentTextColor());
        assertEquals(R.drawable.ic_android_nougat, shadowOf(page.findViewById(R.id.iv_osicon).getBackground()).getCreatedFromResId());
        ListView list = page.findViewById(R.id.os_list);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("24", rowValue(list, 2));
        assertEquals(array(R.array.deviceos_help)[1], rowDialog(list, 1));
        assertEquals(activity.getString(R.string.os_help_version), dialogAfter(() -> page.findViewById(R.id.card_view).performClick()));

        // SDK 19 is still green but reads "Security updates only".
        MainActivity.sdkInt = 19;
        View kitKat = open(R.id.nav_os);
        assertEquals("Security updates only", text(kitKat, R.id.os_status));
        assertEquals(Color.parseColor("#33cc33"), ((TextView) kitKat.findViewById(R.id.os_status)).getCurrentTextColor());
        // SDK 15 turns red and reads "Discontinued".
        MainActivity.sdkInt = 15;
        View iceCream = open(R.id.nav_os);
        assertEquals("Discontinued", text(iceCream, R.id.os_status));
        assertEquals(Color.parseColor("#ff3300"), ((TextView) iceCream.findViewById(R.id.os_status)).getCurrentTextColor());
        // SDK 35 has no name. The label is expected to keep the release "7.0" set earlier, and the
        // colour is red.
        MainActivity.sdkInt = 35;
        View unknown = open(R.id.nav_os);
        assertEquals("Version Not available 7.0", text(unknown, R.id.os_label));
        assertEquals(Color.parseColor("#ff3300"), ((TextView) unknown.findViewById(R.id.os_status)).getCurrentTextColor());
    }

    @Test
    public void cpuPageShowsMemoryThePieAndTheSavedCpuFacts() {
        // The CPU map is saved before the page opens, so the page reads these values and not
        // values from the device.
        activity.getSharedPreferences("CPUVariables", Context.MODE_PRIVATE).edit()
                .putString("cpu_map", "{\"CPU_NAME\":\"Test core\",\"CPU_CORE\":\"8\",\"FEATURES\":\"neon\"}").commit();
        View page = open(R.id.nav_cpu);
        assertTrue(text(page, R.id.total_value).matches("\\d+ (MB|GB)"));
        assertTrue(text(page, R.id.freemb_value).matches("\\d+ (MB|GB)"));
        // Unlike the two patterns before it, the pattern for the used value also accepts a minus
        // sign.
        assertTrue(text(page, R.id.memory_used_value).matches("-?\\d+ (MB|GB)"));
        assertNotNull((PieView) page.findViewById(R.id.pieView));
        ListView list = page.findViewById(R.id.cpu_list);
        // Twelve rows are expected: the saved name comes first and the saved core count second.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("Test core", rowValue(list, 0));
        assertEquals("8", rowValue(list, 1));
        // a serial that the map lacks shows as unknown
        assertEquals("未知", rowValue(list, 6));
        assertEquals(array(R.array.devicecpu_help)[1], rowDialog(list, 1));
        assertEquals(activity.getString(R.string.cpu_help), dialogAfter(() -> page.findViewById(R.id.card_view).performClick()));
    }

    /**
     * Level 180 of scale 200 is expected to show as 90%. Voltage 4123 in millivolts shows as
     * "4.123 V", and temperature 312 in tenths of a degree shows as "31.2 C".
     */
    private static Intent battery(boolean present) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, present)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_LEVEL, 180)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
    }

    @Test
    public void batteryPageShowsTheBroadcastValuesAndEachRowsHelp() throws Exception {
        // Android hands the page its broadcasts once the page is built
        View page = open(R.id.nav_battery);
        // The broadcast is sent only after the page exists, and idling the looper delivers it to
        // the receiver the page registered.
        activity.sendBroadcast(battery(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("90%", text(page, R.id.battery_percentage_status));
        assertEquals("90%", text(page, R.id.batteryinfo_value));
        assertEquals("Li-ion 电池", text(page, R.id.textView2));
        assertEquals("好", text(page, R.id.battery_health_value));
        assertEquals(Color.parseColor("#33cc33"), ((TextView) page.findViewById(R.id.battery_health_value)).getCurrentTextColor());
        assertEquals("USB", text(page, R.id.battery_power_source_value));
        assertEquals("31.2 C", text(page, R.id.battery_temperature_value));
        assertEquals("4.123 V", text(page, R.id.battery_voltage_value));
        assertEquals("充电", text(page, R.id.battery_status_value));
        ProgressBar bar = page.findViewById(R.id.pb);
        // The sleeps are real Thread.sleep calls because the page's progress thread runs in real
        // time, while its main-looper work runs only on idle. The loop waits up to 100 times 50 ms
        // for progress to reach 90.
        for (int wait = 0; wait < 100 && bar.getProgress() < 90; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more pause and idle lets the last update land before the exact check.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, bar.getProgress());
        // Each pair is a view id and the help string its click must show. card_view opens the
        // page-wide help.
        int[][] rows = {{R.id.batteryinfo_value, R.string.battery_level_help}, {R.id.textView2, R.string.battery_type_help},
                {R.id.battery_power_source_value, R.string.battery_source_help}, {R.id.battery_temperature_value, R.string.battery_temp_help},
                {R.id.battery_voltage_value, R.string.battery_voltage_help}, {R.id.battery_status_value, R.string.battery_status_help},
                {R.id.card_view, R.string.battery_help}};
        for (int[] row : rows) {
            assertEquals(activity.getString(row[1]), dialogAfter(() -> page.findViewById(row[0]).performClick()));
        }

        // When the battery is absent, health is expected to read "DEAD!" and the level 0%.
        activity.sendBroadcast(battery(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DEAD!", text(page, R.id.battery_health_value));
        assertEquals("0%", text(page, R.id.batteryinfo_value));

        // leaving the page unregisters its receiver and ends its progress thread
        open(R.id.nav_aboutus);
        // Once the page is gone, no receiver is left for the battery broadcast.
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(battery(true)).isEmpty());
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        // If the progress thread were still running, it would have posted work during the sleeps
        // and the looper would not be idle.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void storagePageShowsInternalSpaceAndTheErrorCardWithoutExternalStorage() {
        // There are 1000 blocks, 500 free and 250 available. The expected texts fit 4096-byte
        // blocks: total 4,096,000 bytes is 3.91 MB, available 1,024,000 bytes is 1000.0 KB, and
        // used 3,072,000 bytes is 2.93 MB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 250);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        View page = open(R.id.nav_memory);
        assertEquals("3.91 MB", text(page, R.id.memory_total_value));
        assertEquals("1000.0 KB", text(page, R.id.memory_free_value));
        assertEquals("2.93 MB", text(page, R.id.memory_used_value));
        // Used is 75 percent of the total, which gives 0.75 * 360 = 270 degrees.
        assertEquals(270f, ((PieView) page.findViewById(R.id.pieView)).getPieAngle(), 0.01f);
        // With external storage removed, the external card is hidden and the error card is shown
        // in its place.
        assertEquals(View.GONE, page.findViewById(R.id.card_view_cpu).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.card_view_error).getVisibility());
        assertEquals(activity.getString(R.string.memory_help), dialogAfter(() -> page.findViewById(R.id.card_view).performClick()));
        // performClick still runs the listener of the hidden card, which shows the same help as
        // the page card.
        assertEquals(activity.getString(R.string.memory_help), dialogAfter(() -> page.findViewById(R.id.card_view_cpu).performClick()));

        // mounted, but no other volume is found: still the error card
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View mounted = open(R.id.nav_memory);
        assertEquals(View.VISIBLE, mounted.findViewById(R.id.card_view_error).getVisibility());
    }

    @Test
    public void storageSizesAreFormattedInBinaryUnits() {
        // Below 1024 bytes the result is "0.0" with no unit. 1536 / 1024 gives "1.5 KB", and each
        // further factor of 1024 moves up one unit.
        assertEquals("0.0", MemoryFragment.formatSize(1000));
        assertEquals("1.5 KB", MemoryFragment.formatSize(1536));
        assertEquals("1.5 MB", MemoryFragment.formatSize(1536L * 1024));
        assertEquals("2.0 GB", MemoryFragment.formatSize(2L * 1024 * 1024 * 1024));
    }

    private void network(NetworkInfo info) {
        // Sets the network that the page reads as active. null means there is no network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void networkPageShowsNotConnectedMobileAndWifi() throws Exception {
        network(null);
        assertEquals("未连接", text(open(R.id.nav_network), R.id.batteryinfo_value));

        // A connected LTE mobile network is expected to show as "4G", and the Wi-Fi block
        // (network_layer) stays hidden.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        View mobile = open(R.id.nav_network);
        assertEquals("已连接", text(mobile, R.id.batteryinfo_value));
        assertEquals("MOBILE", text(mobile, R.id.textView2));
        assertEquals("4G", text(mobile, R.id.battery_power_source_value));
        assertEquals(View.GONE, mobile.findViewById(R.id.network_layer).getVisibility());

        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET,
                0, true, NetworkInfo.State.CONNECTED));
        // An ethernet connection is expected to show "?" as its data type.
        assertEquals("?", text(open(R.id.nav_network), R.id.textView2));

        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED));
        // A faked Wi-Fi connection: the link speed is set through reflection, and the SSID is
        // expected back in quotes.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf(wifi).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(wifi).setSSID("home");
        ReflectionHelpers.callInstanceMethod(wifi, "setLinkSpeed", ReflectionHelpers.ClassParameter.from(int.class, 72));
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        View page = open(R.id.nav_network);
        assertEquals("WIFI", text(page, R.id.textView2));
        assertEquals(View.VISIBLE, page.findViewById(R.id.network_layer).getVisibility());
        assertEquals("192.168.1.20", text(page, R.id.battery_temperature_value));
        assertEquals("aa:bb:cc:dd:ee:ff", text(page, R.id.battery_voltage_value));
        assertEquals("\"home\"", text(page, R.id.battery_status_value));
        assertEquals("72Mbps", text(page, R.id.network_linkspeed_value));
        // Each pair is a value view and the help string its click must show.
        int[][] rows = {{R.id.batteryinfo_value, R.string.network_status_help}, {R.id.textView2, R.string.network_datatype_help},
                {R.id.battery_power_source_value, R.string.network_nettype_help}, {R.id.battery_temperature_value, R.string.network_ip_help},
                {R.id.battery_voltage_value, R.string.network_mac_help}, {R.id.battery_status_value, R.string.network_ssid_help},
                {R.id.network_linkspeed_value, R.string.network_link_help}};
        for (int[] row : rows) {
            assertEquals(activity.getString(row[1]), dialogAfter(() -> page.findViewById(row[0]).performClick()));
        }
    }

    @Test
    public void sensorsPageCountsTheSensorsAndOpensTheTappedOne() {
        // Two sensors are added, so the light sensor is list position 1.
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(light).setName("Light meter");
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(light);
        View page = open(R.id.nav_sensor);
        assertEquals("2 sensors available!", text(page, R.id.sensor_number));
        ListView list = page.findViewById(R.id.sensor_list);
        View row = list.getChildAt(1);
        assertEquals("Light meter", text(row, R.id.sensorinfo));
        assertEquals(R.drawable.sensor_light,
                shadowOf(((android.widget.ImageView) row.findViewById(R.id.sensorinfo_icon)).getDrawable()).getCreatedFromResId());
        // Tapping the row is expected to start SensorActivity, with the sensor's name in the
        // sensorname extra.
        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SensorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Light meter", started.getStringExtra("sensorname"));
    }

    @Test
    public void sensorIconsFollowTheSensorType() {
        // Related types share an icon: linear acceleration uses the accelerometer icon, and an
        // unknown type such as 99 gets the generic sensor icon.
        assertEquals(R.drawable.sensor_accelerometer, SensorFragment.getSensorIcon(Sensor.TYPE_LINEAR_ACCELERATION));
        assertEquals(R.drawable.sensor_temperature, SensorFragment.getSensorIcon(Sensor.TYPE_AMBIENT_TEMPERATURE));
        assertEquals(R.drawable.sensor_rotation, SensorFragment.getSensorIcon(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR));
        assertEquals(R.drawable.ic_sensor, SensorFragment.getSensorIcon(99));
    }

    @Test
    public void featuresPageShowsTwentyFiveRowsSupportedOrNot() {
        // With Wi-Fi present and NFC absent, the test expects row 0 to read as available and row 8
        // as unsupported, out of 25 rows.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, false);
        ListView list = open(R.id.nav_feature).findViewById(R.id.device_list);
        assertEquals(25, list.getAdapter().getCount());
        assertEquals("可用", rowValue(list, 0));
        assertEquals("不支持", rowValue(list, 8));
        assertEquals(array(R.array.features_help)[8], rowDialog(list, 8));
    }

    private void install(String name, int flags) {
        // The installed package's flags decide which list shows it, because installedApps keeps or
        // drops apps by FLAG_SYSTEM.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private static String appsShown(View page, int listId) {
        RecyclerView list = page.findViewById(listId);
        StringBuilder shown = new StringBuilder();
        // Only rows laid out as children are read. The space after each package makes contains()
        // match a whole name and not a prefix.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(text(list.getChildAt(i), R.id.app_package)).append(' ');
        }
        return shown.toString();
    }

    @Test
    public void appsPagesListTheUserAndTheSystemApps() {
        install("org.example.game", 0);
        install("org.example.settings", ApplicationInfo.FLAG_SYSTEM);
        String user = appsShown(open(R.id.nav_apps), R.id.recycler_view);
        // The shown list is passed as the failure message so a failing run prints what was listed.
        assertTrue(user, user.contains("org.example.game "));
        assertTrue(user, !user.contains("org.example.settings"));
        String system = appsShown(open(R.id.system_apps), R.id.system_recycler_view);
        assertTrue(system, system.contains("org.example.settings "));
        assertTrue(system, !system.contains("org.example.game"));
    }

    @Test
    public void aboutPageTellsWhatTheAppIs() {
        View page = open(R.id.nav_aboutus);
        // The page's root view is itself a TextView.
        assertTrue(((TextView) page).getText().toString().startsWith("My Android shows"));
    }
}

/*
 * Hosts the app's screens in a navigation drawer and gathers device and CPU details at start-up.
 * Drawer taps go through onNavigationItemSelected into selectDrawerItem, which either swaps a
 * fragment into the content frame or launches a share, store or email intent, then closes the
 * drawer. onCreate also fills public static build fields and calls collectCpuInfo, which parses
 * /proc/cpuinfo and stores the result as JSON in shared preferences.
 */
package com.telsavan.main.myandroid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.navigation.NavigationView;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.jaredrummler.android.device.DeviceName;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
     /**
      * Supplies the CPU_CORE entry; from API 17 it asks the runtime for the processors available
      * to the VM, below that it counts sysfs entries.
      */
     private int getCpuCoreCount() {
        // API 17 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Runtime.getRuntime().availableProcessors();
        } else {
            // Count the cpuN entries in sysfs
            return countCpuDirectories();
        }
    }
    /**
     * Counts entries under /sys/devices/system/cpu whose whole name is cpu plus digits: cpu0 to
     * cpu3 give 4, while names such as cpufreq do not match because Pattern.matches must cover the
     * full name.
     */
    private int countCpuDirectories() {
        // Stays 1 if anything throws, for example when listFiles returns null and .length raises
        // NullPointerException, which the catch absorbs; a listing with no matching names gives 0.
        int cpuCoreCount = 1; // assume at least one cpu core
        try {
            cpuCoreCount = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return Pattern.matches("cpu[0-9]+", file.getName());
                }
            }).length;
        } catch (Exception eee) {
        }
        return cpuCoreCount;
    }
    /**
     * Takes a menu item id rather than a MenuItem, so onCreate can select the home screen
     * directly. Content items set a fragment and its title; share, rate and feedback start another
     * activity and leave fragment null.
     */
    public void selectDrawerItem(int menuItem)
    {
        Fragment fragment = null;
        String title=getString(R.string.app_name);
        switch(menuItem)
        {
            case R.id.nav_home:
                fragment=new DeviceInfoFragment();
                title=getString(R.string.nav_device);
                break;
            case R.id.nav_os:
                fragment=new OsFragment();
                title=getString(R.string.nav_os);
                break;
            case R.id.nav_cpu:
                fragment=new CpuFragment();
                title=getString(R.string.nav_cpu);
                break;
            case R.id.nav_battery:
                fragment=new BatteryFragment();
                title=getString(R.string.nav_battery);
                break;
            case R.id.nav_memory:
                fragment=new MemoryFragment();
                title=getString(R.string.nav_memory);
                break;
            case R.id.nav_network:
                fragment=new NetworkFragment();
                title=getString(R.string.nav_network);
                break;
            case R.id.nav_sensor:
                fragment=new SensorFragment();
                title=getString(R.string.nav_sensor);
                break;
            case R.id.nav_feature:
                fragment=new FeatureFragment();
                title=getString(R.string.nav_feature);
                break;
            case R.id.nav_apps:
                fragment=new AppsFragment();
                title=getString(R.string.nav_userapps);
                break;
            case R.id.system_apps:
                fragment=new SystemAppFragment();
                title=getString(R.string.nav_systemapps);
                break;
            case R.id.nav_aboutus:
                fragment=new AboutUsFragment();
                title=getString(R.string.nav_aboutus);
                break;
            // Sends plain text through a chooser so the user picks the receiving app; nothing is
            // swapped into the content frame.
            case R.id.nav_share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Spread word");
                String shareBody = "Download From Playstore :-) " +
                        "\n"+"https://download.example/app";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "分享"));
                break;
            case R.id.nav_rateus:
                Intent playStore = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.telsavan.main.myandroid"));
                startActivity(playStore);
                break;
            case R.id.nav_feedback:
                // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email
                // addresses.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts(
                                "mailto", "contact@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "反馈");
                String message = "Hi Team,";
                emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(emailIntent, "发送邮件..."));
                break;
        }
        // replace removes whatever fragment sits in content_frame, and commit only schedules the
        // change to run later on the main thread.
        if(fragment!=null){
            FragmentTransaction fragmentManager=getSupportFragmentManager().beginTransaction();
            fragmentManager.replace(R.id.content_frame,fragment);
            fragmentManager.commit();
        }
        // Runs for every id, so after share, rate or feedback the title becomes the app name while
        // the previous fragment stays on screen.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
        // The drawer closes in all cases, including after an outside activity was launched.
        DrawerLayout drawer=(DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Returning true tells the NavigationView to show the tapped item as selected.
        selectDrawerItem(item.getItemId());
        return true;
    }
    /**
     * Builds a fresh map each call; ABI and CPU_CORE are always present, the rest only when the
     * matching labelled lines appear in /proc/cpuinfo.
     */
    public HashMap<String, String> collectCpuInfo() {
        HashMap<String, String> cpuInfoMap = new HashMap<String, String>();
        cpuInfoMap.put("ABI",Build.CPU_ABI);
        cpuInfoMap.put("CPU_CORE",String.valueOf(getCpuCoreCount()));
        File f = new File("/proc/cpuinfo");

        if (f.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                String line;
                // readLine strips the line end, so the newline split returns the line alone and
                // the inner loop runs once per non-empty line.
                while ((line = br.readLine()) != null) {
                    if (!line.equalsIgnoreCase("")) {
                        String[] cpuInfo = line.split("\n");
                        for (int i = 0; i < cpuInfo.length; i++) {
                            // Labels match case-sensitively with their tab, so a lowercase
                            // processor line is not picked up; a later Processor line overwrites
                            // an earlier CPU_NAME.
                            if(cpuInfo[i].contains("Processor\t:")){
                                cpuInfoMap.put("CPU_NAME",cpuInfo[i].replace("Processor\t: ",""));
                            }
                            // model name is only a fallback used while no CPU_NAME exists, so the
                            // first model name line wins, yet a Processor line found later still
                            // overwrites it.
                            if(cpuInfoMap.get("CPU_NAME")==null){
                                if(cpuInfo[i].contains("model name\t:")){
                                    cpuInfoMap.put("CPU_NAME",cpuInfo[i].replace("model name\t: ",""));
                                }
                            }
                            if(cpuInfo[i].contains("CPU Governor\t:")){
                                cpuInfoMap.put("CPU_GOVERNOR",cpuInfo[i].replace("CPU Governor\t: ",""));
                            }
                            // replace drops label, tab, colon and space, so BogoMIPS, tab, colon,
                            // space, 38.40 stores 38.40; with different spacing the whole line,
                            // label included, is stored.
                            if(cpuInfo[i].contains("BogoMIPS\t:")){
                                cpuInfoMap.put("BOGO_MIPS",cpuInfo[i].replace("BogoMIPS\t: ",""));
                            }
                            if(cpuInfo[i].contains("CPU implementer\t:")){
                                cpuInfoMap.put("CPU_IMPLEMENTER",cpuInfo[i].replace("CPU implementer\t: ",""));
                            }
                            if(cpuInfo[i].contains("CPU architecture\t:")){
                                cpuInfoMap.put("CPU_ARCHITECTURE",cpuInfo[i].replace("CPU architecture\t: ",""));
                            }
                            if(cpuInfo[i].contains("CPU variant\t:")){
                                cpuInfoMap.put("CPU_VARIANT",cpuInfo[i].replace("CPU variant\t: ",""));
                            }
                            if(cpuInfo[i].contains("Features\t:")){
                                cpuInfoMap.put("FEATURES",cpuInfo[i].replace("Features\t: ",""));
                            }
                            if(cpuInfo[i].contains("CPU part\t:")){
                                cpuInfoMap.put("CPU_PART",cpuInfo[i].replace("CPU part\t: ",""));
                            }
                            if(cpuInfo[i].contains("CPU revision\t:")){
                                cpuInfoMap.put("CPU_REVISION",cpuInfo[i].replace("CPU revision\t: ",""));
                            }
                            if(cpuInfo[i].contains("Hardware\t:")){
                                cpuInfoMap.put("HARDWARE",cpuInfo[i].replace("Hardware\t: ",""));
                            }
                            // Capital R keeps this from matching CPU revision lines, whose label
                            // has revision in lower case.
                            if(cpuInfo[i].contains("Revision\t:")){
                                cpuInfoMap.put("REVISION",cpuInfo[i].replace("Revision\t: ",""));
                            }
                            // The serial label carries two tabs; a blank value is stored as a
                            // fixed placeholder string instead of empty.
                            if(cpuInfo[i].contains("Serial\t\t:")){
                                String serial=cpuInfo[i].replace("Serial\t\t: ","");
                                if(serial.trim().length()==0){
                                    cpuInfoMap.put("SERIAL", "未知");
                                }
                                else{
                                    cpuInfoMap.put("SERIAL", serial);
                                }

                            }
                        }
                    }
                }
                br.close();
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Context context = this.getApplicationContext();
        // Because clear on an editor empties the file before its puts are applied at commit, the
        // final commit leaves cpu_map, the JSON form of the map, as the only key in CPUVariables.
        SharedPreferences sharedPreferences = context.getSharedPreferences("CPUVariables", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            JSONObject cpu = new JSONObject(cpuInfoMap);
            String jsonCpu = cpu.toString();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("cpu_map").commit();
            editor.clear();
            editor.putString("cpu_map", jsonCpu);
            editor.commit();
        }
    return cpuInfoMap;
    }
    /**
     * Set by the first back press and reset by a delayed task 2000 ms later; only a second press
     * while it is true reaches super.onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer absorbs the press without touching the exit flag, so closing the drawer
        // never counts toward leaving.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            } else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, getString(R.string.exit_msg), Toast.LENGTH_SHORT).show();
                // Handler() binds to the calling thread's looper, here the main thread, so the
                // reset runs on the thread that reads the flag.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Public statics filled in onCreate from Build and DeviceName; being static, they keep the
     * values last written by any instance.
     */
    public static String deviceModel,release,fingerprint,buildId;
    public static int sdkInt;
    public static Date buildTime;
    TextView deviceTextView;
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation button to the drawer; syncState makes the icon
        // match the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Shows the device screen on launch and marks its item checked, since selecting by id
        // bypasses the NavigationView.
        selectDrawerItem(R.id.nav_home);
        navigationView.setCheckedItem(R.id.nav_home);
        // Assigned after the home transaction is committed, but commit only schedules it, so the
        // fragment attaches after onCreate returns.
        deviceModel = DeviceName.getDeviceName();
        String deviceBrand = Build.MANUFACTURER;

        deviceTextView = (TextView) findViewById(R.id.devicename);
        deviceTextView.setText(deviceBrand.toUpperCase());
        deviceTextView = (TextView) findViewById(R.id.deviemodel);
        deviceTextView.setText(deviceModel);

        sdkInt = Build.VERSION.SDK_INT;
        release = Build.VERSION.RELEASE;
        fingerprint = Build.FINGERPRINT;
        buildId = Build.ID;
        buildTime = new Date(Build.TIME);
        // Reads /proc/cpuinfo and rewrites the CPUVariables preferences on every onCreate; the
        // returned map is not used here.
        collectCpuInfo();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    /**
     * Handles the toolbar menu's share and feedback entries with the same intents as the drawer;
     * the superclass result is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "Spread word");
            String shareBody = "Download From Playstore :-) \n"+"https://download.example/app";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "分享"));
        }
        if (id == R.id.action_feedback) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts(
                            "mailto", "contact@mail.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "反馈");
            String message = "Hi Team,";
            emailIntent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(emailIntent, "发送邮件..."));
        }
        return super.onOptionsItemSelected(item);
    }
}

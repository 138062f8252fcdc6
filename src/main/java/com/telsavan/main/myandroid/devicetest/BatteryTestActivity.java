/*
 * Shows the battery's health for a manual check. It records "batteryKey" as passed when a battery
 * is reported present and as failed when it is not. registerBatteryReceiver reads the sticky
 * battery broadcast once to fill the label straight away, and the registered receiver repaints the
 * label and saves the outcome on broadcasts it receives. The Done button and the toolbar's close
 * icon just finish the screen; the receiver stays registered until onDestroy.
 */
package com.telsavan.main.myandroid.devicetest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telsavan.main.myandroid.R;

import java.util.Objects;

import common.BatteryHealth;
import results.TestOutcome;
import prefs.ResultRecorder;

public class BatteryTestActivity extends AppCompatActivity  {

    String themeCode = "DC";
    Button yesButton;
    /**
     * Tracks the last presence reported to the receiver; it is true before any broadcast arrives.
     */
    Boolean present = true;

    TextView statusView;

    ResultRecorder settings;


    /**
     * Saves nothing; the outcome is written only by batteryReceiver.
     */
    private void onDoneClick(View v){
            this.finish();
    }

    /**
     * Registering the receiver first and then reading the sticky intent fills the label
     * immediately while later changes still arrive.
     */
    private void registerBatteryReceiver() {
        IntentFilter filter =
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
        // This will set the current battery status without waiting for the next broadcast
        Intent batteryStatus =
                registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // updateBattery only repaints the label and stores no result, so saving depends on the
        // receiver getting a broadcast.
        updateBattery(batteryStatus);
    }

    /**
     * Colours the label green only when the text equals "Good" ignoring case, e.g. "GOOD" or
     * "good"; any other text, including "DEAD!", is shown red.
     */
    private void showBatteryStatus(String status){
        statusView.setText(status);
        if(status.equalsIgnoreCase("Good")){
            statusView.setTextColor(Color.parseColor("#33cc33"));
        }
        else{
            statusView.setTextColor(Color.parseColor("#FF0000"));
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.sensor_detail_toolbar);
        if (toolbar == null) {
            return;
        }



        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setTitle(
                getString(R.string.test_battery));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_sensor_close);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Go back to the previous Activity regardless of how we got here
        finish();
        return false;
    }


    /**
     * Reads the presence flag, which defaults to false when the extra is absent, and the health
     * code, which defaults to 0. BatteryHealth.getHealthName turns the health code into the label
     * text.
     */
    public void updateBattery(Intent batteryStatus) {

        boolean  isPresent = batteryStatus.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
        String status=null;

        if (isPresent) {
           int health = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            status = BatteryHealth.getHealthName(health);
            showBatteryStatus(status);
        } else {
            // A missing battery shows "DEAD!", the same text the receiver uses, so both paths
            // paint it red.
            status="DEAD!";
            showBatteryStatus(status);
        }



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        settings = new ResultRecorder(this);
        themeCode = settings.getThemeCode();
        // The theme is selected before super.onCreate so the inflated layout uses it; unknown
        // codes fall to the default style, and the dark branch resets themeCode to "DC".
        if (settings.isDarkTheme()) {
            switch (themeCode) {
                case ("BR"):
                    setTheme(R.style.Olive_Theme_Dark);
                    break;
                case ("P"):
                    setTheme(R.style.Plum_Theme_Dark);
                    break;
                case ("PY"):
                    setTheme(R.style.Flaxen_Theme_Dark);
                    break;
                case ("R"):
                    setTheme(R.style.Ruby_Theme_Dark);
                    break;
                case ("PB"):
                    setTheme(R.style.Prussian_Theme_Dark);
                    break;
                case ("DC"):
                default:
                    setTheme(R.style.darkTheme);
                    break;
            }
            themeCode = "DC";
        } else {
            switch (themeCode) {
                case ("BR"):
                    setTheme(R.style.Olive_Theme_Light);
                    break;
                case ("P"):
                    setTheme(R.style.Plum_Theme_Light);
                    break;
                case ("PY"):
                    setTheme(R.style.Pineapple_Theme_Light);
                    break;
                case ("R"):
                    setTheme(R.style.Ruby_Theme_Light);
                    break;
                case ("PB"):
                    setTheme(R.style.Prussian_Theme_Light);
                    break;
                case ("DC"):
                default:
                    setTheme(R.style.AppTheme);
                    break;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_test);

        setupToolbar();


        yesButton=(Button)findViewById(R.id.yes);
        statusView=(TextView)findViewById(R.id.sensor_value_test);
        // Called after statusView is found, because the first update writes to it immediately.
        registerBatteryReceiver();

        yesButton.setOnClickListener(v->this.onDoneClick(v));

    }

    /**
     * Nothing is paused here, so the receiver keeps updating the label while the screen is in the
     * background.
     */
    @Override
    protected void onPause() {

        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Unregisters after super.onDestroy; any exception from unregisterReceiver is swallowed so
        // closing the screen does not fail here.
        super.onDestroy();
        try{
            unregisterReceiver(batteryReceiver);}
        catch(Exception e){
            // receiver may already be unregistered
        }
    }
    /**
     * Runs on each battery broadcast, repainting the label and overwriting the stored outcome, so
     * the last broadcast received before the screen closes decides the saved result.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isPresent = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            String status=null;
            if (isPresent) {
                present=true;
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                 status = BatteryHealth.getHealthName(health);
                showBatteryStatus(status);
                settings.saveResult(TestOutcome.PASSED,"batteryKey");

            } else {
                present=false;
                showBatteryStatus("DEAD!");
                settings.saveResult(TestOutcome.FAILED,"batteryKey");
            }
        }
    };


    @Override
    protected void onResume() {

        super.onResume();
    }



}

/*
 * Shows the device's battery state on one screen and keeps it current. A battery-change receiver
 * is registered in onCreateView and removed in onDestroyView. Each broadcast is converted to
 * display units and labels, then showBatteryInfo writes them into the views. A background thread
 * raises a shared progress counter toward the latest battery percentage and posts each step to the
 * handler, which updates the progress bar. Tapping the card or any value opens a dialog. Its title
 * joins the value's label with the shown value, and its text comes from a string resource.
 */
package com.telsavan.main.myandroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.cardview.widget.CardView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BatteryFragment extends Fragment {
    TextView percentageText, healthText, titleText, statusText, levelText, powerSourceText, temperatureText, voltageText, typeText;
    View rootView;
    /**
     * Written by the worker thread and read by the posted UI runnables. It only ever increases,
     * and onCreateView resets it to 0.
     */
    private int progress = 0;
    /**
     * The last computed percentage, kept between broadcasts. A broadcast with a missing level or
     * scale therefore reuses the previous value. It is also the target the progress thread climbs
     * toward.
     */
    int batteryLevel = 0;
    /**
     * Like batteryLevel, this survives between broadcasts, so a broadcast with no positive voltage
     * keeps showing the last good reading.
     */
    float batteryVoltage = 0;
    /**
     * Created when the fragment is constructed, so it binds to that thread's looper. Runnables
     * posted from the worker thread run there, where touching views is allowed.
     */
    private Handler handler = new Handler();


    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the current state arrives right after
     * registering without waiting for a change. Each call must be matched by the unregister in
     * onDestroyView.
     */
    private void registerBatteryReceiver() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getContext().registerReceiver(batteryReceiver, ifilter);// 注册

    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            // A default of -1 marks a missing extra. A missing plug state falls through to the
            // default label in getPluggedName.
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            String healthString = "";
            String plugString = "";
            String statusString = "";
            float temp = 0;
            Log.i("BatteryLevel", intent.getExtras().toString());
            // With no battery present, placeholder values replace the real ones.
            if (present) {
                // This guards against a missing level or a zero scale before dividing. For
                // example, level 45 on scale 50 gives 4500 / 50 = 90.
                if (level >= 0 && scale > 0)
                    batteryLevel = (level * 100) / scale;
                // The extra is in tenths of a degree Celsius, so 315 becomes 31.5. Because temp is
                // local, a non-positive reading shows as 0.
                if (temperature > 0)
                    temp = (float) temperature / 10;

                // Millivolts become volts, so 4123 gives 4.123. A non-positive reading leaves the
                // field's previous value in place.
                if (voltage > 0)
                    batteryVoltage = (float) voltage / 1000;

                healthString = getHealthName(health);
                plugString = getPluggedName(plugged);

                statusString = getStatusName(status);
                showBatteryInfo(healthString, batteryLevel, technology,
                        plugString,
                        temp,
                        batteryVoltage,
                        statusString);
            } else showBatteryInfo("DEAD!", 0, "", "", 0, 0, "");
        }
    };


    /**
     * Writes every battery view. It must run on the main thread, after onCreateView has assigned
     * the TextView fields.
     */
    private void showBatteryInfo(String health, int percent, String technology, String powerSource, float temperature, float voltage, String status) {
        // Below 16% the percentage text is turned red, and back to the title's colour above it.
        if(percent<16) percentageText.setTextColor( Color.parseColor("#FF0000"));
        else percentageText.setTextColor(titleText.getTextColors());
        percentageText.setText(String.valueOf(percent) + "%");
        levelText.setText(String.valueOf(percent) + "%");
        titleText.setText(technology + " 电池");
        typeText.setText(technology + " 电池");
        healthText.setText(health);
        // Only the label that getHealthName returns for BATTERY_HEALTH_GOOD is shown green. Every
        // other state, including the unknown default and the "DEAD!" placeholder, is shown red.
        if (health.equalsIgnoreCase("好"))
            healthText.setTextColor(Color.parseColor("#33cc33"));
        else healthText.setTextColor(Color.parseColor("#FF0000"));
        powerSourceText.setText(powerSource);
        // String.valueOf on a float always includes a decimal part, so 31.5 shows as "31.5 C" and
        // a missing reading as "0.0 C".
        temperatureText.setText( String.valueOf(temperature) + " C");
        voltageText.setText( String.valueOf(voltage) + " V");
        statusText.setText( status);

    }

    /**
     * Unplugged (0) and missing (-1) values, along with any code not listed, all keep the default
     * label.
     */
    private String getPluggedName(int x) {
        String b = "电池";
        switch (x) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                b = "AC";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                b = "USB";
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                b = "Wireless";
                break;
            default:
                break;
        }
        return b;

    }

    /**
     * BATTERY_STATUS_UNKNOWN and any unlisted code keep the default label.
     */
    private String getStatusName(int x) {
        String b = "未知";
        switch (x) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                b = "充电";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                b = "放电";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                b = "充满";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                b = "未充电";
                break;
            default:
                break;
        }
        return b;

    }

    /**
     * Health codes not listed here, such as BATTERY_HEALTH_COLD, keep the default label and so are
     * coloured red by showBatteryInfo.
     */
    private String getHealthName(int x) {
        String h = "未知";
        switch (x) {
            case BatteryManager.BATTERY_HEALTH_DEAD:
                h = "死";
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                h = "好";
                break;

            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                h = "过热";
                break;

            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                h = "过压";
                break;

            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                h = "失败";
                break;
            default:
                break;
        }
        return h;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.batterylayout, container, false);
        // Registration happens before the view fields are assigned below. This works because
        // onReceive is dispatched on the main thread, so it cannot run until this method returns.
        registerBatteryReceiver();
        titleText = (TextView) rootView.findViewById(R.id.battery_title);
        healthText = (TextView) rootView.findViewById(R.id.battery_health_value);
        levelText = (TextView) rootView.findViewById(R.id.batteryinfo_value);
        typeText = (TextView) rootView.findViewById(R.id.textView2);
        powerSourceText = (TextView) rootView.findViewById(R.id.battery_power_source_value);
        temperatureText = (TextView) rootView.findViewById(R.id.battery_temperature_value);
        voltageText = (TextView) rootView.findViewById(R.id.battery_voltage_value);
        statusText = (TextView) rootView.findViewById(R.id.battery_status_value);
        percentageText = (TextView) rootView.findViewById(R.id.battery_percentage_status);
        // Declared final so the posted runnables can capture it.
        final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.pb);

        //当前进度(0~100)
        progress = 0;

        // 进度逐步增加到电量值, until the page is removed
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop steps one point every 20 ms until progress reaches batteryLevel, so a
                // level of 57 takes about 1.14 s. It keeps polling after that, so a later rise in
                // level keeps animating. It stops only at 100 or once the fragment is no longer
                // added.
                while (progress < 100 && isAdded()) {
                    if (progress < batteryLevel)
                    progress++;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Each iteration posts one update, so the bar trails the counter by at most
                    // one step.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);

                            if (progress == 100) {
                            }
                        }
                    });
                }
            }
        }).start();

        //卡片点击

        CardView cardView = (CardView) rootView.findViewById(R.id.card_view);

        // The card shows a general battery help text that does not depend on the current readings.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);


                    builder.setTitle("电池概述");

                    String msg = getString(R.string.battery_help);

                    builder.setMessage(msg);

                    builder.setPositiveButton("好", null);
                    builder.show();

            }
        });


        // This and the five listeners below share one pattern. The title is the label view's text
        // plus ": " plus the value view's current text, so it reflects the latest broadcast. The
        // message is a fixed help string.
        levelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView d = (TextView) rootView.findViewById(R.id.batteryinfo);
                String title = d.getText().toString();
                TextView d2 = (TextView) rootView.findViewById(R.id.batteryinfo_value);
                title = title + ": " + d2.getText().toString();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);


                builder.setTitle(title);

                String msg = getString(R.string.battery_level_help);


                builder.setMessage(msg);

                builder.setPositiveButton("好", null);
                builder.show();

            }
        });


        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The type value is typeText (R.id.textView2), so its title is paired with the
                // R.id.textView label.
                TextView d = (TextView) rootView.findViewById(R.id.textView);
                String title = d.getText().toString();
                TextView d2 = (TextView) rootView.findViewById(R.id.textView2);
                title = title + ": " + d2.getText().toString();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);


                builder.setTitle(title);

                String msg = getString(R.string.battery_type_help);


                builder.setMessage(msg);

                builder.setPositiveButton("好", null);
                builder.show();

            }
        });

        powerSourceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView d = (TextView) rootView.findViewById(R.id.battery_power_source);
                String title = d.getText().toString();
                TextView d2 = (TextView) rootView.findViewById(R.id.battery_power_source_value);
                title = title + ": " + d2.getText().toString();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);


                builder.setTitle(title);

                String msg = getString(R.string.battery_source_help);


                builder.setMessage(msg);

                builder.setPositiveButton("好", null);
                builder.show();

            }
        });

        temperatureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView d = (TextView) rootView.findViewById(R.id.battery_temperature);
                String title = d.getText().toString();
                TextView d2 = (TextView) rootView.findViewById(R.id.battery_temperature_value);
                title = title + ": " + d2.getText().toString();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);


                builder.setTitle(title);

                String msg = getString(R.string.battery_temp_help);


                builder.setMessage(msg);

                builder.setPositiveButton("好", null);
                builder.show();

            }
        });
        voltageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView d = (TextView) rootView.findViewById(R.id.battery_voltage);
                String title = d.getText().toString();
                TextView d2 = (TextView) rootView.findViewById(R.id.battery_voltage_value);
                title = title + ": " + d2.getText().toString();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);


                builder.setTitle(title);

                String msg = getString(R.string.battery_voltage_help);


                builder.setMessage(msg);

                builder.setPositiveButton("好", null);
                builder.show();

            }
        });
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView d = (TextView) rootView.findViewById(R.id.battery_status);
                String title = d.getText().toString();
                TextView d2 = (TextView) rootView.findViewById(R.id.battery_status_value);
                title = title + ": " + d2.getText().toString();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);


                builder.setTitle(title);

                String msg = getString(R.string.battery_status_help);


                builder.setMessage(msg);

                builder.setPositiveButton("好", null);
                builder.show();

            }
        });
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This matches the single registration made in each onCreateView, so the receiver is
        // removed once per view lifetime.
        getContext().unregisterReceiver(batteryReceiver);
    }

}

/*
 * Lists every sensor the device reports, each with an icon chosen by its type, and shows the count
 * above the list. Names and icons are first collected into two parallel lists by index, then
 * paired into adapter items. Tapping a row opens SensorActivity with the row's displayed sensor
 * name as the "sensorname" extra.
 */
package com.telsavan.main.myandroid;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import adapter.SensorInfoAdapter;
import adapter.SensorInfoItem;

import java.util.ArrayList;
import java.util.List;

public class SensorFragment extends Fragment {
    TextView sensorCountView;
    private SensorManager sensorManager;
    /**
     * Maps a Sensor.TYPE_* constant to a drawable id, and related types share an icon.
     * Uncalibrated gyroscope uses the gyroscope icon, and the game and geomagnetic rotation
     * vectors use the rotation icon. Any type not listed falls back to the generic ic_sensor.
     */
    public static int getSensorIcon(int sensorType) {
        int sensorIcon;
        switch(sensorType) {
            case Sensor.TYPE_ACCELEROMETER:
            // Linear acceleration shares the accelerometer icon.
            case Sensor.TYPE_LINEAR_ACCELERATION:
                sensorIcon = R.drawable.sensor_accelerometer;
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                sensorIcon = R.drawable.sensor_magnet;
                break;
            case Sensor.TYPE_ORIENTATION:
                sensorIcon = R.drawable.sensor_orientation;
                break;
            case Sensor.TYPE_GYROSCOPE:
                sensorIcon = R.drawable.sensor_gyroscope;
                break;
            case Sensor.TYPE_LIGHT:
                sensorIcon = R.drawable.sensor_light;
                break;
            case Sensor.TYPE_PRESSURE:
                sensorIcon = R.drawable.sensor_pressure;
                break;
            case Sensor.TYPE_TEMPERATURE:
            // The deprecated temperature type and ambient temperature share one icon.
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
                sensorIcon = R.drawable.sensor_temperature;
                break;
            case Sensor.TYPE_PROXIMITY:
                sensorIcon = R.drawable.sensor_proximity;
                break;
            case Sensor.TYPE_GRAVITY:
                sensorIcon = R.drawable.sensor_gravity;
                break;
            case Sensor.TYPE_SIGNIFICANT_MOTION:
                sensorIcon = R.drawable.sensor_motion;
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                sensorIcon = R.drawable.sensor_rotation;
                break;
            case Sensor.TYPE_RELATIVE_HUMIDITY:
                sensorIcon = R.drawable.sensor_humidity;
                break;
            case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                sensorIcon = R.drawable.sensor_magnetic_uncalibrated;
                break;
            case Sensor.TYPE_GAME_ROTATION_VECTOR:
            case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:
                sensorIcon = R.drawable.sensor_rotation;
                break;
            case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                sensorIcon = R.drawable.sensor_gyroscope;
                break;
            case Sensor.TYPE_STEP_DETECTOR:
                sensorIcon = R.drawable.sensor_stepdetector;
                break;
            case Sensor.TYPE_STEP_COUNTER:
                sensorIcon = R.drawable.sensor_stepcounter;
                break;
            case Sensor.TYPE_HEART_RATE:
                sensorIcon = R.drawable.sensor_heartsensor;
                break;
            default:
                sensorIcon = R.drawable.ic_sensor;
                break;
        }
        return sensorIcon;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sensorlayout, container, false);
        sensorCountView = (TextView) rootView.findViewById(R.id.sensor_number);
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ALL returns every sensor, so the count includes several sensors of the same type
        // when present.
        List<Sensor> deviceSensors = this.sensorManager.getSensorList(Sensor.TYPE_ALL);
        // Example: four sensors give "4 " plus the sensor_available text plus "!".
        sensorCountView.setText(deviceSensors.size() + " " + getString(R.string.sensor_available) +"!");
        // The text turns green only when at least one sensor exists. With none, the layout's
        // default colour stays.
        if (deviceSensors.size() != 0) {
            sensorCountView.setTextColor(getResources().getColor(R.color.greentext));
        }
        int j = 0;
        // Parallel lists: index i in both refers to the same sensor. String concatenation turns a
        // null name into "null".
        ArrayList<String> sensorNames = new ArrayList();
        ArrayList<Integer> sensorIcons = new ArrayList();
        for (int i = 0; i < deviceSensors.size(); i++) {
            sensorNames.add(i, "" + deviceSensors.get(i).getName());
            int sensorType = deviceSensors.get(i).getType();
            int sensorIcon = getSensorIcon(sensorType);
            sensorIcons.add(i, Integer.valueOf(sensorIcon));
        }

        ListView sensorList = (ListView) rootView.findViewById(R.id.sensor_list);
        SensorInfoAdapter sensorInfoAdapter = new SensorInfoAdapter(getContext().getApplicationContext(), R.layout.sensorinfolayout);
        sensorList.setAdapter(sensorInfoAdapter);

        // j walks sensorIcons in step with the names, which keeps each icon next to its own
        // sensor.
        for (String sensor : sensorNames) {
            sensorInfoAdapter.addItem(new SensorInfoItem(sensor, sensorIcons.get(j)));
            j++;
        }

        sensorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                // Only the displayed name is passed on; neither the Sensor object nor its type is
                // sent to SensorActivity.
                String  textSensorValue = ((TextView) convertView.findViewById(R.id.sensorinfo)).getText().toString();
                Intent intent = new Intent(getContext(), SensorActivity.class);
                intent.putExtra("sensorname", textSensorValue);
                startActivity(intent);
            }
        });
        return rootView;
    }

}

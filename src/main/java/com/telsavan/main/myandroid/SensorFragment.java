package com.telsavan.main.myandroid;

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

import adapter.SensorInfoAdapter;
import adapter.SensorInfoItem;

import java.util.ArrayList;
import java.util.List;

public class SensorFragment extends androidx.fragment.app.Fragment {
    TextView sensorCountView;
    private SensorManager sensorManager;
    /**
     * Maps Sensor.TYPE_* constants to icons. Uncalibrated, rotation-vector variants and the
     * linear-acceleration type share icons with their base sensors, and unknown types get the
     * generic sensor icon.
     */
    public static int getSensorIcon(int sensorType) {
        int sensorIcon;
        switch(sensorType) {
            case 1:
            // Type 10 is linear acceleration and shares the accelerometer icon.
            case 10:
                sensorIcon = R.drawable.sensor_accelerometer;
                break;
            case 2:
                sensorIcon = R.drawable.sensor_magnet;
                break;
            case 3:
                sensorIcon = R.drawable.sensor_orientation;
                break;
            case 4:
                sensorIcon = R.drawable.sensor_gyroscope;
                break;
            case 5:
                sensorIcon = R.drawable.sensor_light;
                break;
            case 6:
                sensorIcon = R.drawable.sensor_pressure;
                break;
            case 7:
            // Type 7 is the deprecated temperature sensor and type 13 is ambient temperature.
            case 13:
                sensorIcon = R.drawable.sensor_temperature;
                break;
            case 8:
                sensorIcon = R.drawable.sensor_proximity;
                break;
            case 9:
                sensorIcon = R.drawable.sensor_gravity;
                break;
            case 17:
                sensorIcon = R.drawable.sensor_motion;
                break;
            case 11:
                sensorIcon = R.drawable.sensor_rotation;
                break;
            case 12:
                sensorIcon = R.drawable.sensor_humidity;
                break;
            case 14:
                sensorIcon = R.drawable.sensor_magnetic_uncalibrated;
                break;
            case 15:
            case 20:
                sensorIcon = R.drawable.sensor_rotation;
                break;
            case 16:
                sensorIcon = R.drawable.sensor_gyroscope;
                break;
            case 18:
                sensorIcon = R.drawable.sensor_stepdetector;
                break;
            case 19:
                sensorIcon = R.drawable.sensor_stepcounter;
                break;
            case 21:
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
        sensorManager = (SensorManager) getContext().getSystemService("sensor");
        List deviceSensors = this.sensorManager.getSensorList(Sensor.TYPE_ALL);
        sensorCountView.setText(deviceSensors.size() + " " + getString(R.string.sensor_available) +"!");
        // The count keeps its default colour when the device reports zero sensors.
        if (deviceSensors.size() != 0) {
            sensorCountView.setTextColor(getResources().getColor(R.color.greentext));
        }
        int j = 0;
        String sensorname = new String("");
        String sensorname1 = "";
        ArrayList<String> sensorNames = new ArrayList();
        ArrayList<Integer> sensorIcons = new ArrayList();
        // Names and icons are built in two parallel lists that share the same index. Both lists
        // must stay the same length and order.
        for (int i = 0; i < deviceSensors.size(); i++) {
            // Prefixing the empty string has no effect. The entry is just the sensor's name.
            sensorname1 = sensorname + ((Sensor) deviceSensors.get(i)).getName();
            sensorNames.add(i, sensorname1);
            int sensorType = ((Sensor) deviceSensors.get(i)).getType();
            int sensorIcon = getSensorIcon(sensorType);
            sensorIcons.add(i, Integer.valueOf(sensorIcon));
        }

        ListView sensorList = (ListView) rootView.findViewById(R.id.sensor_list);
        SensorInfoAdapter sensorInfoAdapter = new SensorInfoAdapter(getContext().getApplicationContext(), R.layout.sensorinfolayout);
        sensorList.setAdapter(sensorInfoAdapter);

        for (String sensor : sensorNames) {
            sensorInfoAdapter.addItem(new SensorInfoItem(sensor, sensorIcons.get(j)));
            j++;
        }

        sensorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                // Only the displayed sensor name is passed to the next screen. If two sensors
                // share a name, they cannot be told apart there.
                String  textSensorValue = ((TextView) convertView.findViewById(R.id.sensorinfo)).getText().toString();
                Intent intent = new Intent(getContext(), SensorActivity.class);
                intent.putExtra("sensorname", textSensorValue);
                startActivity(intent);
            }
        });
        return rootView;
    }

}

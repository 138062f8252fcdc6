/*
 * Shows the ambient light level live. onCreate applies the saved theme and looks up the default
 * light sensor; onResume registers this activity for its events and onPause unregisters it. Each
 * event writes its first value, in lux, to a text view, and the user judges whether the value
 * follows the light. Yes saves PASSED and No saves FAILED for "lightSensor", and both then close
 * the activity; the toolbar arrow closes it without saving.
 */
package com.telsavan.main.myandroid.devicetest;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telsavan.main.myandroid.R;

import java.util.Objects;

import results.TestOutcome;
import prefs.ResultRecorder;

public class LightSensorActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Holds the values array of the latest event; only index 0 is read.
     */
    float[] sensorValues;
    SensorManager sensorManager;
    /**
     * Looked up once in onCreate and reused for each registration in onResume.
     */
    Sensor lightSensor;
    String themeCode = "DC";
    Button yesButton;
    Button noButton;
    ResultRecorder recorder;

    TextView valueView;

    private void onYesClicked(View v){
        recorder.saveResult(TestOutcome.PASSED, "lightSensor");
        Toast.makeText(getApplicationContext(), "YES", Toast.LENGTH_SHORT).show();

        finish();
    }

    private void onNoClicked(View v){
        recorder.saveResult(TestOutcome.FAILED, "lightSensor");
        Toast.makeText(getApplicationContext(), "NO", Toast.LENGTH_SHORT).show();

        finish();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.sensor_detail_toolbar);
        if (toolbar == null) {
            return;
        }

        setSupportActionBar(toolbar);

        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.test_light_sensor));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_sensor_close);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        recorder = new ResultRecorder(this);
        themeCode = recorder.getThemeCode();
        // setTheme must come before super.onCreate and setContentView to affect the layout. For
        // example, light mode with "PB" gives Prussian_Theme_Light, and an unknown code keeps
        // AppTheme.
        if(recorder.isDarkTheme()){
            int themeToApply = R.style.darkTheme;
            switch (themeCode){
                case "BR":
                    themeToApply = R.style.Olive_Theme_Dark;
                    break;
                case "R":
                    themeToApply = R.style.Ruby_Theme_Dark;
                    break;
                case "PY":
                    themeToApply = R.style.Flaxen_Theme_Dark;
                    break;
                case "P":
                    themeToApply = R.style.Plum_Theme_Dark;
                    break;
                case "PB":
                    themeToApply = R.style.Prussian_Theme_Dark;
                    break;
                case "DC":
                    break;
            }
            this.setTheme(themeToApply);
            themeCode = "DC";
        }
        else{
            int themeToApply = R.style.AppTheme;
            switch (themeCode){
                case "BR":
                    themeToApply = R.style.Olive_Theme_Light;
                    break;
                case "R":
                    themeToApply = R.style.Ruby_Theme_Light;
                    break;
                case "PY":
                    themeToApply = R.style.Pineapple_Theme_Light;
                    break;
                case "P":
                    themeToApply = R.style.Plum_Theme_Light;
                    break;
                case "PB":
                    themeToApply = R.style.Prussian_Theme_Light;
                    break;
                case "DC":
                    break;
            }
            this.setTheme(themeToApply);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_sensor_test);
        // The view is found in onCreate, before onResume registers the listener, so
        // onSensorChanged has a view to write to from its first call.
        valueView = findViewById(R.id.sensor_value_test);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        setupToolbar();

        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);

        yesButton.setOnClickListener(view -> onYesClicked(view));
        noButton.setOnClickListener(view -> onNoClicked(view));

    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so readings stop while the
        // screen is not in front and start again on return.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        sensorManager.registerListener(this, lightSensor, sensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        sensorValues = sensorEvent.values;
        // The float is joined to text, so a reading of 120.5 shows "120.5 lux". Events are not
        // checked by type because only the light sensor is registered.
        valueView.setText(sensorValues[0] + " lux");

    }
}

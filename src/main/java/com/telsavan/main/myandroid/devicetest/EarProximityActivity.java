/*
 * Runs an ear-proximity check. onCreate applies the saved theme, looks up the default proximity
 * sensor and wires the Yes and No buttons, while onResume and onPause register and unregister this
 * activity for proximity events. A reading of exactly 0 triggers a vibration, which the user
 * judges before answering. Yes saves PASSED for "earProximity" only when the sensor exists, No
 * saves FAILED, and both close the activity. With no sensor, FAILED is saved already in onCreate
 * and the screen is left with one button that only closes it.
 */
package com.telsavan.main.myandroid.devicetest;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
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

public class EarProximityActivity extends AppCompatActivity implements SensorEventListener {

    private SensorManager sensorManager;
    String themeCode = "DC";
    Button yesButton;
    Button noButton;
    TextView descriptionView;
    ResultRecorder recorder;

    /**
     * Set to false in onCreate when no proximity sensor exists; it then keeps onYesClicked from
     * saving PASSED and switches the layout to its error form.
     */
    Boolean sensorAvailable = true;

    /**
     * With no sensor this press only closes the activity, since onCreate already saved FAILED
     * under the same key.
     */
    private void onYesClicked(View v){
        if(sensorAvailable){
            recorder.saveResult(TestOutcome.PASSED, "earProximity");
            Toast.makeText(getApplicationContext(), "YES", Toast.LENGTH_SHORT).show();
        }

        finish();
    }

    private void onNoClicked(View v){
        recorder.saveResult(TestOutcome.FAILED, "earProximity");
        Toast.makeText(getApplicationContext(), "NO", Toast.LENGTH_SHORT).show();

        finish();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.sensor_detail_toolbar);
        if (toolbar == null) {
            return;
        }

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.test_ear_proximity));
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
        // setTheme runs before super.onCreate and setContentView so the inflated layout uses the
        // chosen style. A code not listed keeps the default: dark with "R" gives Ruby_Theme_Dark,
        // but dark with "X" stays darkTheme.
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
            // Light styles use the same codes, except that "PY" maps to Pineapple_Theme_Light here
            // but to Flaxen_Theme_Dark in the dark branch.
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
        setContentView(R.layout.activity_proximity);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The failure is recorded as soon as the sensor is found missing, so it is stored even if
        // the user leaves without pressing a button.
        if(sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)==null){
            recorder.saveResult(TestOutcome.FAILED, "earProximity");
            sensorAvailable = false;
        }

        setupToolbar();

        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        descriptionView = (TextView) findViewById(R.id.test_desc);

        // Without a sensor the No button is removed and Yes relabelled, leaving one exit that
        // saves nothing further.
        if(!sensorAvailable){
            yesButton.setText(R.string.test_flash_ok);
            noButton.setVisibility(View.GONE);
            descriptionView.setText(R.string.test_ear_proimity_error);
        }

        yesButton.setOnClickListener(view -> onYesClicked(view));
        noButton.setOnClickListener(view -> onNoClicked(view));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering while paused stops sensor callbacks, and with them vibrations, when the
        // screen is not in front.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Vibrate when something covers the proximity sensor.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // Only a reading of exactly 0 counts as covered; a sensor that reports a small nonzero
            // distance when near would not vibrate. vibrate(400) runs the motor for 400 ms.
            if (sensorEvent.values[0] == 0) {
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(400);
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

}

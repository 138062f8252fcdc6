/*
 * Runs a manual accelerometer check. It applies the saved colour theme, shows live x, y and z
 * readings and vibrates on a strong jolt, then stores a pass or fail under "accelerometerKey" from
 * the user's Yes or No answer. The listener is registered in onResume and removed in onPause, so
 * readings only arrive while the screen is in front. When the device reports no accelerometer,
 * onCreate records a failure at once and hides the reading and the No button, and the relabelled
 * Yes button closes the screen after saving the failure again.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telsavan.main.myandroid.R;

import java.util.Objects;

import results.TestOutcome;
import prefs.ResultRecorder;

public class AccelerometerActivity extends AppCompatActivity  implements SensorEventListener{

    /**
     * Starts as "DC"; onCreate replaces it with the stored code and resets it to "DC" after a dark
     * theme is chosen.
     */
    String themeCode = "DC";
    SensorManager sensorManager;
    Sensor sensor;
    Button yesButton;
    Button noButton;
    float[] sensorValues;
    TextView sensorValueView;
    TextView testDescView;

    /**
     * Set in onCreate when no default accelerometer exists; it makes onYesClick store FAILED
     * instead of PASSED and skip the toast.
     */
    Boolean sensorUnsupported =false;


    ResultRecorder settings;

    /**
     * Records the answer and closes. With no sensor, this is the only visible button, so it stores
     * FAILED, matching what onCreate already saved.
     */
    private void onYesClick(View v){
        if(sensorUnsupported)
            settings.saveResult(TestOutcome.FAILED,"accelerometerKey");
        else {
            settings.saveResult(TestOutcome.PASSED,"accelerometerKey");
            Toast.makeText(getApplicationContext(),"YES",Toast.LENGTH_SHORT).show();
        }
        this.finish();
    }
    private void onNoClick(View v){

            settings.saveResult(TestOutcome.FAILED,"accelerometerKey");

        Toast.makeText(getApplicationContext(),"NO",Toast.LENGTH_SHORT).show();
        this.finish();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.sensor_detail_toolbar);
        if (toolbar == null) {
            return;
        }



        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setTitle(
                getString(R.string.test_accelerometer));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_sensor_close);
    }


    /**
     * The toolbar's close icon finishes the screen without storing a result, so any outcome saved
     * earlier stays as it was.
     */
    @Override
    public boolean onSupportNavigateUp() {
        // Go back to the previous Activity regardless of how we got here
        finish();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        settings = new ResultRecorder(this);
        themeCode = settings.getThemeCode();
        // setTheme runs before super.onCreate and setContentView so the chosen style applies to
        // the inflated views; codes not listed fall through to the default, e.g. a stored "X" in
        // light mode gives AppTheme.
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
            // Only the dark branch resets the field; in light mode it keeps the stored code.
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
        setContentView(R.layout.activity_accelerometer_test);

        setupToolbar();



        yesButton=(Button)findViewById(R.id.yes);
        noButton=(Button)findViewById(R.id.no);
        sensorValueView=(TextView)findViewById(R.id.sensor_value_test);
        testDescView=(TextView)findViewById(R.id.test_desc);

        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without an accelerometer, which selects the
        // unsupported branch below.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        if(sensor == null){
            sensorUnsupported =true;
            sensorValueView.setVisibility(View.GONE);
            noButton.setVisibility(View.GONE);
            yesButton.setText(R.string.test_flash_ok);
            testDescView.setText(R.string.test_accelerometer_error);

            settings.saveResult(TestOutcome.FAILED,"accelerometerKey");

        }

        yesButton.setOnClickListener(v->this.onYesClick(v));
        noButton.setOnClickListener(v->this.onNoClick(v));

    }

    /**
     * Accuracy changes are ignored; only the raw readings are used.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    protected void onPause() {
        // Stops sensor updates while the screen is not in front; onResume registers again, so each
        // resume is paired with one pause.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {

        sensorManager.registerListener(this,sensor,sensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {


        // values holds acceleration in m/s² along x, y and z at indices 0, 1 and 2, gravity
        // included; a phone lying flat at rest reads about 9.8 on z.
        sensorValues=sensorEvent.values;
        float xval=sensorValues[0];
        float yval=sensorValues[1];
        float zval=sensorValues[2];

        sensorValueView.setText("x: "+xval+"\n"+"y: "+yval+"\n"+"z: "+zval);


        // Vibrates for 400 ms when any axis exceeds 15 m/s², which resting gravity alone does not
        // reach. For example, a shake giving x = 18 triggers it, while x = -20 does not, because
        // only positive values are compared.
        if(xval>15 || yval>15 || zval>15){

            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(400);
        }


    }
}

/*
 * Shows the details and live reading of one device sensor, chosen by the name passed in the
 * launching intent's "sensorname" extra. onCreate keeps the intent, sets the detail layout and a
 * toolbar titled with that name, then calls initSensor. initSensor scans every sensor for a
 * case-insensitive name match and hands the match to bindSensorLayout, which inflates the stub,
 * fills resolution, power and range with units, and registers this activity for that sensor type.
 * Readings arrive in onSensorChanged, which rewrites one title view per event, and tapping a value
 * row or the card opens a help dialog. The sensor and sensorManager fields are shared by these
 * steps, and the listener is removed in onDestroy.
 */
package com.telsavan.main.myandroid;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Implements SensorEventListener itself, so every register method passes this to registerListener
 * and readings come back through onSensorChanged and onAccuracyChanged on the same object.
 */
public class SensorActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Hold the first three values of the most recent event of any type. They are overwritten by
     * each matching event and are read only to build the title text.
     */
    double lastX = 0;
    double lastY = 0;
    double lastZ = 0;

    /**
     * Hold values[3] to values[5] of the uncalibrated gyroscope and uncalibrated magnetic field
     * events, shown as a second block of three under the main readings.
     */
    double extraX = 0;
    double extraY = 0;
    double extraZ = 0;

    /**
     * Set to -1 to mean that no step counter reading has arrived yet. The first event replaces it
     * with the raw count, so a first reading of 1520 shows 0.0 and a later reading of 1523 shows
     * 3.0.
     */
    private float initialSteps = -1F;

    /**
     * Stored in onCreate before setupToolbar and initSensor run, because both read the
     * "sensorname" extra from it.
     */
    Intent intent;
    /**
     * Assigned in initSensor only when a name matches, and read by every branch of
     * bindSensorLayout, so it must be set before that call. A ViewStub can be inflated only once.
     */
    ViewStub layoutStub;

    /**
     * Value views for the static properties, looked up by bindSensorLayout only after the stub is
     * inflated.
     */
    TextView resolutionView;
    TextView powerView;
    TextView maxRangeView;
    /**
     * Looked up again on every sensor event before its text is replaced.
     */
    TextView titleView;

    View layoutView;
    ImageView sensorImage;

    /**
     * Looked up and hidden only in the branches that register no listener, which are significant
     * motion, step detector and the default case.
     */
    CardView cardView;
    /**
     * Reassigned on every pass of the loop in initSensor. It names the matched sensor only while
     * that match's branch runs, and once the loop ends it holds the last sensor in the list.
     */
    Sensor sensor = null;
    /**
     * Set in initSensor and set again by each register method. onDestroy uses it to unregister
     * this activity.
     */
    private SensorManager sensorManager;

    /**
     * Makes the layout's toolbar the action bar, titles it with the requested sensor name and
     * replaces the up arrow with a close drawable. If the layout has no toolbar with this id, the
     * whole setup is skipped.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.sensor_detail_toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            // getSupportActionBar is read after setSupportActionBar, so it returns the toolbar
            // just installed. A missing extra leaves the title null.
            getSupportActionBar().setTitle(intent.getStringExtra("sensorname"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_sensor_close);
        }
    }

    /**
     * The close icon in the toolbar ends this activity directly with finish.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }


    /**
     * Finds the sensor whose name equals the requested one and builds the screen for it. Each
     * match triggers its own inflate, listener registration and info fill, all inside one try so
     * that a failure only prints a message.
     */
    public void initSensor () {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ALL returns every sensor on the device. The match is then made by name, not by
        // type.
        List<Sensor> sensorList = sensorManager
                .getSensorList(Sensor.TYPE_ALL);

        int i;

        for (i = 0; i < sensorList.size(); i++) {
            sensor = sensorList.get(i);
            String name;

            name = sensor.getName();

            // Prefixing the empty string turns a null name into the text "null", so
            // equalsIgnoreCase never runs on a null receiver. A null extra simply compares as
            // false. For example, "Accel A" matches a requested "ACCEL a".
            if (("" + name).equalsIgnoreCase(intent.getStringExtra("sensorname"))) {

                try {

                    // The stub is looked up only on a match. Because a ViewStub inflates once, a
                    // second sensor with the same name cannot inflate it again, and the exception
                    // that follows is caught below.
                    layoutStub = (ViewStub) findViewById(R.id.layout_stub);

                    // Receives the matched sensor's type constant, which selects the units, image
                    // and listener.
                    bindSensorLayout(sensorList.get(i).getType());

                    // Runs while the sensor field still refers to the matched sensor, before the
                    // loop reassigns it.
                    showSensorInfo();


                } catch (Exception ex ) {
                    // Any exception from the stub lookup, inflation, view lookups or listener
                    // registration ends up here. The message goes to standard output and the loop
                    // moves on to the next sensor.
                    System.out.print("sensor layout unable to load");
                }

            }
        }

    }

    /**
     * Switches on the sensor type constant. Every branch inflates the same layout resource into
     * the stub and fills resolution, power and maximum range from the sensor field, with a unit
     * suffix fitting the type. Most branches then set an image and register this activity for the
     * default sensor of that type. It returns the drawable id that matches the branch, and the
     * generic ic_sensor for types it does not list.
     */
    public int bindSensorLayout(final int id) {
        int resourceId;
        switch (id) {
            // For the accelerometer, resolution and range carry an acceleration unit suffix.
            case Sensor.TYPE_ACCELEROMETER:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                // The float is joined to the unit text before String.valueOf runs, so valueOf
                // receives a finished String. For example, a resolution of 0.01 gives "0.01 m/s"
                // followed by the suffix character.
                resolutionView.setText(String.valueOf(sensor.getResolution()+" m/s"+"\u00B2"));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                // getPower is a float in milliamperes, so a value of 0.5 shows as "0.5 mA".
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()+" m/s"+"\u00B2"));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_accelerometer);

                // Registration goes through getDefaultSensor for the type. On a device with
                // several sensors of one type, the live reading can come from a different sensor
                // than the one matched by name.
                registerAccelerometer();
                resourceId = R.drawable.sensor_accelerometer;
                break;

            // For ambient temperature, resolution and range are shown as plain numbers with no
            // unit.
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_temperature);

                registerAmbientTemperature();

                resourceId = R.drawable.sensor_temperature;
                break;

            // Gravity uses the same acceleration units as the accelerometer and has its own image.
            case Sensor.TYPE_GRAVITY:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()+" m/s\u00B2"));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()+" m/s\u00B2"));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_gravity);

                registerGravity();
                resourceId = R.drawable.sensor_gravity;
                break;

            // For the gyroscope, resolution and range carry an angular rate unit in radians per
            // second.
            case Sensor.TYPE_GYROSCOPE:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);

                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()+" rad/s"));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()+" rad/s"));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_gyroscope);

                registerGyroscope();

                resourceId = R.drawable.sensor_gyroscope;
                break;

            // Uses the same layout, units and image as the calibrated gyroscope. It registers for
            // the uncalibrated type, whose events carry six values.
            case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);

                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()+" rad/s"));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()+" rad/s"));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_gyroscope);

                registerGyroscopeUncalibrated();

                resourceId = R.drawable.sensor_gyroscope;
                break;

            // Resolution and range are shown without units. The live value is handled by the heart
            // rate branch of onSensorChanged.
            case Sensor.TYPE_HEART_RATE:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);

                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_heartsensor);

                registerHeartRate();

                resourceId = R.drawable.sensor_heartsensor;
                break;

            // For light, resolution and range are given in lux.
            case Sensor.TYPE_LIGHT:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);

                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()+" lx"));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()+" lx"));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_light);

                registerLight();
                resourceId = R.drawable.sensor_light;
                break;


            // Linear acceleration shares the accelerometer image and units, but registers for its
            // own type.
            case Sensor.TYPE_LINEAR_ACCELERATION:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()+" m/s"+"\u00B2"));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()+" m/s"+"\u00B2"));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_accelerometer);

                registerLinearAcceleration();
                resourceId = R.drawable.sensor_accelerometer;
                break;

            // For the magnetic field, resolution and range carry a microtesla suffix.
            case Sensor.TYPE_MAGNETIC_FIELD:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);

                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()+" \u03BCT"));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()+" \u03BCT"));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_magnet);

                registerMagneticField();

                resourceId = R.drawable.sensor_magnet;
                break;

            // For the uncalibrated magnetic field, the units match the calibrated field. The
            // listener receives six values per event.
            case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);

                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()+" \u03BCT"));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()+" \u03BCT"));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_magnetic_uncalibrated);

                registerMagneticFieldUncalibrated();

                resourceId = R.drawable.sensor_magnetic_uncalibrated;
                break;

            // Significant motion is a one-shot trigger sensor, which the platform serves through
            // requestTriggerSensor rather than registerListener. This branch registers nothing and
            // hides the card.
            case Sensor.TYPE_SIGNIFICANT_MOTION:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);

                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_motion);

                cardView = (CardView) findViewById(R.id.card_view_sensor);
                // GONE removes the card from the layout entirely, so it takes up no space instead
                // of leaving a blank area.
                cardView.setVisibility(View.GONE);

                resourceId = R.drawable.sensor_motion;
                break;

            // For orientation, resolution and range carry a degree suffix, matching the azimuth,
            // pitch and roll text built in onSensorChanged.
            case Sensor.TYPE_ORIENTATION:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);

                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()+" \u00B0"));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()+" \u00B0"));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_orientation);

                registerOrientation();
                resourceId = R.drawable.sensor_orientation;
                break;

            // For pressure, resolution and range are shown in hectopascals.
            case Sensor.TYPE_PRESSURE:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);

                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()+" hPa"));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()+" hPa"));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_pressure);

                registerPressure();
                resourceId = R.drawable.sensor_pressure;
                break;

            // For proximity, resolution and range are shown in centimetres.
            case Sensor.TYPE_PROXIMITY:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);

                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()+" cm"));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()+" cm"));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_proximity);

                registerProximity();
                resourceId = R.drawable.sensor_proximity;
                break;

            // For relative humidity, resolution and range are shown as percentages.
            case Sensor.TYPE_RELATIVE_HUMIDITY:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()+" %"));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()+" %"));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_humidity);

                registerHumidity();
                resourceId = R.drawable.sensor_humidity;
                break;

            // Rotation vector components have no unit, so no suffix is added.
            case Sensor.TYPE_ROTATION_VECTOR:

                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);

                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_rotation);

                registerRotationVector();
                resourceId = R.drawable.sensor_rotation;
                break;

            // Game rotation vector shares the rotation image and the unitless display with the
            // rotation vector.
            case Sensor.TYPE_GAME_ROTATION_VECTOR:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_rotation);

                registerGameRotationVector();
                resourceId = R.drawable.sensor_rotation;
                break;

            // Shares the rotation image and the unitless display with the other rotation vectors.
            case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_rotation);

                // This registration has its own try. A failure here is printed and the branch
                // still returns its drawable, so the exception never reaches initSensor's catch
                // and showSensorInfo still runs.
                try {
                    registerGeomagneticRotationVector();
                }

                catch (Exception ex)
                {
                    System.out.print("Something went wrong in geomagnetic rotation vector");
                }
                resourceId = R.drawable.sensor_rotation;
                break;

            // Step detector registers no listener and hides the card. onSensorChanged also has no
            // branch for this type.
            case Sensor.TYPE_STEP_DETECTOR:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_stepdetector);

                cardView = (CardView) findViewById(R.id.card_view_sensor);
                cardView.setVisibility(View.GONE);

                resourceId = R.drawable.sensor_stepdetector;
                break;

            // Step counter is the only type registered at SENSOR_DELAY_FASTEST. Its readings are
            // shown relative to the first event through initialSteps.
            case Sensor.TYPE_STEP_COUNTER:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_stepcounter);

                registerStepCounter();
                resourceId = R.drawable.sensor_stepcounter;
                break;

            // Shows the temperature image and calls registerAmbientTemperature. Any live text
            // therefore comes from the ambient temperature branch of onSensorChanged, and only if
            // the device has such a sensor.
            case Sensor.TYPE_TEMPERATURE:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);

                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()));

                sensorImage = (ImageView) findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_temperature);

                registerAmbientTemperature();

                resourceId = R.drawable.sensor_temperature;
                break;

            // Types not listed above get the properties but no image and no listener, and the card
            // is hidden.
            default:
                layoutStub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                layoutView = layoutStub.inflate();

                resolutionView = (TextView) findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));

                powerView = (TextView) findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower()+" mA");

                maxRangeView = (TextView) findViewById(R.id.sensor_maximum_range_value);
                maxRangeView.setText(String.valueOf(sensor.getMaximumRange()));

                cardView = (CardView) findViewById(R.id.card_view_sensor);
                cardView.setVisibility(View.GONE);

                resourceId = R.drawable.ic_sensor;
                break;
        }
        // Every case, including the default, assigns resourceId before break, so it is always set
        // here.
        return resourceId;
    }

    /**
     * Fills name, numeric type, vendor and version from the sensor field. The null check makes a
     * call before any sensor is chosen do nothing.
     */
    public void showSensorInfo () {

        if (sensor != null) {

            TextView nameValue = (TextView) findViewById(R.id.sensor_name_value);
            nameValue.setText(sensor.getName());

            TextView inttypeValue = (TextView) findViewById(R.id.sensor_inttype_value);
            // The type is shown as its raw integer constant, for example 1 for an accelerometer.
            // String.valueOf is needed because setText with an int would be taken as a string
            // resource id.
            inttypeValue.setText(String.valueOf(sensor.getType()));

            TextView vendorValue = (TextView) findViewById(R.id.sensor_vendor_value);
            vendorValue.setText(sensor.getVendor());

            TextView versionValue = (TextView) findViewById(R.id.sensor_version_value);
            // Same reason as the type: the int version is converted to text so setText does not
            // treat it as a resource id.
            versionValue.setText(String.valueOf(sensor.getVersion()));

        }
    }

    /**
     * Each register method fetches the sensor service into the shared field again and registers
     * this activity for the default sensor of one type at SENSOR_DELAY_NORMAL. The boolean result
     * of registerListener is not checked, so a type with no default sensor just produces no
     * events.
     */
    public void registerAccelerometer() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Accelerometer
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Follows the same pattern as registerAccelerometer, for linear acceleration.
     */
    public void registerLinearAcceleration() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Linear Acceleration
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Called both by the ambient temperature branch and by the temperature branch of
     * bindSensorLayout.
     */
    public void registerAmbientTemperature() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Ambient Temperature
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Required by SensorEventListener. Changes in accuracy are ignored, so the display depends
     * only on the values.
     */
    @Override
    public void onAccuracyChanged(Sensor changedSensor, int accuracy) {

    }


    /**
     * The order matters here: the intent must be stored before setupToolbar and initSensor read
     * its extra, and setContentView must come first so their view lookups find the detail layout.
     * The click listeners are attached only after initSensor has inflated and filled the stub.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        setContentView(R.layout.sensor_detaillayout);



        setupToolbar();
        initSensor();

        // Tapping the card opens a general help dialog built from the sensor_help string.
        CardView card = (CardView) findViewById(R.id.card_view_sensor);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each dialog is built with the app's AppCompat alert dialog style, passing this
                // activity as the context.
                AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this,R.style.AppCompatAlertDialogStyle);

                builder.setTitle("Sensor Overview");
                builder.setMessage(getString(R.string.sensor_help));
                // A null listener on the positive button means tapping it only dismisses the
                // dialog.
                builder.setPositiveButton("OK", null);
                builder.show();


            }
        });

        // Each value row gets a listener whose dialog title joins the row's label text and value
        // text, read when the tap happens. Labels and values therefore reflect whatever the views
        // show at that moment.
        TextView name = (TextView) findViewById(R.id.sensor_name_value);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and value views are looked up by id inside the click handler, not
                // captured when the listener is created.
                String nameString = ((TextView) findViewById(R.id.sensor_name)).getText().toString();
                String valueString = ((TextView) findViewById(R.id.sensor_name_value)).getText().toString();

                final AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this,R.style.AppCompatAlertDialogStyle);

                builder.setTitle(nameString + ": " + valueString);
                builder.setMessage(getString(R.string.sensor_name_help));
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });

        // The type row's title shows the raw integer type set by showSensorInfo, and its message
        // comes from sensor_type_help.
        TextView type = (TextView) findViewById(R.id.sensor_inttype_value);
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameString = ((TextView) findViewById(R.id.sensor_inttype)).getText().toString();
                String valueString = ((TextView) findViewById(R.id.sensor_inttype_value)).getText().toString();

                final AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this,R.style.AppCompatAlertDialogStyle);

                builder.setTitle(nameString + ": " + valueString);
                builder.setMessage(getString(R.string.sensor_type_help));
                builder.setPositiveButton("\u597d", null);
                builder.show();
            }
        });

        // The vendor row uses the same pattern, with the vendor label and the sensor_vendor_help
        // message.
        TextView vendor = (TextView) findViewById(R.id.sensor_vendor_value);
        vendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameString = ((TextView) findViewById(R.id.sensor_vendor)).getText().toString();
                String valueString = ((TextView) findViewById(R.id.sensor_vendor_value)).getText().toString();

                final AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this,R.style.AppCompatAlertDialogStyle);

                builder.setTitle(nameString + ": " + valueString);
                builder.setMessage(getString(R.string.sensor_vendor_help));
                builder.setPositiveButton("\u597d", null);
                builder.show();
            }
        });

        // The version row uses the same pattern, with the integer version text and
        // sensor_version_help.
        TextView version = (TextView) findViewById(R.id.sensor_version_value);
        version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameString = ((TextView) findViewById(R.id.sensor_version)).getText().toString();
                String valueString = ((TextView) findViewById(R.id.sensor_version_value)).getText().toString();

                final AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this,R.style.AppCompatAlertDialogStyle);

                builder.setTitle(nameString + ": " + valueString);
                builder.setMessage(getString(R.string.sensor_version_help));
                builder.setPositiveButton("\u597d", null);
                builder.show();
            }
        });

        // Resolution, power and range are filled by bindSensorLayout with their unit suffixes. The
        // dialog title therefore includes the unit, for example a label "Power" and a value "0.5
        // mA" give "Power: 0.5 mA".
        TextView resolution = (TextView) findViewById(R.id.sensor_resolution_value);
        resolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameString = ((TextView) findViewById(R.id.sensor_resolution)).getText().toString();
                String valueString = ((TextView) findViewById(R.id.sensor_resolution_value)).getText().toString();

                final AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this,R.style.AppCompatAlertDialogStyle);

                builder.setTitle(nameString + ": " + valueString);
                builder.setMessage(getString(R.string.sensor_resolution_help));
                builder.setPositiveButton("\u597d", null);
                builder.show();
            }
        });

        // The power row uses the same pattern, with the sensor_power_help message.
        TextView power = (TextView) findViewById(R.id.sensor_power_value);
        power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameString = ((TextView) findViewById(R.id.sensor_power)).getText().toString();
                String valueString = ((TextView) findViewById(R.id.sensor_power_value)).getText().toString();

                final AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this,R.style.AppCompatAlertDialogStyle);

                builder.setTitle(nameString + ": " + valueString);
                builder.setMessage(getString(R.string.sensor_power_help));
                builder.setPositiveButton("\u597d", null);
                builder.show();
            }
        });

        // The maximum range row uses the same pattern, with the sensor_range_help message.
        TextView range = (TextView) findViewById(R.id.sensor_maximum_range_value);
        range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameString = ((TextView) findViewById(R.id.sensor_maximum_range)).getText().toString();
                String valueString = ((TextView) findViewById(R.id.sensor_maximum_range_value)).getText().toString();

                final AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this,R.style.AppCompatAlertDialogStyle);

                builder.setTitle(nameString + ": " + valueString);
                builder.setMessage(getString(R.string.sensor_range_help));
                builder.setPositiveButton("\u597d", null);
                builder.show();
            }
        });

    }

    /**
     * The listener is registered once, in onCreate, so it is removed only when the screen is
     * destroyed and keeps updating the value after a pause and resume.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A single unregisterListener call with only the listener removes it from every sensor it
        // was registered for, whichever register method was used.
        sensorManager.unregisterListener(this);
    }

    /**
     * Dispatches on the event's sensor type through an if-else chain. Each handled type re-finds
     * the title view and replaces its whole text with freshly formatted values. Types without a
     * branch, such as step detector, significant motion and the older temperature type, leave the
     * title unchanged.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        // For the accelerometer, values[0], values[1] and values[2] are the X, Y and Z components.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            lastX = event.values[0];

            lastY = event.values[1];

            lastZ = event.values[2];

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            // %.2f rounds to two decimals using the default locale, so 9.80665 shows as 9.81 and
            // the decimal separator can differ by locale.
            titleView.setText("X : "+String.format("%.2f", lastX)+" m/s\u00B2"+" \nY : "+String.format("%.2f", lastY)+" m/s\u00B2"+" \nZ : "+String.format("%.2f", lastZ)+" m/s\u00B2"+" \n");
        }

        else if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
            lastX = event.values[0];

            lastY = event.values[1];

            lastZ = event.values[2];

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("X : "+String.format("%.2f", lastX)+" m/s\u00B2"+" \nY : "+String.format("%.2f", lastY)+" m/s\u00B2"+" \nZ : "+String.format("%.2f", lastZ)+" m/s\u00B2"+" \n");
        }

        else if (event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) {
            titleView = (TextView) findViewById(R.id.sensor_title_value);
            // String.valueOf prints the float in full, so 23.5 gives "Ambient Temperature:23.5"
            // followed by the degree suffix.
            titleView.setText("Ambient Temperature:" + String.valueOf(event.values[0]) + " \u00B0C");
        }

        else if (event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            // Rotation vector components are unitless, so only the three numbers are printed.
            lastX = event.values[0];

            lastY = event.values[1];

            lastZ = event.values[2];

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("X : "+String.format("%.2f", lastX)+"\nY : "+String.format("%.2f", lastY)+"\nZ : "+String.format("%.2f", lastZ)+"\n");
        }

        else if (event.sensor.getType() == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR) {
            lastX = event.values[0];

            lastY = event.values[1];

            lastZ = event.values[2];

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("X : "+String.format("%.2f", lastX)+"\nY : "+String.format("%.2f", lastY)+"\nZ : "+String.format("%.2f", lastZ)+"\n");
        }

        else if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            // Gravity is formatted exactly like the accelerometer, with acceleration units.
            lastX = event.values[0];

            lastY = event.values[1];

            lastZ = event.values[2];

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("X : "+String.format("%.2f", lastX)+" m/s\u00B2"+" \nY : "+String.format("%.2f", lastY)+" m/s\u00B2"+" \nZ : "+String.format("%.2f", lastZ)+" m/s\u00B2"+" \n");
        }

        else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // Gyroscope values are angular rates around X, Y and Z, printed under an "Angular
            // speed" heading with indentation.
            lastX = event.values[0];

            lastY = event.values[1];

            lastZ = event.values[2];

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("Angular speed:" +
                    "\n    X : "+String.format("%.2f", lastX)+" rad/s"+" \n    Y : "+String.format("%.2f", lastY)+" rad/s"+" \n    Z : "+String.format("%.2f", lastZ)+" rad/s"+" \n");
        }

        else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED) {
            // Uncalibrated gyroscope events carry six values: the first three are rates, and
            // values[3] to values[5] go to the extra fields as the drift estimate.
            lastX = event.values[0];

            lastY = event.values[1];

            lastZ = event.values[2];

            extraX = event.values[3];
            extraY = event.values[4];
            extraZ = event.values[5];

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("Angular speed:" +
                    "\n    X : "+String.format("%.2f", lastX)+" rad/s"+" \n    Y : "+String.format("%.2f", lastY)+" rad/s"+" \n    Z : "+String.format("%.2f", lastZ)+" rad/s"+" \nEstimated drift:" +
                    "\n    X : "+String.format("%.2f", extraX)+" rad/s"+" \n    " +
                    "Y : "+String.format("%.2f", extraY)+" rad/s"+" \n    Z : "+String.format("%.2f", extraZ)+" rad/s"+" \n");
        }

        else if (event.sensor.getType() == Sensor.TYPE_HEART_RATE) {

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            // The cast truncates toward zero, so 72.9 shows as 72. Any reading below 1 truncates
            // to 0 or less and is skipped, leaving the previous text on screen.
            if(((int)event.values[0])>0)
            {
                titleView.setText("Heart rate:"+((int)event.values[0]));
            }

        }

        else if (event.sensor.getType() == Sensor.TYPE_LIGHT) {

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            // The float is widened to double only for formatting, for example 120.456 becomes
            // "Illuminance:120.46" followed by " lx".
            double x = event.values[0];
            titleView.setText("Illuminance:" + String.format("%.2f", x)+ " lx");
        }

        else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // Magnetic field components are printed with two decimals and the microtesla suffix.
            lastX = event.values[0];

            lastY = event.values[1];

            lastZ = event.values[2];

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("X : "+String.format("%.2f", lastX)+" \u03BCT"+" \nY : "+String.format("%.2f", lastY)+" \u03BCT"+" \nZ : "+String.format("%.2f", lastZ)+" \u03BCT"+" \n");
        }

        else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED) {
            // Uncalibrated magnetic field events carry six values, and values[3] to values[5] are
            // shown as the iron bias estimate.
            lastX = event.values[0];

            lastY = event.values[1];

            lastZ = event.values[2];

            extraX = event.values[3];
            extraY = event.values[4];
            extraZ = event.values[5];

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("Geomagnetic field:" +
                    "\n    X : "+String.format("%.2f", lastX)+" \u03BCT"+" \n" +
                    "    Y : "+String.format("%.2f", lastY)+" \u03BCT"+" \n    Z : "+String.format("%.2f", lastZ)+" \u03BCT"+" \n" +
                    "Iron bias estimation:" +
                    "\n    X : "+String.format("%.2f", extraX)+" \u03BCT"+" \n    " +
                    "Y : "+String.format("%.2f", extraY)+" \u03BCT"+" \n    Z : "+String.format("%.2f", extraZ)+" \u03BCT"+" \n");
        }

        else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // For orientation, values[0], values[1] and values[2] are shown as azimuth, pitch and
            // roll in degrees. Extra spaces are used to line up the labels.
            lastX = event.values[0];

            lastY = event.values[1];

            lastZ = event.values[2];

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("Azimuth : "+String.format("%.2f", lastX)+" \u00B0"+" \nPitch      : "+String.format("%.2f", lastY)+" \u00B0"+" \nRoll        : "+String.format("%.2f", lastZ)+" \u00B0"+" \n");
        }

        else if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            // Pressure uses the full float text and a line break after the heading.
            titleView.setText("Pressure:\n" + String.valueOf(event.values[0]) + " hPa");
        }

        else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            // Proximity prints values[0] unformatted, so a reading of 5.0 shows as "Proximity:5.0
            // cm".
            titleView.setText("Proximity:" + String.valueOf(event.values[0]) + " cm");
        }

        else if (event.sensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY) {

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("Humidity:\n" + "       " + String.valueOf(event.values[0]) + " %");
        }

        else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            lastX = event.values[0];

            lastY = event.values[1];

            lastZ = event.values[2];

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("X : "+String.format("%.2f", lastX)+"\nY : "+String.format("%.2f", lastY)+"\nZ : "+String.format("%.2f", lastZ)+"\n");
        }

        else if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // the counter reports steps since boot, so show them relative to the first reading
            if (initialSteps < 0F) {
                // Only the first event sets the baseline, because after that initialSteps is no
                // longer negative.
                initialSteps = event.values[0];
            }

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            // Float.toString prints the difference with a decimal part, so three steps show as
            // "Steps : 3.0".
            titleView.setText("Steps : "+ Float.toString( (event.values[0] - initialSteps)));
         }


    }

    /**
     * Follows the same pattern as the other register methods, for the game rotation vector.
     */
    public void registerGameRotationVector() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Game Rotation Vector
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Called inside its own try in bindSensorLayout, so exceptions from here are handled there.
     */
    public void registerGeomagneticRotationVector() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Geomagnetic Rotation Vector
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Registers for the default gravity sensor at SENSOR_DELAY_NORMAL.
     */
    public void registerGravity() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Gravity
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_GRAVITY),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Registers for the default calibrated gyroscope, whose events take the three-value branch.
     */
    public void registerGyroscope() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Gyroscope
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Registers for the uncalibrated gyroscope, whose events take the six-value branch of
     * onSensorChanged.
     */
    public void registerGyroscopeUncalibrated() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Gyroscope Uncalibrated
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Registers for the default heart rate sensor. Its events are filtered in onSensorChanged to
     * show only readings of 1 or more.
     */
    public void registerHeartRate() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Heart Rate
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_HEART_RATE),
                SensorManager.SENSOR_DELAY_NORMAL);

    }

    /**
     * Registers for the default light sensor. The lux value appears through the light branch.
     */
    public void registerLight() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Light
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_LIGHT),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerMagneticField() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Magnetic Field
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Registers for the uncalibrated magnetic field, whose events carry values and bias estimates.
     */
    public void registerMagneticFieldUncalibrated() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Magnetic Field Uncalibrated
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Registers for the orientation type, read as azimuth, pitch and roll in onSensorChanged.
     */
    public void registerOrientation() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Orientation
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerPressure() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Pressure
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_PRESSURE),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerProximity() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Proximity
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Registers for the relative humidity type. Despite the method's name, the constant used is
     * TYPE_RELATIVE_HUMIDITY.
     */
    public void registerHumidity() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Humidity
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerRotationVector() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 1. Rotation Vector
        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Unlike the other register methods, this uses SENSOR_DELAY_FASTEST. The readings feed the
     * baseline logic kept in initialSteps.
     */
    public void registerStepCounter() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        sensorManager.registerListener(this,
                sensorManager
                        .getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
                SensorManager.SENSOR_DELAY_FASTEST);
    }
}

/*
 * Robolectric tests for the screen that shows one sensor's details. Each test registers a fake
 * sensor with the shadow SensorManager, then starts the activity with that sensor's name in the
 * "sensorname" extra. The tests read the info rows and push fake readings through the same
 * manager, then check the live text. Sensors registered in one test are not carried into the next,
 * because Robolectric resets the application between tests. Within a test, every added sensor
 * stays listed, so later lookups by name still have to find the right one.
 */
package com.telsavan.main.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SensorActivityTest {

    /**
     * Builds a sensor of the given type and registers it with the application's SensorManager,
     * which is the manager the activity reads. Every sensor gets the same maximum range (19.6),
     * vendor, version (3) and power (0.25), so the expected strings below can be written out in
     * advance. Resolution is never set, so it keeps its default of 0.
     */
    private static Sensor addSensor(int type, String name) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        shadowOf(sensor).setMaximumRange(19.6f);
        // These private fields of Sensor are written by reflection because the shown shadow calls
        // only set the name and the maximum range.
        ReflectionHelpers.setField(sensor, "mVendor", "Acme");
        ReflectionHelpers.setField(sensor, "mVersion", 3);
        ReflectionHelpers.setField(sensor, "mPower", 0.25f);
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(sensor);
        return sensor;
    }

    /**
     * setup() drives the activity through create, start, resume and visible. Callers that need to
     * replay lifecycle steps keep the controller; open() throws it away.
     */
    private static ActivityController<SensorActivity> start(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensorActivity.class).putExtra("sensorname", name);
        return Robolectric.buildActivity(SensorActivity.class, intent).setup();
    }

    private static SensorActivity open(String name) {
        return start(name).get();
    }

    private static String text(SensorActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Delivers one event to every listener registered for this sensor. Listeners for other sensors
     * get nothing, so several screens can share one manager.
     */
    private static void send(Sensor sensor, float... values) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    @Test
    public void showsTheNamedSensorWithUnitsAndItsLiveReadings() {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER, "Accel One");
        SensorActivity activity = open("accel one");
        // The title echoes the extra exactly as it was passed, in lower case. The name row shows
        // "Accel One", so the activity found the sensor even though the case differs.
        assertEquals("accel one", activity.getSupportActionBar().getTitle());
        assertEquals("Accel One", text(activity, R.id.sensor_name_value));
        // Sensor.TYPE_ACCELEROMETER has the value 1, and the type row shows it as a number.
        assertEquals("1", text(activity, R.id.sensor_inttype_value));
        assertEquals("Acme", text(activity, R.id.sensor_vendor_value));
        assertEquals("3", text(activity, R.id.sensor_version_value));
        // Resolution was never set, so it shows as 0.0 with the accelerometer's unit.
        assertEquals("0.0 m/s\u00B2", text(activity, R.id.sensor_resolution_value));
        assertEquals("0.25 mA", text(activity, R.id.sensor_power_value));
        assertEquals("19.6 m/s\u00B2", text(activity, R.id.sensor_maximum_range_value));

        send(accelerometer, 1f, 2.5f, -9.81f);
        // Each axis is printed with two decimals, its unit and a trailing space before the
        // newline. For example, -9.81f becomes "-9.81 m/s²".
        assertEquals("X : 1.00 m/s\u00B2 \nY : 2.50 m/s\u00B2 \nZ : -9.81 m/s\u00B2 \n", text(activity, R.id.sensor_title_value));
    }

    @Test
    public void otherSensorTypesShowTheirOwnUnitsAndReadings() {
        Sensor light = addSensor(Sensor.TYPE_LIGHT, "Light");
        // Replaying pause, stop, start and resume proves that the listener is registered again on
        // resume. Otherwise the reading below would never arrive.
        SensorActivity lightScreen = start("Light").pause().stop().start().resume().get();
        assertEquals("19.6 lx", text(lightScreen, R.id.sensor_maximum_range_value));
        // still updating after a pause and resume
        send(light, 120.5f);
        assertEquals("Illuminance:120.50 lx", text(lightScreen, R.id.sensor_title_value));

        Sensor steps = addSensor(Sensor.TYPE_STEP_COUNTER, "Steps");
        SensorActivity stepScreen = open("Steps");
        send(steps, 1000f);
        // The two readings differ by 1012 − 1000 = 12, shown with one decimal.
        send(steps, 1012f);
        // steps count from the first reading
        assertEquals("Steps : 12.0", text(stepScreen, R.id.sensor_title_value));

        addSensor(Sensor.TYPE_SIGNIFICANT_MOTION, "Motion");
        SensorActivity motionScreen = open("Motion");
        // For this type the card that would hold live readings is hidden instead of filled.
        assertEquals(View.GONE, motionScreen.findViewById(R.id.card_view_sensor).getVisibility());
    }

    @Test
    public void eachValueOpensItsHelpAndTheToolbarCloses() {
        addSensor(Sensor.TYPE_GYROSCOPE, "Gyro");
        SensorActivity activity = open("Gyro");
        // Each pair is a clickable view and the help string its dialog should show.
        int[][] rows = {{R.id.card_view_sensor, R.string.sensor_help}, {R.id.sensor_name_value, R.string.sensor_name_help},
                {R.id.sensor_inttype_value, R.string.sensor_type_help}, {R.id.sensor_vendor_value, R.string.sensor_vendor_help},
                {R.id.sensor_version_value, R.string.sensor_version_help}, {R.id.sensor_resolution_value, R.string.sensor_resolution_help},
                {R.id.sensor_power_value, R.string.sensor_power_help}, {R.id.sensor_maximum_range_value, R.string.sensor_range_help}};
        for (int[] row : rows) {
            activity.findViewById(row[0]).performClick();
            // Runs pending main-looper work so that the dialog from the click is showing before
            // getLatestDialog reads it.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(row[1]), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The dialog is dismissed so that the next click's dialog becomes the latest one.
            dialog.dismiss();
        }
        assertFalse(activity.isFinishing());
        // The toolbar's home item finishes the activity instead of navigating elsewhere.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}

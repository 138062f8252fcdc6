/*
 * Robolectric tests for the device self-test screens. Each screen is opened under a stored theme
 * and exercised through fake sensors, a fake camera flash, battery broadcasts, key events and
 * text-to-speech. Most screens end with a yes or no answer, written as "PASSED" or "FAILED" under
 * its own key in default SharedPreferences. Vibrations are measured through the shadow Vibrator's
 * last duration, and toasts through ShadowToast. A sticky battery broadcast is sent before every
 * test, so the battery screen has a reading when it opens.
 */
package com.telsavan.main.myandroid.devicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsavan.main.myandroid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowContextThemeWrapper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceTestsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Sends a present, healthy battery before each test, so screens that read the sticky battery
     * intent on creation find a value.
     */
    @Before
    public void batteryIsReported() {
        battery(true, BatteryManager.BATTERY_HEALTH_GOOD);
    }

    /**
     * Sticky broadcasts are delivered again to receivers registered later. Idling the main looper
     * also delivers this one at once to a battery screen that is already open.
     */
    private void battery(boolean present, int health) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, present).putExtra(BatteryManager.EXTRA_HEALTH, health));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Adds a bare sensor of the type to the shared SensorManager. Screens that look up a default
     * sensor of that type then find it.
     */
    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        return sensor;
    }

    private void send(Sensor sensor, float... values) {
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    /**
     * Flash needs both the system feature and a camera with id "0" to exist. That id is the one
     * whose torch mode is checked later.
     */
    private void addFlash() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    /**
     * Reads the duration of the most recent vibration; 0 means no vibration happened yet in this
     * test.
     */
    private long vibratedFor() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, then idles the main looper, so that work posted by the click handler has run before
     * the caller checks results.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Twelve screens that all pick their theme from the same preferences.
     */
    private static final Class<?>[] SCREENS = {AccelerometerActivity.class, BatteryTestActivity.class, DisplayActivity.class,
            DisplayTestActivity.class, EarProximityActivity.class, FlashLightActivity.class, LightSensorActivity.class,
            SpeakerTestActivity.class, TouchTestActivity.class, VibrationActivity.class, VolumeUpButtonActivity.class,
            VolumeDownButtonActivity.class};

    private static int themeOf(Activity activity) {
        return ((ShadowContextThemeWrapper) Shadow.extract(activity)).callGetThemeResId();
    }

    @Test
    public void eachScreenOpensUnderTheStoredTheme() {
        // Each row holds a stored theme code, a dark flag and the expected style. A null code
        // means nothing is stored, and the screen falls back to AppTheme.
        Object[][] settings = {{null, false, R.style.AppTheme}, {"BR", false, R.style.Olive_Theme_Light},
                {"PY", true, R.style.Flaxen_Theme_Dark}, {"DC", true, R.style.darkTheme}};
        for (Object[] setting : settings) {
            // clear() drops the previous row's values, so the null row really starts empty.
            SharedPreferences.Editor editor = preferences().edit().clear();
            if (setting[0] != null) {
                editor.putString("themeCode", (String) setting[0]).putBoolean("darkTheme", (Boolean) setting[1]);
            }
            editor.commit();
            for (Class<?> screen : SCREENS) {
                Activity activity = open(screen.asSubclass(Activity.class));
                assertEquals(screen.getSimpleName() + " " + setting[0], setting[2], themeOf(activity));
            }
        }
    }

    @Test
    public void yesSavesPassedAndNoSavesFailedUnderEachScreensKey() {
        // The accelerometer, proximity sensor and flash are added first. Without them those
        // screens open in their failure mode, which has no "no" button.
        addSensor(Sensor.TYPE_ACCELEROMETER);
        addSensor(Sensor.TYPE_PROXIMITY);
        addFlash();
        Object[][] screens = {{AccelerometerActivity.class, "accelerometerKey"}, {DisplayActivity.class, "display"},
                {EarProximityActivity.class, "earProximity"}, {FlashLightActivity.class, "flash"},
                {LightSensorActivity.class, "lightSensor"}, {SpeakerTestActivity.class, "speaker"},
                {TouchTestActivity.class, "touch"}, {VibrationActivity.class, "vibration"},
                {VolumeUpButtonActivity.class, "volumeUp"}, {VolumeDownButtonActivity.class, "volumeDown"}};
        for (Object[] screen : screens) {
            Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
            Activity yes = open(type);
            click(yes, R.id.yes);
            // The key string is passed as the message, so a failure names the screen that broke.
            // Each screen opens twice: once for yes and once for no.
            assertEquals(screen[1] + "", "PASSED", preferences().getString((String) screen[1], null));
            assertEquals("YES", ShadowToast.getTextOfLatestToast());
            assertTrue(yes.isFinishing());
            Activity no = open(type);
            click(no, R.id.no);
            assertEquals(screen[1] + "", "FAILED", preferences().getString((String) screen[1], null));
            assertEquals("NO", ShadowToast.getTextOfLatestToast());
            assertTrue(no.isFinishing());
        }
    }

    @Test
    public void accelerometerShowsLiveValuesAndVibratesOnAJolt() {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        AccelerometerActivity activity = open(AccelerometerActivity.class);
        send(accelerometer, 1f, 2f, 9.5f);
        // Axes are printed with one decimal and no units, separated by newlines.
        assertEquals("x: 1.0\ny: 2.0\nz: 9.5", text(activity, R.id.sensor_value_test));
        // A reading of 1, 2, 9.5 (about 9.8 in total) does not vibrate.
        assertEquals(0, vibratedFor());
        send(accelerometer, 0f, 16f, 0f);
        // A sharp reading of 16 on one axis triggers a 400 ms vibration.
        assertEquals(400, vibratedFor());
    }

    @Test
    public void withoutAnAccelerometerOnlyOkIsLeftAndFailedIsSavedAtOnce() {
        // No accelerometer is registered, so the screen saves "FAILED" on opening, before any
        // button is pressed. The yes button becomes "OK" and only closes the screen.
        AccelerometerActivity activity = open(AccelerometerActivity.class);
        assertEquals("FAILED", preferences().getString("accelerometerKey", null));
        assertEquals(View.GONE, activity.findViewById(R.id.no).getVisibility());
        assertEquals("OK", text(activity, R.id.yes));
        assertEquals(app.getString(R.string.test_accelerometer_error), text(activity, R.id.test_desc));
        click(activity, R.id.yes);
        assertEquals("FAILED", preferences().getString("accelerometerKey", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batteryTestShowsTheHealthAndSavesWhetherABatteryIsPresent() {
        BatteryTestActivity activity = open(BatteryTestActivity.class);
        // Good health is shown in green and saves "PASSED" for the battery.
        assertEquals("Good", text(activity, R.id.sensor_value_test));
        assertEquals(Color.parseColor("#33cc33"), ((TextView) activity.findViewById(R.id.sensor_value_test)).getCurrentTextColor());
        assertEquals("PASSED", preferences().getString("batteryKey", null));

        battery(true, BatteryManager.BATTERY_HEALTH_OVERHEAT);
        // Overheat health turns the same text red.
        assertEquals("Overheat", text(activity, R.id.sensor_value_test));
        assertEquals(Color.parseColor("#FF0000"), ((TextView) activity.findViewById(R.id.sensor_value_test)).getCurrentTextColor());

        // A broadcast with no battery present shows "DEAD!" and saves "FAILED", whatever the
        // health value.
        battery(false, 0);
        assertEquals("DEAD!", text(activity, R.id.sensor_value_test));
        assertEquals("FAILED", preferences().getString("batteryKey", null));
        click(activity, R.id.yes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void displayTestOpensTheColourScreenWhichStepsThroughSixColours() {
        DisplayActivity display = open(DisplayActivity.class);
        // The button starts the colour screen through an intent. The test builds that activity
        // from the captured intent.
        click(display, R.id.but101);
        Intent started = shadowOf(display).getNextStartedActivity();
        assertEquals(DisplayTestActivity.class.getName(), started.getComponent().getClassName());

        DisplayTestActivity colours = Robolectric.buildActivity(DisplayTestActivity.class, started).setup().get();
        View screen = colours.findViewById(R.id.rr);
        int[] expected = {Color.RED, Color.GREEN, Color.WHITE, Color.BLACK, Color.YELLOW, Color.BLUE};
        // Each tap moves the background one colour further. The screen has to stay open through
        // all six colours.
        for (int colour : expected) {
            assertFalse(colours.isFinishing());
            screen.performClick();
            assertEquals(colour, ((ColorDrawable) screen.getBackground()).getColor());
        }
        // blue stays until the next tap closes the screen
        assertFalse(colours.isFinishing());
        screen.performClick();
        assertTrue(colours.isFinishing());
    }

    @Test
    public void earProximityVibratesWhenCoveredAndFailsWithoutTheSensor() {
        Sensor proximity = addSensor(Sensor.TYPE_PROXIMITY);
        open(EarProximityActivity.class);
        // A distance of 5 does not vibrate. A distance of 0, meaning covered, vibrates for 400 ms.
        send(proximity, 5f);
        assertEquals(0, vibratedFor());
        send(proximity, 0f);
        assertEquals(400, vibratedFor());

        // Once the sensor is removed, a new screen behaves like the accelerometer one without a
        // sensor: it saves "FAILED" at once and leaves only "OK".
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).removeSensor(proximity);
        EarProximityActivity without = open(EarProximityActivity.class);
        assertEquals("FAILED", preferences().getString("earProximity", null));
        assertEquals(View.GONE, without.findViewById(R.id.no).getVisibility());
        assertEquals("OK", text(without, R.id.yes));
        click(without, R.id.yes);
        assertEquals("FAILED", preferences().getString("earProximity", null));
    }

    @Test
    public void flashTogglesTheTorchAndWithoutAFlashOnlyOkFails() {
        // Without the flash feature, the torch button and the no button are hidden, and an error
        // text replaces the description.
        FlashLightActivity without = open(FlashLightActivity.class);
        assertEquals(View.GONE, without.findViewById(R.id.but101).getVisibility());
        assertEquals(View.GONE, without.findViewById(R.id.no).getVisibility());
        assertEquals(app.getString(R.string.test_flash_error), text(without, R.id.test_desc));
        click(without, R.id.yes);
        assertEquals("FAILED", preferences().getString("flash", null));

        addFlash();
        // The controller is kept so the screen can be taken through pause, stop and destroy at the
        // end.
        ActivityController<FlashLightActivity> screen = Robolectric.buildActivity(FlashLightActivity.class).setup();
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        click(screen.get(), R.id.but101);
        // Each press of the button flips the torch of camera "0".
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        click(screen.get(), R.id.but101);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        // left lit, the torch goes off with the screen
        click(screen.get(), R.id.but101);
        screen.pause().stop().destroy();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void lightSensorShowsTheLuxReading() {
        Sensor light = addSensor(Sensor.TYPE_LIGHT);
        LightSensorActivity activity = open(LightSensorActivity.class);
        send(light, 120f);
        assertEquals("120.0 lux", text(activity, R.id.sensor_value_test));
    }

    @Test
    public void speakerSpeaksThePhraseOnceTextToSpeechIsReady() {
        // Marks US English as available, so the screen's language setup succeeds.
        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.US);
        SpeakerTestActivity activity = open(SpeakerTestActivity.class);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test calls onInit with SUCCESS itself. Only after that is the speak button expected
        // to be enabled and to speak the fixed phrase.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Button speak = activity.findViewById(R.id.but101);
        assertTrue(speak.isEnabled());
        click(activity, R.id.but101);
        assertEquals("No issues found with your Speaker", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void vibrationButtonVibratesAndTheDescriptionIsFilledIn() {
        VibrationActivity activity = open(VibrationActivity.class);
        // The description is filled in when the screen opens.
        assertEquals("Run the vibration test and tell whether it worked.", text(activity, R.id.test_desc));
        click(activity, R.id.but101);
        assertEquals(400, vibratedFor());
        assertEquals(app.getString(R.string.test_vibration_toast_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void volumeKeysVibrateAndOtherKeysKeepTheirHandling() {
        VolumeUpButtonActivity up = open(VolumeUpButtonActivity.class);
        // Both the press and the release of volume up are consumed. Only the release vibrates (200
        // ms) and shows the toast.
        assertTrue(up.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(0, vibratedFor());
        assertTrue(up.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(200, vibratedFor());
        assertEquals(app.getString(R.string.test_volume_up_pop_up), ShadowToast.getTextOfLatestToast());
        // The back key is not consumed by the volume handling, so it still finishes the screen.
        up.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        up.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(up.isFinishing());

        VolumeDownButtonActivity down = open(VolumeDownButtonActivity.class);
        // For volume down, the toast already appears on the press, and the release is consumed
        // too.
        assertTrue(down.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(app.getString(R.string.test_volume_down_pop_up), ShadowToast.getTextOfLatestToast());
        assertTrue(down.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }
}

/*
 * Runs a flashlight check. onCreate applies the saved theme, reads whether the device has a camera
 * flash and wires three buttons. The torch button flips the light through setTorch, which drives
 * the first camera id and mirrors the new state in torchOn. Yes saves PASSED for "flash" only when
 * a flash exists and FAILED otherwise; No saves FAILED; both switch the torch off before closing.
 * onDestroy turns the light off if torchOn is still set, which covers leaving through the toolbar
 * without an answer.
 */
package com.telsavan.main.myandroid.devicetest;

import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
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

public class FlashLightActivity extends AppCompatActivity {

    /**
     * Tracks the last torch state that setTorch applied; onTorchToggleClicked inverts it and
     * onDestroy reads it.
     */
    boolean torchOn = false;
    String themeCode = "DC";
    Button yesButton;
    Button noButton;
    Button torchButton;
    TextView descriptionView;
    private boolean flashAvailable;
    ResultRecorder recorder;

    private void onYesClicked(View v){
        // Without a flash the single remaining button still stores FAILED, so a device lacking the
        // hardware can never pass.
        if(!flashAvailable){
            recorder.saveResult(TestOutcome.FAILED, "flash");
        }
        else {
            // The torch goes off before the result is saved and the activity closes.
            setTorch(false);
            recorder.saveResult(TestOutcome.PASSED, "flash");
            Toast.makeText(getApplicationContext(), "YES", Toast.LENGTH_SHORT).show();
        }

        finish();
    }

    private void onNoClicked(View v){
        setTorch(false);
        recorder.saveResult(TestOutcome.FAILED, "flash");
        Toast.makeText(getApplicationContext(), "NO", Toast.LENGTH_SHORT).show();

        finish();
    }

    private void onTorchToggleClicked(View v){
        // Toggles from the tracked state, so after a failed setTorch call torchOn is unchanged and
        // the next press tries the same direction again.
        setTorch(!torchOn);
    }

    private void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.sensor_detail_toolbar);
        if (toolbar == null) {
            return;
        }


        setSupportActionBar(toolbar);

        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.test_flash_light));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_sensor_close);
    }

    /**
     * Uses the first id from getCameraIdList for both on and off, so switching off targets the
     * same camera that was switched on. torchOn changes only after setTorchMode returns; a
     * CameraAccessException skips the assignment and keeps the old value.
     */
    private void setTorch(Boolean on) {
        CameraManager cameraManager;

        cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {

            String cameraId = null;
            if (cameraManager != null) {
                cameraId = cameraManager.getCameraIdList()[0];
            }
            if (cameraManager != null) {
                if(on){
                    cameraManager.setTorchMode(cameraId, true);
                    torchOn = true;
                }else{
                    cameraManager.setTorchMode(cameraId, false);
                    torchOn = false;
                }
            }
        } catch (CameraAccessException e) {
            e.getMessage();
        }
    }

    /**
     * Returns false after finish(); closing via the toolbar saves no result, and onDestroy
     * switches the torch off.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        recorder = new ResultRecorder(this);
        themeCode = recorder.getThemeCode();
        // Same theme choice as the other test screens: setTheme has to come before super.onCreate
        // and setContentView, and an unlisted code keeps darkTheme or AppTheme.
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
        setContentView(R.layout.activity_flash_light);



        setupToolbar();

        // The feature is checked once here; onYesClicked reads the same flag later.
        flashAvailable = getApplicationContext().getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        descriptionView = (TextView) findViewById(R.id.test_desc);
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);

        yesButton.setOnClickListener(view -> onYesClicked(view));
        noButton.setOnClickListener(view -> onNoClicked(view));

        torchButton = (Button) findViewById(R.id.but101);
        torchButton.setOnClickListener(view -> onTorchToggleClicked(view));

        // Without a flash the torch and No buttons are hidden and Yes relabelled, so the torch
        // cannot be turned on in this state.
        if(!flashAvailable){
            torchButton.setVisibility(View.GONE);
            noButton.setVisibility(View.GONE);
            yesButton.setText(R.string.test_flash_ok);
            descriptionView.setText(R.string.test_flash_error);
        }
    }

    /**
     * These lifecycle methods only call super. The torch is not switched off on pause or stop,
     * only by the Yes and No handlers and in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and only when torchOn is set, so an activity closed with the
        // torch already off makes no camera call.
        if (torchOn) setTorch(false);
    }


}

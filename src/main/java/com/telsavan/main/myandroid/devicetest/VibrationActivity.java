package com.telsavan.main.myandroid.devicetest;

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

/**
 * Runs the vibration test: a button makes the device vibrate once, and the user records whether it
 * was felt. The theme is chosen from stored settings before the layout is inflated. The
 * description text names the test, and the yes and no buttons save PASSED or FAILED under the key
 * "vibration" through ResultRecorder, show a toast and close the activity.
 */
public class VibrationActivity extends AppCompatActivity {
    private void onVibrateClick(View v) {
        // The vibrator service is looked up on each press, and vibrate(400) runs the motor for 400
        // milliseconds.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(400);
        Toast.makeText(getApplicationContext(), getString(R.string.test_vibration_toast_message), Toast.LENGTH_SHORT).show();
    }

    private void onYesClick(View v) {
        // The outcome is written before finish, so closing the screen does not lose it.
        resultHelper.saveResult(TestOutcome.PASSED, "vibration");
        Toast.makeText(getApplicationContext(), "YES", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onNoClick(View v) {
        // Same path as the yes button, but the stored outcome is FAILED.
        resultHelper.saveResult(TestOutcome.FAILED, "vibration");
        Toast.makeText(getApplicationContext(), "NO", Toast.LENGTH_SHORT).show();
        finish();
    }

    Button yesButton, noButton, vibrateButton;
    TextView descriptionView;
    ResultRecorder resultHelper;
    String themeCode="DC";
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.sensor_detail_toolbar);
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        // requireNonNull throws if setSupportActionBar installed no action bar; the following
        // calls depend on that check.
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.test_vibration));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_sensor_close);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // finish has already been called, so false is returned without further up handling.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        resultHelper = new ResultRecorder(this);
        themeCode = resultHelper.getThemeCode();

        // The dark-mode flag picks which of the two switches maps the stored code to a style;
        // unknown codes get the default dark or light theme.
        if(resultHelper.isDarkTheme()) {
            switch (themeCode) {
                case "R":
                    setTheme(R.style.Ruby_Theme_Dark);
                    break;
                case "PY":
                    setTheme(R.style.Flaxen_Theme_Dark);
                    break;
                case "BR":
                    setTheme(R.style.Olive_Theme_Dark);
                    break;
                case "PB":
                    setTheme(R.style.Prussian_Theme_Dark);
                    break;
                case "P":
                    setTheme(R.style.Plum_Theme_Dark);
                    break;
                case "DC":
                    setTheme(R.style.darkTheme);
                    break;
                default:
                    setTheme(R.style.darkTheme);
                    break;
            }
            // Once the dark style is set, the field is changed to "DC" whatever code was read.
            themeCode="DC";
        }
        else{
            switch (themeCode) {
                case "R":
                    setTheme(R.style.Ruby_Theme_Light);
                    break;
                // In light mode "PY" selects the Pineapple style, while dark mode uses Flaxen for
                // the same code.
                case "PY":
                    setTheme(R.style.Pineapple_Theme_Light);
                    break;
                case "BR":
                    setTheme(R.style.Olive_Theme_Light);
                    break;
                case "PB":
                    setTheme(R.style.Prussian_Theme_Light);
                    break;
                case "P":
                    setTheme(R.style.Plum_Theme_Light);
                    break;
                case "DC":
                    setTheme(R.style.AppTheme);
                    break;
                default:
                    setTheme(R.style.AppTheme);
                    break;
            }
        }

        // Runs only after setTheme, so the layout inflated next picks up the chosen style.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vibration);

        setupToolbar();
        descriptionView = findViewById(R.id.test_desc);
        // The general description string is filled with the vibration test's name as its format
        // argument.
        descriptionView.setText(getString(R.string.test_general_description, getString(R.string.test_vibration)));

        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        // The layout's but101 view serves as the vibrate button here.
        vibrateButton = findViewById(R.id.but101);
        vibrateButton.setOnClickListener(this::onVibrateClick);
        yesButton.setOnClickListener(this::onYesClick);
        noButton.setOnClickListener(this::onNoClick);
    }
}

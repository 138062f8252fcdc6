package com.telsavan.main.myandroid.devicetest;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telsavan.main.myandroid.R;

import java.util.Objects;

import results.TestOutcome;
import prefs.ResultRecorder;

/**
 * Runs the touch-screen test screen: it applies a theme from stored settings, shows the touch
 * layout and lets the user record the result. The yes button saves PASSED and the no button saves
 * FAILED under the key "touch" through ResultRecorder; each shows a short toast and closes the
 * activity. The theme must be set before super.onCreate so the inflated views use it.
 */
public class TouchTestActivity extends AppCompatActivity {

    ResultRecorder resultHelper;
    Button yesButton, noButton;
    String themeCode="DC";
    /**
     * The result is saved first, then the toast is shown and the activity finishes.
     */
    private void onYesClick(View v) {
        resultHelper.saveResult(TestOutcome.PASSED, "touch");
        Toast.makeText(getApplicationContext(), "YES", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onNoClick(View v) {
        resultHelper.saveResult(TestOutcome.FAILED, "touch");
        Toast.makeText(getApplicationContext(), "NO", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.sensor_detail_toolbar);
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar was installed; the next two calls reuse the same
        // action bar without their own null check.
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.test_touch_test));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_sensor_close);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // The activity is already finishing, so false tells the framework nothing more needs
        // handling.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ResultRecorder supplies both the stored theme code and the dark-mode flag that choose
        // the style below.
        resultHelper = new ResultRecorder(this);
        themeCode = resultHelper.getThemeCode();
        if(resultHelper.isDarkTheme()) {
            // Codes not listed, including "DC", end up on the plain dark theme.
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
            // After the dark theme is applied, the field is set to "DC" regardless of the stored
            // code.
            themeCode="DC";
        }
        else{
            // In light mode "PY" selects the Pineapple style, not the Flaxen style used in dark
            // mode.
            switch (themeCode) {
                case "R":
                    setTheme(R.style.Ruby_Theme_Light);
                    break;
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

        // setTheme above has to come before this call and before setContentView for the styles to
        // apply.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch);

        setupToolbar();
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        yesButton.setOnClickListener(this::onYesClick);
        noButton.setOnClickListener(this::onNoClick);
    }
}

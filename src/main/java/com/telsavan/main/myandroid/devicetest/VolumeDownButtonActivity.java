/*
 * Runs a Volume Down key check: the user presses the key, then confirms whether it worked, and the
 * answer is stored through ResultRecorder. onCreate first reads the stored theme code and dark
 * flag from the recorder to pick a style, then inflates the layout, sets up the toolbar and wires
 * the Yes and No buttons. While the screen is open, dispatchKeyEvent intercepts Volume Down so the
 * key gives feedback instead of going through the default handling. Either button records an
 * outcome under "volumeDown" and closes the screen; the toolbar close icon closes it without
 * recording anything.
 */
package com.telsavan.main.myandroid.devicetest;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telsavan.main.myandroid.R;

import java.util.Objects;

import results.TestOutcome;
import prefs.ResultRecorder;

public class VolumeDownButtonActivity extends AppCompatActivity {

    /**
     * Built at the start of onCreate and shared by the theme choice and both button handlers,
     * which can only run after onCreate has set it.
     */
    ResultRecorder reporter;
    Button yesButton;
    Button noButton;
    /**
     * Overwritten in onCreate by the recorder's stored code.
     */
    String themeCode = "DC";

    private void onYesClicked(View view) {
        // PASSED here and FAILED in onNoClicked go under the same "volumeDown" key; finish() then
        // closes the screen, so each visit yields one answer.
        reporter.saveResult(TestOutcome.PASSED, "volumeDown");
        Toast.makeText(getApplicationContext(), "YES", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onNoClicked(View view) {
        reporter.saveResult(TestOutcome.FAILED, "volumeDown");
        Toast.makeText(getApplicationContext(), "NO", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.sensor_detail_toolbar);
        // Returns quietly if the layout has no toolbar with this id, leaving no custom title or
        // close icon.
        if(toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        // requireNonNull guards the first access; the next two calls reuse the bar just installed
        // by setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.test_Volume_down));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_sensor_close);
    }

    // Pressing Volume Down vibrates and shows a pop up
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();

        // Every Volume Down event, press and release alike, returns true so the default volume
        // handling never sees it; feedback fires only on ACTION_DOWN, so one press vibrates for
        // 200 ms and shows one toast, while a held key's repeated ACTION_DOWN events can fire it
        // again.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (action == KeyEvent.ACTION_DOWN) {
                Vibrator vibrator = (Vibrator) getSystemService(
                        Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
                Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.test_volume_down_pop_up),
                        Toast.LENGTH_SHORT)
                        .show();
            }
            return true;
        } else {
            // All other keys, including Volume Up and Back, keep their default dispatch.
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes without calling saveResult, so leaving this way records neither outcome.
        finish();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView, so the recorder is
        // built first to read the stored preference.
        reporter = new ResultRecorder(this);
        this.themeCode = reporter.getThemeCode();
        if(reporter.isDarkTheme()) {
            // Example: a stored code "R" with dark mode on gives Ruby_Theme_Dark; an unknown code
            // falls back to darkTheme.
            switch(themeCode){
                case "DC":
                    setTheme(R.style.darkTheme);
                    break;
                case "R":
                    setTheme(R.style.Ruby_Theme_Dark);
                    break;
                case "P":
                    setTheme(R.style.Plum_Theme_Dark);
                    break;
                case "PB":
                    setTheme(R.style.Prussian_Theme_Dark);
                    break;
                case "PY":
                    setTheme(R.style.Flaxen_Theme_Dark);
                    break;
                case "BR":
                    setTheme(R.style.Olive_Theme_Dark);
                    break;
                default:
                    setTheme(R.style.darkTheme);
            }
            // After any dark style the field reads "DC", whatever code was stored; the light
            // branch keeps the stored code.
            themeCode = "DC";
        }else {
            switch(themeCode){
                case "DC":
                    setTheme(R.style.AppTheme);
                    break;
                case "R":
                    setTheme(R.style.Ruby_Theme_Light);
                    break;
                case "P":
                    setTheme(R.style.Plum_Theme_Light);
                    break;
                case "PB":
                    setTheme(R.style.Prussian_Theme_Light);
                    break;
                case "PY":
                    setTheme(R.style.Pineapple_Theme_Light);
                    break;
                case "BR":
                    setTheme(R.style.Olive_Theme_Light);
                    break;
                default:
                    setTheme(R.style.AppTheme);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_down);
        setupToolbar();
        // These lookups rely on setContentView having inflated activity_volume_down, which
        // supplies the yes and no ids.
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        yesButton.setOnClickListener((v) -> {
            onYesClicked(v);
        });
        noButton.setOnClickListener((v) -> {
            onNoClicked(v);
        });
    }

}

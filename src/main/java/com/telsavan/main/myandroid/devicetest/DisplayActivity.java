/*
 * Hosts the display check. A button opens DisplayTestActivity to cycle full-screen colours, and
 * the user's Yes or No answer afterwards is stored as passed or failed under "display" before the
 * screen closes. Opening the colour screen saves nothing, and leaving through the toolbar's close
 * icon records no outcome, so a result exists only after one of the two answer buttons is pressed.
 */
package com.telsavan.main.myandroid.devicetest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telsavan.main.myandroid.R;

import java.util.Objects;

import results.TestOutcome;
import prefs.ResultRecorder;

public class DisplayActivity extends AppCompatActivity  {

    String themeCode = "DC";
    Button yesButton;
    Button noButton;
    Button displayButton;

    ResultRecorder settings;

    /**
     * Starts the colour screen on top of this one; when it finishes, the user returns here to
     * answer.
     */
    private void openDisplayTest(View v){

        Intent testDisplay=new Intent(this,DisplayTestActivity.class);
        startActivity(testDisplay);
    }

    /**
     * Stores PASSED, shows a short confirmation and closes; pressing it before running the colour
     * test still counts as a pass.
     */
    private void onYesClick(View v){

            settings.saveResult(TestOutcome.PASSED,"display");

        Toast.makeText(getApplicationContext(),"YES",Toast.LENGTH_SHORT).show();
        this.finish();
    }
    /**
     * Stores FAILED, shows a short confirmation and closes.
     */
    private void onNoClick(View v){

            settings.saveResult(TestOutcome.FAILED,"display");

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
                getString(R.string.test_display));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_sensor_close);
    }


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
        // setTheme runs before super.onCreate and setContentView so the style applies to this
        // layout; unlisted codes use the default style, and the dark branch resets themeCode to
        // "DC".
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
        setContentView(R.layout.activity_display);

        setupToolbar();

        displayButton=(Button)findViewById(R.id.but101);
        // This button only launches the colour test; the answer buttons below do the recording.
        displayButton.setOnClickListener(v->this.openDisplayTest(v));

        yesButton=(Button)findViewById(R.id.yes);
        noButton=(Button)findViewById(R.id.no);

        yesButton.setOnClickListener(v->this.onYesClick(v));
        noButton.setOnClickListener(v->this.onNoClick(v));


    }
}

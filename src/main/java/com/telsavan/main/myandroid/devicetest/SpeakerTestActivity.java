/*
 * Runs the speaker test: it applies a theme from stored settings, starts a US English
 * text-to-speech engine and speaks a fixed message when the speak button is pressed. The user
 * records the outcome with the yes or no button, which saves PASSED or FAILED under the key
 * "speaker" through ResultRecorder and closes the activity. The TextToSpeech instance is created
 * in onCreate, gets its language in onInit, and is stopped and shut down in onDestroy.
 */
package com.telsavan.main.myandroid.devicetest;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telsavan.main.myandroid.R;

import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import results.TestOutcome;
import prefs.ResultRecorder;

public class SpeakerTestActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    private Button speakButton;
    private TextToSpeech tts;
    ResultRecorder resultHelper;
    Button yesButton, noButton;
    String themeCode="DC";
    /**
     * The result is saved before finish, so it is stored even though the activity closes right
     * after.
     */
    private void onYesClick(View v) {
        resultHelper.saveResult(TestOutcome.PASSED, "speaker");
        Toast.makeText(getApplicationContext(), "YES", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onNoClick(View v) {
        resultHelper.saveResult(TestOutcome.FAILED, "speaker");
        Toast.makeText(getApplicationContext(), "NO", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onSpeakClick(View v) {
        speakRandomMessage();
    }

    private static final Random random = new Random();
    private static final String[] messages = {
        "No issues found with your Speaker"
    };

    private void speakRandomMessage() {
        // With one message, nextInt(1) is always 0, so the same sentence is spoken each time.
        String message = messages[random.nextInt(messages.length)];
        // QUEUE_FLUSH drops any speech still queued, so repeated presses restart the message
        // instead of queueing it.
        tts.speak(message, TextToSpeech.QUEUE_FLUSH, null);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.sensor_detail_toolbar);
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        // requireNonNull throws if setSupportActionBar left no action bar; the two calls after it
        // rely on that check.
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.test_Speaker));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_sensor_close);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // finish has already closed the activity, so false is returned and no further up
        // navigation is handled.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView, because views take
        // their styling from the theme at inflation.
        resultHelper = new ResultRecorder(this);
        themeCode = resultHelper.getThemeCode();
        if(resultHelper.isDarkTheme()) {
            // Unknown codes fall to the default branch and get the plain dark theme.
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
            // The dark branch sets the field to "DC" once its theme is applied, whatever code was
            // stored.
            themeCode="DC";
        }
        else{
            // In the light branch "PY" maps to the Pineapple style, while the dark branch maps it
            // to Flaxen.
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

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_test);

        // Setup is asynchronous: the engine reports back through onInit on this activity, and
        // until then speak cannot succeed.
        tts = new TextToSpeech(this, this);

        speakButton = findViewById(R.id.but101);
        speakButton.setOnClickListener(this::onSpeakClick);

        setupToolbar();
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        yesButton.setOnClickListener(this::onYesClick);
        noButton.setOnClickListener(this::onNoClick);
    }

    @Override
    public void onDestroy() {

        // Don't forget to shutdown TTS!
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

        // The speak button is enabled only when the engine starts and US English is available;
        // otherwise only a log line is written.
        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("MyDeviceSpeakerTest", "Language is not available.");
            } else {
                speakButton.setEnabled(true);
            }
        } else {
            Log.e("MyDeviceSpeakerTest", "Could not initialize TextToSpeech.");
        }
    }
}

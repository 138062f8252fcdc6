package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import results.TestOutcome;

/**
 * Keeps the device tests' outcomes in the app's shared preferences, and reads the chosen theme
 * code and dark-mode flag from there.
 */
public class ResultRecorder {
    static final String THEME_CODE = "themeCode";
    static final String DARK_THEME = "darkTheme";

    private final SharedPreferences preferences;

    public ResultRecorder(Context context) {
        // The application context keeps the preferences from holding on to the calling activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** The stored theme code, "DC" (dark cyan) when none is stored. */
    public String getThemeCode() {
        return preferences.getString(THEME_CODE, "DC");
    }

    public boolean isDarkTheme() {
        return preferences.getBoolean(DARK_THEME, false);
    }

    public void saveResult(TestOutcome outcome, String key) {
        // Stores the constant's name, such as "PASSED"; apply writes in the background, and a
        // reused key overwrites.
        preferences.edit().putString(key, outcome.name()).apply();
    }
}

/*
 * Maps a theme code to a pair of colour resource ids, with the solid colour first and the
 * translucent one second. Each public getter builds the pair and returns one entry of it.
 */
package palette;

import com.telsavan.main.myandroid.R;

/**
 * The accent colour resources of each theme code, solid and translucent.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    public static int getAccentColor(String themeCode) {
        return accent(themeCode)[0];
    }

    public static int getAccentColorOpacity(String themeCode) {
        return accent(themeCode)[1];
    }

    /**
     * Any code not listed, "DC" included, falls back to dark cyan. Because this is a switch on a
     * string, a null code throws NullPointerException.
     */
    private static int[] accent(String themeCode) {
        switch (themeCode) {
            case "BR":
                return new int[] {R.color.olive, R.color.olive_opacity};
            case "PY":
                return new int[] {R.color.pineapple, R.color.pineapple_opacity};
            case "R":
                return new int[] {R.color.ruby, R.color.ruby_opacity};
            case "P":
                return new int[] {R.color.plum, R.color.plum_opacity};
            case "PB":
                return new int[] {R.color.prussian, R.color.prussian_opacity};
            default:
                return new int[] {R.color.dark_cyan, R.color.dark_cyan_opacity};
        }
    }
}

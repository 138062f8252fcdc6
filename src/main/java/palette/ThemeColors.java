package palette;

import com.telsavan.main.myandroid.R;

/**
 * The accent colour resources of each theme code, solid and translucent.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    public static int getAccentColor(String themeCode) {
        switch (themeCode) {
            case "BR":
                return R.color.olive;
            case "PY":
                return R.color.pineapple;
            case "R":
                return R.color.ruby;
            case "P":
                return R.color.plum;
            case "PB":
                return R.color.prussian;
            default:
                return R.color.dark_cyan;
        }
    }

    public static int getAccentColorOpacity(String themeCode) {
        switch (themeCode) {
            case "BR":
                return R.color.olive_opacity;
            case "PY":
                return R.color.pineapple_opacity;
            case "R":
                return R.color.ruby_opacity;
            case "P":
                return R.color.plum_opacity;
            case "PB":
                return R.color.prussian_opacity;
            default:
                return R.color.dark_cyan_opacity;
        }
    }
}

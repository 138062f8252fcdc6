/*
 * Fills the screen with a fixed sequence of six solid colours, advancing one colour per tap
 * anywhere on the layout and closing itself on the tap after the last colour. It applies the
 * stored theme like the other test screens but records no result. The outcome is entered
 * afterwards on DisplayActivity, which launches it.
 */
package com.telsavan.main.myandroid.devicetest;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.telsavan.main.myandroid.R;

import prefs.ResultRecorder;

public class DisplayTestActivity extends Activity {

    String themeCode = "DC";
    ResultRecorder settings;
    RelativeLayout layout;
    int[] colors;
    /**
     * Index of the next colour to show; only onScreenClick changes it, incrementing it after each
     * use.
     */
    int ctr=0;

    /**
     * ctr selects the colour index; it runs from 0 to 5, and the tap after it has passed 5 runs
     * finish().
     */
    private void onScreenClick(View v){

        // close after every color has been shown
        if(ctr>5){finish();return;}

        // Trace: the first tap shows colors[0], red, and leaves ctr at 1; the sixth shows blue and
        // leaves ctr at 6, so the seventh tap closes the screen.
        layout.setBackgroundColor(colors[ctr++]);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        settings = new ResultRecorder(this);
        themeCode = settings.getThemeCode();
        // The theme is set before super.onCreate so it applies to this layout.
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
        setContentView(R.layout.activity_test_display);

        layout=(RelativeLayout)findViewById(R.id.rr);
        // Six entries match the indices 0 to 5 that onScreenClick allows before finishing;
        // changing the array size needs the limit there changed too.
        colors=new int[6];

        colors[0]= Color.RED;
        colors[1]= Color.GREEN;
        colors[2]= Color.WHITE;
        colors[3]= Color.BLACK;
        colors[4]= Color.YELLOW;
        colors[5]= Color.BLUE;

        // Taps on the root layout drive the whole test; no test colour is shown until the first
        // tap.
        layout.setOnClickListener(v->this.onScreenClick(v));



    }
}

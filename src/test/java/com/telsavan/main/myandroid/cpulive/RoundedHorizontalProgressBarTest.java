/*
 * Tests the rounded progress bar widget's colour and animation handling. It is built directly from
 * an attribute set with fixed track and fill colours. setColors(track, fill) then recolours the
 * progress drawable's two layers in a different way depending on the rounded-corners attribute.
 * The animation test steps the view's animation by hand instead of relying on real time.
 */
package com.telsavan.main.myandroid.cpulive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.telsavan.main.myandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import Utils.roundedhorizontalprogress.RoundedHorizontalProgressBar;

@RunWith(RobolectricTestRunner.class)
public class RoundedHorizontalProgressBarTest {

    /**
     * The horizontal progress style supplies a standard layered progress drawable. The three
     * custom attributes choose rounded or square corners and set the starting fill (#FF112233) and
     * track (#FF445566) colours.
     */
    private static RoundedHorizontalProgressBar bar(String rounded) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new RoundedHorizontalProgressBar(activity, Robolectric.buildAttributeSet()
                .setStyleAttribute("?android:attr/progressBarStyleHorizontal")
                .addAttribute(R.attr.rhpb_rounded_corners, rounded)
                .addAttribute(R.attr.rhpb_progress_color, "#FF112233")
                .addAttribute(R.attr.rhpb_background_color, "#FF445566").build());
    }

    private static int track(RoundedHorizontalProgressBar bar) {
        LayerDrawable layers = (LayerDrawable) bar.getProgressDrawable();
        return ((GradientDrawable) layers.findDrawableByLayerId(android.R.id.background)).getColor().getDefaultColor();
    }

    @Test
    public void roundedBarsColourTheTrackAndTheFill() {
        RoundedHorizontalProgressBar bar = bar("true");
        assertEquals(0xFF445566, track(bar));
        // The first argument becomes the track colour and the second the fill colour, as the
        // assertions below show.
        bar.setColors(0xFF010203, 0xFF040506);
        assertEquals(0xFF010203, track(bar));
        ScaleDrawable fill = (ScaleDrawable) ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
        assertEquals(0xFF040506, ((GradientDrawable) fill.getDrawable()).getColor().getDefaultColor());
    }

    @Test
    public void squareBarsTintTheClippedFill() {
        RoundedHorizontalProgressBar bar = bar("false");
        bar.setColors(0xFF010203, 0xFF040506);
        assertEquals(0xFF010203, track(bar));
        // With square corners, the fill layer is a ClipDrawable. It is tinted with a MULTIPLY
        // filter instead of having its GradientDrawable colour replaced.
        ClipDrawable fill = (ClipDrawable) ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
        assertEquals(new PorterDuffColorFilter(0xFF040506, PorterDuff.Mode.MULTIPLY), fill.getColorFilter());
    }

    @Test
    public void animateProgressMovesToTheGivenValue() {
        RoundedHorizontalProgressBar bar = bar("true");
        bar.setProgress(10);
        bar.animateProgress(1000, 60);
        Animation animation = bar.getAnimation();
        // Starting at time 0 lets getTransformation take absolute times. 500 ms of a 1000 ms run
        // from 10 to 60 gives 10 + (60 − 10) × 0.5 = 35, and 1000 ms ends at 60.
        animation.setStartTime(0);
        animation.getTransformation(500, new Transformation());
        assertEquals(35, bar.getProgress());
        animation.getTransformation(1000, new Transformation());
        assertEquals(60, bar.getProgress());
    }
}

/*
 * A horizontal progress bar that reads three styled attributes (track color, fill color and a
 * rounded-corners flag), loads one of two layered progress drawables according to the flag, and
 * tints their background and progress layers. The constructor calls init, which must run
 * readAttributes first because the flag decides which drawable resource is loaded. setColors
 * relies on that same flag to know how the progress layer is built: a ScaleDrawable wrapping a
 * GradientDrawable, or a ClipDrawable. animateProgress passes the current progress and a target to
 * a ProgressAnimation that is started on the view itself.
 */
package Utils.roundedhorizontalprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;

import animations.ProgressAnimation;

import com.telsavan.main.myandroid.R;

public class RoundedHorizontalProgressBar extends ProgressBar {
  /**
   * These defaults match the fallbacks in readAttributes, so an attribute left out of the XML
   * gives the same value either way.
   */
  private int backgroundColor = Color.GRAY; // default color
  private int progressColor = Color.BLUE; // default color
  private boolean roundedCorners = true; // default value

  public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    readAttributes(context, attrs);
    LayerDrawable drawable;

    // The chosen resource's layer structure is what setColors later casts against, so the two
    // branches must stay in step with the drawable XML.
    if (roundedCorners) {
      drawable =
          (LayerDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_progress_bar_horizontal, null);
    } else {
      drawable = (LayerDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.progress_bar_horizontal, null);
    }

    setProgressDrawable(drawable);
    // Must follow setProgressDrawable, because setColors reads the layers back through
    // getProgressDrawable.
    setColors(backgroundColor, progressColor);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.RoundedHorizontalProgressBar);
    // indices of the attributes within the styleable array
    backgroundColor = a.getColor(R.styleable.RoundedHorizontalProgressBar_rhpb_background_color, Color.GRAY);
    progressColor = a.getColor(R.styleable.RoundedHorizontalProgressBar_rhpb_progress_color, Color.BLUE);
    roundedCorners = a.getBoolean(R.styleable.RoundedHorizontalProgressBar_rhpb_rounded_corners, true);
    // The attribute values have already been copied into fields, so the array can go back to the
    // pool.
    a.recycle();
  }

  public void animateProgress(int duration, int percentage) {
    // The current progress is the start value and percentage the end value, animated over duration
    // milliseconds.
    ProgressAnimation anim = new ProgressAnimation(this, getProgress(), percentage);
    anim.setDuration(duration);
    startAnimation(anim);
  }

  public void setColors(int backgroundColor, int progressColor) {
    LayerDrawable layerDrawable = (LayerDrawable) getProgressDrawable();
    // The background layer is found by the platform id android.R.id.background, and setColor
    // replaces its fill.
    GradientDrawable backgroundDrawable =
        (GradientDrawable) layerDrawable.findDrawableByLayerId(android.R.id.background);
    backgroundDrawable.setColor(backgroundColor);

    // The rounded resource wraps the progress shape in a ScaleDrawable, so it is unwrapped to
    // reach the GradientDrawable. The plain resource's progress layer is a ClipDrawable, tinted
    // with MULTIPLY, which multiplies its existing colors by progressColor instead of replacing
    // them.
    if (roundedCorners) {
      GradientDrawable progressDrawable =
          (GradientDrawable)
              ((ScaleDrawable) layerDrawable.findDrawableByLayerId(android.R.id.progress))
                  .getDrawable();
      progressDrawable.setColor(progressColor);
    } else {
      ClipDrawable progressDrawable =
          (ClipDrawable) layerDrawable.findDrawableByLayerId(android.R.id.progress);
      progressDrawable.setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
    }
    // Sets the modified layer drawable again so the bar uses the recolored layers.
    setProgressDrawable(layerDrawable);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }
}

package animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a PieView's angle from zero up to the angle it had when this animation was created.
 */
public class PieAnimation extends Animation {
 
    private PieView pieView;
    private float startAngle;
 
 
    public PieAnimation(PieView pieView) {
        // Read once here, so later changes to the view's angle do not alter the target angle.
        this.startAngle = pieView.getPieAngle();
        this.pieView = pieView;
    }
 
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation){
 
        // calculate the angle
        float angle = this.startAngle * interpolatedTime;
 
        // Update the angle
        this.pieView.setPieAngle(angle);
 
        // Ask the view for a new layout pass.
        this.pieView.requestLayout();
    }
}

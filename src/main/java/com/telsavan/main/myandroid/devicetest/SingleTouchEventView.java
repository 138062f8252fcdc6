/*
 * Draws a single freehand stroke that follows one finger: each down starts a new subpath in one
 * shared Path, each move extends it with a line, and onDraw strokes the Path in the theme color.
 * Strokes build up because the Path is never reset.
 */
package com.telsavan.main.myandroid.devicetest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.telsavan.main.myandroid.R;

public class SingleTouchEventView extends View {
    private Paint paint = new Paint();
    private Path path = new Path();
    private VelocityTracker velocityTracker;

    public SingleTouchEventView(Context context, AttributeSet attr) {
        super(context, attr);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(6f);
        paint.setColor(getContext().getColor(R.color.colorTheme));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // getAction is not masked, so a second finger's pointer events fall to default and are not
        // consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // moveTo starts a new subpath without a line joining it to the previous stroke.
                path.moveTo(x, y);
                // One tracker is obtained on the first down and cleared for each later one.
                if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
                else velocityTracker.clear();
                velocityTracker.addMovement(event);
                // A lone moveTo draws nothing, so no invalidate is needed before the first move.
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}

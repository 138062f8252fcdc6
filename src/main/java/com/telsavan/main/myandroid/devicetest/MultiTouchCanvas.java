/*
 * Draws a crosshair and a ringed circle at each touch point and reports the points to an optional
 * listener. Touch events go through updatePointers, which copies pointer positions into a fixed
 * list of 100 reusable Points, keeps maxPointers (how many slots to draw) and schedules a redraw.
 * onDraw paints the first maxPointers slots on a black background and then passes the whole list
 * and that count to the StatusListener. Slots belonging to lifted fingers keep their last position
 * and stay drawn until a later down or cancel event resets maxPointers.
 */
package com.telsavan.main.myandroid.devicetest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class MultiTouchCanvas extends View {
    private int maxPointers;
    private final Paint paint = new Paint();
    private final List<Point> points = new ArrayList<>();
    /**
     * Index i uses circleColors[i % 7] for the inner circle and lineColors[i % 7] for its
     * crosshair and outer ring, so the 8th pointer (index 7) repeats the first pointer's colors.
     */
    private final int[] circleColors = new int[]{Color.WHITE, 0xFFFF4040, 0xFF40FF40, 0xFF4040FF, 0xFFFF40FF, 0xFFFFFF40, 0xFF40FFFF};
    private final int[] lineColors = new int[]{0xFFA0A0A0, 0xFFA00000, 0xFF00A000, 0xFF0000A0, 0xFFA000A0, 0xFFA0A000, 0xFF00A0A0};
    private StatusListener statusListener;
    private int circleRadius;

    public MultiTouchCanvas(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public MultiTouchCanvas(Context context, AttributeSet attr, int index) {
        super(context, attr, index);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.WHITE);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(3.0F);
        // Converts 20 dp to pixels, so at density 2.0 the inner radius is 40 px and the outer ring
        // drawn in onDraw is 50 px.
        this.circleRadius = (int)(20 * this.getResources().getDisplayMetrics().density);

        // The Points are created once and mutated in place, so updatePointers can index pointers 0
        // to 99 without allocating on each event.
        for (int slot = 0; slot < 100; ++slot) {
            this.points.add(new Point());
        }

    }

    public final void updatePointers(MotionEvent event) {
        int actionIndex = event.getActionIndex();
        int actionCode = event.getActionMasked();
        int pointerCount = event.getPointerCount();
        // Within a gesture the count only grows here; the switch below resets it to the current
        // count on down, pointer-down and cancel.
        if (pointerCount > this.maxPointers) {
            this.maxPointers = pointerCount;
        }

        for (int i = 0; i < pointerCount; ++i) {
            this.points.get(i).x = (int)event.getX(i);
            this.points.get(i).y = (int)event.getY(i);
        }

        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                this.maxPointers = pointerCount;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // copy the lifted pointer's position into the last slot
                if (actionIndex < pointerCount - 1) {
                    // Example: with 3 pointers, index 0 lifts and its position goes to slot 2. The
                    // next event has only 2 pointers and rewrites slots 0 and 1, but maxPointers
                    // is still 3, so slot 2 keeps showing where the finger left. When the last
                    // index lifts, its position is already in that slot.
                    int lastIndex = pointerCount - 1;
                    Point rightPt = this.points.get(actionIndex);
                    this.points.get(lastIndex).x = rightPt.x;
                    this.points.get(lastIndex).y = rightPt.y;
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
            default:
                break;
            // These cases do the same as the shared postInvalidate below and return early.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                this.maxPointers = pointerCount;
                this.postInvalidate();
                return;
        }

        this.postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        updatePointers(event);
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    public final StatusListener getStatusListener() {
        return this.statusListener;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        // This can count slots of fingers already lifted, which are drawn at their last positions.
        int circleCnt = this.maxPointers;

        for (int idx = 0; idx < circleCnt; ++idx) {
            Point point = this.points.get(idx);
            // The one Paint is reused, so its color is set before each group of draws. The outer
            // circle comes first, so the inner circle covers its center and leaves a ring of width
            // radius/4.
            this.paint.setColor(this.lineColors[idx % this.lineColors.length]);
            canvas.drawLine(0.0F, point.y, this.getWidth(), point.y, this.paint);
            canvas.drawLine(point.x, 0.0F, point.x, this.getHeight(), this.paint);
            canvas.drawCircle(point.x, point.y, this.circleRadius * 5.0F / 4, this.paint);
            this.paint.setColor(this.circleColors[idx % this.circleColors.length]);
            canvas.drawCircle(point.x, point.y, this.circleRadius, this.paint);
        }

        StatusListener listener = this.statusListener;
        if (listener != null) {
            // Runs on every redraw and receives all 100 slots; only the first count entries
            // reflect touches.
            listener.onPointsUpdated(this.points, this.maxPointers);
        }

    }

    public final void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    public interface StatusListener {
        void onPointsUpdated(List<Point> points, int count);
    }
}

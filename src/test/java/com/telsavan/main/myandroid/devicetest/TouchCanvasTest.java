/*
 * Builds a two-pointer gesture from synthetic MotionEvents and feeds it to the activity's
 * MultiTouchCanvas. It then renders the view into a bitmap, using Robolectric's native graphics so
 * pixels are real. Finally it checks the reported pointer count and the colours under each finger
 * and in a corner.
 */
package com.telsavan.main.myandroid.devicetest;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telsavan.main.myandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchCanvasTest {

    /**
     * Pointer ids follow the array index, so the second point gets id 1; x and y precision are 1
     * and every other field of obtain is 0.
     */
    private static MotionEvent touch(int action, float[][] points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void theTouchScreenDrawsEachPointerOfTheGesture() {
        TouchTestActivity activity = Robolectric.buildActivity(TouchTestActivity.class).setup().get();
        MultiTouchCanvas canvas = activity.findViewById(R.id.touch_canvas);
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new float[][] {{60, 80}}));
        // Shifting index 1 into the action marks the second pointer, at (200, 300), as the one
        // going down, while the first stays at (60, 80).
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[][] {{60, 80}, {200, 300}}));
        int[] count = new int[1];
        // The listener is set after both touches, so the expected count of 2 can only come from
        // the canvas reporting during draw below.
        canvas.setStatusListener((points, pointers) -> count[0] = pointers);
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        assertEquals(2, count[0]);
        assertEquals(0xFFFFFFFF, bitmap.getPixel(60, 80));
        assertEquals(0xFFFF4040, bitmap.getPixel(200, 300));
        assertEquals(0xFF000000, bitmap.getPixel(5, 5));
    }
}

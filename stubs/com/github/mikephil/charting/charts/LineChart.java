// Stand-in for MPAndroidChart's LineChart, which no registry here serves: only what LiveDashboard
// calls. It draws the line of the first data set's latest entries (at most the visible x range)
// in the set's colour, and the description text in its colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ComponentBase xAxis = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private float visibleXRange = Float.MAX_VALUE;
    private float viewX = Float.MAX_VALUE;
    /**
     * These flags are only stored, because this stub handles no touch, unlike MPAndroidChart,
     * where they turn pinch zoom, double-tap zoom, drag and axis scaling on or off.
     */
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean drag = true;
    private boolean scaleX = true;
    private boolean scaleY = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ComponentBase getXAxis() {
        return xAxis;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        drag = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleX = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleY = enabled;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRange = range;
        invalidate();
    }

    /** Moves the view so that it ends at x. */
    public void moveViewToX(float x) {
        // Here x becomes the right end of the visible range, unlike MPAndroidChart, where
        // moveViewToX puts the viewport's left edge at x.
        viewX = x;
        invalidate();
    }

    /** The entries of the first data set that the view shows. */
    public List<Entry> getVisibleEntries() {
        List<Entry> visible = new ArrayList<>();
        LineDataSet set = data == null ? null : (LineDataSet) data.getDataSetByIndex(0);
        if (set != null) {
            for (Entry entry : set.getEntries()) {
                if (entry.getX() <= viewX && entry.getX() >= viewX - visibleXRange) {
                    visible.add(entry);
                }
            }
        }
        return visible;
    }

    /**
     * Unlike MPAndroidChart, this stub draws only the first set's line and the description, with
     * no axes, grid, legend, circles or fill, and ignores the line mode.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Entry> visible = getVisibleEntries();
        if (visible.size() > 1) {
            float minX = visible.get(0).getX();
            float maxX = visible.get(visible.size() - 1).getX();
            float minY = Float.MAX_VALUE;
            float maxY = -Float.MAX_VALUE;
            for (Entry entry : visible) {
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
            float spanY = maxY > minY ? maxY - minY : 1;
            Path line = new Path();
            for (int i = 0; i < visible.size(); i++) {
                float x = (visible.get(i).getX() - minX) / (maxX - minX) * getWidth();
                float y = getHeight() - (visible.get(i).getY() - minY) / spanY * getHeight();
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(0);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(line, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(description.getTextColor());
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - 8, getHeight() - 8, paint);
    }
}

/*
 * Draws a pie chart in the largest centred square of the view: a full disc, a wedge swept
 * clockwise from the top by pieAngle degrees, a smaller disc laid over it and inset by the inner
 * padding, and text in the centre. Layout attributes set the starting percentage, the text size,
 * the padding, whether the text shows and a fixed text. The colours start as light grey, blue and
 * black, and each setter repaints through invalidate(). The wedge angle and the percentage shown
 * as text are kept apart, so setPieAngle can animate the wedge while the text keeps its value.
 */
package animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.styles.Styleables.PieViewStyleables;

/**
 * A pie: a full circle in the background colour, the swept angle in the percentage colour, and in
 * its middle the percentage (or the inner text) in the text colour.
 */
public class PieView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint percentagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float pieAngle;
    private float percentage;
    private float innerPiePadding;
    private boolean innerTextVisible;
    private String innerText;

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The density turns the default sizes into pixels: 16 dp for the text and 12 dp for the
        // inner padding.
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, PieViewStyleables.PieView);
        percentage = a.getFloat(PieViewStyleables.PieView_percentage, 0);
        textPaint.setTextSize(a.getDimension(PieViewStyleables.PieView_percentage_size, 16 * density));
        innerPiePadding = a.getDimension(PieViewStyleables.PieView_inner_pie_padding, 12 * density);
        innerTextVisible = a.getBoolean(PieViewStyleables.PieView_inner_text_visibility, true);
        innerText = a.getString(PieViewStyleables.PieView_inner_text);
        a.recycle();
        // The starting angle is derived only once, here: 75 percent gives 75 / 100 * 360 = 270
        // degrees.
        pieAngle = percentage / 100 * 360;
        backgroundPaint.setColor(Color.LTGRAY);
        percentagePaint.setColor(Color.BLUE);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float getPieAngle() {
        return pieAngle;
    }

    public void setPieAngle(float pieAngle) {
        this.pieAngle = pieAngle;
        invalidate();
    }

    /**
     * This changes only the text. The wedge keeps its angle until setPieAngle is called.
     */
    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }

    public void setMainBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setPercentageBackgroundColor(int color) {
        percentagePaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds form a square centred in the view. A 300 by 200 view gives size 200 and
        // bounds (50, 0, 250, 200).
        float size = Math.min(getWidth(), getHeight());
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawOval(bounds, backgroundPaint);
        // -90 degrees is the top of the circle, and useCenter true closes the arc into a wedge.
        canvas.drawArc(bounds, -90, pieAngle, true, percentagePaint);
        // the inner disc keeps the text off the swept part
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.max(size / 2 - innerPiePadding, 0), backgroundPaint);
        if (innerTextVisible) {
            // A fixed inner text takes precedence. Otherwise the percentage is rounded, so 66.6
            // shows as "67%".
            String text = innerText != null ? innerText : Math.round(percentage) + "%";
            // ascent is negative and descent is positive, so taking half their sum off the centre
            // puts the glyphs' middle on the centre line.
            canvas.drawText(text, bounds.centerX(), bounds.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}

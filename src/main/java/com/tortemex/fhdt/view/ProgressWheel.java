/*
 * Draws a centred icon and, unless turned off, a thin grey ring with a red arc laid over it. The
 * setters store a drawable, a flag or the progress and then invalidate. onDraw sizes both parts
 * from the smaller content side, so they stay centred inside the padding.
 */
package com.tortemex.fhdt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A centre icon with an optional outer ring that fills clockwise from the top by the progress in
 * degrees (0 to 360).
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private Drawable innerDrawable;
    private boolean drawOuter = true;
    private int progress;

    public ProgressWheel(Context context) {
        super(context);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The ring and the arc share one stroke width of 2 dp.
        float barWidth = 2 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(Color.parseColor("#e5e5e5"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setColor(Color.parseColor("#e84842"));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setInnerResId(int resId) {
        innerDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setDrawOuter(boolean drawOuter) {
        this.drawOuter = drawOuter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(width, height);
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;

        if (innerDrawable != null) {
            // An icon with no intrinsic size fills the square, and a larger one is shrunk to it.
            int innerWidth = innerDrawable.getIntrinsicWidth() > 0 ? Math.min(innerDrawable.getIntrinsicWidth(), size) : size;
            int innerHeight = innerDrawable.getIntrinsicHeight() > 0 ? Math.min(innerDrawable.getIntrinsicHeight(), size) : size;
            int left = (int) (centerX - innerWidth / 2f);
            int top = (int) (centerY - innerHeight / 2f);
            innerDrawable.setBounds(left, top, left + innerWidth, top + innerHeight);
            innerDrawable.draw(canvas);
        }

        if (drawOuter) {
            // The stroke is centred on the path, so subtracting it keeps the ring inside: a size
            // of 100 with a 4 px stroke gives radius 48 and an outer edge at 50.
            float radius = (size - rimPaint.getStrokeWidth()) / 2f;
            circleBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
            // Angle 0 is the 3 o'clock point, so -90 starts the arc at the top; progress is passed
            // straight through as the clockwise sweep in degrees.
            canvas.drawArc(circleBounds, -90, progress, false, barPaint);
        }
    }
}

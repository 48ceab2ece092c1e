/*
 * Draws a heart from two cubic curves and fills it with a colour chosen by the checked flag. It
 * measures itself as a 36dp square unless the parent's spec gives an exact or smaller size.
 * setChecked only stores the flag and redraws; Onclick flips the flag and animates the scale from
 * 0.6 back to 1 over 300 ms.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The like heart of the vertical video page: red when checked, white when not. A tap does not
 * change it; Onclick() flips it with a short pop, setChecked sets it quietly.
 */
public class Love extends View {
    private boolean checked;
    /**
     * Reused across draws so onDraw allocates nothing; the path is reset each time.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();

    public Love(Context context) {
        super(context);
    }

    public Love(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Love(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void Onclick() {
        setChecked(!checked);
        // Shrinks at once, then the animation below grows it back to full size.
        setScaleX(0.6f);
        setScaleY(0.6f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }

    /**
     * wrap_content gives a 36dp heart.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        // resolveSize keeps the 36dp wish for an unspecified size, takes the exact size for
        // EXACTLY, and takes the smaller of the two for AT_MOST. For example, at density 3 the
        // wish is 108 px.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        path.reset();
        // Starts at the bottom tip, and both curves end back at this point so the shape is closed;
        // the control points outside 0..1 give the two lobes their width.
        path.moveTo(w / 2, h * 0.9f);
        path.cubicTo(w * -0.1f, h * 0.5f, w * 0.15f, h * -0.05f, w / 2, h * 0.28f);
        path.cubicTo(w * 0.85f, h * -0.05f, w * 1.1f, h * 0.5f, w / 2, h * 0.9f);
        paint.setColor(checked ? Color.parseColor("#FF3B30") : Color.WHITE);
        canvas.drawPath(path, paint);
    }
}

/*
 * Clips the drawn image to a rounded rectangle when a radius is set, either on all four corners or
 * on the top two only, and can force its height from its measured width. Changing the radius only
 * redraws, while changing the ratio requests a new layout because it changes the measured size.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (radius in px) and an optional width/height ratio.
 */
public class MyImageView extends ImageView {
    private int mBorderRadius;
    private boolean topOnly;
    /**
     * Width divided by height; 0 or a negative value leaves measuring to ImageView.
     */
    private float ratio;
    private Path path = new Path();
    private RectF rect = new RectF();

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmBorderRadius(int radius) {
        setmBorderRadius(radius, false);
    }

    /**
     * @param topOnly round only the two top corners
     */
    public void setmBorderRadius(int radius, boolean topOnly) {
        this.mBorderRadius = radius;
        this.topOnly = topOnly;
        invalidate();
    }

    /**
     * width / height; 0 measures normally.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = getMeasuredWidth();
            // Height follows width, and the height spec is ignored: a width of 600 with a ratio of
            // 1.5 gives a height of 400.
            setMeasuredDimension(width, (int) (width / ratio));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBorderRadius > 0) {
            float r = mBorderRadius;
            // The bottom radius is 0 when only the top corners are rounded.
            float b = topOnly ? 0 : r;
            rect.set(0, 0, getWidth(), getHeight());
            path.reset();
            // Radii go in the order top-left, top-right, bottom-right, bottom-left, each as an x,y
            // pair, so the last four values are the two bottom corners.
            path.addRoundRect(rect, new float[]{r, r, r, r, b, b, b, b}, Path.Direction.CW);
            // save and restore limit the clip to the image drawing, so later drawing on this
            // canvas is not clipped.
            canvas.save();
            canvas.clipPath(path);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}

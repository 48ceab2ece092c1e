/*
 * Glide bitmap transformation that center-crops to the target size and then redraws the result
 * with rounded corners. equals, hashCode and updateDiskCacheKey all depend on ID and roundCorner,
 * so Glide's memory and disk caches keep results of different radii apart. Changing ID invalidates
 * previously cached results.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Center-crops, then rounds the corners by the given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Part of every cache key, so it must stay unique to this class.
     */
    private static final String ID = "com.pelnelix.ventures.tm_news.util.GlideRoundTransform";

    /**
     * Radius in dp; zero or negative means crop only.
     */
    private int roundCorner;

    public GlideRoundTransform(int roundCorner) {
        this.roundCorner = roundCorner;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the source exactly outWidth by outHeight, so the rounded rectangle
        // spans the whole output.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // No rounding needed, so the cropped bitmap is returned without allocating a second one.
        if (roundCorner <= 0) {
            return source;
        }
        // Converts dp to px with the system display density, not an app context. For example, 8 dp
        // at density 3.0 gives 24 px.
        float radius = Resources.getSystem().getDisplayMetrics().density * roundCorner;
        // Taken from Glide's pool so that a recycled bitmap can be reused. It is ARGB_8888 so the
        // corners outside the rounded shape can stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source's own pixels inside the shape. CLAMP only matters at the
        // edges, since the rectangle matches the source size.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equal radii mean equal transformations, which lets Glide's memory cache reuse a result.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).roundCorner == roundCorner;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: equal radii give equal hashes.
        return ID.hashCode() + roundCorner;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius is written as 4 big-endian bytes, so radii 8 and 12 give different disk cache
        // keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(roundCorner).array());
    }
}

package de.fenrevia.pp_newsapp.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a picture down to at most MAX_SIZE px on its longer side, keeping its aspect ratio, so
 * that the widget's RemoteViews stay small.
 */
public class BitmapTransform implements Transformation {

    private static final int MAX_SIZE = 200;

    @Override
    public Bitmap transform(Bitmap source) {
        int longer = Math.max(source.getWidth(), source.getHeight());
        if (longer <= MAX_SIZE) {
            return source;
        }
        float scale = (float) MAX_SIZE / longer;
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        // Picasso requires the source to be recycled when another bitmap is returned.
        source.recycle();
        return scaled;
    }

    @Override
    public String key() {
        return "maxSize=" + MAX_SIZE;
    }
}

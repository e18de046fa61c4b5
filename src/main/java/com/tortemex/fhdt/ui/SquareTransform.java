/*
 * A Picasso transformation that resizes an image by one factor on both axes, keeping its
 * proportions; it does not crop to a square.
 */
package com.tortemex.fhdt.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

public class SquareTransform implements Transformation{
    private float scale;
    public SquareTransform(float scale){
        this.scale = scale;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // With scale 0.5, a 200x100 bitmap becomes 100x50, with filtering on. The source is
        // recycled only when a new bitmap was made.
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (source != result) {
            source.recycle();
        }
        return result ;
    }

    @Override
    public String key() {
        // The key includes the scale, so cached results made with different factors are kept
        // apart.
        return "square(" + scale + ")" ;
    }
}

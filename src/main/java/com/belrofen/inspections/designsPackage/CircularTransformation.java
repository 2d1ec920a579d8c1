/*
 * A Glide bitmap target that wraps each loaded bitmap in a RoundedBitmapDrawable and puts it on
 * the image view. In the shown code round is always false, so the drawable is never circular and
 * always gets corner rounding of the radius passed in.
 */
package com.belrofen.inspections.designsPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class CircularTransformation extends BitmapImageViewTarget {
    private Context context;
    private ImageView imageView;
    private boolean round;
    private float radius;


    public CircularTransformation(ImageView view, Context context, float radius) {
        super(view);
        imageView = view;
        this.context = context;
        round = false;
        this.radius = radius;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
        // Because round is false, setCircular(false) is called and the corner-radius branch below
        // always runs.
        circularBitmapDrawable.setCircular(round);
        if (!round)
            circularBitmapDrawable.setCornerRadius(radius);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}

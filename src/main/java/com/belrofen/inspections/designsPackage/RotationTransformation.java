package com.belrofen.inspections.designsPackage;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.belrofen.inspections.utilsPackage.CommonMethods;

import java.security.MessageDigest;

public class RotationTransformation extends BitmapTransformation {

    private static final String ID = RotationTransformation.class.getName();
    private String TAG = getClass().getSimpleName();
    private final int mOrientation;

    public RotationTransformation(int orientationDegrees) {
        mOrientation = orientationDegrees;

        CommonMethods.showLog(TAG, "RotationTransformation orientation : " + orientationDegrees);
    }

    /**
     * The class name and the rotation angle go into the cache key, so each angle is cached apart.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        CommonMethods.showLog(TAG, "updateDiskCacheKey");
        messageDigest.update((ID + mOrientation).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotationTransformation && ((RotationTransformation) o).mOrientation == mOrientation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mOrientation;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.rotateImageExif(pool, toTransform, getExifOrientation(mOrientation));
    }

    // Maps a rotation in degrees to the matching EXIF orientation value
    private int getExifOrientation(int degree) {
        // Only exact multiples 90, 180 and 270 rotate; any other value, negatives and 360
        // included, maps to ORIENTATION_NORMAL, which leaves the bitmap unrotated.
        switch (degree) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }
}

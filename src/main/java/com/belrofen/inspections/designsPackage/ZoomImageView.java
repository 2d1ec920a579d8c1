package com.belrofen.inspections.designsPackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrofen.inspections.modelsPackage.BuildingImagesDetail;

/**
 * Image view that fits its image inside the view, zooms it by pinching (between minScale and
 * maxScale) and pans it by dragging while zoomed. A single tap is passed on as a normal click, so
 * a click listener set by the owner still works.
 */
public class ZoomImageView extends AppCompatImageView {

    private Matrix matrix;
    /**
     * A buffer for matrix.getValues in fixTrans. It is allocated once and reused.
     */
    float[] m;

    int viewWidth, viewHeight;
    /**
     * The fitted image size at scale 1, set by fitImage. The zoomed size is this size times
     * saveScale.
     */
    protected float origWidth, origHeight;

    float minScale = 1f;
    float maxScale = 3f;
    /**
     * The total zoom relative to the fitted image. It is kept within [minScale, maxScale].
     */
    float saveScale = 1f;

    ScaleGestureDetector mScaleDetector;
    private GestureDetector mDetector;

    /**
     * The building map the owning fragment shows; may be null. Only stored, the zoom does not
     * depend on it.
     */
    private BuildingImagesDetail buildingImagesDetail;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
        matrix = new Matrix();
        m = new float[9];
        setImageMatrix(matrix);
        // MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mDetector = new GestureDetector(context, new MyGestureDetector());

        // Every event is consumed so both detectors see the whole gesture.
        setOnTouchListener(new OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // The scale detector goes first, so isInProgress is current when onScroll runs.
                mScaleDetector.onTouchEvent(event);
                mDetector.onTouchEvent(event);
                setImageMatrix(matrix);
                invalidate();
                // Returning true also skips the view's own onTouchEvent. Clicks therefore come
                // only through onSingleTapConfirmed.
                return true;
            }
        });
    }

    public void setbuildingImageDeatil(BuildingImagesDetail buildingImagesDetail) {
        this.buildingImagesDetail = buildingImagesDetail;
    }

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Without true from onDown, the detector reports no later scroll or tap.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // This waits out the double-tap timeout, so a click arrives slightly late and a double
            // tap is not a click.
            performClick();
            return true;
        }

        /**
         * Drags only along an axis where the zoomed image is larger than the view, and never past
         * its edges.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mScaleDetector.isInProgress()) {
                // No panning during a pinch, where onScale moves the image.
                return false;
            }
            // distanceX is the old position minus the new one, so negating it moves the image with
            // the finger. A fitted width of 300 at scale 1 in a 300 px view gives no horizontal
            // pan.
            float dx = origWidth * saveScale <= viewWidth ? 0 : -distanceX;
            float dy = origHeight * saveScale <= viewHeight ? 0 : -distanceY;
            matrix.postTranslate(dx, dy);
            fixTrans();
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * The total scale is clamped to [minScale, maxScale] and the factor recomputed so the
         * matrix lands exactly on the clamp.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            // For example, saveScale 2.5 with factor 1.5 gives 3.75. That is clamped to 3, and the
            // factor becomes 3 / 2.5 = 1.2.
            float origScale = saveScale;
            saveScale *= scaleFactor;
            if (saveScale > maxScale) {
                saveScale = maxScale;
                scaleFactor = maxScale / origScale;
            } else if (saveScale < minScale) {
                saveScale = minScale;
                scaleFactor = minScale / origScale;
            }

            // While the scaled image still fits inside the view, zoom about the view centre so it
            // stays centred. Otherwise zoom about the pinch focus.
            if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight)
                matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2f, viewHeight / 2f);
            else
                matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());

            // Zooming about the focus can expose an edge, so the translation is corrected.
            fixTrans();
            return true;
        }
    }

    /**
     * Shifts the translation back so the content stays within the view, as AddMarkerImageView does.
     */
    void fixTrans() {
        matrix.getValues(m);
        float fixTransX = AddMarkerImageView.getFixTrans(m[Matrix.MTRANS_X], viewWidth, origWidth * saveScale);
        float fixTransY = AddMarkerImageView.getFixTrans(m[Matrix.MTRANS_Y], viewHeight, origHeight * saveScale);
        if (fixTransX != 0 || fixTransY != 0)
            matrix.postTranslate(fixTransX, fixTransY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes come from the measure specs, not the final measured size.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The fit-to-view matrix is rebuilt only at scale 1, so a measure pass during zoom does
        // not reset the user's zoom.
        if (saveScale == 1) {
            fitImage();
        }
        fixTrans();
        setImageMatrix(matrix);
    }

    /**
     * A new image (for example one loaded by Glide) starts unzoomed and fitted to the view.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // This can run from the super constructor for a src attribute, before matrix is assigned.
        // Fitting then waits for onMeasure.
        if (matrix != null) {
            saveScale = 1f;
            fitImage();
            setImageMatrix(matrix);
        }
    }

    /**
     * Scales the image to fit inside the view and centres it; origWidth/origHeight then hold the
     * fitted size.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Leaves the matrix as it is when there is no drawable, when the drawable has no intrinsic
        // size (a colour drawable reports -1), or when the view is not yet measured.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0)
            return;

        int bmWidth = drawable.getIntrinsicWidth();
        int bmHeight = drawable.getIntrinsicHeight();
        // For example, a 1080x1920 view and a 2000x1000 image give scale min(0.54, 1.92) = 0.54.
        // The image becomes 1080x540, redundantYSpace is (1920 - 540) / 2 = 690, origWidth is 1080
        // and origHeight is 540.
        float scale = Math.min((float) viewWidth / (float) bmWidth, (float) viewHeight / (float) bmHeight);

        float redundantXSpace = ((float) viewWidth - scale * (float) bmWidth) / 2f;
        float redundantYSpace = ((float) viewHeight - scale * (float) bmHeight) / 2f;

        // setScale replaces the whole matrix, so any earlier zoom or pan is dropped.
        matrix.setScale(scale, scale);
        matrix.postTranslate(redundantXSpace, redundantYSpace);
        origWidth = viewWidth - 2 * redundantXSpace;
        origHeight = viewHeight - 2 * redundantYSpace;
    }
}

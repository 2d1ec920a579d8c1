/*
 * An image view that fits its drawable into the view, lets the user pinch-zoom between 1x and 3x,
 * and draws a coloured dot with a photo label where the user single-taps. Every touch goes through
 * the listener set in sharedConstructing to two detectors: the scale detector updates saveScale
 * and the shared matrix, and the gesture detector records the tap point. onMeasure builds the
 * starting fit-and-centre matrix and origWidth/origHeight, which onScale and fixTrans then use to
 * limit zoom and panning. The marker is painted only once showMarker has supplied a MarkerDetail
 * and a tap has happened; changePosition moves the label around the dot.
 */
package com.belrofen.inspections.designsPackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.belrofen.inspections.R;
import com.belrofen.inspections.activitiesPackage.AddMarkerActivity;
import com.belrofen.inspections.modelsPackage.MarkerDetail;
import com.belrofen.inspections.utilsPackage.CommonMethods;

public class AddMarkerImageView extends AppCompatImageView {

    private String TAG = this.getClass().getSimpleName();
    /**
     * Where the label sits relative to the dot: 1 below, 2 left, 3 above, and 0 or any other value
     * to the right; changePosition steps through these.
     */
    int currentPosition = 0;

    /**
     * The one matrix shared by fitting, zooming and translation clamping; m is scratch space for
     * reading its nine values.
     */
    private Matrix matrix;
    float[] m;

    int viewWidth, viewHeight;
    static final int NONE = 0;
    static final int ZOOM = 2;
    int mode = NONE;

    ScaleGestureDetector mScaleDetector;
    Context context;
    /**
     * Displayed image size at zoom 1 after fitting, set in onMeasure; multiplied by saveScale it
     * gives the current content size used for clamping.
     */
    protected float origWidth, origHeight;
    int oldMeasuredWidth, oldMeasuredHeight;

    /**
     * Bounds for saveScale, the zoom relative to the fitted image.
     */
    float minScale = 1f;
    float maxScale = 3f;

    /**
     * Tap point in view pixels where the dot and label are drawn.
     */
    int touchCoordinatesX = 0;
    int touchCoordinatesY = 0;

    /**
     * Cumulative zoom; onMeasure refits the image only while this is exactly 1, so remeasuring
     * never discards a user's zoom.
     */
    float saveScale = 1f;
    Paint paint = new Paint();

    private GestureDetector mDetector;
    private Paint strokePaint;
    private Paint circleStrokePaint;

    /**
     * Both flags must be true for onDraw to paint a marker: one is set by showMarker, the other by
     * a confirmed single tap.
     */
    private boolean SHOW_MARKER_VIEW = false;
    private boolean SINGLE_TAPED = false;

    private MarkerDetail markerDetail;

    static int x;
    static int y;

    int[] viewCoords = new int[2];


    public AddMarkerImageView(Context context) {
        super(context);
        sharedConstructing(context);

    }

    public AddMarkerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sharedConstructing(context);
    }

    private void sharedConstructing(Context context) {
        super.setClickable(true);
        strokePaint = new Paint();
        circleStrokePaint = new Paint();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.context = context;

        SHOW_MARKER_VIEW = false;
        SINGLE_TAPED = false;


        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        matrix = new Matrix();
        m = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);

        mDetector = new GestureDetector(context, new MyGestureDetector());

        // Every event goes to both detectors, and returning true consumes the whole gesture so
        // they also receive the move and up events they need to detect pinches and taps.
        setOnTouchListener(new OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                mScaleDetector.onTouchEvent(event);
                mDetector.onTouchEvent(event);
                invalidate();
                return true;
            }
        });
    }


    /**
     * Only onSingleTapConfirmed changes state; it fires after the double-tap timeout, so a double
     * tap never places a marker.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {


            CommonMethods.showLog(TAG, "onDown");
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            CommonMethods.showLog(TAG, "onDoubleTapEvent");
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {


            CommonMethods.showLog(TAG, "SINGLE TAP CONFIRMED");
            // Records the tap in view coordinates, not image coordinates, so the marker stays at
            // that screen point even if the image is zoomed afterwards.
            SINGLE_TAPED = true;
            float eventX = e.getX();
            float eventY = e.getY();

            touchCoordinatesX = (int) eventX;
            touchCoordinatesY = (int) eventY;

            invalidate();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }


    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mode = ZOOM;

            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is clamped so saveScale stays in range. Example: saveScale 2.5 with
            // factor 1.5 gives 3.75, which is capped to 3, and the factor becomes 3 / 2.5 = 1.2,
            // so the matrix only gets the zoom left up to the limit.
            float scaleFactor = detector.getScaleFactor();
            float origScale = saveScale;
            saveScale *= scaleFactor;
            if (saveScale > maxScale) {
                saveScale = maxScale;
                scaleFactor = maxScale / origScale;
            } else if (saveScale < minScale) {
                saveScale = minScale;
                scaleFactor = minScale / origScale;
            }


            CommonMethods.showLog(TAG, "getFocusX--" + detector.getFocusX());
            CommonMethods.showLog(TAG, "getFocusY--" + detector.getFocusY());

            invalidate();

            CommonMethods.showLog(TAG, "getFocusY--" + detector.getFocusY());

            // While the zoomed image is no larger than the view in either dimension, it scales
            // about the view centre so it stays centred; otherwise it scales about the pinch
            // focus.
            if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight)
                matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2f, viewHeight / 2f);
            else
                matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());


            // Clamping must run before setImageMatrix so the corrected translation is what gets
            // displayed.
            fixTrans();
            setImageMatrix(matrix);
            return true;

        }
    }

    /**
     * Reads the matrix translation and moves the image back inside the allowed range on each axis,
     * using getFixTrans with the current content size. It does not call setImageMatrix itself.
     */
    void fixTrans() {
        matrix.getValues(m);
        float transX = m[Matrix.MTRANS_X];
        float transY = m[Matrix.MTRANS_Y];


        float fixTransX = getFixTrans(transX, viewWidth, origWidth * saveScale);
        float fixTransY = getFixTrans(transY, viewHeight, origHeight * saveScale);


        CommonMethods.showLog(TAG, "transX+   " + transX);
        CommonMethods.showLog(TAG, "transY+   " + transY);

        getLocationOnScreen(viewCoords);

        int imageX = x - viewCoords[0];
        int imageY = y - viewCoords[1];
        CommonMethods.showLog(TAG, "imageX onScaling--" + (imageX));
        CommonMethods.showLog(TAG, "imageY onscaling --" + imageY);

        invalidate();
        if (fixTransX != 0 || fixTransY != 0)
            matrix.postTranslate(fixTransX, fixTransY);
    }

    // Returns the translation needed to keep the content inside the view bounds.
    static float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;

        // Smaller content may sit anywhere inside the view; larger content must cover it. Example:
        // content 1500 in a view of 1000 allows -500 to 0, so trans 100 returns -100 and trans
        // -600 returns 100. Content 800 in a view of 1000 allows 0 to 200.
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;

        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;

        }

        if (trans < minTrans) {
            return -trans + minTrans;

        }
        if (trans > maxTrans) {
            return -trans + maxTrans;
        }

        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (oldMeasuredHeight == viewWidth && oldMeasuredHeight == viewHeight
                || viewWidth == 0 || viewHeight == 0)
            return;
        oldMeasuredHeight = viewHeight;
        oldMeasuredWidth = viewWidth;


        // Fitting only happens at zoom 1, and origWidth/origHeight are written only here.
        if (saveScale == 1) {
            Drawable drawable = getDrawable();
            // With no image yet, the stored size is cleared so the measure after it is set fits it.
            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                oldMeasuredHeight = 0;
                return;
            }

            int bmWidth = drawable.getIntrinsicWidth();
            int bmHeight = drawable.getIntrinsicHeight();

            float scaleX;
            float scaleY;
            float scale;
            float redundantXSpace, redundantYSpace;


            // scaleX holds the width ratio and scaleY the height ratio. Taking the minimum fits the
            // whole image inside the view. For example, a 2000x1000 image in a 1000x1000 view gives
            // min(0.5, 1) = 0.5.
            scaleX = (float) viewWidth / (float) bmWidth;
            scaleY = (float) viewHeight / (float) bmHeight;
            scale = Math.min(scaleX, scaleY);


            getLocationOnScreen(viewCoords);


            matrix.setScale(scale, scale);


            // Leftover space is split evenly to centre the image. Example: a 2000x1000 image in a
            // 1000x1000 view at scale 0.5 fills 1000x500, leaving 500 vertically, so it is shifted
            // down 250. origWidth becomes 1000 and origHeight 500.
            redundantYSpace = (float) viewHeight - (scale * (float) bmHeight);
            redundantXSpace = (float) viewWidth - (scale * (float) bmWidth);


            redundantYSpace /= (float) 2;
            redundantXSpace /= (float) 2;

            matrix.postTranslate(redundantXSpace, redundantYSpace);
            origWidth = viewWidth - 2 * redundantXSpace;
            origHeight = viewHeight - 2 * redundantYSpace;

            setImageMatrix(matrix);

        }
        fixTrans();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (SHOW_MARKER_VIEW && SINGLE_TAPED) {

            CommonMethods.showLog(TAG, "touchCoordinatesX---" + touchCoordinatesX);
            CommonMethods.showLog(TAG, "touchCoordinatesY---" + touchCoordinatesY);

            // The fill colour comes from the damage range: 1 to 5 map to their own marker colours,
            // and any other value uses colorPrimaryDark.
            if (markerDetail.getDamageRange() == 1) {
                paint.setColor(ContextCompat.getColor(context, R.color.marker1));
            } else if (markerDetail.getDamageRange() == 2) {
                paint.setColor(ContextCompat.getColor(context, R.color.marker2));
            } else if (markerDetail.getDamageRange() == 3) {
                paint.setColor(ContextCompat.getColor(context, R.color.marker3));
            } else if (markerDetail.getDamageRange() == 4) {
                paint.setColor(ContextCompat.getColor(context, R.color.marker4));
            } else if (markerDetail.getDamageRange() == 5) {
                paint.setColor(ContextCompat.getColor(context, R.color.marker5));
            } else {
                paint.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            }

            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);

            // strokePaint keeps the default black colour and outlines the label text, while
            // circleStrokePaint outlines the dot.
            strokePaint.setStrokeWidth(2);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                strokePaint.setLetterSpacing(0.1f);
                paint.setLetterSpacing(0.1f);
            }
            circleStrokePaint.setStrokeWidth(1);
            circleStrokePaint.setAntiAlias(true);
            circleStrokePaint.setStyle(Paint.Style.STROKE);

            // Sizes are given in dp and multiplied by density. For example, at density 2 the
            // radius is 8px, the text is 16px, space is 11px and smallSpace is 5px.
            float radius = 4f;
            radius = radius * context.getResources().getDisplayMetrics().density;
            CommonMethods.showLog(TAG, "RADIUS " + radius);

            canvas.drawCircle(touchCoordinatesX, touchCoordinatesY, radius, paint);
            canvas.drawCircle(touchCoordinatesX, touchCoordinatesY, radius, circleStrokePaint);

            float textSize = 8;
            textSize = textSize * context.getResources().getDisplayMetrics().density;

            paint.setTextSize(textSize);
            strokePaint.setTextSize(textSize);
            float space = 5.5f * context.getResources().getDisplayMetrics().density;
            float smallSpace = 2.5f * context.getResources().getDisplayMetrics().density;


            CommonMethods.showLog(TAG, "Photo Number : " + markerDetail.getPhotoNumber());
            CommonMethods.showLog(TAG, "Current Position : " + currentPosition);

            // The label is the series followed by the number. Wider labels, such as two-digit
            // numbers (or a two-character series when the label is on the left), are shifted
            // further left. Example at density 2, position 1, number 7: the text starts at x − 11
            // with its baseline at y + 20.8.
            if (currentPosition == 1) {
                if (markerDetail.getPhotoNumber() >= 10) {
                    // The outline is drawn first and the fill drawn over it, so the text is
                    // legible on any background.
                    canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space * 1.7f, touchCoordinatesY + (radius * 2.6f), strokePaint);
                    canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space * 1.7f, touchCoordinatesY + (radius * 2.6f), paint);
                } else {
                    canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space, touchCoordinatesY + (radius * 2.6f), strokePaint);
                    canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space, touchCoordinatesY + (radius * 2.6f), paint);
                }
            } else if (currentPosition == 2) {

                if (markerDetail.getPhotoSeries().length() == 2) {
                    if (markerDetail.getPhotoNumber() >= 10) {
                        canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space * 5.1f, touchCoordinatesY + smallSpace, strokePaint);
                        canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space * 5.1f, touchCoordinatesY + smallSpace, paint);
                    } else {
                        canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space * 4.1f, touchCoordinatesY + smallSpace, strokePaint);
                        canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space * 4.1f, touchCoordinatesY + smallSpace, paint);
                    }
                } else {
                    if (markerDetail.getPhotoNumber() >= 10) {
                        canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space * 4.1f, touchCoordinatesY + smallSpace, strokePaint);
                        canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space * 4.1f, touchCoordinatesY + smallSpace, paint);
                    } else {
                        canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space * 3.1f, touchCoordinatesY + smallSpace, strokePaint);
                        canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space * 3.1f, touchCoordinatesY + smallSpace, paint);
                    }
                }
            } else if (currentPosition == 3) {
                if (markerDetail.getPhotoNumber() >= 10) {
                    canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space * 1.7f, touchCoordinatesY - (radius * 1.2f), strokePaint);
                    canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space * 1.7f, touchCoordinatesY - (radius * 1.2f), paint);
                } else {
                    canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space, touchCoordinatesY - (radius * 1.2f), strokePaint);
                    canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX - space, touchCoordinatesY - (radius * 1.2f), paint);
                }
            } else {
                canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX + space, touchCoordinatesY + smallSpace, strokePaint);
                canvas.drawText(markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber(), touchCoordinatesX + space, touchCoordinatesY + smallSpace, paint);
            }


            // This runs on every draw while a marker is shown, so the hosting activity gets the
            // tap point and label position again after each redraw.
            if (context instanceof AddMarkerActivity) {
                ((AddMarkerActivity) context).showSaveMarkerOption(touchCoordinatesX, touchCoordinatesY, currentPosition);
            }
        }
    }

    /**
     * Fresh paints are created for the new marker. Nothing is redrawn here, so the marker appears
     * on the next draw after a tap.
     */
    public void showMarker(MarkerDetail markerDetail) {
        strokePaint = new Paint();
        circleStrokePaint = new Paint();
        SHOW_MARKER_VIEW = true;
        this.markerDetail = markerDetail;
    }

    /**
     * Cycles 0→1→2→3→0, and any other value resets to 0. It redraws so the label moves at once.
     */
    public void changePosition() {
        if (currentPosition == 0) {
            currentPosition = 1;
        } else if (currentPosition == 1) {
            currentPosition = 2;
        } else if (currentPosition == 2) {
            currentPosition = 3;
        } else {
            currentPosition = 0;
        }
        CommonMethods.showLog(TAG, "changePosition : " + currentPosition);

        invalidate();
    }
}

package com.belrofen.inspections.designsPackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrofen.inspections.activitiesPackage.EditMarkerOnBuildingImageActivity;
import com.belrofen.inspections.modelsPackage.MarkerDetail;

import java.util.List;

/**
 * Image view for moving one existing marker: it starts at the marker's stored position and label
 * direction, a tap moves it, and each change is reported to EditMarkerOnBuildingImageActivity
 * through showSaveMarkerOption.
 */
public class EditMarkerBuildingImageView extends AppCompatImageView {

    /**
     * Null until showMarker runs. While it is null, touches, drawing and change reports are all
     * skipped.
     */
    private MarkerDetail markerDetail;

    private int xPoint;
    private int yPoint;

    /**
     * Label position 0..3, as in AddMarkerImageView.changePosition.
     */
    private int currentPosition = 0;

    public EditMarkerBuildingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
    }

    /**
     * Shows the edited marker at its stored place. The other markers of the map are not drawn
     * again, because a local map image already carries them.
     */
    public void showMarker(MarkerDetail markerDetail, List<MarkerDetail> markerList) {
        this.markerDetail = markerDetail;
        // The coordinates are view pixels, and onDraw uses them unscaled.
        xPoint = markerDetail.getCoordinateX();
        yPoint = markerDetail.getCoordinateY();
        // A stored direction other than 1, 2 or 3 is drawn to the right of the dot.
        currentPosition = markerDetail.getTextDirection();
        invalidate();
    }

    /**
     * Cycles the label position 0 → 1 → 2 → 3 → 0, redraws and reports the change.
     */
    public void changePosition() {
        // For example, 3 becomes 0.
        currentPosition = (currentPosition + 1) % 4;
        invalidate();
        notifyChange();
    }

    public int getXPoint() {
        return xPoint;
    }

    public int getYPoint() {
        return yPoint;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * A tap moves the marker to the touched point, once a marker is shown.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP moves the marker, so a drag moves it once, to where the finger lifts. The
        // coordinates are cut down to whole pixels.
        if (markerDetail != null && event.getAction() == MotionEvent.ACTION_UP) {
            xPoint = (int) event.getX();
            yPoint = (int) event.getY();
            invalidate();
            notifyChange();
        }
        // Every event is consumed so that the ACTION_UP of the gesture still reaches this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (markerDetail != null) {
            ShowMultipleMarkersImageView.drawMarker(canvas, getContext(), markerDetail, xPoint, yPoint, currentPosition);
        }
    }

    private void notifyChange() {
        // Changes are reported only when the host context is that activity. Elsewhere they are
        // kept but not reported.
        if (markerDetail != null && getContext() instanceof EditMarkerOnBuildingImageActivity) {
            ((EditMarkerOnBuildingImageActivity) getContext()).showSaveMarkerOption(xPoint, yPoint, currentPosition);
        }
    }
}

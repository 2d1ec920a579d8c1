package com.belrofen.inspections.designsPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.belrofen.inspections.R;
import com.belrofen.inspections.interfacePackage.NotifyMarkersAddedInterface;
import com.belrofen.inspections.modelsPackage.MarkerDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Image view that draws a list of markers (dot plus photo code label) over its image, at the
 * view coordinates stored in each marker.
 */
public class ShowMultipleMarkersImageView extends AppCompatImageView {

    /**
     * Starts empty so onDraw draws nothing before showMarker is called.
     */
    private List<MarkerDetail> markers = new ArrayList<>();

    public ShowMultipleMarkersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws the given markers and then tells the listener, which may capture the view with them.
     * The notification is posted so it runs after the redraw that was requested here.
     */
    public void showMarker(List<MarkerDetail> markers, NotifyMarkersAddedInterface notifyMarkersAddedInterface) {
        // The list is kept as given, not copied, so later changes to it appear on the next redraw.
        this.markers = markers;
        invalidate();
        post(new Runnable() {
            @Override
            public void run() {
                notifyMarkersAddedInterface.onMarkersAddedOnImage();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MarkerDetail markerDetail : markers) {
            drawMarker(canvas, getContext(), markerDetail, markerDetail.getCoordinateX(), markerDetail.getCoordinateY(), markerDetail.getTextDirection());
        }
    }

    /**
     * Draws one marker the way AddMarkerImageView does: a dot coloured by damage range (1 to 5,
     * otherwise colorPrimaryDark) and the label series + number, outlined and filled. position
     * places the label: 1 below the dot, 2 left of it, 3 above it, anything else right of it.
     */
    static void drawMarker(Canvas canvas, Context context, MarkerDetail markerDetail, int x, int y, int position) {
        // Sizes are dp times density, so a marker has the same size on every screen. At density 2
        // the radius is 8 px and the text is 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        int colorId;
        switch (markerDetail.getDamageRange()) {
            case 1:
                colorId = R.color.marker1;
                break;
            case 2:
                colorId = R.color.marker2;
                break;
            case 3:
                colorId = R.color.marker3;
                break;
            case 4:
                colorId = R.color.marker4;
                break;
            case 5:
                colorId = R.color.marker5;
                break;
            default:
                colorId = R.color.colorPrimaryDark;
                break;
        }
        // One colour fills both the dot and the label. strokePaint keeps Paint's default black for
        // the outline.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, colorId));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(8 * density);
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is raw pixels and is not scaled by density.
        strokePaint.setStrokeWidth(2);
        strokePaint.setTextSize(8 * density);

        float radius = 4 * density;
        canvas.drawCircle(x, y, radius, paint);
        // The fill is drawn first and the outline after it, so the edge stays visible.
        canvas.drawCircle(x, y, radius, strokePaint);

        String label = markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber();
        float textWidth = paint.measureText(label);
        float space = 5.5f * density;
        float smallSpace = 2.5f * density;
        float textX, textY;
        // At density 2: radius 8, space 11, smallSpace 5. Position 1 puts the baseline at y+20.8,
        // centred on x. Position 3 puts it at y-9.6. Position 2 ends the text 11 px left of x. The
        // default starts it 11 px right of x. In the side positions smallSpace lowers the baseline
        // by 5 px to line the text up with the dot.
        if (position == 1) {
            textX = x - textWidth / 2;
            textY = y + radius * 2.6f;
        } else if (position == 2) {
            textX = x - space - textWidth;
            textY = y + smallSpace;
        } else if (position == 3) {
            textX = x - textWidth / 2;
            textY = y - radius * 1.2f;
        } else {
            textX = x + space;
            textY = y + smallSpace;
        }
        // The outline goes first and the fill over it, so the stroke does not cover the letters.
        canvas.drawText(label, textX, textY, strokePaint);
        canvas.drawText(label, textX, textY, paint);
    }
}

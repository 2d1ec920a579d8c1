/*
 * Draws an image with a text panel over its right half that lists the fields of up to two
 * MarkerDetail records. setMarkerDetail stores a last record, a current record and a flag, then
 * calls invalidate. When the flag is false, onDraw paints the last record in trans_white text,
 * then paints the current record in black at the same place. Both panels are sized from the
 * dimensions captured in onMeasure.
 */
package com.belrofen.inspections.designsPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.belrofen.inspections.R;
import com.belrofen.inspections.modelsPackage.MarkerDetail;

public class EditMarkerDetailImageView extends androidx.appcompat.widget.AppCompatImageView {
    private Context context;
    private int viewWidth;
    private int viewHeight;
    /**
     * While this is null, onDraw draws only the image, even if currentMarkerDetail is set.
     */
    private MarkerDetail lastMarkerDetail;
    private boolean isOriginalImageAvailable = false;
    private MarkerDetail currentMarkerDetail;


    public EditMarkerDetailImageView(Context context) {
        super(context);
        sharedConstructing(context);
    }

    public EditMarkerDetailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sharedConstructing(context);
    }

    private void sharedConstructing(Context context) {
        super.setClickable(true);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The size part of each spec is kept whatever its mode. These values set the panel bounds
        // in addMarkerDetail.
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (lastMarkerDetail != null) {

            if (!isOriginalImageAvailable) {
                // The last record is drawn first so the current record's panel, drawn at the same
                // origin, paints over it.
                addMarkerDetail(lastMarkerDetail, canvas, ContextCompat.getColor(this.context, R.color.trans_white));
            }

            // currentMarkerDetail is dereferenced here, so it must be non-null whenever
            // lastMarkerDetail is.
            addMarkerDetail(currentMarkerDetail, canvas, ContextCompat.getColor(this.context, R.color.black));
        }
    }

    /**
     * Builds one multi-line string from resource labels and record values, lays it out with
     * StaticLayout, and paints it on a trans_white rectangle. The note, unit count, length and
     * width lines appear only when non-empty or non-zero. For example, length 3 with unit "m" and
     * width 0 adds the single line "<length label>: 3m".
     */
    private void addMarkerDetail(MarkerDetail markerDetail, Canvas canvas, int textColor) {
        String isHSRisk = "";
        if (markerDetail.getDamageRisk() == 0) {
            isHSRisk = "No";
        } else {
            isHSRisk = "Yes";
        }

        int initialXPos = 0;

        initialXPos = viewWidth / 2;

        String description = "", damageNote = "",
                lengthWidth = "", units = "";

        // getDamageNote must return non-null, or equalsIgnoreCase throws.
        if (!markerDetail.getDamageNote().equalsIgnoreCase("")) {
            damageNote = "\n" + context.getString(R.string.damage_note) + ": " +
                    markerDetail.getDamageNote();
        }

        if (markerDetail.getNumberOfUnits() != 0) {
            units = context.getString(R.string.number_of_units) + ": " +
                    markerDetail.getNumberOfUnits() + "\n";
        }

        if (markerDetail.getDamageLength() != 0) {
            lengthWidth += context.getString(R.string.length) + ": " +
                    markerDetail.getDamageLength() +
                    markerDetail.getDamageLengthUnit() + "\n";
        }

        if (markerDetail.getDamageWidth() != 0) {
            lengthWidth += context.getString(R.string.width) + ": " +
                    markerDetail.getDamageWidth() +
                    markerDetail.getDamageWidthUnit() + "\n";
        }
        description = context.getString(R.string.photo_code) + ": " + markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber() + "\n" +
                context.getString(R.string.damage_category) + ": " + markerDetail.getDamageCategory() + "\n" +
                context.getString(R.string.damage_material) + ": " + markerDetail.getDamageMaterial() + "\n" +
                context.getString(R.string.damage_type) + ": " + markerDetail.getDamageType() + "\n" +
                lengthWidth + units +
                context.getString(R.string.h_s_risk) + ": " + isHSRisk + "\n" +
                context.getString(R.string.damage_range) + ": " + markerDetail.getDamageRange() +
                damageNote;

        int padting = 10;


        // The text box starts 10 pixels right of the centre and runs to the right edge. A width of
        // 800 gives a layout 390 pixels wide, starting at x = 410.
        final RectF stringBorder = new RectF(padting + initialXPos, 0, viewWidth, viewHeight);

        TextPaint textPaintDescription = new TextPaint();
        textPaintDescription.setColor(textColor);
        // 18 is in raw pixels and is not scaled by screen density.
        textPaintDescription.setTextSize(18);
        textPaintDescription.bgColor = ContextCompat.getColor(this.context, R.color.trans_white);
        textPaintDescription.setAntiAlias(true);
        textPaintDescription.setTextAlign(Paint.Align.LEFT);
        textPaintDescription.setStyle(Paint.Style.FILL_AND_STROKE);

        StaticLayout textLayoutDescription = new StaticLayout(description, textPaintDescription, (int) stringBorder.width(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);

        Paint rectPaint = new Paint();
        rectPaint.setColor(ContextCompat.getColor(this.context, R.color.trans_white));
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setTextSize(8);
        // The background starts at the centre without the padding. Its height equals the laid-out
        // text height, so the panel grows with the number of lines.
        canvas.drawRect(initialXPos, 0, viewWidth, textLayoutDescription.getHeight(), rectPaint);

        // text
        canvas.save();
        // StaticLayout draws from the canvas origin, hence the translate. Restore keeps this shift
        // from affecting later drawing.
        canvas.translate(stringBorder.left, stringBorder.top);
        textLayoutDescription.draw(canvas);
        canvas.restore();
    }

    /**
     * Replaces both records and the flag together, then schedules a redraw.
     */
    public void setMarkerDetail(MarkerDetail lastMarkerDetail, MarkerDetail currentMarkerDetail, boolean isAvailable) {

        this.lastMarkerDetail = lastMarkerDetail;
        this.isOriginalImageAvailable = isAvailable;
        this.currentMarkerDetail = currentMarkerDetail;

        invalidate();
    }

}

package com.belrofen.inspections.designsPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.belrofen.inspections.R;
import com.belrofen.inspections.modelsPackage.MarkerDetail;

/**
 * This class draws the details of a marker as text on its canvas, on the right half of the view
 */

public class DamageTypeImageView extends AppCompatImageView {

    Context context;
    MarkerDetail markerDetail;

    int viewWidth;
    int viewHeight;

    TextPaint textPaint = new TextPaint();
    /**
     * The rectangle starts empty because viewWidth and viewHeight are still zero when fields
     * initialise; onDraw sets its real bounds before every use.
     */
    RectF rect = new RectF(0, 0, viewWidth, viewHeight);
    Paint paint = new Paint();



    /**
     * The class constructor(s) for this view. This one is used when creating pre-defined views
     * @param context the context for this instance of the view
     */
    public DamageTypeImageView(Context context) {
        super(context);
        sharedConstructing(context);
    }



    /**
     * The class constructor(s) for this view. This one is used when creating or inflating views
     * within an XML document.
     * @param context the context for this instance of the view
     * @param attr attributes to use when using this constructor
     */
    public DamageTypeImageView(Context context, AttributeSet attr) {
        super(context, attr);
        sharedConstructing(context);
    }



    /**
     * Initialize fields from within the class constructor(s) thanks to sharedConstructing
     * @param context the context for this instance of the view
     */
    private void sharedConstructing(Context context) {
        super.setClickable(true);
        this.context = context;
    }


    /**
     * This method will override the onMeasure so we can get height and width
     * @param widthMeasureSpec width measure specification
     * @param heightMeasureSpec height measure specification
     */
    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Raw spec sizes are kept, so with AT_MOST or UNSPECIFIED specs they may differ from the
        // measured size of the view.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }


    /**
     * Overriding the onDraw method so we can draw the marker details on a background rectangle
     * @param canvas the canvas we want to draw on
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Nothing beyond the image is drawn until setMarkerDetail supplies a detail.
        if(markerDetail != null) {
            String damageRisk;
            // Any nonzero risk value, including negative ones, is shown as "Yes".
            if(markerDetail.getDamageRisk() == 0) {
                damageRisk = "No";
            } else {
                damageRisk = "Yes";
            }

            // Integer halving: a 301 pixel wide view gives a median of 150.
            int medianWidth = viewWidth / 2;

            String DamageNote = "";
            String NumberOfUnits = "";
            String Length = "";
            String Width = "";

            // The note line is added only when the note is not empty; a null note would throw
            // here.
            if(!markerDetail.getDamageNote().equalsIgnoreCase("")) {
                DamageNote = "\n" + context.getString(R.string.damage_note) + ": " + markerDetail.getDamageNote();
            }

            // Zero values for units, length or width hide their lines entirely, so a real
            // measurement of zero is never shown.
            if(markerDetail.getNumberOfUnits() != 0) {
                NumberOfUnits = context.getString(R.string.number_of_units) + ": " + markerDetail.getNumberOfUnits() + "\n";
            }

            if(markerDetail.getDamageLength() != 0) {
                Length = context.getString(R.string.length) + ": " + markerDetail.getDamageLength() +
                        markerDetail.getDamageLengthUnit() + "\n";
            }

            if(markerDetail.getDamageWidth() != 0) {
                Width = context.getString(R.string.width) + ": " + markerDetail.getDamageWidth() +
                        markerDetail.getDamageWidthUnit() + "\n";
            }

            // Series and number are joined with no separator, for example series "A" and number 12
            // give "A12".
            String text = context.getString(R.string.photo_code) + ": " + markerDetail.getPhotoSeries() + markerDetail.getPhotoNumber() + "\n"
                    + context.getString(R.string.damage_category) + ": " + markerDetail.getDamageCategory() + "\n"
                    + context.getString(R.string.damage_material) + ": " + markerDetail.getDamageMaterial() + "\n"
                    + context.getString(R.string.damage_type) + ": " + markerDetail.getDamageType() + "\n"
                    + Length
                    + Width
                    + NumberOfUnits
                    + context.getString(R.string.h_s_risk) + ": " + damageRisk + "\n"
                    + context.getString(R.string.damage_range) + ": " + markerDetail.getDamageRange()
                    + DamageNote;


            // The text starts 10 pixels right of the middle so it does not touch the edge of the
            // background.
            rect.left = medianWidth + 10;
            rect.top = 0;
            rect.right = viewWidth;
            rect.bottom = viewHeight;

            //Textview color
            textPaint.setColor(Color.BLACK);

            //Text size
            textPaint.setTextSize(18);

            //Text background color
            textPaint.bgColor = ContextCompat.getColor(context, R.color.trans_white);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            // The layout wraps to the right half minus the 10 pixel gap; a view narrower than
            // about 20 pixels gives a width near zero.
            StaticLayout sl = new StaticLayout(text, textPaint,
                    (int)rect.width(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);

            //Background rectangle color
            paint.setColor(ContextCompat.getColor(context,R.color.trans_white));
            //Background rectangle settings
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(8);
            //Draw Rectangle
            canvas.drawRect(medianWidth, 0, viewWidth, sl.getHeight(), paint);
            canvas.save();
            // StaticLayout draws from the origin, so the canvas is moved to the text corner and
            // restored afterwards for later drawing.
            canvas.translate(rect.left, rect.top);
            sl.draw(canvas);
            canvas.restore();
        }
    }


    public void setMarkerDetail(MarkerDetail markerDetail) {
        this.markerDetail = markerDetail;
        // Redraw so the new detail appears right away.
        invalidate();
    }
}

/*
 * Same as CustomIconFonts, but it loads the icon font iconFonts/FlaticonUpdated.ttf from the app
 * assets. The typeface is created again each time a view is built.
 */
package com.belrofen.inspections.designsPackage;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomIconFontsUpdated extends AppCompatTextView {

    public CustomIconFontsUpdated(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface customFont = Typeface.createFromAsset(context.getAssets(), "iconFonts/FlaticonUpdated.ttf");
        setTypeface(customFont);
    }
}

/*
 * Text view that replaces its typeface with a TTF from the assets folder fonts/, named by the
 * custom_font_bold string resource.
 */
package com.quarotor.branded.model;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.quarotor.branded.R;

public class CustomFontTextViewBold extends androidx.appcompat.widget.AppCompatTextView {

    public CustomFontTextViewBold(Context context) {
        super(context);
    }

    public CustomFontTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The style argument is ignored. An empty resource makes the call a no-op, so the previous
     * typeface stays. A value Bar loads fonts/Bar.ttf afresh each time the typeface is set.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        if (!getResources().getString(R.string.custom_font_bold).isEmpty()){
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getResources().getString(R.string.custom_font_bold) + ".ttf");
            super.setTypeface(tf);
        }
    }

}

/*
 * Button that replaces its typeface with a TTF loaded from the assets folder fonts/, named by the
 * custom_font_condensed string resource.
 */
package com.quarotor.branded.model;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.quarotor.branded.R;

public class CustomFontButtonCondensed extends androidx.appcompat.widget.AppCompatButton {

    public CustomFontButtonCondensed(Context context) {
        super(context);
    }

    public CustomFontButtonCondensed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontButtonCondensed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The style argument is always dropped. When the resource is empty, super is never called, so
     * the button keeps whatever typeface it already had. A value Foo loads fonts/Foo.ttf from
     * assets again on every call.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        if (!getResources().getString(R.string.custom_font_condensed).isEmpty()){
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getResources().getString(R.string.custom_font_condensed) + ".ttf");
            super.setTypeface(tf);
        }
    }

}

/*
 * Shows a single widget title line. setWidgetTitle strips HTML from the given text, keeps its case
 * or upper-cases it depending on a boolean resource, and makes the line visible. The show and hide
 * methods toggle only the text view, not this layout.
 */
package com.quarotor.branded.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quarotor.branded.R;
import com.quarotor.branded.model.CustomFontTextViewCondensed;

public class WidgetTitleView extends RelativeLayout {
    CustomFontTextViewCondensed titleTextView;
    public WidgetTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public WidgetTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WidgetTitleView(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.widget_title_view, this);
        titleTextView= view.findViewById(R.id.titleTextView);
    }

    public void setWidgetTitle(String text) {
        // fromHtml decodes entities and drops tags, so "A &amp; <b>B</b>" is shown as "A & B".
        String title = Html.fromHtml(text).toString();
        boolean validateTextFormat = getResources().getBoolean(R.bool.dl_font_mixed_case);
        if (validateTextFormat) {
            titleTextView.setText(title);
        }
        else {
            // When mixed case is off, the text is upper-cased with the default locale, so "News"
            // becomes "NEWS".
            titleTextView.setText(title.toUpperCase());
        }
        showWidgetTitle();
    }

    public void showWidgetTitle(){
        titleTextView.setVisibility(VISIBLE);
    }

    public void hideWidgetTitle(){
        titleTextView.setVisibility(GONE);
    }
}

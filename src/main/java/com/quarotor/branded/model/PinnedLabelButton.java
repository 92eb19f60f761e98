package com.quarotor.branded.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * Badge shown on a feed item: the item's pinned label, with a gallery icon in front when the item is a gallery
 */
public class PinnedLabelButton extends androidx.appcompat.widget.AppCompatButton {

    public PinnedLabelButton(Context context) {
        super(context);
    }

    public PinnedLabelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedLabelButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedLabel(String label, boolean galleryBadge, Context context) {
        setText(label);

        if (galleryBadge) {
            Drawable galleryIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_gallery);
            if (galleryIcon != null) {
                // icon as high as the label's text
                int size = Math.round(getTextSize());
                galleryIcon.setBounds(0, 0, size, size);
            }
            setCompoundDrawables(galleryIcon, null, null, null);
            setCompoundDrawablePadding(label == null || label.isEmpty() ? 0 : Math.round(getTextSize() / 3));
        } else {
            setCompoundDrawables(null, null, null, null);
        }
    }

}

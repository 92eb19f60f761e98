/*
 * One shared link movement method: getInstance stores the given Context in a static field and
 * returns the single static instance. A touch released over a URL span sends that URL to
 * Utility.deepLink with the stored context cast to MainActivity. getInstance must therefore
 * receive a MainActivity before any link is tapped, and each later call replaces the context for
 * every view using the instance.
 */
package com.quarotor.branded.model;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Utility;

public class CustomLinkMovementMethod extends LinkMovementMethod {

    // Sends taps on URL spans through the app's deep link handling.

    @Override
    public boolean onTouchEvent(TextView widget,
                                Spannable buffer,
                                MotionEvent event) {

        int action = event.getAction();

        // Only finger-up is intercepted; other actions, and taps off any link, fall through to
        // LinkMovementMethod.
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Moves the touch point from view to layout coordinates: a tap at x=50 with 16 left
            // padding and scrollX 0 lands at layout x 34.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width range at the offset finds spans covering that character. Only the first
            // span is followed, and the event is consumed.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            if (link.length != 0) {
                Utility.deepLink(link[0].getURL(), "", (MainActivity) movementContext, null);
                return true;
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    private static CustomLinkMovementMethod linkMovementMethod = new CustomLinkMovementMethod();

    private static Context movementContext = null;

    public static MovementMethod getInstance(Context context) {
        movementContext = context;
        return linkMovementMethod;
    }

}

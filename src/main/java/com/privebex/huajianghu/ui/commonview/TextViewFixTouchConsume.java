/*
 * Lets a text view with links pass taps on plain text on to its parent. LocalLinkMovementMethod,
 * once installed as the movement method, hit-tests each down and up event against the
 * ClickableSpans and sets the view's linkHit flag on a hit. onTouchEvent clears that flag and runs
 * the normal TextView handling, which calls the movement method. It then reports the touch as
 * consumed only if the flag got set.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView with clickable spans that consumes a touch only when it lands on a link, so a tap on
 * the plain text still reaches the list row beneath (LinkMovementMethod alone eats every touch).
 */
public class TextViewFixTouchConsume extends TextView {

    /**
     * Set by LocalLinkMovementMethod during the current super.onTouchEvent call and reset at the
     * start of every event, so it only speaks for that one event.
     */
    private boolean linkHit;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        boolean handled = super.onTouchEvent(event);
        // With any other movement method the TextView's own answer stands, so the link filtering
        // only works together with LocalLinkMovementMethod.
        if (getMovementMethod() instanceof LocalLinkMovementMethod) {
            return linkHit;
        }
        return handled;
    }

    @Override
    public boolean hasFocusable() {
        // Returning false makes a containing list treat the row as having no focusable children,
        // which it checks before handling item clicks itself.
        return false;
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {

        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Converts the touch to text-layout coordinates by removing padding and adding
                // scroll: a tap at x=50 with 16 px total left padding and scrollX 0 gives 34.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                Layout layout = widget.getLayout();
                if (layout == null) {
                    return false;
                }
                // The character offset under the touch; several spans may cover it, and only the
                // first one returned is used.
                int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                if (links.length != 0) {
                    // The click fires only on ACTION_UP, but both DOWN and UP return true, so the
                    // view keeps getting the gesture after the down.
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget);
                    }
                    if (widget instanceof TextViewFixTouchConsume) {
                        ((TextViewFixTouchConsume) widget).linkHit = true;
                    }
                    return true;
                }
            }
            // Moves, cancels and touches off any link return false, so linkHit stays false and the
            // parent gets the touch.
            return false;
        }
    }
}

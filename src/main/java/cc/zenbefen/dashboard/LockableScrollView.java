/*
 * A NestedScrollView whose scrolling can be switched off. While it is disabled, the view neither
 * intercepts touches nor consumes them, so gestures pass to the child views.
 */
package cc.zenbefen.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class LockableScrollView extends NestedScrollView {

    private boolean scrollDisabled;

    public LockableScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollDisabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollDisabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollDisabled(boolean scrollDisabled) {
        // Also asks ancestors not to intercept touches while scrolling is disabled, so an outer
        // scroller cannot take over the gesture either.
        requestDisallowInterceptTouchEvent(scrollDisabled);
        this.scrollDisabled = scrollDisabled;
    }
}

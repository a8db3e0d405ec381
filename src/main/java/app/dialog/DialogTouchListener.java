/*
 * Touch listener for a dialog's decor view. It treats touches outside the inset content area as
 * outside touches and passes them to the dialog, so taps in the transparent margin still reach
 * Dialog.onTouchEvent. Touches inside the area return false and are left to the views.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogTouchListener implements View.OnTouchListener {

    private final Dialog dialog;
    private final int insetLeft;
    private final int insetTop;
    private final int touchSlop;

    /**
     * Only the left and top insets are kept, because the content view's own width and height set
     * the far edges.
     */
    public DialogTouchListener(Dialog dialog, Rect insets) {
        this.dialog = dialog;
        this.insetLeft = insets.left;
        this.insetTop = insets.top;

        ViewConfiguration vc = ViewConfiguration.get(dialog.getContext());
        // The window touch slop is used only on older platforms, to place the synthetic event past
        // the window edge.
        this.touchSlop = vc.getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View decorView = view.findViewById(android.R.id.content);

        // The bounds are the content view shifted by the insets. Example: content at 0,0 sized
        // 300x200 with insets 24 and 80 gives a box from 24,80 to 324,280.
        RectF bounds =
                new RectF(
                        decorView.getLeft() + insetLeft,
                        decorView.getTop() + insetTop,
                        decorView.getWidth() + decorView.getLeft() + insetLeft,
                        decorView.getHeight() + decorView.getTop() + insetTop);

        if (!bounds.contains(event.getX(), event.getY())) {
            // The copy keeps the original coordinates unless they are changed below.
            MotionEvent outsideEvent = MotionEvent.obtain(event);
            // An UP outside the bounds becomes ACTION_OUTSIDE. DOWN and MOVE keep their own
            // action.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            // Below API 28 this overrides the OUTSIDE set just above. The point sits one pixel
            // beyond the slop margin, so it counts as outside the window.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // On older platforms, report a down event just outside the window
                outsideEvent.setAction(MotionEvent.ACTION_DOWN);
                outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
            }

            // performClick runs on the decor view for every outside touch, not only on UP.
            view.performClick();
            return dialog.onTouchEvent(outsideEvent);
        }
        return false;
    }
}

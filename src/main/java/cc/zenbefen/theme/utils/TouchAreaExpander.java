/*
 * Enlarges the touchable area of a target view by installing a TouchDelegate on a parent view. The
 * work runs either as a Runnable or as a layout-change listener. Both paths read the target's
 * current hit rect, grow it and replace the parent's delegate. Each instance applies once: it
 * drops both view references afterwards, and the listener path also unregisters itself.
 */
package cc.zenbefen.theme.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchAreaExpander implements Runnable, View.OnLayoutChangeListener {

    private View targetView;
    private View parentView;

    private int leftExtra;
    private int rightExtra;
    private int topExtra;
    private int bottomExtra;

    /**
     * Uses the same margin on all four sides; a factor of 0 selects the size-based expansion.
     */
    public TouchAreaExpander(View targetView, View parentView, int factor) {
        this(targetView, parentView, factor, factor, factor, factor);
    }

    public TouchAreaExpander(View targetView, View parentView) {
        this(targetView, parentView, 0, 0, 0, 0);
    }

    /**
     * Margins are in pixels and are added outward on each side.
     */
    public TouchAreaExpander(View targetView, View parentView, int leftExtra, int rightExtra, int topExtra, int bottomExtra) {
        this.targetView = targetView;
        this.parentView = parentView;

        this.leftExtra = leftExtra;
        this.rightExtra = rightExtra;
        this.topExtra = topExtra;
        this.bottomExtra = bottomExtra;
    }

    @Override
    public void onLayoutChange(View v,
                               int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect bounds = new Rect();
        // getHitRect gives bounds in the target's parent coordinates, so the rect lines up only
        // when parentView is that direct parent.
        targetView.getHitRect(bounds);

        // With all margins 0, each side grows by the view's own size, tripling each dimension: a
        // 40x20 rect at (100,50)-(140,70) becomes (60,30)-(180,90).
        if (topExtra == 0 &&
                bottomExtra == 0 &&
                rightExtra == 0 &&
                leftExtra == 0) {
            int deltaHeight = bounds.height();
            int deltaWidth = bounds.width();

            bounds.top -= deltaHeight;
            bounds.bottom += deltaHeight;

            bounds.left -= deltaWidth;
            bounds.right += deltaWidth;
        } else {
            bounds.top -= topExtra;
            bounds.bottom += bottomExtra;

            bounds.left -= leftExtra;
            bounds.right += rightExtra;
        }

        TouchDelegate newTouchArea = new TouchDelegate(bounds, targetView);
        // A view holds one delegate, so this replaces any earlier one on the parent.
        parentView.setTouchDelegate(newTouchArea);

        // Unregisters from v, the view this listener was added to, so later layouts do not rebuild
        // the delegate.
        v.removeOnLayoutChangeListener(this);

        // Releases the views; calling either entry point again would then throw
        // NullPointerException.
        targetView = null;
        parentView = null;
    }

    @Override
    public void run() {
        // Reads the target's current bounds, so the target must already be laid out.
        Rect bounds = new Rect();
        targetView.getHitRect(bounds);

        if (topExtra == 0 &&
                bottomExtra == 0 &&
                rightExtra == 0 &&
                leftExtra == 0) {
            int deltaHeight = bounds.height();
            int deltaWidth = bounds.width();

            bounds.top -= deltaHeight;
            bounds.bottom += deltaHeight;

            bounds.left -= deltaWidth;
            bounds.right += deltaWidth;
        } else {
            bounds.top -= topExtra;
            bounds.bottom += bottomExtra;

            bounds.left -= leftExtra;
            bounds.right += rightExtra;
        }

        TouchDelegate newTouchArea = new TouchDelegate(bounds, targetView);
        parentView.setTouchDelegate(newTouchArea);

        targetView = null;
        parentView = null;
    }
}

/*
 * On each press-state change, setPressed posts a runnable instead of adjusting padding at once.
 * Pressing saves the current top and bottom padding and moves the content down by dpScale pixels.
 * Releasing writes the saved values back. Pending runnables are dropped on detach.
 */
package app.resources5;

import android.content.Context;
import android.util.AttributeSet;

import cc.zenbefen.theme.material.ZenbefenImageView;

import app.util.DeviceUtils;

/**
 * Image view that shifts its content down by 1dp while pressed.
 */
public class PressShiftImageView extends ZenbefenImageView {

    private int paddingTop = 0;
    private int paddingBottom = 0;
    private final Runnable pressRunnable = this::applyPressedPadding;
    private final Runnable releaseRunnable = this::restorePadding;

    protected final int dpScale = DeviceUtils.dpToPixelsInt(1.0F, getContext());

    public PressShiftImageView(Context context) {
        super(context);
    }

    public PressShiftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void applyPressedPadding() {
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        // For example, with dpScale 3 and padding 8 top and 8 bottom, the pressed padding is 11
        // top and 5 bottom. The content shifts down while the total padding stays the same.
        setPaddingRelative(getPaddingStart(), paddingTop + dpScale, getPaddingEnd(), paddingBottom - dpScale);
    }

    protected void restorePadding() {
        setPaddingRelative(getPaddingStart(), paddingTop, getPaddingEnd(), paddingBottom);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(pressRunnable);
        removeCallbacks(releaseRunnable);
    }

    @Override
    public void setPressed(boolean pressed) {
        // This is computed before super.setPressed changes isPressed, so repeated calls with the
        // same state post nothing.
        boolean pressedChanged = pressed != isPressed();
        super.setPressed(pressed);
        if (pressedChanged) {
            if (pressed) {
                post(pressRunnable);
            } else {
                post(releaseRunnable);
            }
        }
    }
}

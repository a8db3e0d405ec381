/*
 * Draws a border in the highlight colour around a dashboard item and places four pill-shaped
 * handles at the middle of its top, bottom, left and right edges. onLayout shifts the handles
 * outward so each one straddles the border. setResizeDirection chooses which pairs are shown, and
 * each hit-rect getter reports a padded touch area for one handle in the parent's coordinates. All
 * getters write into one shared Rect, so a caller must finish with one result before asking for
 * the next.
 */
package cc.zenbefen.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.datastream.format.ResizeMode;
import app.theme.ThemeColors;
import app.util.DeviceUtils;

class ResizeHandleFrame extends FrameLayout {

    private ImageView topHandle;
    private ImageView bottomHandle;
    private ImageView leftHandle;
    private ImageView rightHandle;

    /**
     * One Rect is reused by every hit-rect getter, and callers receive this same instance, so its
     * contents change on the next getter call.
     */
    private final Rect hitRect = new Rect();
    /**
     * Margin of 16 dp, once converted, added on every side of a handle so the touch target is
     * larger than the drawn handle.
     */
    private int hitPadding = 0;

    public ResizeHandleFrame(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds one handle: a rounded bar in the theme colour with a thin white line on top, added to
     * this frame at the given gravity. Left and right handles are tall and narrow, top and bottom
     * ones wide and short; where 24 dp converts to 48 px, a vertical handle is 24 by 48 px.
     */
    private ImageView createHandle(
            @NonNull Context context, int gravity, @ColorInt int color, boolean isVertical) {
        ImageView handle = new ImageView(context);
        // CENTER draws the line at its own size in the middle of the bar instead of stretching it.
        handle.setScaleType(ImageView.ScaleType.CENTER);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        float r = DeviceUtils.dpToPixelsInt(2f, context);
        shape.setCornerRadius(r);

        int w = DeviceUtils.dpToPixelsInt(24f, context);
        if (isVertical) {
            handle.setMinimumWidth(w / 2);
            handle.setMinimumHeight(w);
            shape.setSize(w / 2, w);
        } else {
            handle.setMinimumWidth(w);
            handle.setMinimumHeight(w / 2);
            shape.setSize(w, w / 2);
        }
        shape.setColor(color);
        handle.setBackground(shape);

        GradientDrawable arrow = new GradientDrawable();
        arrow.setShape(GradientDrawable.RECTANGLE);
        arrow.setColor(Color.WHITE);
        r = DeviceUtils.dpToPixelsInt(2f, context);
        arrow.setCornerRadius(r);

        // The line is 6 dp long and a sixth of that thick; where 6 dp converts to 12 px, it is 2
        // by 12 px.
        w = DeviceUtils.dpToPixelsInt(6f, context);
        if (isVertical) {
            arrow.setSize(w / 6, w);
        } else {
            arrow.setSize(w, w / 6);
        }

        handle.setImageDrawable(arrow);

        LayoutParams params = (LayoutParams) generateDefaultLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;

        addView(handle, params);

        return handle;
    }

    /**
     * LEFT and RIGHT keep the side handles on the physical sides whatever the layout direction, so
     * the lint warning about hardcoded sides is suppressed.
     */
    @SuppressLint("RtlHardcoded")
    private void init(@NonNull Context context) {
        // Handles are translated half outside the frame, so clipping is turned off to let their
        // outer halves draw.
        setClipChildren(false);
        setClipToPadding(false);
        setPaddingRelative(0, 0, 0, 0);

        hitPadding = DeviceUtils.dpToPixelsInt(16f, context);

        int color = ThemeColors.resolveViewColor(ResizeHandleFrame.this, ThemeAttrs.HIGHLIGHT_COLOR);

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setStroke(DeviceUtils.dpToPixelsInt(2f, context), color);
        background.setColor(Color.TRANSPARENT);
        setBackground(background);

        topHandle = createHandle(context, Gravity.CENTER_HORIZONTAL | Gravity.TOP, color, false);
        leftHandle = createHandle(context, Gravity.CENTER_VERTICAL | Gravity.LEFT, color, true);
        rightHandle = createHandle(context, Gravity.CENTER_VERTICAL | Gravity.RIGHT, color, true);
        bottomHandle = createHandle(context, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, color, false);
    }

    /**
     * Adds the frame's position and translation to the handle's position inside the frame, then
     * widens the result by hitPadding on each side. An invisible handle gets an empty rect, so no
     * touch can land in it.
     */
    private void updateHitRect(@NonNull View handle) {
        if (handle.getVisibility() == View.INVISIBLE) {
            hitRect.set(0, 0, 0, 0);
        } else {
            hitRect.left = getLeft() + (int) getTranslationX() + handle.getLeft() - hitPadding;
            hitRect.right = getLeft() + (int) getTranslationX() + handle.getRight() + hitPadding;
            hitRect.top = getTop() + (int) getTranslationY() + handle.getTop() - hitPadding;
            hitRect.bottom = getTop() + (int) getTranslationY() + handle.getBottom() + hitPadding;
        }
    }

    @NonNull
    public Rect getBottomHitRect() {
        updateHitRect(bottomHandle);
        return hitRect;
    }

    @NonNull
    public Rect getLeftHitRect() {
        updateHitRect(leftHandle);
        return hitRect;
    }

    @NonNull
    public Rect getRightHitRect() {
        updateHitRect(rightHandle);
        return hitRect;
    }

    @NonNull
    public Rect getTopHitRect() {
        updateHitRect(topHandle);
        return hitRect;
    }

    /**
     * Uses INVISIBLE rather than GONE so hidden handles keep their layout, and updateHitRect gives
     * them an empty touch area. VERTICAL shows the top and bottom handles; HORIZONTAL shows the
     * left and right ones.
     */
    public void setResizeDirection(@NonNull ResizeMode mode) {
        switch (mode) {
            case NONE: {
                topHandle.setVisibility(View.INVISIBLE);
                bottomHandle.setVisibility(View.INVISIBLE);
                leftHandle.setVisibility(View.INVISIBLE);
                rightHandle.setVisibility(View.INVISIBLE);
                break;
            }
            case BOTH: {
                topHandle.setVisibility(View.VISIBLE);
                bottomHandle.setVisibility(View.VISIBLE);
                leftHandle.setVisibility(View.VISIBLE);
                rightHandle.setVisibility(View.VISIBLE);
                break;
            }
            case VERTICAL: {
                topHandle.setVisibility(View.VISIBLE);
                bottomHandle.setVisibility(View.VISIBLE);
                leftHandle.setVisibility(View.INVISIBLE);
                rightHandle.setVisibility(View.INVISIBLE);
                break;
            }
            case HORIZONTAL: {
                topHandle.setVisibility(View.INVISIBLE);
                bottomHandle.setVisibility(View.INVISIBLE);
                leftHandle.setVisibility(View.VISIBLE);
                rightHandle.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Moves each handle outward by half its measured size so it is centred on the frame's edge; a
     * 24 px tall top handle moves 12 px up. Translations persist between layout passes, so this
     * runs only when the bounds change.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            topHandle.setTranslationY(-topHandle.getMeasuredHeight() / 2f);
            bottomHandle.setTranslationY(bottomHandle.getMeasuredHeight() / 2f);
            leftHandle.setTranslationX(-leftHandle.getMeasuredWidth() / 2f);
            rightHandle.setTranslationX(rightHandle.getMeasuredWidth() / 2f);
        }
    }
}

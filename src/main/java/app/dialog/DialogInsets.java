/*
 * Reads the four dialog insets from styled attributes, falls back to dimension resources when an
 * attribute is unset, and turns start and end into left and right for the layout direction. The
 * Rect that readInsets returns is what createInsetDrawable takes, so a background drawable is
 * drawn inside those margins.
 */
package app.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import app.resources3.Dimens;
import app.resources3.ResourceIds;

import com.google.android.material.internal.ThemeEnforcement;

public class DialogInsets {

    public static Rect readInsets(
            Context context, int defStyleAttr, int defStyleRes) {
        // With a null AttributeSet, values come only from defStyleAttr and defStyleRes.
        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        null,
                        ResourceIds.dialogAttrs,
                        defStyleAttr,
                        defStyleRes);
        // Each read falls back to a dimen resource when the attribute is absent.
        // getDimensionPixelSize gives a whole number of pixels.
        int dialogInsetStart =
                a.getDimensionPixelSize(
                        ResourceIds.dialogInsetStart,
                        context.getResources().getDimensionPixelSize(Dimens.dialogInsetStart));
        int dialogInsetTop =
                a.getDimensionPixelSize(
                        ResourceIds.dialogInsetTop,
                        context.getResources().getDimensionPixelSize(Dimens.dialogInsetTop));
        int dialogInsetEnd =
                a.getDimensionPixelSize(
                        ResourceIds.dialogInsetEnd,
                        context.getResources().getDimensionPixelSize(Dimens.dialogInsetEnd));
        int dialogInsetBottom =
                a.getDimensionPixelSize(
                        ResourceIds.dialogInsetBottom,
                        context.getResources().getDimensionPixelSize(Dimens.dialogInsetBottom));
        // Recycling happens only after all four reads; the TypedArray must not be used after this
        // call.
        a.recycle();
        // In right-to-left layouts, start becomes right and end becomes left. Example: start 24
        // and end 16 under RTL give left 16 and right 24.
        boolean isRtl =
                context.getResources().getConfiguration().getLayoutDirection()
                        == View.LAYOUT_DIRECTION_RTL;
        Rect dialogInsets =
                new Rect(
                        isRtl ? dialogInsetEnd : dialogInsetStart,
                        dialogInsetTop,
                        isRtl ? dialogInsetStart : dialogInsetEnd,
                        dialogInsetBottom);
        return dialogInsets;
    }

    /**
     * The insets add transparent space around the drawable, so the visible background is smaller
     * than the window by those amounts on each side.
     */
    public static InsetDrawable createInsetDrawable(
            Drawable drawable, Rect dialogInsets) {
        return new InsetDrawable(
                drawable,
                dialogInsets.left,
                dialogInsets.top,
                dialogInsets.right,
                dialogInsets.bottom);
    }
}

/*
 * Has the same single-view shape as the circular progress binding but inflates from
 * Dimens.progressLayout. The root must itself be a ZenbefenCircularProgressLayout, and bind stores
 * it as both rootView and progressLayout without child lookups. Callers reach the root through
 * progressLayout.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import app.widget.res.Dimens;

public final class ProgressLayoutBinding {
    @NonNull
    private final ZenbefenCircularProgressLayout rootView;

    @NonNull
    public final ZenbefenCircularProgressLayout progressLayout;

    private ProgressLayoutBinding(
            @NonNull ZenbefenCircularProgressLayout rootView,
            @NonNull ZenbefenCircularProgressLayout progressLayout
    ) {
        this.rootView = rootView;
        this.progressLayout = progressLayout;
    }

    @NonNull
    public static ProgressLayoutBinding bind(@NonNull View rootView) {
        // A null root is rejected with the message rootView before any cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a ZenbefenCircularProgressLayout.
        ZenbefenCircularProgressLayout progressLayout = (ZenbefenCircularProgressLayout) rootView;
        return new ProgressLayoutBinding((ZenbefenCircularProgressLayout) rootView, progressLayout);
    }

    @NonNull
    public static ProgressLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(Dimens.progressLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}

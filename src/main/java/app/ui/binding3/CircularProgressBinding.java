/*
 * Wraps a layout whose root is itself a ZenbefenCircularProgressLayout. inflate creates it from
 * Dimens.circularProgress, and bind stores that single root object as both rootView and
 * progressLayout, with no child lookups. getRoot returns that same object.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import app.widget.res.Dimens;

public final class CircularProgressBinding {
    @NonNull
    private final ZenbefenCircularProgressLayout rootView;

    @NonNull
    public final ZenbefenCircularProgressLayout progressLayout;

    private CircularProgressBinding(
            @NonNull ZenbefenCircularProgressLayout rootView,
            @NonNull ZenbefenCircularProgressLayout progressLayout
    ) {
        this.rootView = rootView;
        this.progressLayout = progressLayout;
    }

    @NonNull
    public static CircularProgressBinding bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException with the message rootView before any
        // cast is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a ZenbefenCircularProgressLayout or this cast throws.
        ZenbefenCircularProgressLayout progressLayout = (ZenbefenCircularProgressLayout) rootView;
        return new CircularProgressBinding((ZenbefenCircularProgressLayout) rootView, progressLayout);
    }

    @NonNull
    public static CircularProgressBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout params. A null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(Dimens.circularProgress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public ZenbefenCircularProgressLayout getRoot() {
        return rootView;
    }
}

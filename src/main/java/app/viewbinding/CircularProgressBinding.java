/*
 * Binds a layout with no child views: inflate() builds Layouts.circularProgress and bind() only
 * checks for null and casts the root to ZenbefenCircularProgressLayout, the sole view the holder
 * keeps.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;

import app.ids.resources.Layouts;

public final class CircularProgressBinding {
    @NonNull
    private final ZenbefenCircularProgressLayout root;

    private CircularProgressBinding(@NonNull ZenbefenCircularProgressLayout rootView) {
        this.root = rootView;
    }

    @NonNull
    public ZenbefenCircularProgressLayout getRoot() {
        return root;
    }

    @NonNull
    public static CircularProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; with attachToParent true a null parent
        // fails at addView.
        View root = inflater.inflate(Layouts.circularProgress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CircularProgressBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so this explicit check gives a null root a
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a ZenbefenCircularProgressLayout, or this cast throws ClassCastException.
        return new CircularProgressBinding((ZenbefenCircularProgressLayout) rootView);
    }
}

/*
 * Binds a layout whose root is itself a TextView: inflate() builds Layouts.singleText and bind()
 * casts the root, so root and textView refer to the same view.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ids.resources.Layouts;

public final class SingleTextBinding {
    @NonNull
    private final TextView root;

    @NonNull
    public final TextView textView;

    private SingleTextBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.root = rootView;
        this.textView = textView;
    }

    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; attachToParent true with a null parent fails
        // at addView.
        View root = inflater.inflate(Layouts.singleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at runtime, so a null root is rejected here by name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child lookup; a root that is not a TextView throws ClassCastException here.
        TextView textView = (TextView) rootView;

        return new SingleTextBinding((TextView) rootView, textView);
    }
}

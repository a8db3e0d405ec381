/*
 * Binds a layout whose root is itself a FragmentContainerView, so no child lookups are needed.
 * bind casts the root and stores that one object as both the private root and the public
 * fragmentContainer field. Both inflate overloads build the view from LayoutIds.fragmentHost and
 * pass it to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import app.provisioning2.LayoutIds;

public final class FragmentHostBinding {
    @NonNull
    private final FragmentContainerView rootView;
    @NonNull
    public final FragmentContainerView fragmentContainer;

    private FragmentHostBinding(@NonNull FragmentContainerView rootView,
            @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHostBinding bind(@NonNull View rootView) {
        // Enforces the @NonNull contract at run time, so a null root fails here with the message
        // rootView instead of failing later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type throws ClassCastException here.
        FragmentContainerView view = (FragmentContainerView) rootView;
        return new FragmentHostBinding(view, view);
    }

    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout attributes that need a parent's layout params are not
        // applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, since addView is called on it after
        // inflating detached.
        View root = inflater.inflate(LayoutIds.fragmentHost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

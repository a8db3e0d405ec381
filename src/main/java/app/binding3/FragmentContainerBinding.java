/*
 * Wraps a layout whose root view is itself a FragmentContainerView, so the binding exposes that
 * one view twice: as the root returned by getRootView and as the public fragmentContainer field.
 * inflate builds the view from res.Layouts.fragment_container and hands it to bind, which checks
 * it for null and casts it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

public final class FragmentContainerBinding {
    @NonNull
    private final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    private FragmentContainerBinding(@NonNull FragmentContainerView rootView,
            @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public FragmentContainerView getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params; attaching happens in
        // the next step, so attachToParent set to true with a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(res.Layouts.fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is done here, and a root of any other type fails this cast with
        // ClassCastException.
        FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

        return new FragmentContainerBinding((FragmentContainerView) rootView, fragmentContainer);
    }
}

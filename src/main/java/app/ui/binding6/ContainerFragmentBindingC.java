/*
 * View binding for a layout rooted at a FragmentContainerView. inflate builds the layout, attaches
 * it only on request and calls bind, which casts the root and stores that single view as both the
 * root and the container field.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import app.res.ids3.LayoutResources;

public final class ContainerFragmentBindingC {
    @NonNull
    private final FragmentContainerView rootView;
    @NonNull
    public final FragmentContainerView container;

    private ContainerFragmentBindingC(@NonNull FragmentContainerView rootView,
                                      @NonNull FragmentContainerView container) {
        this.rootView = rootView;
        this.container = container;
    }

    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ContainerFragmentBindingC bind(@NonNull View view) {
        // Rejects null with a message, since the cast below would let null through.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is any other view type; no children are looked up.
        FragmentContainerView container = (FragmentContainerView) view;

        return new ContainerFragmentBindingC(container, container);
    }

    @NonNull
    public static ContainerFragmentBindingC inflate(@NonNull LayoutInflater inflater) {
        // Behaves like inflating with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContainerFragmentBindingC inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        int id = LayoutResources.containerFragmentC;
        // The parent only shapes layout params; attachToParent true with a null parent fails with
        // NullPointerException at addView.
        View layoutView = inflater.inflate(id, parent, false);
        if (attachToParent) {
            parent.addView(layoutView);
        }

        return bind(layoutView);
    }
}

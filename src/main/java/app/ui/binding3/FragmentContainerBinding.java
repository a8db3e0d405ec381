/*
 * Binds a ConstraintLayout that holds two FragmentContainerView children for hosting fragments.
 * inflate creates the layout from Dimens.fragmentContainer and passes it to bind. bind finds the
 * two containers by the firstContainer and secondContainer IDs and reuses the root as
 * contentLayout, so rootView, contentLayout and getRoot all refer to one object.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;
import app.widget.res.Dimens;
import app.widget.res.ResourceIds;

public final class FragmentContainerBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FragmentContainerView firstFragmentContainer;

    @NonNull
    public final FragmentContainerView secondFragmentContainer;

    /**
     * contentLayout comes last here, unlike the field order. The two FragmentContainerView
     * parameters share a type, so swapping them compiles but exchanges the containers.
     */
    private FragmentContainerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView firstFragmentContainer,
            @NonNull FragmentContainerView secondFragmentContainer,
            @NonNull ConstraintLayout contentLayout
    ) {
        this.rootView = rootView;
        this.firstFragmentContainer = firstFragmentContainer;
        this.secondFragmentContainer = secondFragmentContainer;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static FragmentContainerBinding bind(@NonNull View rootView) {
        // firstContainer is checked before secondContainer, so when both are absent the exception
        // names firstContainer.
        int id = ResourceIds.firstContainer;
        FragmentContainerView firstFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
        if (firstFragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.secondContainer;
        FragmentContainerView secondFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
        if (secondFragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // No lookup is needed because the root is the content layout. It must be a
        // ConstraintLayout or this cast throws.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        return new FragmentContainerBinding(
                contentLayout,
                firstFragmentContainer,
                secondFragmentContainer,
                contentLayout
        );
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the caller adds the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(Dimens.fragmentContainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

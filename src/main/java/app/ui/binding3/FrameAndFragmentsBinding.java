/*
 * Binds the frame_and_fragments layout: a frame container and two fragment containers inside an
 * InsetsConstraintLayout root. inflate builds the tree and calls bind, which resolves the children
 * and stores the root twice, as rootView and as contentRoot, so both fields hold the same object.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import cc.zenbefen.theme.InsetsConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.zenbefen.android.R;

/**
 * View binding for the frame_and_fragments layout.
 */
public final class FrameAndFragmentsBinding {
    private final InsetsConstraintLayout rootView;

    public final FrameLayout frameContainer;

    public final FragmentContainerView fragmentContainer;

    public final InsetsConstraintLayout contentRoot;

    public final FragmentContainerView secondaryFragmentContainer;

    private FrameAndFragmentsBinding(
            InsetsConstraintLayout rootView, FrameLayout frameContainer,
            FragmentContainerView fragmentContainer,
            InsetsConstraintLayout contentRoot,
            FragmentContainerView secondaryFragmentContainer
    ) {
        this.rootView = rootView;

        this.frameContainer = frameContainer;
        this.fragmentContainer = fragmentContainer;
        this.contentRoot = contentRoot;

        this.secondaryFragmentContainer = secondaryFragmentContainer;
    }

    public InsetsConstraintLayout getRootView() {
        return this.rootView;
    }

    /**
     * id always holds the ID of the lookup in progress, so the single throw at the end reports
     * whichever view was missing first. For example, if frameContainer is found but
     * fragmentContainer is not, id is R.id.fragmentContainer when control falls through to the
     * throw. The root cast happens before the secondary lookup, so a root of another type fails
     * there with a ClassCastException.
     */
    public static FrameAndFragmentsBinding bind(View rootView) {
        int id;
        id = R.id.frameContainer;
        FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
        if (frameContainer != null) {
            id = R.id.fragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer != null) {
                InsetsConstraintLayout contentRoot = (InsetsConstraintLayout) rootView;
                id = R.id.secondaryFragmentContainer;
                FragmentContainerView secondaryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
                if (secondaryFragmentContainer != null) {
                    return new FrameAndFragmentsBinding(
                            contentRoot, frameContainer, fragmentContainer, contentRoot, secondaryFragmentContainer
                    );
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FrameAndFragmentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent provides layout parameters without the root being attached. The root is added
        // afterwards only when attachToParent asks for it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.frame_and_fragments, parent, false);
        if (attachToParent)
            parent.addView(root);

        return bind(root);
    }
}

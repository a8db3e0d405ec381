/*
 * Binds the frame_three_fragments layout: a frame container and three fragment containers under an
 * InsetsConstraintLayout root. inflate builds the tree and hands its root to bind, which checks
 * four children in order and stores the root both as rootView and as contentRoot, the same object
 * in both fields.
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
 * View binding for the frame_three_fragments layout.
 */
public final class FrameThreeFragmentsBinding {
    private final InsetsConstraintLayout rootView;

    public final FrameLayout frameContainer;

    public final FragmentContainerView fragmentContainer;

    public final InsetsConstraintLayout contentRoot;

    /**
     * Bound from R.id.sideFragmentContainer in bind, so the field name and the layout ID differ,
     * and renaming either must keep that mapping.
     */
    public final FragmentContainerView secondaryFragmentContainer;

    public final FragmentContainerView tertiaryFragmentContainer;

    private FrameThreeFragmentsBinding(
            InsetsConstraintLayout rootView, FrameLayout frameContainer,
            FragmentContainerView fragmentContainer,
            InsetsConstraintLayout contentRoot,
            FragmentContainerView secondaryFragmentContainer,
            FragmentContainerView tertiaryFragmentContainer
    ) {
        this.rootView = rootView;

        this.frameContainer = frameContainer;
        this.fragmentContainer = fragmentContainer;
        this.contentRoot = contentRoot;

        this.secondaryFragmentContainer = secondaryFragmentContainer;

        this.tertiaryFragmentContainer = tertiaryFragmentContainer;
    }

    public InsetsConstraintLayout getRootView() {
        return this.rootView;
    }

    /**
     * Each step writes the ID it is about to look up into id before searching, so the one throw at
     * the end names the first view missing. If the three earlier lookups succeed but
     * tertiaryFragmentContainer does not, id is R.id.tertiaryFragmentContainer when the nested ifs
     * fall through. The root is cast before the side container lookup, so a root of another type
     * raises a ClassCastException at that point.
     */
    public static FrameThreeFragmentsBinding bind(View rootView) {
        int id;
        id = R.id.frameContainer;
        FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
        if (frameContainer != null) {
            id = R.id.fragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer != null) {
                InsetsConstraintLayout contentRoot = (InsetsConstraintLayout) rootView;
                id = R.id.sideFragmentContainer;
                FragmentContainerView secondaryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
                if (secondaryFragmentContainer != null) {
                    id = R.id.tertiaryFragmentContainer;
                    FragmentContainerView tertiaryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
                    if (tertiaryFragmentContainer != null) {
                        return new FrameThreeFragmentsBinding(
                                contentRoot, frameContainer, fragmentContainer, contentRoot, secondaryFragmentContainer,
                                tertiaryFragmentContainer
                        );
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FrameThreeFragmentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout parameters but not attached. attachToParent adds the
        // root afterwards and then requires a non-null parent.
        View root = inflater.inflate(R.layout.frame_three_fragments, parent, false);
        if (attachToParent)
            parent.addView(root);

        return bind(root);
    }
}

/*
 * Wraps a layout whose root is an InsetsConstraintLayout holding two FragmentContainerView
 * children, and gives typed references to all three. Callers either go through inflate, which
 * inflates the layout and then delegates to bind, or pass an already inflated root straight to
 * bind. bind resolves each child by id and stops with a NullPointerException that names the first
 * id it cannot find.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.InsetsConstraintLayout;
import app.res.ids3.LayoutIds;
import res.Layouts;

public final class DualFragmentBinding {
    private final InsetsConstraintLayout rootView;
    public final InsetsConstraintLayout contentLayout;
    public final FragmentContainerView topFragment;
    public final FragmentContainerView bottomFragment;

    private DualFragmentBinding(InsetsConstraintLayout rootView, InsetsConstraintLayout contentLayout,
            FragmentContainerView topFragment, FragmentContainerView bottomFragment) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.topFragment = topFragment;
        this.bottomFragment = bottomFragment;
    }

    public static DualFragmentBinding bind(View rootView) {
        // The root is cast before any child lookup, so a root of another type throws
        // ClassCastException first. contentLayout and rootView end up as the same view.
        InsetsConstraintLayout contentLayout = (InsetsConstraintLayout) rootView;
        int id = LayoutIds.topFragment;
        FragmentContainerView topFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
        if (topFragment != null) {
            id = LayoutIds.bottomFragment;
            FragmentContainerView bottomFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (bottomFragment != null) {
                return new DualFragmentBinding((InsetsConstraintLayout) rootView, contentLayout, topFragment,
                        bottomFragment);
            }
        }
        // This is reached only when a lookup returned null. id still holds the id of that lookup,
        // for example LayoutIds.bottomFragment when only the top container was found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DualFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and then calling addView lets parent supply layout
        // params. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(Layouts.dualFragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public InsetsConstraintLayout getRootView() {
        return rootView;
    }
}

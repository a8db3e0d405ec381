/*
 * Binds a screen whose CoordinatorLayout root hosts an app bar with a toolbar, a fragment
 * container and an insets-aware layout. inflate inflates that layout without attaching it,
 * optionally adds it to the parent, and then calls bind. bind finds the four children by id in
 * turn and throws a NullPointerException naming the first one that is absent.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.InsetsConstraintLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.res.ids3.LayoutIds;
import res.Layouts;

public final class FragmentHostBinding {
    /**
     * Same object as coordinatorLayout; both are the root passed to bind.
     */
    private final CoordinatorLayout rootView;
    public final ZenbefenMaterialAppBarLayout appBar;
    public final FragmentContainerView fragmentContainer;
    public final InsetsConstraintLayout insetsLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final ZenbefenMaterialToolbar toolbar;

    private FragmentHostBinding(CoordinatorLayout rootView, ZenbefenMaterialAppBarLayout appBar, FragmentContainerView fragmentContainer,
            InsetsConstraintLayout insetsLayout, CoordinatorLayout coordinatorLayout, ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.fragmentContainer = fragmentContainer;
        this.insetsLayout = insetsLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
    }

    public static FragmentHostBinding bind(View rootView) {
        int id = LayoutIds.appBar;
        ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = LayoutIds.fragmentContainer;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer != null) {
                id = LayoutIds.insetsLayout;
                InsetsConstraintLayout insetsLayout = (InsetsConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (insetsLayout != null) {
                    // The root is cast after three successful lookups. A root that is not a
                    // CoordinatorLayout throws ClassCastException here instead of the missing-view
                    // error.
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                    id = LayoutIds.toolbar;
                    ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        return new FragmentHostBinding((CoordinatorLayout) rootView, appBar, fragmentContainer,
                                insetsLayout, coordinatorLayout, toolbar);
                    }
                }
            }
        }
        // id still holds the last looked-up id, for example LayoutIds.toolbar when the other three
        // children were found and only the toolbar was missing.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FragmentHostBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the root only takes layout params from parent and is not added twice.
        // addView then attaches it when the caller asks.
        View root = inflater.inflate(Layouts.fragmentHost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public CoordinatorLayout getRootView() {
        return rootView;
    }
}

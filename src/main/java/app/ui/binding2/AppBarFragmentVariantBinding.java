/*
 * Binds the layout LayoutIds.appBarFragmentVariant with the same view IDs and the same lookup
 * order as AppBarFragmentBinding: app bar, fragment container, then toolbar, under a
 * CoordinatorLayout root. inflate creates the view and delegates to bind. bind works on any root
 * that carries these IDs and fails with the name of the first missing one.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;

public final class AppBarFragmentVariantBinding {
    private final CoordinatorLayout rootView;
    public final ZenbefenMaterialAppBarLayout appBarLayout;
    public final FragmentContainerView fragmentContainer;
    /**
     * Refers to the same view as rootView, since bind passes the cast root twice.
     */
    public final CoordinatorLayout coordinatorRoot;
    public final ZenbefenMaterialToolbar toolbar;

    private AppBarFragmentVariantBinding(CoordinatorLayout rootView, ZenbefenMaterialAppBarLayout appBarLayout,
            FragmentContainerView fragmentContainer, CoordinatorLayout coordinatorRoot, ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.fragmentContainer = fragmentContainer;
        this.coordinatorRoot = coordinatorRoot;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static AppBarFragmentVariantBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.appBarFragmentVariant, parent, false);
        // Attachment is done manually after inflating with attachToRoot false; parent may be null
        // only when attachToParent is false.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AppBarFragmentVariantBinding bind(View root) {
        int id;

        id = ViewIds.appBarLayout;
        ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(root, id);
        if (appBarLayout != null) {

            id = ViewIds.fragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(root, id);
            if (fragmentContainer != null) {

                // Placed after two successful lookups; a root of another class throws
                // ClassCastException here, not the missing-view error below.
                CoordinatorLayout coordinatorRoot = (CoordinatorLayout) root;

                id = ViewIds.toolbar;
                ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
                if (toolbar != null) {

                    return new AppBarFragmentVariantBinding(coordinatorRoot, appBarLayout, fragmentContainer, coordinatorRoot, toolbar);
                }
            }
        }
        // Reached only if a lookup returned null; e.g. with the fragment container missing, id is
        // ViewIds.fragmentContainer and its resource name ends the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

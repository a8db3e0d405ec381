/*
 * Binds the bottom_nav_rail layout, whose InsetsConstraintLayout root holds a bottom navigation
 * view, a fragment container and a navigation rail. inflate creates the tree and passes its root
 * to bind, which resolves the three children and only builds a binding once all of them are found.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import cc.zenbefen.theme.InsetsConstraintLayout;
import cc.zenbefen.theme.material.ZenbefenBottomNavigationView;

import com.google.android.material.navigationrail.NavigationRailView;

import androidx.viewbinding.ViewBindings;

import com.zenbefen.android.R;

/**
 * View binding for the bottom_nav_rail layout.
 */
public final class BottomNavRailBinding {
    private final InsetsConstraintLayout rootView;

    public final ZenbefenBottomNavigationView bottomNavigation;

    /**
     * Looked up under R.id.navFragmentContainer, not an ID matching the field name, so layout
     * edits must keep that ID.
     */
    public final FragmentContainerView fragmentContainer;

    public final NavigationRailView navigationRail;

    private BottomNavRailBinding(
            InsetsConstraintLayout rootView, ZenbefenBottomNavigationView bottomNavigation,
            FragmentContainerView fragmentContainer,
            NavigationRailView navigationRail
    ) {
        this.rootView = rootView;

        this.bottomNavigation = bottomNavigation;

        this.fragmentContainer = fragmentContainer;

        this.navigationRail = navigationRail;
    }

    public InsetsConstraintLayout getRootView() {
        return this.rootView;
    }

    /**
     * Resolves bottomNavigation, then the fragment container, then the rail. The first lookup that
     * returns null ends the method with a NullPointerException naming that resource ID, so later
     * views are not checked. The root must be an InsetsConstraintLayout for the final cast.
     */
    public static BottomNavRailBinding bind(View rootView) {
        int id;
        ZenbefenBottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, R.id.bottomNavigation);
        if (bottomNavigation != null) {
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.navFragmentContainer);
            if (fragmentContainer != null) {
                NavigationRailView navigationRail = ViewBindings.findChildViewById(rootView, R.id.navigationRail);
                if (navigationRail != null) {
                    return new BottomNavRailBinding(
                            (InsetsConstraintLayout) rootView, bottomNavigation, fragmentContainer, navigationRail
                    );
                }
                id = R.id.navigationRail;
                String missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            id = R.id.navFragmentContainer;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.bottomNavigation;
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static BottomNavRailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root layout parameters derived from
        // parent. attachToParent then adds the root directly, so parent cannot be null in that
        // case.
        View root = inflater.inflate(R.layout.bottom_nav_rail, parent, false);
        if (attachToParent)
            parent.addView(root);

        return bind(root);
    }
}

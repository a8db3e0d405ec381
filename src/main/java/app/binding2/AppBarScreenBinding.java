/*
 * Holds typed references to the views of one screen layout whose root is a coordinator layout
 * holding an app bar, a toolbar, a content area, a scroll view and a fragment container. inflate
 * builds the view tree from the layout resource and hands its root to bind. bind looks up each
 * required child by ID and casts it to its expected type, then either returns a fully populated
 * binding or throws. The binding keeps only final references, so it holds the views found at bind
 * time and never looks them up again.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import app.ids.values.LayoutIds;
import app.ids.values.ViewIds;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import androidx.viewbinding.ViewBindings;

public final class AppBarScreenBinding {
    /**
     * Same object as coordinatorContent, because bind passes the cast root for both.
     */
    private final CoordinatorLayout rootView;

    public final ZenbefenMaterialAppBarLayout appBarLayout;

    public final ConstraintLayout contentLayout;

    public final FragmentContainerView fragmentContainer;

    public final ScrollView scrollView;

    public final CoordinatorLayout coordinatorContent;

    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Private, so instances come only from bind, which passes no null view.
     */
    private AppBarScreenBinding(
            CoordinatorLayout rootView,
            ZenbefenMaterialAppBarLayout appBarLayout,
            ConstraintLayout contentLayout,
            FragmentContainerView fragmentContainer,
            ScrollView scrollView,
            CoordinatorLayout coordinatorContent,
            ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.contentLayout = contentLayout;
        this.fragmentContainer = fragmentContainer;
        this.scrollView = scrollView;
        this.coordinatorContent = coordinatorContent;
        this.toolbar = toolbar;
    }

    /**
     * Returns the coordinator root captured by bind, which is non-null for any binding bind
     * produced.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static AppBarScreenBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false, so the call returns the layout's own root
        // rather than parent, while parent still supplies that root's layout params. The addView
        // below does the attaching, so passing true with a null parent fails with a
        // NullPointerException there.
        View root = inflater.inflate(LayoutIds.appBarScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppBarScreenBinding bind(View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        // id is declared outside this block, so after a break it still holds the ID whose lookup
        // came back null.
        missingId: {
            id = ViewIds.appBar;
            ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.content;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.fragmentContainer;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root itself becomes coordinatorContent. This cast throws ClassCastException if
            // the layout root is not a coordinator layout, and it runs only after the four lookups
            // above have succeeded.
            CoordinatorLayout coordinatorContent = (CoordinatorLayout) rootView;

            id = ViewIds.toolbar;
            ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as coordinatorContent.
            return new AppBarScreenBinding(coordinatorContent, appBarLayout, contentLayout,
                    fragmentContainer, scrollView, coordinatorContent, toolbar);
        }
        // Reached only through a break, with id naming the first child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

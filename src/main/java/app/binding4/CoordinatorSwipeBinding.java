/*
 * Gives typed access to the views of a layout whose root is a CoordinatorLayout holding an app
 * bar, a toolbar, a swipe-to-refresh container and a RecyclerView. inflate builds the tree from
 * LayoutIds.coordinatorSwipe and hands its root to bind, which looks up each required child by id
 * and builds the binding only when every lookup succeeds. All fields are final and set once, so a
 * binding always points at one fixed tree.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.ids.LayoutIds;
import app.ids.LetterIds;

public final class CoordinatorSwipeBinding {
    public final ZenbefenMaterialAppBarLayout appBar;

    /**
     * Holds the same object as rootSegmentLayout, because bind passes the cast root view for both
     * constructor arguments.
     */
    public final CoordinatorLayout contentLayout;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final ZenbefenMaterialToolbar toolbar;

    private final CoordinatorLayout rootSegmentLayout;

    private CoordinatorSwipeBinding(CoordinatorLayout rootSegmentLayout,
            ZenbefenMaterialAppBarLayout appBar, CoordinatorLayout contentLayout,
            RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
            ZenbefenMaterialToolbar toolbar) {
        this.rootSegmentLayout = rootSegmentLayout;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    /**
     * Passing parent with attachToRoot false lets the inflater build layout params from parent
     * without adding the view. The view is added by hand only when attachToParent is true, which
     * then needs a non-null parent.
     */
    public static CoordinatorSwipeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.coordinatorSwipe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id in id before the null check, so a missing view falls through to
     * the throw with the id of the first view not found. The cast fails with ClassCastException if
     * the root is not a CoordinatorLayout.
     */
    public static CoordinatorSwipeBinding bind(View rootView) {
        int id = LetterIds.appBar;
        ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            // The root view doubles as the content layout.
            CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;
            id = LetterIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = LetterIds.swipeRefreshLayout;
                SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                if (swipeRefreshLayout != null) {
                    id = LetterIds.toolbar;
                    ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        return new CoordinatorSwipeBinding(contentLayout, appBar, contentLayout, recyclerView,
                                swipeRefreshLayout, toolbar);
                    }
                }
            }
        }
        // Example: if the app bar and RecyclerView are found but the SwipeRefreshLayout is not, id
        // still holds LetterIds.swipeRefreshLayout here, and its resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public CoordinatorLayout getRoot() {
        return rootSegmentLayout;
    }
}

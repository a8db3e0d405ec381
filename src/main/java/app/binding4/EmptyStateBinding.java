/*
 * Binds the views of a CoordinatorLayout screen that carries an app bar, a toolbar, a RecyclerView
 * inside a swipe-to-refresh container, a progress layout and two icon empty-state layouts. inflate
 * creates the tree from LayoutIds.emptyState and passes the root to bind. bind checks seven
 * children in a fixed order and returns a binding only when all of them exist. Otherwise it throws
 * with the resource name of the first one missing.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.ids.LayoutIds;
import app.ids.LetterIds;

public final class EmptyStateBinding {
    public final ZenbefenMaterialAppBarLayout appBar;

    /**
     * Holds the same object as rootCoordinatorLayout, since bind passes the cast root for both
     * arguments.
     */
    public final CoordinatorLayout contentLayout;

    public final ZenbefenIconEmptyLayout emptyLayout;

    /**
     * Shares its type with emptyLayout but comes from a separate id, LetterIds.secondEmptyLayout,
     * and both are required.
     */
    public final ZenbefenIconEmptyLayout secondEmptyLayout;

    public final RecyclerView recyclerView;

    /**
     * Filled from the view with id LetterIds.loadingLayout, not from an id named after this field.
     */
    public final ZenbefenCircularProgressLayout progressLayout;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final ZenbefenMaterialToolbar toolbar;

    private final CoordinatorLayout rootCoordinatorLayout;

    private EmptyStateBinding(CoordinatorLayout rootCoordinatorLayout,
            ZenbefenMaterialAppBarLayout appBar, CoordinatorLayout contentLayout,
            ZenbefenIconEmptyLayout emptyLayout, ZenbefenIconEmptyLayout secondEmptyLayout,
            RecyclerView recyclerView, ZenbefenCircularProgressLayout progressLayout,
            SwipeRefreshLayout swipeRefreshLayout, ZenbefenMaterialToolbar toolbar) {
        this.rootCoordinatorLayout = rootCoordinatorLayout;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.secondEmptyLayout = secondEmptyLayout;
        this.recyclerView = recyclerView;
        this.progressLayout = progressLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    /**
     * The parent is given to the inflater only for layout params, with attachToRoot false. A true
     * attachToParent adds the view afterwards and needs parent to be non-null.
     */
    public static EmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.emptyState, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is app bar, emptyLayout, secondEmptyLayout, RecyclerView, loadingLayout,
     * SwipeRefreshLayout, then toolbar. id is reassigned before each lookup, so it always names
     * the view being checked. If the root is not a CoordinatorLayout, the cast after the app bar
     * check throws ClassCastException.
     */
    public static EmptyStateBinding bind(View rootView) {
        int id = LetterIds.appBar;
        ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            // The root view doubles as the content layout.
            CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;
            id = LetterIds.emptyLayout;
            ZenbefenIconEmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout != null) {
                id = LetterIds.secondEmptyLayout;
                ZenbefenIconEmptyLayout secondEmptyLayout = ViewBindings.findChildViewById(rootView, id);
                if (secondEmptyLayout != null) {
                    id = LetterIds.recyclerView;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = LetterIds.loadingLayout;
                        ZenbefenCircularProgressLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
                        if (progressLayout != null) {
                            id = LetterIds.swipeRefreshLayout;
                            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                            if (swipeRefreshLayout != null) {
                                id = LetterIds.toolbar;
                                ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    return new EmptyStateBinding(contentLayout, appBar, contentLayout, emptyLayout,
                                            secondEmptyLayout, recyclerView, progressLayout,
                                            swipeRefreshLayout, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with the first four views present and the loadingLayout view missing, id is
        // LetterIds.loadingLayout here, so the message names that view rather than the progress
        // field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public CoordinatorLayout getRoot() {
        return rootCoordinatorLayout;
    }
}

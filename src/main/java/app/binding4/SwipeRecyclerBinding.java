/*
 * Exposes the views of a CoordinatorLayout screen with an app bar, a toolbar, a progress layout
 * and a RecyclerView inside a swipe-to-refresh container. inflate creates the tree from
 * LayoutIds.swipeRecycler and passes the root to bind. bind resolves five required children in
 * order and builds the immutable binding only when all exist, otherwise throwing with the missing
 * view's resource name.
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
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.ids.LayoutIds;
import app.ids.LetterIds;

public final class SwipeRecyclerBinding {
    public final ZenbefenMaterialAppBarLayout appBar;

    /**
     * Found under LetterIds.progressLayout. EmptyStateBinding fills the same field type from
     * LetterIds.loadingLayout.
     */
    public final ZenbefenCircularProgressLayout progressLayout;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final ZenbefenMaterialToolbar toolbar;

    private final CoordinatorLayout rootView;

    private SwipeRecyclerBinding(CoordinatorLayout rootView, ZenbefenMaterialAppBarLayout appBar,
            ZenbefenCircularProgressLayout progressLayout, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout, ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.progressLayout = progressLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    /**
     * The parent is given to the inflater only to build layout params, since attachToRoot is
     * false. A true attachToParent adds the view afterwards and requires parent to be non-null.
     */
    public static SwipeRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.swipeRecycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is app bar, progress layout, RecyclerView, SwipeRefreshLayout, toolbar. id is set
     * before each lookup so it names the failing view when the nested checks fall through. The
     * root is cast to CoordinatorLayout only after all five are found.
     */
    public static SwipeRecyclerBinding bind(View rootView) {
        int id = LetterIds.appBar;
        ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = LetterIds.progressLayout;
            ZenbefenCircularProgressLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout != null) {
                id = LetterIds.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = LetterIds.swipeRefreshLayout;
                    SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                    if (swipeRefreshLayout != null) {
                        id = LetterIds.toolbar;
                        ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            return new SwipeRecyclerBinding((CoordinatorLayout) rootView, appBar, progressLayout,
                                    recyclerView, swipeRefreshLayout, toolbar);
                        }
                    }
                }
            }
        }
        // Example: if the progress layout is missing, id holds LetterIds.progressLayout and the
        // RecyclerView, SwipeRefreshLayout and toolbar are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}

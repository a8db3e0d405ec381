/*
 * Binds a CoordinatorLayout layout made of an app bar, a toolbar and a RecyclerView. It has the
 * same structure as ListToolbarBinding but inflates LayoutIds.recyclerToolbar. bind requires all
 * three children and throws with the first missing id.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.ids.LayoutIds;
import app.ids.LetterIds;

public final class RecyclerToolbarBinding {
    public final ZenbefenMaterialAppBarLayout appBar;

    public final RecyclerView recyclerView;

    public final ZenbefenMaterialToolbar toolbar;

    private final CoordinatorLayout rootView;

    private RecyclerToolbarBinding(CoordinatorLayout rootView, ZenbefenMaterialAppBarLayout appBar,
            RecyclerView recyclerView, ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Passing parent with attachToRoot false gives the view parent-derived layout params without
     * attaching it. Attaching happens only on a true attachToParent, which needs a non-null
     * parent.
     */
    public static RecyclerToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recyclerToolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the app bar, then the RecyclerView, then the toolbar, writing each id into id first
     * so the failure path reports the first view not found. The cast to CoordinatorLayout runs
     * only after every lookup succeeds.
     */
    public static RecyclerToolbarBinding bind(View rootView) {
        int id = LetterIds.appBar;
        ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = LetterIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = LetterIds.toolbar;
                ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    return new RecyclerToolbarBinding((CoordinatorLayout) rootView, appBar, recyclerView, toolbar);
                }
            }
        }
        // Example: with the app bar absent, id is still LetterIds.appBar and no other lookup runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}

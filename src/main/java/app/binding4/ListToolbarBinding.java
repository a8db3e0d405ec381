/*
 * Binds a CoordinatorLayout layout that holds only an app bar, a toolbar and a RecyclerView.
 * inflate builds the tree from LayoutIds.listToolbar and passes it to bind, which requires all
 * three children and throws naming the first missing one.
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

public final class ListToolbarBinding {
    public final ZenbefenMaterialAppBarLayout appBar;

    public final RecyclerView recyclerView;

    public final ZenbefenMaterialToolbar toolbar;

    private final CoordinatorLayout rootView;

    private ListToolbarBinding(CoordinatorLayout rootView, ZenbefenMaterialAppBarLayout appBar,
            RecyclerView recyclerView, ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * The parent is passed only so the inflater can create matching layout params. A true
     * attachToParent adds the view afterwards and requires a non-null parent.
     */
    public static ListToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.listToolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the app bar, RecyclerView and toolbar in that order, setting id before each check so
     * the throw below names the first one not found. The root is cast to CoordinatorLayout only
     * once all three are present.
     */
    public static ListToolbarBinding bind(View rootView) {
        int id = LetterIds.appBar;
        ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = LetterIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = LetterIds.toolbar;
                ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    return new ListToolbarBinding((CoordinatorLayout) rootView, appBar, recyclerView, toolbar);
                }
            }
        }
        // Example: if the RecyclerView is missing, id holds LetterIds.recyclerView and the toolbar
        // is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}

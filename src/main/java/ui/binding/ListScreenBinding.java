/*
 * Binds a CoordinatorLayout-rooted list layout to typed fields for its app bar, RecyclerView and
 * toolbar. It follows the same path as the alternate binding, but inflates a different layout
 * resource. inflate creates the view without attaching it, optionally adds it to the parent, and
 * then calls bind. bind either returns a binding with all three children present or throws an
 * exception naming the id that was absent. getRoot and the coordinator field hold the same root
 * view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import bd.BarcodeFragmentFactory;
import bd.IdConstants;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

public final class ListScreenBinding {
    private final CoordinatorLayout rootView;
    public final ZenbefenMaterialAppBarLayout appBar;
    public final CoordinatorLayout coordinator;
    public final RecyclerView recyclerView;
    public final ZenbefenMaterialToolbar toolbar;

    private ListScreenBinding(CoordinatorLayout coordinatorLayout, ZenbefenMaterialAppBarLayout zenbefenMaterialAppBarLayout, CoordinatorLayout coordinatorLayout2, RecyclerView recyclerView, ZenbefenMaterialToolbar zenbefenMaterialToolbar) {
        this.rootView = coordinatorLayout;
        this.appBar = zenbefenMaterialAppBarLayout;
        this.coordinator = coordinatorLayout2;
        this.recyclerView = recyclerView;
        this.toolbar = zenbefenMaterialToolbar;
    }

    /**
     * The checks are nested so the first missing child stops the search, and id is updated before
     * each lookup so the error message reports that child's resource name.
     */
    public static ListScreenBinding bind(View view) {
        int id = IdConstants.appBar;
        ZenbefenMaterialAppBarLayout zenbefenMaterialAppBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(view, id);
        if (zenbefenMaterialAppBarLayout != null) {
            // The root view is cast directly, so bind only works on a view that is itself a
            // CoordinatorLayout.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
            id = IdConstants.recycler;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = IdConstants.toolbar;
                ZenbefenMaterialToolbar zenbefenMaterialToolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(view, id);
                if (zenbefenMaterialToolbar != null) {
                    return new ListScreenBinding(coordinatorLayout, zenbefenMaterialAppBarLayout, coordinatorLayout, recyclerView, zenbefenMaterialToolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ListScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout parameters here; viewGroup must be non-null if
        // attachToParent is true, since addView is then called on it.
        View root = layoutInflater.inflate(BarcodeFragmentFactory.listScreen, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}

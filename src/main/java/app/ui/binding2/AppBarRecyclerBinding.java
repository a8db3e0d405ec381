/*
 * Exposes the app bar, toolbar and RecyclerView of a CoordinatorLayout-rooted layout. inflate
 * creates the layout and passes it to bind. bind resolves the app bar, casts the root, then
 * resolves the RecyclerView and the toolbar, returning an instance only when all are present.
 * Otherwise it throws with the resource name of the first absent view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;

public final class AppBarRecyclerBinding {
    private final CoordinatorLayout rootView;
    public final ZenbefenMaterialAppBarLayout appBarLayout;
    /**
     * Identical to rootView; bind uses the cast root for both.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView recyclerView;
    public final ZenbefenMaterialToolbar toolbar;

    private AppBarRecyclerBinding(CoordinatorLayout rootView, ZenbefenMaterialAppBarLayout appBarLayout,
            CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static AppBarRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.appBarRecycler, parent, false);
        // Inflated without attaching, then added by hand; a null parent with attachToParent true
        // throws at addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AppBarRecyclerBinding bind(View root) {
        int id;

        id = ViewIds.appBarLayout;
        ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(root, id);
        if (appBarLayout != null) {

            // This cast runs right after the app bar check, so a non-CoordinatorLayout root that
            // also has an app bar throws ClassCastException before the later lookups run.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root;

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {

                id = ViewIds.toolbar;
                ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
                if (toolbar != null) {

                    return new AppBarRecyclerBinding(coordinatorLayout, appBarLayout, coordinatorLayout, recyclerView, toolbar);
                }
            }
        }
        // id records the last lookup tried; with the app bar present but no RecyclerView, it
        // equals ViewIds.recyclerView.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the coordinator_recycler screen: a CoordinatorLayout root with a required app bar,
 * RecyclerView and toolbar. inflate builds the tree detached, adds it to the parent when asked and
 * calls bind. bind fills the public final fields and throws NullPointerException naming the first
 * child it cannot find. The root is exposed both as coordinator and through getRoot().
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.zenbefen.android.R;

public final class CoordinatorRecyclerBinding {
    private final CoordinatorLayout rootView;
    /**
     * Same object as rootView: bind assigns it by casting the root, not by lookup.
     */
    public final CoordinatorLayout coordinator;
    public final ZenbefenMaterialAppBarLayout appBar;
    public final RecyclerView recyclerView;
    public final ZenbefenMaterialToolbar toolbar;

    private CoordinatorRecyclerBinding(CoordinatorLayout rootView,
            ZenbefenMaterialAppBarLayout appBar,
            CoordinatorLayout coordinator, RecyclerView recyclerView,
            ZenbefenMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public static CoordinatorRecyclerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.appBar;
            ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // This cast comes after the appBar lookup but before recyclerView and toolbar. A root
            // of the wrong type with appBar present throws ClassCastException even if the other
            // two are missing.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Casting the root again for rootView gives the same instance as coordinator.
            return new CoordinatorRecyclerBinding((CoordinatorLayout) rootView, appBar, coordinator,
                    recyclerView, toolbar);
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public static CoordinatorRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the layout root is returned. If attachToParent is true, parent
        // must be non-null for addView.
        View root = inflater.inflate(R.layout.coordinator_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}

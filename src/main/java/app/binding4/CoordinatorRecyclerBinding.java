/*
 * Binds a CoordinatorLayout root holding a SwipeRefreshLayout and a RecyclerView, inflated from
 * LayoutIds.coordinatorRecycler. inflate delegates to bind. bind looks up the recycler first and
 * the refresh layout second, throwing a NullPointerException with the resource name for the first
 * one missing. CoordinatorRefreshBinding has the same fields, ids and steps and differs only in
 * the layout resource it inflates.
 */
package app.binding4;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ids.LayoutIds;
import app.ids.LetterIds;

// Definition of a layout containing a SwipeRefreshLayout and a RecyclerView inside a CoordinatorLayout
//
public final class CoordinatorRecyclerBinding {
    private final CoordinatorLayout rootView;
    
    /**
     * Looked up by LetterIds.recyclerView, so any RecyclerView subclass under that id is accepted.
     */
    public final RecyclerView recyclerView;

    
    public final SwipeRefreshLayout swipeRefreshLayout;

    private CoordinatorRecyclerBinding(
        CoordinatorLayout rootView, 
        RecyclerView recyclerView, 
        SwipeRefreshLayout swipeRefreshLayout
        ) {
        this.rootView = rootView;
        
        this.recyclerView = recyclerView;

        
        this.swipeRefreshLayout = swipeRefreshLayout;

    }


    /**
     * The parent only supplies layout parameters during inflation; adding to it happens afterwards
     * and requires a non-null parent when attachToParent is true.
     */
    public static CoordinatorRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.coordinatorRecycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Both views must be present below the root, and the root must be a CoordinatorLayout, or the
     * final cast throws.
     */
    public static CoordinatorRecyclerBinding bind(View rootView) {
        
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, LetterIds.recyclerView);

            if (recyclerView == null) {
                int missingId = LetterIds.recyclerView;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, LetterIds.swipeRefreshLayout);

            if (swipeRefreshLayout == null) {
                int missingId = LetterIds.swipeRefreshLayout;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        



        // The root is cast only after both lookups pass, so a wrong root type is reported after
        // any missing-child error.
        return new CoordinatorRecyclerBinding(
            (CoordinatorLayout) rootView, 
            recyclerView, 
            swipeRefreshLayout
        );
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}

/*
 * Binds a CoordinatorLayout root holding a SwipeRefreshLayout and a RecyclerView, inflated from
 * LayoutIds.coordinatorRefresh. inflate hands the root to bind. bind resolves the recycler and
 * then the refresh layout by id and throws a NullPointerException naming the first missing one.
 * Apart from the layout resource it matches CoordinatorRecyclerBinding, so either binding can bind
 * a tree built for the other.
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
public final class CoordinatorRefreshBinding {
    private final CoordinatorLayout rootView;
    
    /**
     * Found under LetterIds.recyclerView; any RecyclerView subclass under that id passes the cast.
     */
    public final RecyclerView recyclerView;

    
    public final SwipeRefreshLayout swipeRefreshLayout;

    private CoordinatorRefreshBinding(
        CoordinatorLayout rootView, 
        RecyclerView recyclerView, 
        SwipeRefreshLayout swipeRefreshLayout
        ) {
        this.rootView = rootView;
        
        this.recyclerView = recyclerView;

        
        this.swipeRefreshLayout = swipeRefreshLayout;

    }


    /**
     * Inflates without attaching so layout parameters come from the parent, then attaches only on
     * request, which requires a non-null parent.
     */
    public static CoordinatorRefreshBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.coordinatorRefresh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The refresh layout is searched for only after the recycler is found, so a tree missing both
     * reports the recycler.
     */
    public static CoordinatorRefreshBinding bind(View rootView) {
        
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
        



        // The CoordinatorLayout cast of the root happens last, after both child lookups succeed.
        return new CoordinatorRefreshBinding(
            (CoordinatorLayout) rootView, 
            recyclerView, 
            swipeRefreshLayout
        );
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}

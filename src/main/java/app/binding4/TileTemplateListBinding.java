/*
 * Binds a list screen whose CoordinatorLayout root holds an app bar with a toolbar, a
 * SwipeRefreshLayout and a TileTemplateRecyclerView, inflated from LayoutIds.tileTemplateList.
 * inflate passes the root to bind. bind resolves the app bar, refresh layout, recycler and toolbar
 * in that order and throws a NullPointerException naming the first one missing. The instance is
 * created only after all four lookups and the root cast succeed.
 */
package app.binding4;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dashboard.views.weltera.TileTemplateRecyclerView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.ids.LayoutIds;
import app.ids.LetterIds;

// Layout with an AppBarLayout, a SwipeRefreshLayout and a TileTemplateRecyclerView inside a CoordinatorLayout
//
public final class TileTemplateListBinding {
    /**
     * The view given to bind, cast to CoordinatorLayout when the binding is built.
     */
    private final CoordinatorLayout rootView;
    
    public final ZenbefenMaterialAppBarLayout appBarLayout;

    
    public final SwipeRefreshLayout swipeRefreshLayout;

    
    /**
     * Found under LetterIds.tileTemplateRecyclerView, not the LetterIds.recyclerView id the
     * coordinator bindings use, and must be a TileTemplateRecyclerView.
     */
    public final TileTemplateRecyclerView recyclerView;

    
    /**
     * Looked up last, after the recycler, though in the layout it belongs with the app bar.
     */
    public final ZenbefenMaterialToolbar toolbar;

    private TileTemplateListBinding(
        CoordinatorLayout rootView, 
        ZenbefenMaterialAppBarLayout appBarLayout, 
        SwipeRefreshLayout swipeRefreshLayout, 
        TileTemplateRecyclerView recyclerView, 
        ZenbefenMaterialToolbar toolbar
        ) {
        this.rootView = rootView;
        
        this.appBarLayout = appBarLayout;

        
        this.swipeRefreshLayout = swipeRefreshLayout;

        
        this.recyclerView = recyclerView;

        
        this.toolbar = toolbar;

    }


    /**
     * The parent gives layout parameters during inflation; the root is added to it only when
     * attachToParent is true, which needs a non-null parent.
     */
    public static TileTemplateListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.tileTemplateList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup searches below rootView, so none of the four ids can match the root itself.
     */
    public static TileTemplateListBinding bind(View rootView) {
        
        ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, LetterIds.appBarLayout);

            if (appBarLayout == null) {
                int missingId = LetterIds.appBarLayout;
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
        

        // The cast runs before the null check, so a plain RecyclerView under this id throws
        // ClassCastException rather than being reported as missing.
        TileTemplateRecyclerView recyclerView = (TileTemplateRecyclerView) ViewBindings.findChildViewById(rootView, LetterIds.tileTemplateRecyclerView);

            if (recyclerView == null) {
                int missingId = LetterIds.tileTemplateRecyclerView;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        

        ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, LetterIds.toolbar);

            if (toolbar == null) {
                int missingId = LetterIds.toolbar;
                throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId))
                );
            }
        



        // The root is cast to CoordinatorLayout only here, after all child lookups have passed.
        return new TileTemplateListBinding(
            (CoordinatorLayout) rootView, 
            appBarLayout, 
            swipeRefreshLayout, 
            recyclerView, 
            toolbar
        );
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}

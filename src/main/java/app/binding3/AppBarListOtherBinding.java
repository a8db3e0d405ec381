/*
 * Wraps a coordinator layout with the six children used by the app-bar list screens: app bar, view
 * stub, recycler view, circular progress layout, swipe-refresh layout and toolbar. inflate creates
 * the tree from Layouts.appBarListOther, adds it to the parent when requested and calls bind. bind
 * looks up each child in order and builds the binding only when none is missing. The first missing
 * child ends the chain with a NullPointerException naming its resource, so every child field of a
 * returned binding is non-null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import res.Ids;
import res.Layouts;

public final class AppBarListOtherBinding {
    public final ZenbefenMaterialAppBarLayout appBar;
    public final ViewStub stub;
    public final RecyclerView recyclerView;
    public final ZenbefenCircularProgressLayout progressLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * The root view given to bind and returned by getRoot.
     */
    private final CoordinatorLayout rootView;

    private AppBarListOtherBinding(
            CoordinatorLayout rootView,
            ZenbefenMaterialAppBarLayout appBar,
            ViewStub stub,
            RecyclerView recyclerView,
            ZenbefenCircularProgressLayout progressLayout,
            SwipeRefreshLayout refreshLayout,
            ZenbefenMaterialToolbar toolbar) {

        this.rootView = rootView;
        this.appBar = appBar;
        this.stub = stub;
        this.recyclerView = recyclerView;
        this.progressLayout = progressLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static AppBarListOtherBinding bind(View view) {
        // Tracks the ID being looked up so that the exception after the nested checks names
        // exactly the child whose lookup returned null.
        int id;
        id = Ids.appBar;
        ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = Ids.stub;
            ViewStub stub = ViewBindings.findChildViewById(view, id);
            if (stub != null) {
                id = Ids.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    // The progressLayout field is resolved from Ids.progress.
                    id = Ids.progress;
                    ZenbefenCircularProgressLayout progressLayout = ViewBindings.findChildViewById(view, id);
                    if (progressLayout != null) {
                        id = Ids.refreshLayout;
                        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
                        if (refreshLayout != null) {
                            id = Ids.toolbar;
                            ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                // All six lookups succeeded; the unchecked cast of the root to
                                // CoordinatorLayout happens only now, so a mismatched root type
                                // surfaces here as ClassCastException.
                                return new AppBarListOtherBinding(
                                    (CoordinatorLayout) view,
                                    appBar,
                                    stub,
                                    recyclerView,
                                    progressLayout,
                                    refreshLayout,
                                    toolbar);
                            }
                        }
                    }
                }
            }
        }

        // Reached whenever any lookup returned null; e.g. if only refreshLayout is missing, id
        // equals Ids.refreshLayout here.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    public static AppBarListOtherBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {

        // Inflates without attaching so parent can supply layout parameters; the branch below
        // attaches only on request and needs parent to be non-null in that case.
        View root = inflater.inflate(Layouts.appBarListOther, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}

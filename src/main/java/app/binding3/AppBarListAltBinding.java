/*
 * Wraps a coordinator layout that contains an app bar, a view stub, a recycler view, a circular
 * progress layout, a swipe-refresh layout and a toolbar, so callers get typed final fields instead
 * of repeated ID lookups. inflate builds the tree from Layouts.appBarListAlt, optionally attaches
 * it to the parent, then hands it to bind. bind resolves the six children in a fixed order and
 * constructs the binding only when every one is found. A missing child aborts with a
 * NullPointerException that names that child's resource, so a returned binding has all six child
 * fields non-null.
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

public final class AppBarListAltBinding {
    public final ZenbefenMaterialAppBarLayout appBar;
    public final ViewStub stub;
    public final RecyclerView recyclerView;
    public final ZenbefenCircularProgressLayout progressLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * The exact view handed to bind; getRoot returns it and it is not one of the looked-up
     * children.
     */
    private final CoordinatorLayout rootView;

    private AppBarListAltBinding(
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

    /**
     * Lookups are nested, so each one runs only after the previous one succeeded, and the first
     * null result skips straight to the throw below.
     */
    public static AppBarListAltBinding bind(View view) {
        // Reassigned before each lookup so the throw reports the lookup that failed; e.g. if
        // appBar and stub resolve but recyclerView does not, id still holds Ids.recyclerView when
        // the exception is built.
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
                                // Reached only when all six lookups returned non-null; the root is
                                // cast here, so a root that is not a CoordinatorLayout fails with
                                // ClassCastException rather than the missing-view message.
                                return new AppBarListAltBinding(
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

        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    public static AppBarListAltBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {

        // Inflates with parent but without attaching, so the root can take layout parameters from
        // parent while the flag below alone decides attachment; parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(Layouts.appBarListAlt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}

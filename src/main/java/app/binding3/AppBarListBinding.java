/*
 * Wraps a coordinator layout with the same six children as the other app-bar list bindings: app
 * bar, view stub, recycler view, circular progress layout, swipe-refresh layout and toolbar, all
 * exposed as final fields. inflate builds the tree from Layouts.appBarList, attaches it to the
 * parent when asked, and delegates to bind. bind resolves the children one after another and
 * returns a binding only if every lookup succeeds. Otherwise it throws a NullPointerException
 * naming the resource of the first child it could not find.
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

public final class AppBarListBinding {
    public final ZenbefenMaterialAppBarLayout appBar;
    public final ViewStub stub;
    public final RecyclerView recyclerView;
    public final ZenbefenCircularProgressLayout progressLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final ZenbefenMaterialToolbar toolbar;

    /**
     * Root passed to bind, exposed through getRoot; it is kept apart from the child fields.
     */
    private final CoordinatorLayout rootView;

    private AppBarListBinding(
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

    public static AppBarListBinding bind(View view) {
        // Holds the ID of the lookup in progress; when a lookup yields null, control falls through
        // to the throw with this value still set, so the message names the first missing child.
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
                    // Here the progress layout is resolved from Ids.progressLayout, not
                    // Ids.progress.
                    id = Ids.progressLayout;
                    ZenbefenCircularProgressLayout progressLayout = ViewBindings.findChildViewById(view, id);
                    if (progressLayout != null) {
                        id = Ids.refreshLayout;
                        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
                        if (refreshLayout != null) {
                            id = Ids.toolbar;
                            ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                // Only reached after all six children are found; the cast to
                                // CoordinatorLayout happens at this point, so a root of another
                                // type raises ClassCastException instead.
                                return new AppBarListBinding(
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

        // getResourceName turns the failing numeric ID into its resource name for the message;
        // e.g. a missing toolbar leaves id as Ids.toolbar and the message ends with that ID's
        // resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    public static AppBarListBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {

        // The tree is inflated detached so parent only supplies layout parameters; attachment is
        // then done explicitly when the flag is set, which requires a non-null parent.
        View root = inflater.inflate(Layouts.appBarList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}

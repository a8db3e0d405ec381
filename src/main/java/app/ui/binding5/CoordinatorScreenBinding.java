/*
 * Binds a screen whose root is a CoordinatorLayout holding an app bar, a toolbar, a recycler list,
 * a circular progress view and a message text. inflate creates the hierarchy without attaching it,
 * optionally adds it to the parent itself, then calls bind on the new root. bind looks each
 * required child up by ID in a fixed order and throws naming the first one not found. The root
 * view itself is kept twice, as root and as coordinator.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorScreenBinding {

    /**
     * Same object as coordinator; exposed through getRoot.
     */
    private final CoordinatorLayout root;

    public final ZenbefenMaterialAppBarLayout appBar;

    /**
     * Not found by a child lookup: bind fills it with the root view itself, so it is identical to
     * root.
     */
    public final CoordinatorLayout coordinator;

    public final RecyclerView recyclerView;

    public final ZenbefenCircularProgressLayout progress;

    public final TextView messageText;

    public final ZenbefenMaterialToolbar toolbar;

    private CoordinatorScreenBinding(final CoordinatorLayout root,
                                     final ZenbefenMaterialAppBarLayout appBar, final CoordinatorLayout coordinator,
                                     final RecyclerView recyclerView, final ZenbefenCircularProgressLayout progress,
                                     final TextView messageText, final ZenbefenMaterialToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.recyclerView = recyclerView;
        this.progress = progress;
        this.messageText = messageText;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * @param view
     *            The view of the layout to bind.
     * @return The bound data.
     * @throws NullPointerException
     *             Thrown if one of the required views is missing.
     */
    public static CoordinatorScreenBinding bind(final View view) {
        // id tracks the lookup in progress so the failure message names the first missing child;
        // for example, if appBar and recyclerView are found but progress is not, the message
        // carries the resource name of ViewIds.progress, and messageText and toolbar are never
        // searched.
        int id = ViewIds.appBar;
        final ZenbefenMaterialAppBarLayout appBarLocal = (ZenbefenMaterialAppBarLayout) ViewBindings
                .findChildViewById(view, id);
        if (appBarLocal != null) {
            // The root is cast only after appBar is found; a root that is not a CoordinatorLayout
            // fails here with ClassCastException rather than with the missing-view message.
            final CoordinatorLayout coordinatorLocal = (CoordinatorLayout) view;
            id = ViewIds.recyclerView;
            final RecyclerView recyclerViewLocal = (RecyclerView) ViewBindings
                    .findChildViewById(view, id);
            if (recyclerViewLocal != null) {
                id = ViewIds.progress;
                final ZenbefenCircularProgressLayout progressLocal = (ZenbefenCircularProgressLayout) ViewBindings
                        .findChildViewById(view, id);
                if (progressLocal != null) {
                    id = ViewIds.messageText;
                    final TextView messageTextLocal = (TextView) ViewBindings
                            .findChildViewById(view, id);
                    if (messageTextLocal != null) {
                        id = ViewIds.toolbar;
                        final ZenbefenMaterialToolbar toolbarLocal = (ZenbefenMaterialToolbar) ViewBindings
                                .findChildViewById(view, id);
                        if (toolbarLocal != null) {
                            // Casts the same view again for the root field, so root and
                            // coordinator end up referring to one object.
                            return new CoordinatorScreenBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) view,
                                    appBarLocal, coordinatorLocal, recyclerViewLocal, progressLocal,
                                    messageTextLocal, toolbarLocal);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName converts the numeric ID into a
        // readable name for the message.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }

    /**
     * Inflate and bind the layout.
     *
     * @param inflater
     *            The {@link LayoutInflater} used to inflate
     *            the layout.
     * @param parent
     *            Optional view to be the parent of the generated hierarchy.
     * @param attachToParent
     *            Whether the inflated hierarchy should be attached to the
     *            parent parameter. If false, parent is only used to create
     *            the correct subclass of LayoutParams for the root view in the XML.
     */
    public static CoordinatorScreenBinding inflate(
            final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Passing false keeps the inflater from attaching, while parent still supplies the
        // LayoutParams type for the root; parent may be null only when attachToParent is false,
        // since addView is called on it otherwise.
        final View root = inflater.inflate(LayoutIds.coordinatorScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Gives typed access to a list screen under a coordinator root: an app bar and toolbar, a button,
 * a recycler view, a swipe-refresh container, a circular progress layout and a view stub. inflate
 * creates the layout and calls bind, which looks up seven children by ID in a fixed order, casts
 * the root and builds the binding. The first child not found aborts binding with an error naming
 * its resource. All fields are final and are set once in the private constructor.
 */
package app.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

/**
 * View binding for {@link LayoutIds#refreshableList}.
 */
public final class RefreshableListBinding {
	
	/**
	 * This shares its object with coordinatorLayout.
	 */
	@NonNull private final CoordinatorLayout root;
	@NonNull public final ZenbefenMaterialButton button;
	@NonNull public final ZenbefenMaterialAppBarLayout appBar;
	@NonNull public final ViewStub emptyStub;
	@NonNull public final CoordinatorLayout coordinatorLayout;
	@NonNull public final RecyclerView recyclerView;
	@NonNull public final ZenbefenCircularProgressLayout progressLayout;
	@NonNull public final SwipeRefreshLayout swipeRefresh;
	@NonNull public final ZenbefenMaterialToolbar toolbar;
	
	
	private RefreshableListBinding(
		@NonNull CoordinatorLayout root,
		@NonNull ZenbefenMaterialButton button,
		@NonNull ZenbefenMaterialAppBarLayout appBar,
		@NonNull ViewStub emptyStub,
		@NonNull CoordinatorLayout coordinatorLayout,
		@NonNull RecyclerView recyclerView,
		@NonNull ZenbefenCircularProgressLayout progressLayout,
		@NonNull SwipeRefreshLayout swipeRefresh,
		@NonNull ZenbefenMaterialToolbar toolbar
	) {
		this.root = root;
		this.button = button;
		this.appBar = appBar;
		this.emptyStub = emptyStub;
		this.coordinatorLayout = coordinatorLayout;
		this.recyclerView = recyclerView;
		this.progressLayout = progressLayout;
		this.swipeRefresh = swipeRefresh;
		this.toolbar = toolbar;
	}
	
	
	/**
	 * Inflation always passes false so that the returned view is the layout root. attachToRoot
	 * then adds it to parent, which must not be null in that case.
	 */
	public static RefreshableListBinding inflate(
		LayoutInflater inflater, ViewGroup parent, boolean attachToRoot
	) {
		View view = inflater.inflate(
			LayoutIds.refreshableList,
			parent,
			false
		);
		if (attachToRoot) {
			parent.addView(view);
		}
		return bind(view);
	}
	
	
	@NonNull
	public static RefreshableListBinding bind(@NonNull View rootView) {
		int id;
		// Lookups run in the order button, appBar, emptyStub, recyclerView, progressLayout,
		// swipeRefresh, toolbar. id holds the ID being tried, so only the first missing one is
		// reported even if later ones are also absent. For example, with button missing, the error
		// names button's resource whatever the state of the rest.
		missingId: {
			id = ViewIds.button;
			ZenbefenMaterialButton button =
				(ZenbefenMaterialButton) ViewBindings.findChildViewById(rootView, id);
			if (button == null) {
				break missingId;
			}
			id = ViewIds.appBar;
			ZenbefenMaterialAppBarLayout appBar =
				(ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
			if (appBar == null) {
				break missingId;
			}
			id = ViewIds.emptyStub;
			ViewStub emptyStub =
				(ViewStub) ViewBindings.findChildViewById(rootView, id);
			if (emptyStub == null) {
				break missingId;
			}
			// The root cast throws ClassCastException for a root that is not a coordinator, but
			// only once the first three lookups have succeeded.
			CoordinatorLayout coordinatorLayout =
				(CoordinatorLayout) rootView;
			id = ViewIds.recyclerView;
			RecyclerView recyclerView =
				(RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}
			id = ViewIds.progressLayout;
			ZenbefenCircularProgressLayout progressLayout =
				(ZenbefenCircularProgressLayout) ViewBindings.findChildViewById(rootView, id);
			if (progressLayout == null) {
				break missingId;
			}
			id = ViewIds.swipeRefresh;
			SwipeRefreshLayout swipeRefresh =
				(SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
			if (swipeRefresh == null) {
				break missingId;
			}
			id = ViewIds.toolbar;
			ZenbefenMaterialToolbar toolbar =
				(ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}
			// The cast root is passed twice, as root and as coordinatorLayout.
			return new RefreshableListBinding(
				coordinatorLayout,
				button,
				appBar,
				emptyStub,
				coordinatorLayout,
				recyclerView,
				progressLayout,
				swipeRefresh,
				toolbar
			);
		}
		// Only reached by a break; the ID is turned into its resource name for the message.
		String resourceName =
			rootView.getResources().getResourceName(id);
		throw new NullPointerException(
			"Missing required view with ID: ".concat(
				resourceName
			)
		);
	}
	
	
	@NonNull
	public CoordinatorLayout getRoot() {
		return root;
	}

}

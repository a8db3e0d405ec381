/*
 * Gives typed access to a coordinator root that holds a recycler view, a swipe-refresh container,
 * a circular progress layout and a view stub. inflate creates the layout and delegates to bind,
 * which resolves each child by ID in order, casts the root and builds the binding. A missing child
 * ends the lookup with an error naming its resource.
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

import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

/**
 * View binding for {@link LayoutIds#progressRecycler}.
 */
public final class ProgressRecyclerBinding {
	
	/**
	 * This is the same instance as coordinatorLayout.
	 */
	@NonNull private final CoordinatorLayout root;
	/**
	 * The stub is looked up at bind time, so this field refers to the stub itself and not to
	 * anything it later inflates.
	 */
	@NonNull public final ViewStub emptyStub;
	@NonNull public final CoordinatorLayout coordinatorLayout;
	@NonNull public final RecyclerView recyclerView;
	@NonNull public final ZenbefenCircularProgressLayout progressLayout;
	@NonNull public final SwipeRefreshLayout swipeRefresh;
	
	
	private ProgressRecyclerBinding(
		@NonNull CoordinatorLayout root,
		@NonNull ViewStub emptyStub,
		@NonNull CoordinatorLayout coordinatorLayout,
		@NonNull RecyclerView recyclerView,
		@NonNull ZenbefenCircularProgressLayout progressLayout,
		@NonNull SwipeRefreshLayout swipeRefresh
	) {
		this.root = root;
		this.emptyStub = emptyStub;
		this.coordinatorLayout = coordinatorLayout;
		this.recyclerView = recyclerView;
		this.progressLayout = progressLayout;
		this.swipeRefresh = swipeRefresh;
	}
	
	
	/**
	 * Inflates detached, then adds the view to parent only when attachToRoot is true; parent must
	 * be non-null in that case.
	 */
	public static ProgressRecyclerBinding inflate(
		LayoutInflater inflater, ViewGroup parent, boolean attachToRoot
	) {
		View view = inflater.inflate(
			LayoutIds.progressRecycler,
			parent,
			false
		);
		if (attachToRoot) {
			parent.addView(view);
		}
		return bind(view);
	}
	
	
	@NonNull
	public static ProgressRecyclerBinding bind(@NonNull View rootView) {
		int id;
		// id is set before each lookup, so a break leaves the failed ID in it. For example, if
		// emptyStub and recyclerView resolve but progressLayout does not, the error names
		// progressLayout's resource.
		missingId: {
			id = ViewIds.emptyStub;
			ViewStub emptyStub =
				(ViewStub) ViewBindings.findChildViewById(rootView, id);
			if (emptyStub == null) {
				break missingId;
			}
			// Casting the root throws ClassCastException when the layout root is not a
			// CoordinatorLayout. This step does not change id.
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
			return new ProgressRecyclerBinding(
				coordinatorLayout,
				emptyStub,
				coordinatorLayout,
				recyclerView,
				progressLayout,
				swipeRefresh
			);
		}
		// Reached only by a break; the failed ID is converted to its resource name for the
		// NullPointerException message.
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

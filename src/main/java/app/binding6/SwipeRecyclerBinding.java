/*
 * Gives typed access to a swipe-refresh root that wraps a recycler view. inflate creates the
 * layout and calls bind. bind finds the recycler view by ID, casts the root and builds the
 * binding, or throws an error naming the recycler view's resource when that view is absent.
 */
package app.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

/**
 * View binding for {@link LayoutIds#swipeRecycler}.
 */
public final class SwipeRecyclerBinding {
	
	/**
	 * This is the same object as swipeRefresh.
	 */
	@NonNull private final SwipeRefreshLayout root;
	@NonNull public final RecyclerView recyclerView;
	@NonNull public final SwipeRefreshLayout swipeRefresh;
	
	
	private SwipeRecyclerBinding(
		@NonNull SwipeRefreshLayout root,
		@NonNull RecyclerView recyclerView,
		@NonNull SwipeRefreshLayout swipeRefresh
	) {
		this.root = root;
		this.recyclerView = recyclerView;
		this.swipeRefresh = swipeRefresh;
	}
	
	
	/**
	 * Inflates detached and adds the view to parent only when attachToRoot is true; parent must
	 * then be non-null.
	 */
	public static SwipeRecyclerBinding inflate(
		LayoutInflater inflater, ViewGroup parent, boolean attachToRoot
	) {
		View view = inflater.inflate(
			LayoutIds.swipeRecycler,
			parent,
			false
		);
		if (attachToRoot) {
			parent.addView(view);
		}
		return bind(view);
	}
	
	
	@NonNull
	public static SwipeRecyclerBinding bind(@NonNull View rootView) {
		int id;
		// Only the recycler view is looked up by ID, so it is the only resource a failure can
		// name.
		missingId: {
			id = ViewIds.recyclerView;
			RecyclerView recyclerView =
				(RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}
			// The root is the swipe-refresh layout itself and is passed as both root and
			// swipeRefresh. Any other root type throws ClassCastException.
			SwipeRefreshLayout swipeRefresh =
				(SwipeRefreshLayout) rootView;
			return new SwipeRecyclerBinding(
				swipeRefresh,
				recyclerView,
				swipeRefresh
			);
		}
		String resourceName =
			rootView.getResources().getResourceName(id);
		throw new NullPointerException(
			"Missing required view with ID: ".concat(
				resourceName
			)
		);
	}
	
	
	@NonNull
	public SwipeRefreshLayout getRoot() {
		return root;
	}

}

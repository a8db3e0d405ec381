/*
 * Binds the three child views of the tile list layout to typed fields. inflate always inflates
 * without attaching and, when asked, adds the root to the parent itself before bind runs. bind
 * looks up each view in turn and stops at the first one that is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zenbefen.android.R;

import cc.zenbefen.dashboard.views.weltera.TileRecyclerView;

/**
 * Typed access to the device tile list layout: the group tabs, the pull-to-refresh layout and the
 * tiles; every view is required.
 */
public final class FragmentTileListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TileRecyclerView tileRecyclerView;

  private FragmentTileListBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TileRecyclerView tileRecyclerView) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.refreshLayout = refreshLayout;
    this.tileRecyclerView = tileRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tile_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws. With false, a
      // null parent is accepted.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTileListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view currently being looked up, so each break leaves the block with id
    // naming the missing one for the error below. For example, a missing refresh layout breaks
    // with id set to tile_list_refresh_layout.
    missingId: {
      id = R.id.tile_list_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tile_list_refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tile_list_recycler_view;
      TileRecyclerView tileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tileRecyclerView == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root must be a LinearLayout for the
      // cast.
      return new FragmentTileListBinding((LinearLayout) rootView, tabLayout, refreshLayout,
          tileRecyclerView);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

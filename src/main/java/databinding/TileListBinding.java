/*
 * Binds the fourteen views of the tile list menu layout to typed fields. bind walks a fixed id
 * array, finds each child and throws with the name of the first missing id. The found views are
 * passed on as an array, and the constructor casts each position to its field. inflate inflates
 * without attaching and, when asked, adds the root to the parent itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenbefen.android.R;

/**
 * Typed access to the tile list's menu layout (sorting, grouping, add device, developer mode and
 * device info); every view is required.
 */
public final class TileListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final Button actionAddDevice;

  @NonNull
  public final TextView titleSorting;

  @NonNull
  public final RadioGroup sortingGroup;

  @NonNull
  public final RadioButton sortingAlphabeticalAsc;

  @NonNull
  public final RadioButton sortingAlphabeticalDesc;

  @NonNull
  public final RadioButton sortingAddedAsc;

  @NonNull
  public final RadioButton sortingAddedDesc;

  @NonNull
  public final TextView titleGrouping;

  @NonNull
  public final RadioGroup groupingGroup;

  @NonNull
  public final RadioButton groupingOff;

  @NonNull
  public final RadioButton groupingOn;

  @NonNull
  public final TextView actionDeveloperMode;

  @NonNull
  public final TextView actionDeviceInfo;

  /**
   * views must follow the order of the ids array in bind: index 0 is the content scroll view and
   * index 13 the device info action. A reordered array would put views in the wrong fields, and
   * throws a ClassCastException where the types differ.
   */
  private TileListBinding(@NonNull FrameLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.content = (ScrollView) views[0];
    this.actionAddDevice = (Button) views[1];
    this.titleSorting = (TextView) views[2];
    this.sortingGroup = (RadioGroup) views[3];
    this.sortingAlphabeticalAsc = (RadioButton) views[4];
    this.sortingAlphabeticalDesc = (RadioButton) views[5];
    this.sortingAddedAsc = (RadioButton) views[6];
    this.sortingAddedDesc = (RadioButton) views[7];
    this.titleGrouping = (TextView) views[8];
    this.groupingGroup = (RadioGroup) views[9];
    this.groupingOff = (RadioButton) views[10];
    this.groupingOn = (RadioButton) views[11];
    this.actionDeveloperMode = (TextView) views[12];
    this.actionDeviceInfo = (TextView) views[13];
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tile_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileListBinding bind(@NonNull View rootView) {
    // The order of this array must match the constructor. Adding a view means adding its id here
    // and its cast at the same index there.
    int[] ids = {
        R.id.tile_list_content,
        R.id.tile_list_action_add_device,
        R.id.tile_list_title_sorting,
        R.id.tile_list_sorting_group,
        R.id.tile_list_sorting_alphabetical_asc,
        R.id.tile_list_sorting_alphabetical_desc,
        R.id.tile_list_sorting_added_asc,
        R.id.tile_list_sorting_added_desc,
        R.id.tile_list_title_grouping,
        R.id.tile_list_grouping_group,
        R.id.tile_list_grouping_off,
        R.id.tile_list_grouping_on,
        R.id.tile_list_action_developer_mode,
        R.id.tile_list_action_device_info,
    };
    View[] views = new View[ids.length];
    // Stops at the first missing view, so only that id is reported even if later ones are missing
    // too.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Reached only when all fourteen views are non-null. The root must be a FrameLayout for the
    // cast.
    return new TileListBinding((FrameLayout) rootView, views);
  }
}

/*
 * Supplies DiffUtil with old and new Tile lists, matched by device id. Content counts as unchanged
 * only when online and enabled states, device name, icon name and the value of the first data
 * stream all agree. setLists copies both lists into the buffers the callbacks read, and clear
 * empties them.
 */
package app.weltera;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.zenbefen.android.model.core.widget.weltera.Tile;

import java.util.ArrayList;
import java.util.List;

final class TileDiffCallback2 extends DiffUtil.Callback {

    private final ArrayList<Tile> oldTiles = new ArrayList<>();
    private final ArrayList<Tile> newTiles = new ArrayList<>();

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Tile newItem = newTiles.get(newItemPosition);
        Tile oldItem = oldTiles.get(oldItemPosition);

        if (oldItem.isOnline() != newItem.isOnline()) {
            return false;
        }
        if (oldItem.isEnabled() != newItem.isEnabled()) {
            return false;
        }

        // If either tile lacks a first data stream it is reported as changed, even when both lack
        // one; this also guards the getValue calls below.
        if (oldItem.getFirstDataStream() == null || newItem.getFirstDataStream() == null) {
            return false;
        }

        if (!TextUtils.equals(oldItem.getDeviceName(), newItem.getDeviceName())) {
            return false;
        }
        if (!TextUtils.equals(oldItem.getIconName(), newItem.getIconName())) {
            return false;
        }
        return TextUtils.equals(oldItem.getFirstDataStream().getValue(), newItem.getFirstDataStream().getValue());
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Tile oldItem = oldTiles.get(oldItemPosition);
        Tile newItem = newTiles.get(newItemPosition);
        // Matching by device id alone means any two tiles with the same device id count as the
        // same item.
        return oldItem.getDeviceId() == newItem.getDeviceId();
    }

    @Override
    public int getNewListSize() {
        return newTiles.size();
    }

    @Override
    public int getOldListSize() {
        return oldTiles.size();
    }

    void clear() {
        newTiles.clear();
        oldTiles.clear();
    }

    /**
     * Copies both lists so later additions or removals by the caller do not alter a diff; the
     * tiles themselves are shared.
     */
    void setLists(List<Tile> newItems, List<Tile> oldItems) {
        if (!newTiles.isEmpty()) {
            newTiles.clear();
        }
        newTiles.addAll(newItems);

        if (!oldTiles.isEmpty()) {
            oldTiles.clear();
        }
        oldTiles.addAll(oldItems);
    }
}

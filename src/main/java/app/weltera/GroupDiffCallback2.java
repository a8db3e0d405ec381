/*
 * Supplies DiffUtil with old and new Group lists so an adapter can compute minimal updates.
 * setLists must run before a diff: it copies both lists into internal buffers that the size and
 * comparison callbacks read. Groups are the same item when id and template id both match, and have
 * the same content when name, device ids, offline device ids and the values of view and control
 * data streams all match in order.
 */
package app.weltera;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.widget.weltera.Group;

import java.util.ArrayList;
import java.util.List;

final class GroupDiffCallback2 extends DiffUtil.Callback {

    private final ArrayList<Group> oldGroups = new ArrayList<>();
    private final ArrayList<Group> newGroups = new ArrayList<>();

    /**
     * Order-sensitive: {1,2} against {2,1} counts as changed, as does any length difference; both
     * arrays must be non-null.
     */
    private boolean idsChanged(int[] a, int[] b) {
        int length = a.length;
        if (length != b.length) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (a[i] != b[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares only getValue() strings position by position, where TextUtils.equals treats two
     * nulls as equal; the arrays and their streams must be non-null.
     */
    private boolean streamValuesChanged(DataStream[] a, DataStream[] b) {
        int length = a.length;
        if (length != b.length) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!TextUtils.equals(a[i].getValue(), b[i].getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Group newItem = newGroups.get(newItemPosition);
        Group oldItem = oldGroups.get(oldItemPosition);

        // Any single difference makes DiffUtil treat the item as changed, so later checks are
        // skipped.
        if (!TextUtils.equals(newItem.getName(), oldItem.getName())) {
            return false;
        }
        if (idsChanged(newItem.getDeviceIds(), oldItem.getDeviceIds())) {
            return false;
        }
        if (idsChanged(newItem.getOfflineDeviceIds(), oldItem.getOfflineDeviceIds())) {
            return false;
        }

        if (streamValuesChanged(newItem.getViewDataStreams(), oldItem.getViewDataStreams())) {
            return false;
        }
        if (streamValuesChanged(newItem.getControlDataStreams(), oldItem.getControlDataStreams())) {
            return false;
        }

        return true;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Group groupOld = oldGroups.get(oldItemPosition);
        Group groupNew = newGroups.get(newItemPosition);
        // Both ids must match, so a group whose template id changes is treated as removed and
        // re-added rather than changed.
        return groupOld.getId() == groupNew.getId() && groupNew.getTemplateId() == groupOld.getTemplateId();
    }

    @Override
    public int getNewListSize() {
        return newGroups.size();
    }

    @Override
    public int getOldListSize() {
        return oldGroups.size();
    }

    /**
     * Empties both buffers so the callback holds no groups between diffs.
     */
    void clear() {
        newGroups.clear();
        oldGroups.clear();
    }

    /**
     * Copies the lists so later additions or removals in the caller's lists do not alter the diff;
     * the groups themselves are shared, and the isEmpty checks only skip a clear on an empty
     * buffer.
     */
    void setLists(List<Group> newGroups, List<Group> oldGroups) {
        if (!this.newGroups.isEmpty()) {
            this.newGroups.clear();
        }
        this.newGroups.addAll(newGroups);

        if (!this.oldGroups.isEmpty()) {
            this.oldGroups.clear();
        }
        this.oldGroups.addAll(oldGroups);
    }
}

/*
 * RecyclerView adapter that shows table rows in one of seven row layouts, chosen from the column
 * names. setColumnsAndRows stores copies of the caller's rows and either rebuilds everything, when
 * the layout or icon colour changes, or applies a DiffUtil diff. Selection is kept two ways:
 * selectRow tracks one highlighted id, while clicks toggle each row's own selected flag and report
 * to a RowListener. onMove swaps rows and reports the new order.
 */
package app.widget.table;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dashboard.DashboardLayouts;

import ui.touch.TouchActions;

import com.zenbefen.android.model.core.widget.interfaces.table.Column;
import com.zenbefen.android.model.core.widget.interfaces.table.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TableRowAdapter extends RecyclerView.Adapter<RowViewHolder> implements TouchActions, View.OnClickListener {

    /**
     * Adapter-owned copies made by copyRows, so click toggles change these copies and not the
     * caller's Row objects.
     */
    private final ArrayList<Row> rows = new ArrayList<>();
    private final RowDiffCallback diffCallback;

    /**
     * Integer.MIN_VALUE means no row is highlighted; clear resets it to that.
     */
    private int selectedId = Integer.MIN_VALUE;

    private boolean clickable;
    private boolean multiSelect;

    private int iconColor = -1;

    private RowListener listener;
    /**
     * Input to layoutFor; 1 selects rowDefault and is also the result for unmatched column sets.
     */
    private int layoutType = 1;

    public TableRowAdapter() {
        // Stable ids come from getItemId, which returns each row's id, so ids need to be unique
        // within the list.
        setHasStableIds(true);
        diffCallback = new RowDiffCallback();
    }

    private static List<Row> copyRows(List<Row> list) {
        List<Row> copyList = new LinkedList<>();
        for (Row row : list) {
            // Only id, name, value and selection are carried over into the copy.
            Row copy = new Row(row.getId(), row.getName(), row.getValue());
            copy.setSelected(row.isSelected());
            copyList.add(copy);
        }
        return copyList;
    }

    // Maps a column layout type to its row layout resource.
    private static int layoutFor(int layoutType) {
        // Type 1 has no case and falls to the default, as does any unknown value.
        switch (layoutType) {
            case 0: return DashboardLayouts.rowIconName;
            case 2: return DashboardLayouts.rowNameIcon;
            case 3: return DashboardLayouts.rowNameValue;
            case 4: return DashboardLayouts.rowNameFirst;
            case 5: return DashboardLayouts.rowValueName;
            case 6: return DashboardLayouts.rowValueIcon;
            default: return DashboardLayouts.rowDefault;
        }
    }

    public void clear() {
        selectedId = Integer.MIN_VALUE;
        rows.clear();
        notifyDataSetChanged();
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        Row row = rows.get(position);
        int rowId = row.getId();

        // The tag carries the row id, which onClick uses to find the row again; the click listener
        // is set here and removed in onViewRecycled.
        holder.bind(row, rowId == selectedId, iconColor);
        holder.itemView.setTag(rowId);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflates by the adapter-wide layoutType; viewType always equals it because
        // getItemViewType returns that same field.
        return new RowViewHolder(layoutInflater.inflate(layoutFor(layoutType), parent, false));
    }

    @Override
    public void onViewRecycled(RowViewHolder holder) {
        super.onViewRecycled(holder);
        holder.itemView.setOnClickListener(null);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * One pass finds the newly chosen row and the previously highlighted one, stopping once both
     * are found, then rebinds just those two positions. Re-selecting the current id rebinds only
     * that row, since the first branch wins; an id not in the list still becomes selectedId, and
     * only the old row is rebound.
     */
    public void selectRow(int id) {
        int index = 0;
        int unselectIndex = Integer.MIN_VALUE;
        int selectedIndex = Integer.MIN_VALUE;

        for (Row row : rows) {
            int rowId = row.getId();
            if (rowId == id) {
                selectedIndex = index;
                if (unselectIndex != Integer.MIN_VALUE) break;
            } else if (rowId == selectedId) {
                unselectIndex = index;
                if (selectedIndex != Integer.MIN_VALUE) break;
            }
            index++;
        }

        selectedId = id;

        if (unselectIndex != Integer.MIN_VALUE) {
            notifyItemChanged(unselectIndex);
        }
        if (selectedIndex != Integer.MIN_VALUE) {
            notifyItemChanged(selectedIndex);
        }
    }

    public void setMultiSelect(boolean multi) {
        this.multiSelect = multi;
    }

    public void setListener(RowListener listener) {
        this.listener = listener;
    }

    /**
     * Layout choice by column names: [name, icon] gives type 2 (rowNameIcon), [value, name] gives
     * 5, [icon, name, value] gives 1, and any length outside 2 to 3 keeps type 1. hasIcon stays
     * true unless a two-column set that starts with name or value lacks icon in second place.
     */
    public void setColumnsAndRows(Column[] columns, List<Row> rows, int defIconColor) {
        int newLayoutType = 1;
        boolean hasIcon = true;

        if (columns.length >= 2 && columns.length <= 3) {
            if ("icon".equals(columns[0].getName())) {
                newLayoutType = (columns.length == 3) ? 1 : 0;
            } else if ("name".equals(columns[0].getName())) {
                if (columns.length == 3) {
                    newLayoutType = 4;
                } else {
                    hasIcon = "icon".equals(columns[1].getName());
                    newLayoutType = hasIcon ? 2 : 3;
                }
            } else { // value or other first column
                if ("value".equals(columns[0].getName())) {
                    hasIcon = "icon".equals(columns[1].getName());
                    newLayoutType = hasIcon ? 6 : 5;
                } else {
                    newLayoutType = 1;
                }
            }
        }

        boolean changed = false;

        if (newLayoutType != layoutType) {
            layoutType = newLayoutType;
            changed = true;
        }

        // The icon colour is adopted only when the layout has an icon; for example, [name, value]
        // keeps the previous colour.
        if (hasIcon && iconColor != defIconColor) {
            iconColor = defIconColor;
            changed = true;
        }

        // A layout or colour change rebuilds all views without a diff; a null list takes this path
        // too and just empties the table.
        if (changed || rows == null) {
            this.rows.clear();
            if (rows != null) {
                this.rows.addAll(copyRows(rows));
            }
            notifyDataSetChanged();
        } else {

            int oldSize = this.rows.size();
            int newSize = rows.size();

            // Argument order is new, then old; the old side is the adapter's current copies,
            // diffed before they are replaced.
            diffCallback.setLists(rows, this.rows);
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback);

            this.rows.clear();
            this.rows.addAll(copyRows(rows));

            // Dispatch follows the swap of contents, so rebound positions already read the new
            // rows.
            result.dispatchUpdatesTo(this);

            // When a non-empty list grows and its old last row is unchanged, that row is rebound
            // anyway. For example, 3 rows becoming 5 with the first three equal gives inserts at 3
            // and 4 plus a change at 2.
            if (oldSize > 0 && newSize > oldSize) {
                int adapterPosition = oldSize - 1;
                if (diffCallback.areItemsTheSame(adapterPosition, adapterPosition)
                        && diffCallback.areContentsTheSame(adapterPosition, adapterPosition)) {
                    notifyItemChanged(adapterPosition);
                }
            }

            // Drops the callback's references to both lists until the next diff.
            diffCallback.clearLists();
        }
    }


    @Override
    public boolean isDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(int position) {
    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        // Only upper bounds are checked; on success the listener sees the live list in its new
        // order, and both positions are rebound after the move.
        if (fromPosition < rows.size() && toPosition < rows.size()) {
            Collections.swap(rows, fromPosition, toPosition);

            if (listener != null) {
                listener.onRowsReordered(rows);
            }

            notifyItemMoved(fromPosition, toPosition);
            notifyItemChanged(toPosition);
            notifyItemChanged(fromPosition);

            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public long getItemId(int position) {
        return rows.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return layoutType;
    }

    @Override
    public void onClick(View v) {
        // A click does nothing unless setClickable(true) was called.
        if (!clickable) return;

        Object tag = v.getTag();

        // Linear search by the id stored in the tag; an id no longer in the list leaves clickedRow
        // null and does nothing.
        if (tag instanceof Integer) {
            int id = (int) tag;
            int index = 0;
            Row clickedRow = null;
            for (Row row : rows) {
                if (row.getId() == id) {
                    clickedRow = row;
                    break;
                }
                index++;
            }

            if (clickedRow != null) {
                // Toggles the row's own flag, independent of selectedId, so several rows can be
                // selected at once; the listener receives the adapter's copy.
                boolean selected = clickedRow.isSelected();
                clickedRow.setSelected(!selected);
                notifyItemChanged(index);
                if (listener != null) {
                    listener.onRowClicked(clickedRow);
                }
            }
        }
    }

    public interface RowListener {
        void onRowClicked(Row row);

        void onRowsReordered(ArrayList<Row> rows);
    }

    /**
     * Holds snapshots of the two lists for one calculateDiff run; positions index into oldRows and
     * newRows respectively.
     */
    private static final class RowDiffCallback extends DiffUtil.Callback {

        private final ArrayList<Row> oldRows = new ArrayList<>();
        private final ArrayList<Row> newRows = new ArrayList<>();

        @Override
        public int getOldListSize() {
            return oldRows.size();
        }

        @Override
        public int getNewListSize() {
            return newRows.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldRows.get(oldItemPosition).getId() == newRows.get(newItemPosition).getId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Contents match when name and value are equal, compared null-safely through
            // TextUtils.equals, and the selection flags agree.
            Row oldRow = oldRows.get(oldItemPosition);
            Row newRow = newRows.get(newItemPosition);
            return TextUtils.equals(oldRow.getName(), newRow.getName())
                    && TextUtils.equals(oldRow.getValue(), newRow.getValue())
                    && oldRow.isSelected() == newRow.isSelected();
        }

        void clearLists() {
            newRows.clear();
            oldRows.clear();
        }

        void setLists(List<Row> newList, List<Row> oldList) {
            if (!newRows.isEmpty()) {
                newRows.clear();
            }
            newRows.addAll(newList);

            if (!oldRows.isEmpty()) {
                oldRows.clear();
            }
            oldRows.addAll(oldList);
        }
    }
}

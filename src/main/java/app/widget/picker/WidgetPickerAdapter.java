/*
 * Lays out the picker as a flat list of rows built from an ordered map that goes from a group
 * title resource to that group's items. When hasHeader is true, row 0 is a FooterViewHolder row;
 * after it, each group takes one title row followed by its item rows. Each position method walks
 * the map in order, subtracting one for the title row and then the group's size, to find the row's
 * group and item. The listener reaches holders only while they are attached.
 */
package app.widget.picker;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.model.core.enums.WidgetType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import filter.WidgetFilter;
import resources.Ids;
import resources.Layouts;

public class WidgetPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed at construction; decides whether position 0 is the leading row, and is passed to every
     * title bind.
     */
    private final boolean hasHeader;

    /**
     * Keys are string resources for group titles, and insertion order is row order.
     */
    private LinkedHashMap<Integer, List<WidgetItem>> groups = new LinkedHashMap<>();
    private WidgetActionListener listener;
    private WidgetFilter filter;

    public WidgetPickerAdapter(boolean hasHeader) {
        super();
        this.hasHeader = hasHeader;
        setHasStableIds(true);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Holders get the current listener only while attached and lose it on detach, so a later
        // setListener call reaches only holders that attach after it.
        if (holder instanceof WidgetViewHolder) {
            ((WidgetViewHolder) holder).setListener(listener);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setListener(listener);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof WidgetViewHolder) {
            ((WidgetViewHolder) holder).setListener(null);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setListener(null);
        }
    }

    public void clearLoading() {
        // Row positions here count one title row per group before its items. They start after the
        // leading row when there is one.
        int position = hasHeader ? 1 : 0;
        for (Map.Entry<Integer, List<WidgetItem>> entry : groups.entrySet()) {
            List<WidgetItem> items = entry.getValue();
            // Steps over the group's title row before counting its items.
            position += 1;

            for (WidgetItem item : items) {
                if (item.isLoading()) {
                    item.setLoading(false);
                    notifyItemChanged(position);
                }
                position += 1;
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(LinkedHashMap<Integer, List<WidgetItem>> items) {
        // The caller's map becomes the adapter state without a copy, and getItems returns that
        // same map, so changes made to it elsewhere need a notify call.
        this.groups = items;
        notifyDataSetChanged();
    }

    public LinkedHashMap<Integer, List<WidgetItem>> getItems() {
        return groups;
    }

    /**
     * Changes only the first item whose type matches; later items of the same type keep their
     * state.
     */
    public void setWidgetLoading(WidgetType widgetType, boolean loading) {
        int position = hasHeader ? 1 : 0;
        for (Map.Entry<Integer, List<WidgetItem>> entry : groups.entrySet()) {
            List<WidgetItem> items = entry.getValue();
            position += 1;

            for (WidgetItem item : items) {
                if (item.getType() == widgetType) {
                    item.setLoading(loading);
                    notifyItemChanged(position);
                    return;
                }
                position += 1;
            }
        }
    }

    public void setListener(WidgetActionListener listener) {
        this.listener = listener;
    }

    public void setFilter(WidgetFilter filter) {
        this.filter = filter;
        // The filter decides item view types and the leading row's hint, so every row is marked
        // changed; with no rows, nothing is notified.
        int count = getItemCount();
        if (count > 0) {
            notifyItemRangeChanged(0, count);
        }
    }

    public void updateItem(WidgetItem widgetItem) {
        int position = hasHeader ? 1 : 0;
        for (Map.Entry<Integer, List<WidgetItem>> entry : groups.entrySet()) {
            List<WidgetItem> items = entry.getValue();
            position += 1;
            for (WidgetItem item : items) {
                // Matches by identity, not equals, so an equal but distinct WidgetItem object
                // finds no row and nothing is notified.
                if (item == widgetItem) {
                    notifyItemChanged(position);
                    return;
                }
                position += 1;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Starts with one title row per group; an empty group then takes its title row back off,
        // and a non-empty group adds its items.
        int size = groups.size(); //size include headers
        for (Map.Entry<Integer, List<WidgetItem>> entry : groups.entrySet()) {
            List<WidgetItem> widgetItems = entry.getValue();
            int itemsSize = widgetItems.size();
            if (itemsSize == 0) {
                size -= 1;
            } else {
                size += itemsSize;
            }
        }

        if (hasHeader) {
            // Adds the leading row only when there is at least one other row. Example: groups
            // {A:[x,y], B:[z]} give 2 + 2 + 1 = 5, plus 1 = 6.
            size = size <= 0 ? 0 : size + 1;
        }

        return size;
    }

    @Override
    public long getItemId(int position) {
        // Ids are Integer.MIN_VALUE for the leading row, the negated group key for a title, and
        // nameRes for an item, so two items sharing a name resource share an id.
        if (hasHeader) {
            if (position == 0) {
                return Integer.MIN_VALUE;
            } else {
                position--;
            }
        }

        for (Map.Entry<Integer, List<WidgetItem>> entry : groups.entrySet()) {
            List<WidgetItem> widgetItems = entry.getValue();

            int itemsSize = widgetItems.size();

            if (position == 0) {
                return -entry.getKey();
            }

            if (--position < itemsSize) {
                return widgetItems.get(position).getNameRes();
            }

            position -= itemsSize;
        }

        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Types are 0 for the leading row, 1 for a title, 3 for an item the filter lets be
        // selected, and 2 for any other item or a position past the last group. Example with
        // hasHeader and {A:[x,y], B:[z]}: position 4 becomes 3, A's title check fails, 3-1=2 is
        // not below 2, so 2-2=0, and B's title check matches, giving 1.
        if (hasHeader) {
            if (position == 0) {
                return 0;
            }
            position--;
        }

        for (Map.Entry<Integer, List<WidgetItem>> entry : groups.entrySet()) {
            List<WidgetItem> widgetItems = entry.getValue();

            int itemsSize = widgetItems.size();

            if (position == 0) {
                return 1;
            }

            if (--position < itemsSize) {
                WidgetType widgetType = widgetItems.get(position).getType();
                if (filter != null && filter.isSelectable(widgetType)) {
                    return 3;
                } else {
                    return 2;
                }
            }

            position -= itemsSize;
        }

        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (hasHeader) {
            if (position == 0) {
                // binding footer
                if (holder instanceof FooterViewHolder) {
                    View hintEnergyView = holder.itemView.findViewById(Ids.hint);
                    if (filter != null && filter.isHintVisible()) {
                        hintEnergyView.setVisibility(View.VISIBLE);
                    } else {
                        hintEnergyView.setVisibility(View.GONE);
                    }
                }
                return;
            } else {
                position--;
            }
        }

        for (Map.Entry<Integer, List<WidgetItem>> entry : groups.entrySet()) {
            List<WidgetItem> widgetItems = entry.getValue();
            int itemsSize = widgetItems.size();

            if (position == 0) {
                //binding header
                ((HeaderViewHolder) holder).bind(entry.getKey(), hasHeader);
                return;
            }

            if (--position < itemsSize) {
                ((WidgetViewHolder) holder).bind(widgetItems.get(position));
                return;
            }

            position -= itemsSize;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Type 0 builds the leading row, 1 a title, 3 the selectable item layout, and any other
        // type the plain item layout; both item layouts use WidgetViewHolder.
        if (viewType == 1) {
            View view = layoutInflater.inflate(Layouts.pickerHeader, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 3) {
            View view = layoutInflater.inflate(Layouts.pickerItemSelectable, parent, false);
            return new WidgetViewHolder(view);
        } else if (viewType == 0) {
            View view = layoutInflater.inflate(Layouts.pickerFooter, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = layoutInflater.inflate(Layouts.pickerItem, parent, false);
            return new WidgetViewHolder(view);
        }
    }
}

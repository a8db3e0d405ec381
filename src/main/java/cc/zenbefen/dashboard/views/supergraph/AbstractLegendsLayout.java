/*
 * Shows one clickable legend entry per graph stream in a single non-wrapping Flexbox row, and lets
 * subclasses supply and refresh the view for each entry. Entries are keyed by their position in
 * the stream list, and the key is also the child index, so a LegendItem and its view are found
 * with the same int. setStreams reconciles the old entries against a new stream list by rebinding
 * the shared prefix and then trimming or appending. A tap on a live entry flips its visible flag,
 * dims or restores the view and reports the new state to the listener.
 */
package cc.zenbefen.dashboard.views.supergraph;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.enums.TextAlignment;
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphDataStream;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public abstract class AbstractLegendsLayout extends FlexboxLayout {

    /**
     * Per-entry state kept beside each view: visible mirrors the stream's visibility or the last
     * tap, and live marks whether the entry may be toggled; either flag being false dims the view
     * to half alpha.
     */
    static class LegendItem {

        boolean visible = true;
        boolean live = true;

        String title;
        int labelResId;
        int color;

        LegendItem(String title, int labelResId, int color) {
            this.title = title;
            this.labelResId = labelResId;
            this.color = color;
        }
    }

    /**
     * Keys run 0..n-1 with no gaps, because setStreams only appends or trims from the end; code
     * that adds or removes children directly would break the key-equals-child-index rule.
     */
    private final SparseArray<LegendItem> legendItems = new SparseArray<>();

    private OnLegendClickListener legendClickListener;

    public AbstractLegendsLayout(Context context) {
        super(context);
        initLayout();
    }

    public AbstractLegendsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Baseline alignment keeps entries with different text sizes on one line, and NOWRAP keeps
     * every entry in a single row.
     */
    private void initLayout() {
        setAlignItems(AlignItems.BASELINE);
        setFlexWrap(FlexWrap.NOWRAP);
        setFlexDirection(FlexDirection.ROW);
    }

    /**
     * Subclasses override this to return a richer subtype; live stays at its default true here and
     * setStreams decides whether to replace it.
     */
    protected LegendItem createLegendItem(GraphDataStream graphDataStream) {
        LegendItem item = new LegendItem(graphDataStream.getTitle(),
                graphDataStream.getGraphType().getIconTextResId(),
                graphDataStream.getColor());
        item.visible = graphDataStream.isVisible();
        return item;
    }

    protected abstract View createLegendView(Context context, GraphDataStream stream, LegendItem item, int tag);

    protected abstract void bindLegendView(View view, GraphDataStream stream, LegendItem item);

    protected LegendItem getLegendItem(int tag) {
        return legendItems.get(tag);
    }

    /**
     * Relies on the child index matching the tag, so entries hidden with GONE still occupy their
     * index.
     */
    public View getLegendView(int tag) {
        return getChildAt(tag);
    }

    public boolean isLiveEnabled(int tag) {
        return legendItems.get(tag).live;
    }

    /**
     * The tag must be an existing position, or the item lookup yields null; alpha here reflects
     * visibility alone and overrides any dimming set by setItemLive.
     */
    public void setItemVisible(int tag, boolean visible) {
        LegendItem item = legendItems.get(tag);
        item.visible = visible;

        getChildAt(tag).setAlpha(visible ? 1f : 0.5f);
    }

    /**
     * Like setItemVisible, alpha follows only the live flag, so the last of the two calls decides
     * the dimming.
     */
    public void setItemLive(int tag, boolean live) {
        LegendItem item = legendItems.get(tag);
        item.live = live;

        getChildAt(tag).setAlpha(live ? 1f : 0.5f);
    }

    /**
     * Before reconciling, finds the shortest title length (a null title counts as 12, and the
     * start value is 100) and a scale used for flex weights; for titles "CPU" and "Temperature"
     * this gives minTitleLength 3.
     */
    public void setStreams(List<GraphDataStream> streams, boolean updateLiveMode) {
        minTitleLength = 100;
        for (GraphDataStream dataStream : streams) {
            String title = dataStream.getTitle();
            if (title != null) {
                minTitleLength = Math.min(title.length(), minTitleLength);
            } else {
                minTitleLength = Math.min(12, minTitleLength);
            }
        }
        titleScale = 1;
        if (minTitleLength > 0) {
            for (GraphDataStream dataStream : streams) {
                String title = dataStream.getTitle();
                if (title != null) {
                    // Overwritten on each pass, so titleScale ends up as the integer ratio for the
                    // last non-null title; in the "CPU", "Temperature" example that is 11 / 3 = 3.
                    titleScale = title.length() / minTitleLength;
                }
            }
        }

        Context context = getContext();

        final int oldItemsCount = legendItems.size();
        final int newItemsCount = streams.size();

        // Each branch first rebinds the positions that both lists share, then trims or appends
        // only the tail; equal sizes need just the rebind.
        if (newItemsCount < oldItemsCount) {
            // update existing items
            updateExistingItems(streams, updateLiveMode, newItemsCount);

            //remove the rest
            for (int tag = newItemsCount; tag < oldItemsCount; tag++) {
                legendItems.remove(tag);
                if (getChildCount() > newItemsCount) {
                    // Always removing at newItemsCount works because later children shift down
                    // after each removal; the guard stops once the child count matches the new
                    // size.
                    removeViewAt(newItemsCount);
                }
            }
        } else if (newItemsCount > oldItemsCount) {
            // update existing items
            updateExistingItems(streams, updateLiveMode, oldItemsCount);

            //add new items
            for (int tag = oldItemsCount; tag < newItemsCount; tag++) {
                GraphDataStream dataStream = streams.get(tag);
                LegendItem item = createLegendItem(dataStream);
                // Without updateLiveMode a new entry keeps the default live = true.
                item.live = updateLiveMode ? dataStream.isLiveSupported() : item.live;
                // items are keyed by their position
                legendItems.put(tag, item);

                View itemView = createLegendView(context, dataStream, item, tag);

                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFlexGrow(getItemWeight(item));

                addView(itemView, params);

                // Streams on an empty pin still get an item and a view, so later positions keep
                // their indexes, but the view is hidden.
                if (BaseDataStream.isEmptyPin(dataStream.getDataStream())) {
                    itemView.setVisibility(View.GONE);
                }
                itemView.setAlpha((item.visible && item.live) ? 1f : 0.5f);

                // The Integer tag is what the click listener reads back to find the item.
                itemView.setTag(tag);
                itemView.setOnClickListener(itemClickListener);
            }
        } else {
            // update existing items
            updateExistingItems(streams, updateLiveMode, newItemsCount);
        }

    }

    /**
     * Both fields are recomputed at the start of every setStreams call and read only by
     * getItemWeight.
     */
    private int minTitleLength = 0;
    private int titleScale = 1;

    /**
     * An empty title or a zero minimum gives equal weight 1; a shortest title gets 0 when
     * titleScale > 1, so it does not grow; others grow in proportion, e.g. "Temperature" gets 11 /
     * 3 ≈ 3.67 beside "CPU".
     */
    private float getItemWeight(LegendItem item) {
        if (minTitleLength == 0 || TextUtils.isEmpty(item.title)) {
            return 1f;
        } else {
            if (item.title.length() == minTitleLength) {
                if (titleScale > 1) {
                    return 0f;
                }
                return 1f;
            }
            return (1f * item.title.length()) / minTitleLength;
        }
    }

    /**
     * Rebinds positions 0..items-1 in place; it reuses the existing LayoutParams object and
     * changes only its flex grow.
     */
    private void updateExistingItems(List<GraphDataStream> streams, boolean updateLiveMode, int items) {
        for (int tag = 0; tag < items; ++tag) {
            LegendItem item = legendItems.get(tag);
            GraphDataStream dataStream = streams.get(tag);
            item.visible = dataStream.isVisible();
            if (updateLiveMode) {
                item.live = dataStream.isLiveSupported();
            }

            View view = getChildAt(tag);
            if (view != null) {
                bindLegendView(view, dataStream, item);

                FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) view.getLayoutParams();
                params.setFlexGrow(getItemWeight(item));

                //check and hide the item
                if (BaseDataStream.isEmptyPin(dataStream.getDataStream())) {
                    // Empty-pin streams are hidden, but they keep their index so tag lookups stay
                    // aligned.
                    view.setVisibility(View.GONE);
                } else {
                    // Reapplying params, alpha and VISIBLE also restores a view that an earlier
                    // pass hid for an empty pin.
                    view.setLayoutParams(params);
                    view.setAlpha((item.visible && item.live) ? 1f : 0.5f);
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
        // requestLayout is skipped while a layout pass is running, since setStreams can be called
        // from within one.
        if (!isInLayout()) {
            requestLayout();
        }
    }

    /**
     * Clears items and views together so the next setStreams rebuilds every entry from position 0.
     */
    public void clearLegends() {
        legendItems.clear();
        removeAllViews();
    }

    /**
     * Maps text alignment onto the row's main-axis justification; any value other than MIDDLE or
     * RIGHT starts the row at the leading edge.
     */
    public void setLegendsAlignment(com.zenbefen.android.model.core.enums.TextAlignment alignment) {
        switch (alignment) {
            case MIDDLE:
                setJustifyContent(JustifyContent.CENTER);
                break;
            case RIGHT:
                setJustifyContent(JustifyContent.FLEX_END);
                break;
            default:
                setJustifyContent(JustifyContent.FLEX_START);
                break;
        }
    }

    /**
     * Shared by every entry view; taps are ignored while the layout is disabled or when the view
     * carries no tag.
     */
    private final OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!isEnabled()) {
                return;
            }

            Object tag = v.getTag();
            if (tag == null) return;

            // The tag is the item's position.
            final int position = (int) tag;
            LegendItem item = legendItems.get(position);
            // Entries that are not live cannot be toggled, so a tap on a dimmed non-live entry
            // does nothing.
            if (!item.live) {
                return;
            }
            //getting inverted, as we are updating state
            item.visible = !item.visible;
            v.setAlpha(item.visible ? 1f : 0.5f);

            if (legendClickListener == null) {
                return;
            }
            legendClickListener.onLegendClick(AbstractLegendsLayout.this, position, item.visible);
        }
    };

    public void setOnLegendClickListener(OnLegendClickListener listener) {
        this.legendClickListener = listener;
    }

    /**
     * Receives the tapped position and its visibility after the toggle.
     */
    public interface OnLegendClickListener {

        void onLegendClick(AbstractLegendsLayout target, int tag, boolean visibility);
    }

}

/*
 * Shows a WelteRa widget as a grid list that switches between a tile mode and a group mode, and
 * turns taps and moves on tiles and groups into local data-stream changes and server actions.
 * initView finds the list, creates one TilesListener that acts as both the scroll listener and the
 * adapter's tile callback, and installs a WelteRaAdapter2 built around it. bindWidget then gives
 * the same model to the view and the listener. The listener saves the scroll state for each mode
 * into the WelteRaCache, and applyShowTiles and bindViews read it back. releaseView clears the
 * adapter, view pool and listener references and resets the mode so the instance can be
 * initialised again; setCache and attachHandler forward to the listener only while it exists.
 */
package app.dashboard.tiles;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.datastream.format.DataStreamRangeUtils;
import app.datastream.format.DataStreamValues;
import app.weltera.WelteRaAdapter2;
import app.weltera.TileListener2;
import app.util.NumberParser;
import app.widget.adapter.CachedWidget;
import app.widget.adapter.WidgetEventHandler;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.dashboard.views.weltera.WelteRaRecyclerView;
import cc.zenbefen.dashboard.views.weltera.tile.AnimatedLevelTile;
import cc.zenbefen.dashboard.views.weltera.tile.ColorBrightnessTileLayout;
import cc.zenbefen.dashboard.views.weltera.tile.ToggleTile;

import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.core.widget.weltera.Interaction;
import com.zenbefen.android.model.core.widget.weltera.Tile;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.AbstractButtonTileTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.ColorBrightnessTileTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.DimmerTileTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.IconDimmerTileTemplate;
import com.zenbefen.android.model.protocol.action.widget.WriteGroupValueAction;
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction;
import com.zenbefen.android.utils.cache.AppCache;
import com.zenbefen.android.utils.cache.WelteRaCache;

public class WelteRaWidget extends CachedWidget {

    /**
     * Null before initView and again after releaseView; set from the root container's
     * device_tiles_list view.
     */
    private WelteRaRecyclerView tilesView;
    private TilesListener listener;

    /**
     * True means tile mode, false means group mode, since the view is told
     * setOnGroups(!showTiles). The flag is kept even while no view exists, so initView can apply
     * it later, and releaseView sets it back to true.
     */
    private boolean showTiles = true;

    public WelteRaWidget() {
        super(DashboardLayouts.device_tiles);
    }

    /**
     * When the widget is active and the model has no tiles, the list is made INVISIBLE (it keeps
     * its layout space) and forced into tile mode. In every other case applyShowTiles applies the
     * stored mode again, which also makes the list visible and restores its scroll state. The
     * visibility check before the setter skips a call that would change nothing.
     */
    private void updateVisibility(WelteRa welteRa, boolean isWidgetActive) {
        if (isWidgetActive && welteRa.getTiles().isEmpty()) {
            if (tilesView.getVisibility() != View.INVISIBLE) {
                tilesView.setVisibility(View.INVISIBLE);
            }
            tilesView.setOnGroups(false);
        } else {
            applyShowTiles(showTiles);
        }
    }

    /**
     * Installs nothing, so the listener passed in is not attached to the root container by this
     * widget.
     */
    @Override
    public void setClickListener(View rootContainer, Widget widget, View.OnClickListener listener) {

    }

    @Override
    public void applyEnabledState(View rootContainer, Widget widget, boolean isEnabled) {
        // The active flag is stored before updateVisibility runs, and a disabled widget switches
        // the view to showing templates (setTemplatesOn(true)).
        setActive(isEnabled);
        tilesView.setTemplatesOn(!isEnabled);
        updateVisibility((WelteRa) widget, isEnabled);
    }

    @Override
    public void bindWidget(View rootContainer, Widget widget) {
        super.bindWidget(rootContainer, widget);

        WelteRa welteRa = (WelteRa) widget;
        // The view and the listener must hold the same model, because the listener looks up the
        // original groups, tiles and templates by id in it.
        tilesView.setWelteRa(welteRa);
        listener.setTiles(welteRa);

        updateVisibility(welteRa, isActive());
    }

    /**
     * The flag is saved before the null check so that a call made before initView still takes
     * effect. For example, applyShowTiles(false) sets setOnGroups(true) and scrolls to the cached
     * groups position and offset, while true restores the tiles position and offset. Restoring is
     * skipped while no cache or layout manager exists.
     */
    public void applyShowTiles(boolean showTiles) {
        this.showTiles = showTiles;

        if (tilesView == null) {
            return;
        }

        tilesView.setOnGroups(!showTiles);
        tilesView.setVisibility(View.VISIBLE);

        if (cache != null) {
            GridLayoutManager tilesLayoutManager = (GridLayoutManager) tilesView.getLayoutManager();
            if (tilesLayoutManager != null) {
                WelteRaCache tilesCache = cache.getWelteRaCache();
                if (showTiles) {
                    tilesLayoutManager.scrollToPositionWithOffset(tilesCache.getTilesScrollPosition(), tilesCache.getTilesScrollOffset());
                } else {
                    tilesLayoutManager.scrollToPositionWithOffset(tilesCache.getGroupsScrollPosition(), tilesCache.getGroupsScrollOffset());
                }
            }
        }
    }

    /**
     * The listener is also given the cache when initView creates it, so it gets the cache whether
     * this runs before or after initView.
     */
    @Override
    public void setCache(AppCache cache) {
        super.setCache(cache);
        if (listener != null) {
            listener.setCache(cache);
        }
    }

    @Override
    protected void bindViews(Context context, Widget widget, View rootContainer) {
        super.bindViews(context, widget, rootContainer);

        if (cache == null || tilesView == null) {
            return;
        }

        GridLayoutManager tilesLayoutManager = (GridLayoutManager) tilesView.getLayoutManager();
        if (tilesLayoutManager == null) {
            return;
        }

        WelteRaCache tilesCache = cache.getWelteRaCache();
        if (showTiles) {
            tilesLayoutManager.scrollToPositionWithOffset(tilesCache.getTilesScrollPosition(), tilesCache.getTilesScrollOffset());
        } else {
            tilesLayoutManager.scrollToPositionWithOffset(tilesCache.getGroupsScrollPosition(), tilesCache.getGroupsScrollOffset());
        }
    }

    @Override
    protected void initView(Context context, View rootContainer, Widget widget) {
        // Turning off outline clipping lets tiles draw outside the root container's outline.
        rootContainer.setClipToOutline(false);

        tilesView = rootContainer.findViewById(DashboardIds.device_tiles_list);

        // The listener must exist before the adapter, because the adapter is built with it; it is
        // also registered for scroll events so it can save scroll state.
        listener = new TilesListener();
        listener.setRecyclerView(tilesView);
        listener.setCache(cache);
        tilesView.addOnScrollListener(listener);

        // If an adapter is already set, swapAdapter with true removes and recycles its existing
        // views instead of keeping them.
        if (tilesView.getAdapter() != null) {
            tilesView.swapAdapter(new WelteRaAdapter2(listener), true);
        } else {
            tilesView.setAdapter(new WelteRaAdapter2(listener));
        }

        applyShowTiles(showTiles);

        updateVisibility((WelteRa) widget, isActive());
    }

    /**
     * Clears the adapter's contents, removes the scroll listener and empties the recycled view
     * pool, then empties the listener's references. After this the detached listener holds no
     * view, model, cache or handler.
     */
    @Override
    protected void releaseView(View rootContainer) {
        if (tilesView != null) {
            RecyclerView.Adapter adapter = tilesView.getAdapter();
            if (adapter instanceof WelteRaAdapter2) {
                ((WelteRaAdapter2) adapter).clearAll();
            }
            if (listener != null) {
                tilesView.removeOnScrollListener(listener);
            }

            RecyclerView.RecycledViewPool recycledViewPool = tilesView.getRecycledViewPool();
            recycledViewPool.clear();
        }

        if (listener != null) {
            listener.setRecyclerView(null);
            listener.setTiles(null);
            listener.setCache(null);
            listener.setCallback(null);
        }

        tilesView = null;
        listener = null;
        showTiles = true;
    }

    /**
     * The handler reaches the listener only if initView has already run; a handler attached before
     * that is not kept by this class.
     */
    @Override
    public void attachHandler(View rootContainer, WidgetEventHandler handler) {
        super.attachHandler(rootContainer, handler);
        if (listener != null) {
            listener.setCallback(handler);
        }
    }

    /**
     * A single instance serves as the list's scroll listener and as the adapter's TileListener2.
     * Its tile and group handlers do nothing while the model or the handler is missing.
     */
    private static final class TilesListener extends RecyclerView.OnScrollListener implements TileListener2 {

        private WelteRa tiles;
        private AppCache cache;

        private WelteRaRecyclerView recyclerView;
        private WidgetEventHandler callback;

        TilesListener() {
        }

        /**
         * Reads the value at toIndex from the moved group's control streams and copies it into the
         * same index of the model's group that has the same id, checking that index against the
         * model group's length. For example, with toIndex 1, the value of stream 1 is written into
         * the model's stream 1. A WriteGroupValueAction is sent only when that stream's pin is not
         * empty.
         */
        @Override
        public void onGroupMoved(Group group, int toIndex) {
            if (callback == null) {
                return;
            }

            DataStream[] toDataStreams = group.getControlDataStreams();

            if (tiles != null) {
                Group originalGroup = tiles.getGroupById(group.getId());

                String newValue = toDataStreams[toIndex].getValue();


                if (originalGroup != null && toIndex < originalGroup.getControlDataStreams().length) {
                    DataStream dataStream = originalGroup.getControlDataStreams()[toIndex];

                    dataStream.setValue(newValue);
                }

                if (BaseDataStream.isNotEmptyPin(toDataStreams[toIndex])) {
                    callback.onServerAction(
                            WriteGroupValueAction.obtain(group.getId(),
                                    tiles.getId(),
                                    toDataStreams[toIndex], newValue));
                }
            }
        }

        /**
         * Template changes send the negated widget id (id 7 is sent as -7), while removals below
         * send the plain id.
         */
        @Override
        public void onGroupTemplateChanged(GroupTemplate groupTemplate) {
            if (tiles == null) {
                return;
            }

            if (callback != null) {
                callback.onValueEvent(-tiles.getId(), groupTemplate);
            }
        }

        @Override
        public void onGroupTemplateRemoved(GroupTemplate groupTemplate) {
            if (tiles == null) {
                return;
            }

            if (callback != null) {
                callback.onValueEvent(tiles.getId(), groupTemplate);
            }
        }

        @Override
        public void onGroupRemoved(Group group) {
            if (tiles == null) {
                return;
            }

            if (callback != null) {
                callback.onValueEvent(tiles.getId(), group);
            }
        }

        @Override
        public void onTileTemplateChanged(TileTemplate tileTemplate) {
            if (tiles == null) {
                return;
            }

            if (callback != null) {
                callback.onValueEvent(-tiles.getId(), tileTemplate);
            }
        }

        @Override
        public void onTileTemplateRemoved(TileTemplate tileTemplate) {
            if (tiles == null) {
                return;
            }

            if (callback != null) {
                callback.onValueEvent(tiles.getId(), tileTemplate);
            }
        }

        @Override
        public void onTileRemoved(Tile tile) {
            if (tiles == null) {
                return;
            }

            if (callback != null) {
                callback.onValueEvent(tiles.getId(), tile);
            }
        }

        /**
         * Matches the model tile by device id. The value is read only after checking the index
         * against the model tile's streams, and a write is sent only when the stream is not empty
         * and the value is not null.
         */
        @Override
        public void onTileMoved(Tile tile, int toIndex) {
            if (callback == null) {
                return;
            }

            DataStream[] toDataStreams = tile.getDataStreams();

            if (tiles != null) {
                Tile originalTile = tiles.getTileByDeviceId(tile.getDeviceId());
                if (originalTile != null && toIndex < originalTile.getDataStreams().length) {
                    String newValue = toDataStreams[toIndex].getValue();

                    DataStream dataStream = originalTile.getDataStreams()[toIndex];
                    dataStream.setValue(newValue);

                    if (toDataStreams[toIndex].isNotEmpty() && newValue != null) {
                        callback.onServerAction(
                                WriteValueAction.obtain(tile.getDeviceId(),
                                        tiles.getId(),
                                        toDataStreams[toIndex],
                                        newValue));
                    }
                }
            }
        }

        /**
         * A tile using a colour-brightness template needs exactly three streams: index 1 is on/off
         * and index 2 is brightness. Any other count is ignored. The on/off stream is set to the
         * opposite of its current min/max state and written to the server.
         */
        @Override
        public void onTileBound(Tile tile, boolean isGroupChild, AnimatedLevelTile animatedTile) {
            if (tiles == null || callback == null) {
                return;
            }

            TileTemplate template = tiles.getTemplateById(tile.getTemplateId());
            if (template instanceof ColorBrightnessTileTemplate) {
                DataStream[] dataStreams = tile.getDataStreams();
                if (dataStreams.length != 3) {
                    return;
                }

                DataStream offOnPin = dataStreams[1];
                if (offOnPin != null) {
                    boolean isOn = DataStreamValues.isMaxValue(offOnPin, offOnPin.getValue());

                    String newValue = DataStreamValues.getMinOrMaxText(offOnPin, !isOn);
                    offOnPin.setValue(newValue);

                    if (offOnPin.isNotEmpty()) {
                        callback.onServerAction(
                                WriteValueAction.obtain(tile.getDeviceId(),
                                        tiles.getId(),
                                        offOnPin,
                                        offOnPin.getValue()));
                    }

                    // When switching on, a brightness left at its minimum is raised. For example,
                    // an int type with min 0 and max 255 and a value of "0" becomes "255". For
                    // other types, a value that parses to 0 (or fails to parse) becomes "100".
                    // This brightness change is only stored locally; no write action is sent for
                    // it here.
                    if (!isOn) {
                        DataStream valuePin = dataStreams[2];
                        if (valuePin != null) {
                            if (valuePin.getValueType() instanceof IntValueType) {
                                IntValueType valueType = (IntValueType) valuePin.getValueType();
                                int value = NumberParser.parseFloatToIntOrDefault(valuePin.getValue(), valueType.getMin());
                                if (value == valueType.getMin()) {
                                    value = valueType.getMax();
                                    valuePin.setValue(String.valueOf(value));
                                }
                            } else {
                                int value = NumberParser.parseFloatToIntOrDefault(valuePin.getValue(), 0);
                                if (value == 0) {
                                    valuePin.setValue(String.valueOf(100));
                                }
                            }
                        }
                    }

                    // Updates the tile view's on state to match the value just written.
                    if (animatedTile instanceof ColorBrightnessTileLayout) {
                        ((ColorBrightnessTileLayout) animatedTile).setOn(!isOn);
                    }
                }
            } else if (template != null) {
                Interaction interaction = template.getInteraction();
                switch (interaction) {
                    case BUTTON: {
                        DataStream dataStream = tile.getFirstDataStream();
                        if (dataStream != null) {
                            boolean isHigh = DataStreamValues.isMaxValue(dataStream, dataStream.getValue());
                            // Passes the opposite of the current high state to getMinOrMaxText to
                            // get the new text.
                            String newValue = DataStreamValues.getMinOrMaxText(dataStream, !isHigh);
                            dataStream.setValue(newValue);
                            if (dataStream.isNotEmpty() && newValue != null) {
                                callback.onServerAction(WriteValueAction.obtain(tile.getDeviceId(),
                                        tiles.getId(),
                                        dataStream,
                                        newValue));
                            }
                        }

                        break;
                    }
                    // Takes the step from a dimmer or icon-dimmer template, or uses 1 for any
                    // other template, and passes it to DataStreamRangeUtils.stepValue along with
                    // the current value.
                    case STEP: {
                        DataStream dataStream = tile.getFirstDataStream();
                        if (dataStream != null) {
                            float step;
                            if (template instanceof DimmerTileTemplate) {
                                step = ((DimmerTileTemplate) template).getStep();
                            } else if (template instanceof IconDimmerTileTemplate) {
                                step = ((IconDimmerTileTemplate) template).getStep();
                            } else {
                                step = 1.f; // default
                            }
                            String newValue = DataStreamRangeUtils.stepValue(dataStream, dataStream.getValue(), true, step);
                            dataStream.setValue(newValue);
                            if (dataStream.isNotEmpty() && newValue != null) {
                                callback.onServerAction(WriteValueAction.obtain(tile.getDeviceId(),
                                        tiles.getId(),
                                        dataStream,
                                        newValue));
                            }
                        }

                        break;
                    }
                    // Any other interaction is not applied here. The tile is passed to the handler
                    // as a value event with the positive widget id.
                    default: {
                        if (callback != null) {
                            callback.onValueEvent(tiles.getId(), tile);
                        }
                        break;
                    }
                }

                // The adapter refreshes the tile after its value has changed locally. This runs
                // only for templates that are not colour-brightness, because that branch updates
                // its own view.
                if (recyclerView != null && recyclerView.getAdapter() instanceof WelteRaAdapter2) {
                    ((WelteRaAdapter2) recyclerView.getAdapter()).updateTileValue(tile);
                }
            }
        }

        /**
         * Sets the first stream to its max text for a group child and to its min text otherwise.
         * If getMinOrMaxText returns null, it uses the button template's high or low value
         * instead, then sends a write when the stream is not empty and has a value.
         */
        @Override
        public void onTileBoundForSelection(Tile tile, boolean isGroupChild, ToggleTile tileView) {
            if (tiles == null || callback == null) {
                return;
            }

            TileTemplate template = tiles.getTemplateById(tile.getTemplateId());
            DataStream dataStream = tile.getFirstDataStream();
            if (dataStream == null || !(template instanceof AbstractButtonTileTemplate)) {
                return;
            }

            AbstractButtonTileTemplate buttonTemplate = (AbstractButtonTileTemplate) template;

            String newValue = DataStreamValues.getMinOrMaxText(dataStream, isGroupChild);
            if (newValue == null) {
                dataStream.setValue(isGroupChild ? buttonTemplate.getButtonHigh() : buttonTemplate.getButtonLow());
            } else {
                dataStream.setValue(newValue);
            }

            if (dataStream.isNotEmpty() && dataStream.getValue() != null) {
                callback.onServerAction(WriteValueAction.obtain(tile.getDeviceId(),
                        tiles.getId(),
                        dataStream,
                        dataStream.getValue()));
            }
        }

        /**
         * Saves the first visible position and the first child's top minus the top padding, in the
         * groups or tiles slot depending on the current mode. For example, a child top of 40 with
         * padding 16 is saved as offset 24, while a row partly scrolled off with top -30 and no
         * padding is saved as -30. Both values are 0 when there is no layout manager or child.
         */
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (recyclerView == null || cache == null) {
                return;
            }

            int scrollPosition = 0;
            int scrollOffset = 0;

            GridLayoutManager layoutManager = (GridLayoutManager) view.getLayoutManager();

            View firstChild = view.getChildAt(0);
            if (layoutManager != null) {
                scrollPosition = layoutManager.findFirstVisibleItemPosition();
            }
            if (firstChild != null) {
                scrollOffset = firstChild.getTop() - view.getPaddingTop();
            }

            WelteRaCache tilesCache = cache.getWelteRaCache();
            if (recyclerView.getOnGroups()) {
                tilesCache.setGroupsScrollPosition(scrollPosition);
                tilesCache.setGroupsScrollOffset(scrollOffset);
            } else {
                tilesCache.setTilesScrollPosition(scrollPosition);
                tilesCache.setTilesScrollOffset(scrollOffset);
            }
        }

        /**
         * These setters accept null; releaseView passes null to each of them.
         */
        void setCallback(WidgetEventHandler callback) {
            this.callback = callback;
        }

        void setCache(AppCache cache) {
            this.cache = cache;
        }

        void setTiles(WelteRa tiles) {
            this.tiles = tiles;
        }

        void setRecyclerView(WelteRaRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

    }

}

/*
 * Stores widgets keyed by widget id in a SparseArray and adds bulk operations: binding data
 * streams to widgets, type queries, tab-aware removal and update, and lookups by target and pin or
 * by target and data stream. The two lookups memoise matching widget ids in transient caches under
 * a packed integer key; only clear() and copy() empty those caches, and on a cache hit ids whose
 * widget is gone are skipped. forceTargetId points every TargetIDWidget at one target and makes
 * both lookups answer only for that target.
 */
package com.zenbefen.android.model.core;

import android.util.SparseArray;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.WidgetDataStream;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.MultiPinWidget;
import com.zenbefen.android.model.core.widget.MultiTargetWidget;
import com.zenbefen.android.model.core.widget.OnePinWidget;
import com.zenbefen.android.model.core.widget.TargetIDWidget;
import com.zenbefen.android.model.core.widget.TargetWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphDataStream;
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph;
import com.zenbefen.android.model.core.widget.interfaces.tabs.Tabs;
import app.util.ArrayHelpers;

import java.util.ArrayList;

public class WidgetList extends SparseArray<Widget> {

    /**
     * Shared instance; it is a mutable SparseArray, so it stays empty only as long as nothing is
     * added to it.
     */
    public static final WidgetList EMPTY = new WidgetList();

    //target id with pin, pinType and target ids
    private final transient SparseArray<int[]> widgetIdxPinSearchCache = new SparseArray<>();

    //target id with dataStream id
    private final transient SparseArray<int[]> widgetIdxDataStreamSearchCache = new SparseArray<>();

    /**
     * -1 means no forced target; once set, lookups reject other target ids and build cache keys
     * with target 0.
     */
    private transient int forcedTargetId = -1;

    /**
     * The copy holds the same Widget objects as the source; only the id mapping and the empty
     * caches are new.
     */
    public WidgetList(WidgetList copy) {
        for (int i = 0, size = copy.size(); i < size; ++i) {
            Widget widget = copy.valueAt(i);
            add(widget);
        }
    }

    public WidgetList() {
    }

    public void add(Widget widget) {
        // Keyed by getId(), so a widget whose id is already present replaces the earlier one.
        put(widget.getId(), widget);
    }

    /**
     * Empties both the map and the caches before refilling with the source's widget references;
     * forcedTargetId is kept.
     */
    public void copy(WidgetList copy) {
        super.clear();
        clearSearchCache();

        for (int i = 0, size = copy.size(); i < size; ++i) {
            Widget widget = copy.valueAt(i);
            add(widget);
        }
    }

    /**
     * For each widget, finds its data stream ids in dataStreamArray and copies the matching stream
     * settings in. Single-pin and multi-pin widgets also take the stream's widget value when they
     * are not pin-transparent and that value is non-null. SuperGraph streams get settings only,
     * and widgets of other types are untouched.
     */
    public void apply(WidgetDataStream[] dataStreamArray) {
        for (int i = 0, size = size(); i < size; ++i) {
            Widget widget = valueAt(i);

            if (widget instanceof OnePinWidget) {
                OnePinWidget className = (OnePinWidget) widget;

                int dataStreamId = className.getDataStreamId();

                // Ids of 0 or below count as unbound and are not looked up.
                if (dataStreamId > 0) {
                    WidgetDataStream dataStream = WidgetDataStream.find(dataStreamArray, dataStreamId);

                    if (dataStream != null) {
                        className.setDataStream(dataStream);

                        // A pin-transparent widget keeps its own value even when the stream
                        // carries one.
                        if (className.isPinTransparent() == false && dataStream.getWidgetValue() != null) {
                            className.setValue(dataStream.getWidgetValue());
                        }
                    }
                }
            } else if (widget instanceof MultiPinWidget) {
                MultiPinWidget className = (MultiPinWidget) widget;

                // Each DataStream is updated in place, so the widget sees the change without being
                // re-put.
                for (DataStream dataStream : className.getDataStreams()) {
                    int id = dataStream.getId();

                    if (id > 0) {
                        WidgetDataStream widgetDataStream = WidgetDataStream.find(dataStreamArray, id);
                        if (widgetDataStream != null) {
                            dataStream.set(widgetDataStream);

                            if (className.isPinTransparent() == false && widgetDataStream.getWidgetValue() != null) {
                                dataStream.setValue(widgetDataStream.getWidgetValue());
                            }
                        }
                    }
                }
            } else if (widget instanceof SuperGraph) {
                SuperGraph className = (SuperGraph) widget;

                for (GraphDataStream graphDataStream : className.getDataStreams()) {
                    DataStream dataStream = graphDataStream.getDataStream();
                    int id = dataStream.getId();

                    if (id > 0) {
                        WidgetDataStream widgetDataStream = WidgetDataStream.find(dataStreamArray, id);
                        if (widgetDataStream != null) {
                            dataStream.set(widgetDataStream);
                        }
                    }
                }
            }
        }
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    void clearSearchCache() {
        widgetIdxPinSearchCache.clear();
        widgetIdxDataStreamSearchCache.clear();
    }

    @Override
    public void clear() {
        // Dropping the caches as well means later lookups rescan instead of using id lists built
        // for the old contents.
        super.clear();
        clearSearchCache();
    }

    public Widget find(int widgetId) {
        return this.get(widgetId);
    }

    /**
     * Matches come back in ascending widget id, the order SparseArray keeps its keys; with no
     * match the shared Widget.EMPTY_ARRAY is returned.
     */
    public Widget[] getWidgetsByType(WidgetType widgetType) {
        Widget[] result = Widget.EMPTY_ARRAY;
        for (int i = 0, size = size(); i < size; i++) {
            Widget widget = valueAt(i);
            if (widget.getType() == widgetType) {
                result = ArrayHelpers.append(result, widget);
            }
        }

        return result;
    }

    public Widget[] getWidgetsByTypes(WidgetType... widgetTypes) {
        Widget[] result = Widget.EMPTY_ARRAY;
        for (int i = 0, size = size(); i < size; i++) {
            Widget widget = valueAt(i);
            if (ArrayHelpers.contains(widgetTypes, widget.getType())) {
                result = ArrayHelpers.append(result, widget);
            }
        }
        return result;
    }

    /**
     * Returns the first match in ascending id order, or null when none has that type.
     */
    public Widget getWidgetByType(WidgetType widgetType) {
        for (int i = 0, size = size(); i < size; i++) {
            Widget widget = valueAt(i);
            if (widget.getType() == widgetType) {
                return widget;
            }
        }
        return null;
    }

    public void removeByType(WidgetType widgetType) {
        // Matches are collected before any removal, so the index-based scan is not disturbed, and
        // each removal goes through remove(Widget), so a Tabs widget also gets its tab cleanup.
        Widget[] widgets = getWidgetsByType(widgetType);
        for (Widget widget : widgets) {
            remove(widget);
        }
    }

    public void remove(Widget widget) {
        // Removes the widget by id first; a Tabs widget then also prunes the widgets bound to its
        // tabs.
        int id = widget.getId();
        remove(id);

        //removing widgets from tabs
        if (widget instanceof Tabs) {
            Tabs tabs = (Tabs) widget;

            boolean compatibilityMode = tabs.isCompatibilityMode();

            // In compatibility mode every widget with tabId above 0 is removed and widgets with
            // tabId 0 stay.
            if (compatibilityMode) {
                //removing all widgets with tabId > 0
                for (int i = 0, size = size(); i < size; i++) {
                    Widget value = valueAt(i);
                    if (value.getTabId() > 0) {
                        // After removeAt the next widget shifts into index i, so i and size step
                        // back to revisit it; for size 3 and a removal at i 1, i becomes 0 and
                        // size 2, and the loop then reads index 1, now the former third widget.
                        removeAt(i);
                        i--;
                        size--;
                    }
                }
            } else {
                //widgets of the first tab lose their tab binding, all others are removed
                int removeTabId = tabs.getTabs()[0].getId();

                for (int i = 0, size = size(); i < size; i++) {
                    Widget value = valueAt(i);
                    if (value.getTabId() == removeTabId) {
                        value.setTabId(0);
                    } else {
                        removeAt(i);
                        i--;
                        size--;
                    }
                }
            }
        }
    }

    /**
     * Only swaps in a widget whose id is already present; unknown ids are ignored, unlike add.
     */
    public void replace(Widget widget) {
        int id = widget.getId();
        Widget local = get(id);
        if (local != null) {
            put(id, widget);
        }
    }

    /**
     * Merges a remote widget into the existing local object, keeping the local instance, only when
     * the ids match and the types are equal; otherwise nothing happens.
     */
    public void update(Widget widget) {
        Widget local = get(widget.getId());
        if (local != null && local.getType() == widget.getType()) {

            if (widget instanceof Tabs) {
                Tabs className = (Tabs) widget;

                if (!className.containsAll(((Tabs) local).getTabs())) {
                    //when any of tabs were deleted, widgets of deleted tabs are removed
                    for (int i = 0, size = size(); i < size; i++) {
                        Widget tabWidget = valueAt(i);
                        //removing from local that doesn't present in remote
                        if (!className.contains(tabWidget.getTabId())) {
                            removeAt(i);
                            i--;
                            size--;
                        }
                    }
                }
            }

            // Configuration is copied first, then the value, into the local object so existing
            // references see the change.
            local.fullCopy(widget);
            local.copyValue(widget);
        }
    }

    /**
     * @param targetId target id set on every widget that implements TargetIDWidget
     */
    public void forceTargetId(int targetId) {
        // Only TargetIDWidget instances are retargeted; widgets added later are not.
        for (int i = 0, size = size(); i < size; i++) {
            Widget widget = valueAt(i);
            if (widget instanceof TargetIDWidget) {
                ((TargetIDWidget) widget).setTargetId(targetId);
            }
        }
        // Recorded so that both lookups filter by this target and share cache keys built with
        // target 0.
        this.forcedTargetId = targetId;
    }

    public Widget[] findWidgetsByPinAndTargetId(int targetId, PinType pinType, int pinId) {
        //when we acting as one target on current dashboard
        if (forcedTargetId != -1 && forcedTargetId != targetId) {
            return Widget.EMPTY_ARRAY;
        }

        Widget[] result = Widget.EMPTY_ARRAY;

        // With a forced target all lookups share key target 0; the key packs targetId, pin type
        // ordinal and pinId into one int.
        int cacheKey = generateSearchCacheKey((forcedTargetId == -1 ? targetId : 0), pinType, pinId);
        int[] idArray = widgetIdxPinSearchCache.get(cacheKey);
        // Null means this key was never searched. An empty result is cached too, so a later call
        // for that key returns EMPTY_ARRAY without scanning.
        if (idArray == null) {
            idArray = new int[0];

            for (int i = 0, size = size(); i < size; i++) {
                Widget widget = valueAt(i);
                if (widget instanceof TargetWidget && ((TargetWidget) widget).isSame(targetId, pinType, pinId)) {
                    result = ArrayHelpers.append(result, widget);
                    idArray = ArrayHelpers.appendInt(idArray, widget.getId());
                } else if (widget instanceof MultiTargetWidget && ((MultiTargetWidget) widget).isSame(targetId, pinType, pinId)) {
                    result = ArrayHelpers.append(result, widget);
                    idArray = ArrayHelpers.appendInt(idArray, widget.getId());
                }
            }

            widgetIdxPinSearchCache.put(cacheKey, idArray);
        } else if (idArray.length > 0) {
            // On a cache hit the result is rebuilt from stored ids, skipping ids whose widget is
            // gone; widgets added after the entry was built are not found.
            for (int widgetId : idArray) {
                Widget widget = get(widgetId);
                if (widget != null) {
                    result = ArrayHelpers.append(result, widget);
                }
            }
        }
        return result;
    }

    public Widget[] findWidgetsByTargetIdAndDataStreamId(int targetId, int dataStreamId) {
        //when we acting as one target on current dashboard
        if (forcedTargetId != -1 && forcedTargetId != targetId) {
            return Widget.EMPTY_ARRAY;
        }

        Widget[] result = Widget.EMPTY_ARRAY;

        // Keys with a forced target use target 0, so every call for that target shares one entry
        // per stream id.
        int cacheKey = generateSearchCacheKey((forcedTargetId == -1 ? targetId : 0), dataStreamId);
        int[] idArray = widgetIdxDataStreamSearchCache.get(cacheKey);
        if (idArray == null) {
            idArray = new int[0];

            for (int i = 0, size = size(); i < size; i++) {
                Widget widget = valueAt(i);
                if (widget instanceof TargetWidget) {
                    TargetWidget targetWidget = (TargetWidget) widget;
                    if (targetWidget.getTargetId() == targetId) {
                        // A single-pin widget matches only when both its target and its stream id
                        // match; a multi-pin widget matches when any of its streams does, and
                        // break keeps it from being added twice.
                        if (targetWidget instanceof OnePinWidget && ((OnePinWidget) targetWidget).getDataStreamId() == dataStreamId) {
                            result = ArrayHelpers.append(result, widget);
                            idArray = ArrayHelpers.appendInt(idArray, widget.getId());
                        } else if (targetWidget instanceof MultiPinWidget) {
                            MultiPinWidget className = (MultiPinWidget) widget;

                            for (int j = 0; j < className.getDataStreamsCount(); j++) {
                                if (className.getDataStreamId(j) == dataStreamId) {
                                    result = ArrayHelpers.append(result, widget);
                                    idArray = ArrayHelpers.appendInt(idArray, widget.getId());
                                    break;
                                }
                            }
                        }
                    }
                } else if (widget instanceof SuperGraph) {
                    // SuperGraph widgets are matched by stream id alone, with no target
                    // comparison.
                    SuperGraph className = (SuperGraph) widget;

                    for (GraphDataStream graphDataStream : className.getDataStreams()) {
                        if (graphDataStream.getDataStream().getId() == dataStreamId) {
                            result = ArrayHelpers.append(result, widget);
                            idArray = ArrayHelpers.appendInt(idArray, widget.getId());
                            break;
                        }
                    }
                }
            }

            widgetIdxDataStreamSearchCache.put(cacheKey, idArray);
        } else if (idArray.length > 0) {
            for (int widgetId : idArray) {
                Widget widget = get(widgetId);
                if (widget != null) {
                    result = ArrayHelpers.append(result, widget);
                }
            }
        }

        return result;
    }

    /**
     * Appends full copies with values, not the stored references, in ascending id order; existing
     * list entries are kept.
     */
    public void cloneToList(ArrayList<Widget> list) {
        int size = size();
        list.ensureCapacity(size);
        for (int i = 0; i < size; i++) {
            list.add(valueAt(i).createFullCopyWithValue());
        }
    }

    public boolean contains(Widget widget) {
        // Matches by id only, so a different object with the same id counts as contained.
        return indexOfKey(widget.getId()) >= 0;
    }

    private static int generateSearchCacheKey(int targetId, PinType pinType, int pinId) {
        // For target 3, pin type ordinal 1 and pin 25 this gives 30000 + 1000 + 25 = 31025; keys
        // stay distinct only for pinId 0 to 999 and ordinals 0 to 9.
        return targetId * 10000 + pinType.ordinal() * 1000 + pinId;
    }

    private static int generateSearchCacheKey(int targetId, int dataStreamId) {
        // For target 2 and stream 15 this gives 200000015; int arithmetic wraps for targetId above
        // 21, and keys stay distinct only while dataStreamId is below 100000000.
        return targetId * 100000000 + dataStreamId;
    }

}

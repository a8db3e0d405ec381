/*
 * Backs a widget editor. It keeps three copies of the widget in SavedStateHandle-backed LiveData:
 * as loaded, editable, and a height-capped preview. Beside them it holds side records for the
 * parent dashboard, the page link, split/merge data streams and the gradient. setWidgetContext
 * must be called first; it fills these records and asks the server for the product's data streams.
 * UI edits go through updateWidget or modifyWidget, which change the editable copy in place and
 * rebuild the preview. Handlers registered in init apply server responses, and commitWidget or
 * deleteWidget send the result back as actions.
 */
package cc.zenbefen.constructor.viewmodel

import androidx.annotation.ColorInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cc.zenbefen.service.ServerActionDispatcher

import app.graph.cache.WidgetGradientInfo
import app.graph.cache.WidgetPageInfo
import app.graph.cache.WidgetParentInfo
import app.graph.cache.WidgetSplitMergeInfo

import app.repository.DeviceStateCache
import app.repository.ProductRepository

import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.Page
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.widget.ButtonOrSwitchAnalyticsWidget
import com.zenbefen.android.model.core.widget.HasGradient
import com.zenbefen.android.model.core.widget.InteractionAnalyticsWidget
import com.zenbefen.android.model.core.widget.MultiPinWidget
import com.zenbefen.android.model.core.widget.OnePinWidget
import com.zenbefen.android.model.core.widget.PageInfoWidget
import com.zenbefen.android.model.core.widget.SplitMergeWidget
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.controllers.PageInfo
import com.zenbefen.android.model.core.widget.displays.ColorRamp
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.organization.product.GetProductDataStreamsAction
import com.zenbefen.android.model.protocol.action.widget.DeleteGroupWidgetAction
import com.zenbefen.android.model.protocol.action.widget.DeleteWidgetAction
import com.zenbefen.android.model.protocol.action.widget.EditGroupWidgetAction
import com.zenbefen.android.model.protocol.action.widget.EditWidgetAction
import com.zenbefen.android.model.protocol.response.organization.product.DataStreamResponse
import com.zenbefen.android.model.protocol.response.organization.product.ProductDataStreamsResponse
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse
import com.zenbefen.android.model.protocol.response.widget.WidgetResponse

import kotlinx.coroutines.launch

/**
 * The sources are nullable and are set to null in onCleared, so every use goes through a safe call
 * and does nothing after clearing.
 */
class WidgetConstructorViewModel(
    stateHandle: SavedStateHandle,
    private var dataSource: DeviceStateCache?,
    private var streamSource: ProductRepository?,
    private var service: ServerActionDispatcher?
) : ViewModel() {

    /**
     * Set only after the server confirms deletion of this same widget; from then on commitWidget
     * sends nothing. No code in this class sets it back to false.
     */
    private var suppressChanges = false

    /**
     * Snapshot of the widget as last loaded or echoed by the server; commitWidget compares the
     * edited copy against it to decide whether an edit must be sent.
     */
    private val originalWidget = stateHandle.getLiveData<Widget>(KEY_WIDGET_ORIG)
    /**
     * Display copy whose height is capped at VISIBLE_DASH_HEIGHT and whose pin values are carried
     * over by updatePreview.
     */
    private val previewWidget = stateHandle.getLiveData<Widget>(KEY_WIDGET_PREVIEW)
    /**
     * The copy the editor mutates in place; several setters change the object and then assign the
     * same instance back to notify observers.
     */
    private val widget = stateHandle.getLiveData<Widget>(KEY_WIDGET)

    private val parentInfo = stateHandle.getLiveData<WidgetParentInfo>(KEY_PARENT_INFO)
    private val splitInfo = stateHandle.getLiveData<WidgetSplitMergeInfo>(KEY_SPLIT_INFO)
    private val pageInfo = stateHandle.getLiveData<WidgetPageInfo>(KEY_PAGE_INFO)
    private val gradientInfo = stateHandle.getLiveData<WidgetGradientInfo>(KEY_GRADIENT_INFO)

    /**
     * Working list of the product's data streams, kept as copies of the server or repository
     * objects; it starts empty when nothing was saved.
     */
    private val dataStreams: MutableLiveData<ArrayList<DataStream>>

    init {
        dataStreams = stateHandle.getLiveData(KEY_DATASTREAMS, ArrayList<DataStream>(0))

        // An edit echo replaces all three widget copies only when both the template id and the
        // widget id match the widget being edited, so edits to other widgets are ignored.
        service?.register(this, shortArrayOf(Action.EDIT_WIDGET, Action.EDIT_GROUP_WIDGET)) { response ->
            if (response is WidgetResponse) {
                val info = parentInfo.value
                if (info != null && response.templateId == info.templateId) {
                    val orig = originalWidget.value
                    if (orig != null && response.widgetId == orig.id) {
                        val serverWidget = response.widget
                        if (serverWidget != null) {
                            storeWidgetCopies(serverWidget)
                        }
                    }
                }
            }
        }

        // A failed delete, or a delete of another widget, leaves suppressChanges unchanged and
        // commitWidget keeps working.
        service?.register(this, shortArrayOf(Action.DELETE_WIDGET, Action.DELETE_GROUP_WIDGET)) { response ->
            if (response.isSuccess && response is WidgetResponse) {
                val info = parentInfo.value
                if (info != null && response.templateId == info.templateId) {
                    val orig = originalWidget.value
                    if (orig != null && response.widgetId == orig.id) {
                        suppressChanges = true
                    }
                }
            }
        }

        // Only streams for the parent product are taken; a null or empty body empties the list
        // rather than keeping old entries.
        service?.register(this, shortArrayOf(Action.GET_PRODUCT_DATA_STREAMS)) { response ->
            if (response is ProductDataStreamsResponse) {
                val info = parentInfo.value
                if (info != null && response.productId == info.productId) {
                    val dataStreamsArray = response.objectBody
                    if (dataStreamsArray == null || dataStreamsArray.isEmpty()) {
                        dataStreams.value = ArrayList(0)
                    } else {
                        val streams = dataStreamsArray.mapTo(ArrayList<DataStream>(dataStreamsArray.size)) { DataStream.copy(it) }
                        dataStreams.value = streams
                    }
                }
            }
        }

        // A copy of the created stream is appended; if the list was never set, a new one is
        // started. Assigning the list back publishes it to observers.
        service?.register(this, shortArrayOf(Action.CREATE_PRODUCT_DATASTREAM)) { response ->
            if (response.isSuccess && response is DataStreamResponse) {
                val dataStream = response.objectBody
                if (dataStream != null) {
                    val streams = dataStreams.value ?: ArrayList()
                    streams.add(DataStream.copy(dataStream))
                    dataStreams.value = streams
                }
            }
        }

        // The matching entry is updated in place with set; a stream id not in the list is ignored.
        service?.register(this, shortArrayOf(Action.EDIT_PRODUCT_DATASTREAM)) { response ->
            if (response.isSuccess && response is DataStreamResponse) {
                val dataStream = response.objectBody
                if (dataStream != null) {
                    val found = dataStreams.value?.find { it.id == dataStream.id }
                    found?.set(dataStream)
                }
            }
        }

        service?.register(this, shortArrayOf(Action.DELETE_PRODUCT_DATASTREAM)) { response ->
            if (response.isSuccess && response is DataStreamResponse) {
                val dataStream = response.objectBody
                if (dataStream != null) {
                    // Removes by response.dataStreamId into a new ArrayList; when the list was
                    // null, null is published.
                    val streams = dataStreams.value?.filter { it.id != response.dataStreamId }?.toCollection(ArrayList())
                    dataStreams.value = streams
                }
            }
        }

        // Does nothing while page info is null, which is the case for widgets without page links.
        // Otherwise it replaces the page list with Page copies taken from the tile whose id is
        // parentTemplateId, but only when the response carries widgets.
        service?.register(this, shortArrayOf(Action.GET_TILES)) { response ->
            val info = pageInfo.value ?: return@register
            if (response is WelteRaResponse) {
                if (response.isWithWidgets) {
                    val tiles = response.objectBody
                    if (tiles != null) {
                        val tile = tiles.getTemplateById(parentTemplateId)
                        if (tile != null) {
                            if (tile.widgetPages != null) {
                                info.pages = tile.widgetPages!!.map { Page(it) }.toTypedArray()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run before the other editing methods, since most of them return early while parentInfo,
     * widget or the side records are empty. The defaults describe a tile dashboard on a 24-column
     * grid, with 0 and -1 standing for no product, template or page.
     */
    fun setWidgetContext(
        widget: Widget,
        dashBoardType: DashBoardType = DashBoardType.TILE,
        gridMode: GridMode = GridMode.COLUMNS_24,
        productId: Int = 0,
        templateId: Long = -1,
        pageId: Int = -1,
        pageType: PageType? = null
    ) {
        parentInfo.value = WidgetParentInfo(dashBoardType, gridMode, productId, templateId, pageId, pageType)

        // collect all Widget page info
        run {
            var info: WidgetPageInfo? = null
            if (widget is PageInfoWidget) {
                val pageInfo = (widget).getPageInfo()
                // Close-page mode means the linked page is the page the widget sits on. For
                // example, pageId 5 with linked page 5 gives true, while linked page 7 gives false
                // with openPageId 7.
                val isClosePageMode = pageInfo != null && pageId == pageInfo.pageId

                val openPageId = pageInfo?.pageId ?: -1
                // Pages come from the cached shared tiles of this template, each wrapped in a new
                // Page; a template that is not cached gives an empty array.
                val list = dataSource?.sharedTiles?.getTemplateById(templateId)?.widgetPages?.map { Page(it) }?.toTypedArray() ?: emptyArray()
                info = WidgetPageInfo(isClosePageMode, pageId, openPageId, list)
            }
            // Null for widgets without page links, which turns updatePageInfo and the GET_TILES
            // handler into no-ops.
            pageInfo.value = info
        }

        // collect all Widget gradient info
        run {
            var info: WidgetGradientInfo? = null
            if (widget is HasGradient) {
                val colorRamp = widget.getGradientColorRamp()
                val isGradientSelected = widget.isSolidGradientOnly()
                val maxColorCount = widget.getMaxGradientColorCount()

                val dataStreamId = widget.gradientDataStreamId
                info = WidgetGradientInfo(
                    colorRamp = colorRamp,
                    isSolidGradientOnly = isGradientSelected,
                    maxGradientColorCount = maxColorCount,
                    dataStreamId = dataStreamId
                )
            }
            // Null for widgets without a gradient; commitWidget then skips the gradient step, and
            // the colour setters do nothing.
            gradientInfo.value = info
        }

        // collect all widget data
        storeWidgetCopies(widget)

        // Cached streams are copied into the list at once and a fetch is still sent to refresh
        // them. Without a cache the fetch is sent only for productId above 0, so productId 0
        // leaves the list empty.
        val dataStreams = streamSource?.getDataStreams(productId)
        if (dataStreams.isNullOrEmpty()) {
            if (productId > 0) {
                val getDataStreams = GetProductDataStreamsAction(productId)
                service?.send(getDataStreams)
            }
        } else {
            this.dataStreams.value = dataStreams.mapTo(ArrayList<DataStream>(dataStreams.size)) { DataStream.copy(it) }
            val getDataStreams = GetProductDataStreamsAction(productId)
            service?.send(getDataStreams)
        }
    }

    /**
     * Reads the widget's own isChanged flag rather than comparing with originalWidget; gives false
     * before a widget is set.
     */
    fun isChanged(): Boolean {
        val widget = widget.value
        return widget?.isChanged ?: false
    }

    /**
     * Assigns the same instance again, which notifies observers and writes the widget into the
     * saved state.
     */
    fun saveWidget() {
        val widget = widget.value ?: return
        this.widget.value = widget
    }

    /**
     * Makes three separate full copies, so edits to the editable copy reach neither the original
     * nor the preview.
     */
    private fun storeWidgetCopies(serverWidget: Widget) {
        originalWidget.value = serverWidget.createFullCopy()

        widget.value = serverWidget.createFullCopy()

        val previewWidget = serverWidget.createFullCopy()
        // For example, a height of 20 becomes 16 in the preview, while the editable copy keeps 20.
        if (previewWidget.height > VISIBLE_DASH_HEIGHT) {
            previewWidget.height = VISIBLE_DASH_HEIGHT
        }
        this.previewWidget.value = previewWidget

        // collect split widget data
        run {
            var info: WidgetSplitMergeInfo? = null
            // Split/merge info is kept only for widgets that are both SplitMergeWidget and
            // MultiPinWidget. Others get null, and setDataStreamToWidget and setSplit then skip
            // their bookkeeping.
            if (serverWidget is SplitMergeWidget && serverWidget is MultiPinWidget) {
                val isSplit = serverWidget.isSplit()

                // The merge stream is a copy of pin 0's stream. In split mode its id is cleared to
                // 0; in merged mode the split copies have their ids cleared instead, so the
                // inactive mode holds no stream ids.
                val mergeDataStream = DataStream.copy(serverWidget.getDataStream(0))
                if (serverWidget.isSplit()) {
                    mergeDataStream.id = 0
                }

                val splitDataStream = serverWidget.getDataStreams().asIterable().map {
                    val dataStream = DataStream.copy(it)
                    if (!serverWidget.isSplit()) {
                        dataStream.id = 0
                    }
                    return@map dataStream
                }
                    .toTypedArray()

                info = WidgetSplitMergeInfo(isSplit, mergeDataStream, splitDataStream)
            }
            splitInfo.value = info
        }
    }

    /**
     * Sends the delete action that matches the dashboard type. A page dashboard without a page
     * type, or any other type, sends nothing. The outcome arrives through the delete handler in
     * init.
     */
    fun deleteWidget() {
        val orig = originalWidget.value ?: return
        val info = parentInfo.value ?: return
        val dashType = info.dashBoardType
        when (dashType) {
            DashBoardType.TILE -> {
                val action = DeleteWidgetAction.newDeleteTileTemplateWidgetAction(info.templateId, orig.id)
                service?.send(action)
            }

            DashBoardType.PAGE -> {
                val pageType = info.pageType
                if (pageType != null) {
                    val action = DeleteWidgetAction.newDeletePageWidgetAction(
                        info.templateId,
                        info.pageId,
                        pageType,
                        orig.id
                    )
                    service?.send(action)
                }
            }

            DashBoardType.GROUP -> {
                val action = DeleteGroupWidgetAction(info.templateId, orig.id)
                service?.send(action)
            }

            else -> {}
        }
    }

    /**
     * Cleans up the edited copy, then sends an edit only if it differs from the original. Nothing
     * is sent after a confirmed delete or before setWidgetContext.
     */
    fun commitWidget() {
        if (suppressChanges) {
            return
        }

        val orig = originalWidget.value ?: return
        var current = widget.value ?: return

        // Analytics marked disabled are removed from the edited copy before the comparison, so a
        // sent edit carries null instead of a disabled record.
        if (current is InteractionAnalyticsWidget) { // clean up
            val analytics = current.getAnalytics()
            if (analytics != null && analytics.isDisabled) {
                current.setAnalytics(null)
            }
        } else if (current is ButtonOrSwitchAnalyticsWidget) {
            val analytics = current.getAnalytics()
            if (analytics != null && analytics.isDisabled) {
                current.setAnalytics(null)
            }
        }

        // update gradient
        val gradientInfo = gradientInfo.value
        if (gradientInfo != null && current is HasGradient) {
            // A selected gradient is sent as a copy of the stored ramp, otherwise as a one-colour
            // ramp of the solid colour. The gradient data stream id is looked up in the working
            // list, so an id missing from the list gives null.
            val ramp = if (gradientInfo.isGradientSelected) ColorRamp(gradientInfo.colorRamp) else ColorRamp(gradientInfo.color)
            val dataStream = current.gradientDataStreamId
            current.setGradientColorRamp(ramp, findDataStreamById(dataStream))
        }

        // Without parent info nothing is sent. The dashboard type chooses the edit action,
        // matching the cases in deleteWidget.
        if (current != orig) {
            val info = parentInfo.value ?: return
            val type = info.dashBoardType
            when (type) {
                DashBoardType.TILE -> {
                    val action = EditWidgetAction.newEditTileTemplateWidgetAction(info.templateId, current)
                    service?.send(action)
                }

                DashBoardType.PAGE -> {
                    val pageType = info.pageType
                    if (pageType != null) {
                        val action =
                            EditWidgetAction.newEditPageWidgetAction(info.templateId, info.pageId, pageType, current)
                        service?.send(action)
                    }
                }

                DashBoardType.GROUP -> {
                    val action = EditGroupWidgetAction(info.templateId, current)
                    service?.send(action)
                }

                else -> {}
            }
        }
    }

    /**
     * The lambda edits the copy in place and returns whether to republish it; the preview is
     * rebuilt either way. The cast to T is unchecked, so the setters below take Widget and test
     * its type with is.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Widget> updateWidget(function: (T) -> Boolean) {
        val widget = widget.value
        if (widget != null) {
            if (function(widget as T)) {
                this.widget.value = widget
            }
            updatePreview(widget)
        }
    }

    /**
     * Unlike updateWidget, this never republishes the edited widget, only the preview. Observers
     * of getEditedWidget see the change after reset or after a later publish.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Widget> modifyWidget(function: (T) -> Unit) {
        val widget = widget.value
        if (widget != null) {
            function(widget as T)
            updatePreview(widget)
        }
    }

    /**
     * Widgets that are not multi-pin are left unchanged and not republished; the index is passed
     * on as given.
     */
    fun setDataStreamAt(dataStream: DataStream?, index: Int) {
        updateWidget { w: Widget ->
            if (w is MultiPinWidget) {
                w.setDataStream(index, dataStream)
                return@updateWidget true
            }
            return@updateWidget false
        }
    }

    fun setDataStream(dataStream: DataStream) {
        updateWidget { w: Widget ->
            if (w is OnePinWidget) {
                w.setDataStream(dataStream)
                return@updateWidget true
            }
            return@updateWidget false
        }
    }

    /**
     * With isCurrentPage true, the widget links to the page it sits on; with false, it links to
     * openPageId, where null becomes -1. For example, currentPageId 3 and updatePageInfo(false, 8)
     * set the widget's page id to 8.
     */
    fun updatePageInfo(isCurrentPage: Boolean = true, openPageId: Int? = null) {
        val pageInfo = pageInfo.value ?: return
        pageInfo.closePageMode = isCurrentPage

        if (!isCurrentPage) {
            pageInfo.openPageId = openPageId ?: -1
        }

        val w = widget.value
        if (w is PageInfoWidget) {
            if (w.getPageInfo() == null) {
                // Gives the widget a page info when it has none, so the id can be set below.
                w.setPageInfo(PageInfo())
            }
            w.getPageInfo()!!.pageId = if (isCurrentPage) pageInfo.currentPageId else pageInfo.openPageId
            this.widget.value = w
        }
    }

    /**
     * In split mode only pin splitIndex is set; otherwise every pin gets the same stream. The
     * split info keeps a copy, or an empty DataStream for null, so that setSplit can restore it
     * when the mode is toggled.
     */
    fun setDataStreamToWidget(dataStream: DataStream?, splitMode: Boolean = false, splitIndex: Int = 0) {
        updateWidget { w: Widget ->
            if (w is MultiPinWidget) {
                if (splitMode) {
                    w.setDataStream(splitIndex, dataStream)
                } else {
                    for (k in 0 until w.getDataStreamsCount()) {
                        w.setDataStream(k, dataStream)
                    }
                }

                // fix split/merge info
                val info = splitInfo.value
                if (info != null) {
                    info.splitMode = splitMode
                    if (splitMode) {
                        info.splitDataStreams[splitIndex] = if (dataStream != null) DataStream.copy(dataStream) else DataStream()
                    } else {
                        info.mergeDataStream = if (dataStream != null) DataStream.copy(dataStream) else DataStream()
                    }
                }

                return@updateWidget true
            }
            return@updateWidget false
        }
    }

    /**
     * Switching mode rewrites every pin from the saved split info: per-pin streams in split mode,
     * or the single merge stream on every pin otherwise. The loop indexes splitDataStreams by pin,
     * so it needs at least as many entries as the widget has pins.
     */
    fun setSplit(isSplitMerge: Boolean) {
        updateWidget { w: Widget ->
            if (w is SplitMergeWidget && w is MultiPinWidget) {
                w.setSplit(isSplitMerge)

                // fix split/merge info
                val info = splitInfo.value
                if (info != null) {
                    info.splitMode = isSplitMerge
                    for (k in 0 until w.getDataStreamsCount()) {
                        if (isSplitMerge) {
                            w.setDataStream(k, info.splitDataStreams[k])
                        } else {
                            w.setDataStream(k, info.mergeDataStream)
                        }
                    }
                }
                return@updateWidget true
            }
            return@updateWidget false
        }
    }

    /**
     * Stores the solid colour only; the widget gets it when setSolidGradientOnly or commitWidget
     * builds the ramp.
     */
    fun setColor(@ColorInt color: Int) {
        gradientInfo.value?.color = color
    }

    /**
     * Keeps the hex-string and int forms at index in step; an index past the end is ignored. The
     * widget itself changes only when a later call rebuilds its ramp.
     */
    fun setGradientColor(@ColorInt color : Int, index : Int) {
        val ramp = gradientInfo.value?.colorRamp
        if (ramp != null && ramp.colors.size > index) {
            // Integer.toHexString gives the ARGB digits without leading zeros or a '#'; for
            // example, 0xFF00FF00 becomes ff00ff00.
            ramp.colors[index] = Integer.toHexString(color)
            ramp.colorsAsInt[index] = color
        }
    }

    /**
     * The info keeps this ramp object while the widget gets its own copy, so later
     * setGradientColor edits to the info do not reach the widget until its ramp is rebuilt.
     */
    fun setGradientRamp(colorRamp: ColorRamp) {
        gradientInfo.value?.colorRamp = colorRamp
        updateWidget { w: Widget ->
            if (w is HasGradient) {
                val copy = ColorRamp(colorRamp)
                val dataStream = w.gradientDataStreamId
                w.setGradientColorRamp(copy, findDataStreamById(dataStream))
                return@updateWidget true
            }
            return@updateWidget true
        }
    }

    /** The chart's solid colour in the gradient info, where the ramp picker starts from. */
    fun setChartColor(color: Int) {
        gradientInfo.value?.color = color
    }

    /**
     * Publishes the edited widget again (changes made with [modifyWidget] included), so every part
     * of the editor shows it as it is now.
     */
    fun reset() {
        widget.value?.let { widget.value = it }
    }

    /**
     * Turning the gradient on with fewer than two colours seeds a two-stop ramp of the solid
     * colour, so red gives red to red. The widget then gets either the ramp or a one-colour ramp,
     * built the same way as in commitWidget.
     */
    fun setSolidGradientOnly(isGradientSelected: Boolean) {
        gradientInfo.value?.let { info ->
            info.isGradientSelected = isGradientSelected
            if (isGradientSelected) {
                if (info.colorRamp.colors.size < 2) {
                    info.colorRamp = ColorRamp(intArrayOf(info.color, info.color))
                }
            }

            updateWidget { w: Widget ->
                if (w is HasGradient) {
                    val ramp = if (info.isGradientSelected) ColorRamp(info.colorRamp) else ColorRamp(info.color)
                    val dataStream = w.gradientDataStreamId
                    w.setGradientColorRamp(ramp, findDataStreamById(dataStream))
                    return@updateWidget true
                }
                return@updateWidget true
            }
        }
    }

    /**
     * Unregisters every handler registered with this view model as owner and drops the sources, so
     * later responses and calls do nothing.
     */
    override fun onCleared() {
        super.onCleared()
        service?.unregister(this)
        service = null
        streamSource = null
        dataSource = null
    }

    /**
     * Launched on viewModelScope. It first reads the pin values of the current preview, then
     * writes them into a fresh capped copy of the edited widget, so the values shown in the
     * preview survive edits.
     */
    private fun updatePreview(sourceWidget: Widget) {
        viewModelScope.launch {
            val dataStreamsPreview = previewWidget.value?.let { widget ->
                when (widget) {
                    is OnePinWidget -> {
                        return@let arrayOf(widget.getValue())
                    }

                    is MultiPinWidget -> return@let widget.getDataStreams().asIterable().map { d -> d.value }.toTypedArray()
                    else -> return@let null
                }
            }

            val widget = sourceWidget.createFullCopy()
            if (widget.height > VISIBLE_DASH_HEIGHT) {
                widget.height = VISIBLE_DASH_HEIGHT
            }
            when (widget) {
                is OnePinWidget -> {
                    // Values are matched by pin position, and a pin with no earlier value gets
                    // null. For example, adding a third pin to a two-pin preview leaves the third
                    // value null.
                    widget.setValue(dataStreamsPreview?.getOrNull(0))
                }

                is MultiPinWidget -> {
                    for (k in widget.getDataStreams().indices) {
                        widget.getDataStreams()[k].value = dataStreamsPreview?.getOrNull(k)
                    }
                }
            }

            previewWidget.value = widget
        }
    }

    /**
     * Before setWidgetContext, these getters fall back to 0, 0, tile, a 24-column grid, -1 and
     * null.
     */
    val parentTemplateId: Long
        get() = parentInfo.value?.templateId ?: 0

    val parentDataStreams: LiveData<ArrayList<DataStream>>
        get() = dataStreams

    val parentProductId: Int
        get() = parentInfo.value?.productId ?: 0

    val parentDashType: DashBoardType
        get() = parentInfo.value?.dashBoardType ?: DashBoardType.TILE

    val parentGrid: GridMode
        get() = parentInfo.value?.gridMode ?: GridMode.COLUMNS_24

    val parentSectionId: Int
        get() = parentInfo.value?.pageId ?: -1

    val parentSectionType: PageType?
        get() = parentInfo.value?.pageType

    val widgetPreview: LiveData<Widget>
        get() = previewWidget

    val widgetPageInfo: LiveData<WidgetPageInfo>
        get() = pageInfo

    val widgetGradientInfo: LiveData<WidgetGradientInfo>
        get() = gradientInfo

    fun getEditedWidget(): LiveData<Widget> {
        return widget
    }

    /**
     * Collects the ids above 0 of every pin except index. For example, pins with ids 4, 0 and 9
     * and index 2 give [4]. Returns null when no pin qualifies or the widget is not multi-pin.
     */
    fun getPinDataStreamIds(index: Int): IntArray? {
        val current = widget.value
        if (current is MultiPinWidget) {
            var ids: IntArray? = null
            for (k in 0 until current.getDataStreamsCount()) {
                if (k == index) {
                    continue
                }
                val id = current.getDataStreamId(k)
                if (id > 0) {
                    if (ids == null) {
                        ids = intArrayOf(id)
                    } else {
                        ids = ids + id
                    }
                }
            }
            return ids
        }
        return null
    }

    /**
     * Searches only the working list, so it returns null until the streams have loaded.
     */
    fun findDataStreamById(dataStream: Int): DataStream? {
        return dataStreams.value?.find { it.id == dataStream }
    }

    companion object {
        /**
         * SavedStateHandle keys for each LiveData; renaming one loses any state saved under the
         * old key.
         */
        private const val KEY_WIDGET_ORIG = "widgetOrig"
        private const val KEY_WIDGET_PREVIEW = "widgetPreview"
        private const val KEY_WIDGET = "widget"
        private const val KEY_PARENT_INFO = "parentInfo"
        private const val KEY_SPLIT_INFO = "splitInfo"
        private const val KEY_PAGE_INFO = "pageInfo"
        private const val KEY_GRADIENT_INFO = "gradientInfo"
        private const val KEY_DATASTREAMS = "dataStreams"

        // maximum height of the preview widget
        private const val VISIBLE_DASH_HEIGHT = 16
    }
}

/*
 * A base screen for viewing or editing one dashboard widget of type T, read from either the saved
 * state or the launching intent. onCreate restores the ids and the dashboard kind, takes a working
 * copy of the widget from the shared dashboardRepository and hands it to onWidgetLoaded.
 * onPostCreate then registers server response listeners chosen by dashboardType; matching
 * responses refresh the copy through syncWidget and call the onWidgetUpdated, onValueSynced or
 * onPropertySet hooks. When returnOnExit is set, pausing or leaving returns the widget to the
 * caller as an OK result.
 */
package cc.zenbefen.core.activity

import android.content.Intent
import android.os.Bundle
import cc.zenbefen.core.utils.getZenbefenApp
import app.logging.LogManager
import app.util.DeviceUtils
import app.util.getBundleParcelable
import app.util.getBundleSerializable
import com.zenbefen.android.model.core.WidgetList
import com.zenbefen.android.model.core.datastream.WidgetDataStream
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.widget.TargetIDWidget
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.page.PageDashboardResponse
import com.zenbefen.android.model.protocol.response.widget.DeviceDashboardResponse
import com.zenbefen.android.model.protocol.response.widget.GroupDashboardResponse
import com.zenbefen.android.model.protocol.response.widget.SetWidgetPropertyResponse
import com.zenbefen.android.model.protocol.response.widget.SyncValueResponse

/**
 * Subclasses pass the widget class so the parcelable can be read as T, plus the layout and whether
 * leaving should return a result.
 */
abstract class AbstractWidgetActivity<T : Widget> : AbstractActivity {
    private val layoutRes: Int
    private val clazz: Class<T>

    /**
     * Working copy owned by this screen, separate from the instance held in the repository.
     */
    protected var widget: T? = null
    private val returnOnExit: Boolean

    protected var widgetId: Int = 0
    protected var targetId: Int = 0
    protected var dashboardType: DashBoardType? = DashBoardType.TILE

    protected var pageType: PageType? = null
    protected var pageId: Int = 0

    protected var templateId: Long = 0
    protected var textSizeMax: Float = -1f

    protected open fun onInitView() {

    }

    /**
     * Picks the repository list by dashboard kind: GROUP reads sharedLists, PAGE needs a non-null
     * pageType and is null otherwise, and TILE or a null kind falls through to widgetLists, all
     * keyed by targetId.
     */
    protected val widgetList: WidgetList?
        get() {
            val deviceStateCache = getZenbefenApp(this@AbstractWidgetActivity).dashboardRepository
            var widgetList: WidgetList? = null
            when (dashboardType) {
                DashBoardType.GROUP -> widgetList = deviceStateCache.sharedLists[targetId]
                DashBoardType.PAGE -> if (pageType != null) {
                    widgetList = deviceStateCache.getWidgetList(targetId, pageId, pageType!!)
                }
                else -> widgetList = deviceStateCache.widgetLists[targetId]
            }

            return widgetList
        }

    /**
     * Mirrors widgetList's selection for the data streams, so both resolve against the same
     * dashboard for a given kind, target and page.
     */
    protected val widgetDataStreams: Array<WidgetDataStream>?
        get() {
            val deviceStateCache = getZenbefenApp(this@AbstractWidgetActivity).dashboardRepository
            var widgetDataStreams: Array<WidgetDataStream>? = null
            when (dashboardType) {
                DashBoardType.GROUP -> widgetDataStreams = deviceStateCache.sharedStreams[targetId]
                DashBoardType.PAGE -> if (pageType != null) {
                    widgetDataStreams = deviceStateCache.getWidgetStreamAt(targetId, pageId, pageType!!)
                }
                else -> widgetDataStreams = deviceStateCache.widgetStreams[targetId]
            }

            return widgetDataStreams
        }

    constructor(clazz: Class<T>, layoutRes: Int, returnOnExit: Boolean) {
        this.clazz = clazz
        this.layoutRes = layoutRes
        this.returnOnExit = returnOnExit
    }

    protected open fun onWidgetLoaded(widget: T) {

    }

    protected open fun onWidgetUpdated() {

    }

    protected open fun onPropertySet() {

    }

    protected open fun onValueSynced() {

    }

    /**
     * With returnOnExit set, the caller gets the widget back; otherwise the screen closes with no
     * result.
     */
    protected fun saveOrFinish() {
        if (returnOnExit) {
            saveAndFinish()
        } else {
            finish()
        }
    }

    /**
     * Sends back the working copy under the keys "widgetId" and "widget", then closes.
     */
    protected open fun saveAndFinish() {
        val intent = Intent()
        intent.putExtra("widgetId", widgetId)
        intent.putExtra("widget", widget)

        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Returns null when no list resolves for the current kind, which includes a PAGE kind without
     * a pageType.
     */
    protected fun findWidget(): Widget? {
        var widget: Widget? = null

        val widgetList = widgetList
        if (widgetList != null) {
            widget = widgetList.get(widgetId)
        }
        return widget
    }

    /**
     * The first sync creates a copy. Later syncs copy into the existing instance, so anything
     * already holding the working copy sees the new configuration and value. If the widget is
     * missing from the repository, nothing changes.
     */
    protected open fun syncWidget() {
        val source = findWidget() ?: return

        if (widget == null) {
            widget = source.createFullCopyWithValue() as T
        } else {
            widget!!.fullCopy(source)
            widget!!.copyValue(source)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        onInitView()

        // The saved state is read first, so after recreation the edited widget and ids win over
        // the intent's originals; neither present means nothing to show.
        val extras = savedInstanceState ?: intent.extras
        if (extras == null) {
            finish()
            return
        }

        widgetId = extras.getInt("widgetId")
        targetId = extras.getInt("targetId")
        dashboardType = extras.getBundleSerializable("dashboardType", DashBoardType::class.java)
        pageType = extras.getBundleSerializable("pageType", PageType::class.java)
        // The pageId and templateId defaults are -1, and textSizeMax defaults to 24 dp converted
        // to pixels for this device.
        pageId = extras.getInt("pageId", -1)

        widget = extras.getBundleParcelable("widget", clazz)
        templateId = extras.getLong("templateId", -1)

        textSizeMax = extras.getFloat("textSizeMax", DeviceUtils.dpToPixels(24f, this))

        // When the tile data is loaded, templateId is looked up by group or by device, replacing
        // any value from the bundle.
        val tiles = getZenbefenApp(this@AbstractWidgetActivity).dashboardRepository.tiles
        if (tiles != null) {
            if (dashboardType == DashBoardType.GROUP) {
                templateId = tiles.getTemplateIdByGroupId(targetId)
            } else {
                templateId = tiles.getTemplateIdByDeviceId(targetId)
            }
        }

        // A widget passed in the bundle keeps its configuration and only takes the repository's
        // current value; without one, a full copy of the repository widget is taken.
        val widget = findWidget()
        if (widget != null) {
            if (this.widget == null) {
                this.widget = widget.createFullCopyWithValue() as T
            } else {
                this.widget!!.copyValue(widget)
            }
        }

        val currentWidget = this.widget
        // The screen cannot run without a widget, so it logs and closes before any hook sees a
        // null.
        if (currentWidget == null) {
            LogManager.logError("AbstractEditActivity", "onCreate", IllegalArgumentException("widget is null"))
            finish()
            return
        }

        title = currentWidget.label
        onWidgetLoaded(currentWidget)
    }

    protected override fun onPause() {
        super.onPause()
        // Leaving a returnOnExit screen always delivers the result, even through a pause rather
        // than an explicit save.
        if (returnOnExit) {
            saveAndFinish()
        }
    }

    /**
     * Registration depends on the kind read in onCreate; a null kind registers nothing. TILE and
     * PAGE get the same value and property listeners, while GROUP listens only to HARDWARE_GROUP
     * for values and has no property listener.
     */
    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Listeners are keyed by server message codes
        when (dashboardType) {
            // A device dashboard reply matters only if its deviceId equals the widget's own
            // targetId. onWidgetUpdated runs before syncWidget, so that hook still sees the old
            // copy.
            DashBoardType.TILE -> {
                addResponseListener(Action.GET_DEVICE_DASHBOARD) { response: ServerResponse ->
                    if (response is DeviceDashboardResponse && response.isSuccess && widget is TargetIDWidget) {
                        val deviceId = response.deviceId
                        if (deviceId == (widget as TargetIDWidget).targetId) {
                            onWidgetUpdated()
                            syncWidget()
                        }
                    }
                }

                // Value updates are matched by widgetId alone; the copy is synced first, so
                // onValueSynced sees the new value.
                addResponseListeners(shortArrayOf(Action.DEVICE_SYNC, Action.HARDWARE)) { response: ServerResponse ->
                    if (response is SyncValueResponse && response.isSuccess && widgetId == response.widgetId) {
                        syncWidget()
                        onValueSynced()
                    }
                }

                // Property changes are matched by widgetId, and the copy is refreshed before
                // onPropertySet runs.
                addResponseListener(Action.SET_WIDGET_PROPERTY) { response: ServerResponse ->
                    if (response is SetWidgetPropertyResponse && response.isSuccess && widgetId == response.widgetId) {
                        syncWidget()
                        onPropertySet()
                    }
                }
            }
            // Group replies are matched against the widget's targetId as a group id, with the same
            // hook-then-sync order as tiles.
            DashBoardType.GROUP -> {
                addResponseListener(Action.GET_GROUP_DASHBOARD) { response: ServerResponse ->
                    if (response is GroupDashboardResponse && dashboardType == DashBoardType.GROUP
                            && response.isSuccess && widget is TargetIDWidget) {
                        val groupId = response.groupId
                        if (groupId == (widget as TargetIDWidget).targetId) {
                            onWidgetUpdated()
                            syncWidget()
                        }
                    }
                }

                addResponseListener(Action.HARDWARE_GROUP) { response: ServerResponse ->
                    if (response is SyncValueResponse
                            && response.isSuccess && widgetId == response.widgetId) {
                        syncWidget()
                        onValueSynced()
                    }
                }
            }
            // Page replies must match this screen's targetId, pageId and pageType, not the
            // widget's own targetId, yet the widget must still be a TargetIDWidget.
            DashBoardType.PAGE -> {
                addResponseListener(Action.GET_PAGE_DASHBOARD) { response: ServerResponse ->
                    if (response is PageDashboardResponse && dashboardType == DashBoardType.PAGE
                            && response.isSuccess && widget is TargetIDWidget) {
                        if (response.deviceId == targetId && response.pageId == pageId) {
                            val pageType = response.pageType
                            if (pageType == this@AbstractWidgetActivity.pageType) {
                                onWidgetUpdated()
                                syncWidget()
                            }
                        }
                    }
                }

                addResponseListeners(shortArrayOf(Action.DEVICE_SYNC, Action.HARDWARE)) { response: ServerResponse ->
                    if (response is SyncValueResponse && response.isSuccess && widgetId == response.widgetId) {
                        syncWidget()
                        onValueSynced()
                    }
                }

                addResponseListener(Action.SET_WIDGET_PROPERTY) { response: ServerResponse ->
                    if (response is SetWidgetPropertyResponse && response.isSuccess && widgetId == response.widgetId) {
                        syncWidget()
                        onPropertySet()
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Writes the same keys that onCreate reads, so a recreated screen restores the edited copy and
     * its resolved templateId.
     */
    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("widgetId", widgetId)
        outState.putInt("targetId", targetId)
        outState.putSerializable("dashboardType", dashboardType)
        outState.putSerializable("pageType", pageType)
        outState.putInt("pageId", pageId)
        outState.putParcelable("widget", widget)
        outState.putFloat("textSizeMax", textSizeMax)
        outState.putLong("templateId", templateId)
    }

    companion object
}

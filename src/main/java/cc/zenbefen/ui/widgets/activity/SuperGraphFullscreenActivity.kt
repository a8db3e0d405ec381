/*
 * Shows one SuperGraph widget full screen in landscape, and closes again when the device is
 * physically turned back to portrait. onCreate creates the main-thread handler, locks landscape
 * and sets the result. onInitView builds the adapter, and onPostCreate registers the orientation
 * and server-response listeners. onResumeFragments and onPause attach and detach the event handler
 * and the sensor. The adapter, graphView, widget and streamManager are shared: responses for this
 * widgetId copy new values into widget and rebind it, and onDestroy releases the cache, streams
 * and orientation listener.
 */
package cc.zenbefen.ui.widgets.activity

import app.widget.adapter.WidgetEventHandler
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import cc.zenbefen.core.utils.getZenbefenApp
import app.stream.cache.WidgetStreamMap
import cc.zenbefen.dashboard.WidgetAction
import cc.zenbefen.dashboard.adapters.impl.displays.SuperGraphWidget
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialTextView
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.response.user.LoginResponse
import com.zenbefen.android.model.protocol.response.widget.GraphDataResponse
import app.overlay.ConfigProvider
import res.LayoutIds
import res.ResIds
import app.util.OrientationManager
import app.util.toBundle

class SuperGraphFullscreenActivity :
    SuperGraphFullscreenActivityHiltBase<SuperGraph>(
        SuperGraph::class.java,
        LayoutIds.superGraphFullscreen, true
    ) {

    /**
     * Enabled in onResumeFragments and disabled in onPause; its listener is set in onPostCreate
     * and cleared in onDestroy.
     */
    private val orientationHelper: OrientationManager by lazy {
        OrientationManager(
            this, SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    /**
     * Filled from widgetDataStreams in onWidgetUpdated and onWidgetLoaded, handed to the adapter
     * as its stream provider, and cleared in onDestroy.
     */
    private val streamManager: WidgetStreamMap by lazy { WidgetStreamMap() }

    /**
     * Read in onInitView and onPostCreate, so it must be initialized before then; an earlier read
     * throws UninitializedPropertyAccessException.
     */
    lateinit var widgetLimit: ConfigProvider

    /**
     * Last reported orientation, null until the first callback; only the previous value decides
     * whether a close is scheduled or cancelled.
     */
    private var orientation: OrientationManager.Orientation? = null
    /**
     * Created in onCreate, before onPostCreate registers the orientation listener that posts to
     * it.
     */
    private lateinit var handler: Handler

    private val actionListener: WidgetEventHandler by lazy {
        object : WidgetEventHandler {

            /**
             * An empty pairValue counts as null. For example, pairValue "3" with no user
             * properties sends a bundle holding only value=3; with properties it sends a copy of
             * them plus value=3.
             */
            override fun sendPair(pairId: String, pairValue: String?) {
                val bundle = getZenbefenApp(this@SuperGraphFullscreenActivity).accountRepository.userProperties
                if (pairValue.isNullOrEmpty()) {
                    if (bundle == null) {
                        getZenbefenApp(this@SuperGraphFullscreenActivity).sessionTracker.trackEvent(pairId)
                    } else {
                        getZenbefenApp(this@SuperGraphFullscreenActivity).sessionTracker.trackEventWithBundle(pairId, bundle.toBundle())
                    }
                } else {
                    if (bundle == null) {
                        getZenbefenApp(this@SuperGraphFullscreenActivity).sessionTracker.trackEventWithBundle(
                            pairId,
                            bundleOf("value" to pairValue)
                        )
                    } else {
                        val newBundle = bundle.toBundle()
                        newBundle.putString("value", pairValue)
                        getZenbefenApp(this@SuperGraphFullscreenActivity).sessionTracker.trackEventWithBundle(pairId, newBundle)
                    }
                }
            }

            /**
             * Only a WidgetAction whose actionId is the close id ends the activity; the action
             * code and all other values are ignored.
             */
            override fun onValueEvent(action: Int, value: Any) {
                if (value is WidgetAction) {
                    if (value.actionId == ResIds.actionClose) {
                        finish()
                    }
                }
            }

            override fun onServerAction(action: ServerAction) {
                sendAction(action)
            }

            override fun onIndexEvent(index: Int) {}

            override fun onStringEvent(str: String) {}

        }
    }

    /**
     * One shared instance, so removeCallbacks cancels exactly the runnable that postDelayed
     * scheduled.
     */
    private val finishRunnable: Runnable by lazy {
        Runnable { finish() }
    }

    private fun onOrientationChanged(orientation: OrientationManager.Orientation) {
        // Repeated reports of the same orientation neither repost nor cancel a pending close.
        if (this.orientation == orientation) return

        // Trace: LANDSCAPE then PORTRAIT posts finish after 600 ms; if a non-LANDSCAPE previous
        // state then reports LANDSCAPE within that time, the else branch removes the pending
        // finish and the graph stays open.
        if (this.orientation == OrientationManager.Orientation.LANDSCAPE) {
            if (orientation == OrientationManager.Orientation.PORTRAIT) {
                // close the fullscreen graph shortly after turning back to portrait
                handler.postDelayed(finishRunnable, 600)
            }
        } else {
            handler.removeCallbacks(finishRunnable)
        }
        this.orientation = orientation
    }

    private var adapter: SuperGraphWidget? = null
    private var graphView: View? = null

    override fun onInitView() {
        super.onInitView()
        // createWide may return null; then every later adapter?. call is skipped and the graph is
        // never bound.
        adapter = SuperGraphWidget.createWide()?.also { adapter ->
            adapter.setActive(true)
            adapter.setCache(getZenbefenApp(this).cache)
            adapter.setDataSource(widgetLimit)
        }
        this.graphView = findViewById(ResIds.widgetContainer)
    }

    override fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the top padding takes the system bar inset, so content starts below the status bar;
        // the other sides stay as they were.
        val statusInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.updatePadding(top = statusInsets.top)
        return super.applyInsets(v, insets)
    }


    override fun syncWidget() {
        super.syncWidget()
        adapter?.bindWidget(this.graphView, widget)
    }

    override fun onWidgetUpdated() {
        super.onWidgetUpdated()
        // Group dashboards load streams with 1, all others with 0; onWidgetLoaded makes the same
        // choice, so change both together.
        widgetDataStreams?.let { widgetDataStreams ->
            if (dashboardType == DashBoardType.GROUP) {
                streamManager.loadFromWidgetStreams(
                    widgetDataStreams,
                    1
                )
            } else {
                streamManager.loadFromWidgetStreams(
                    widgetDataStreams,
                    0
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.handler = Handler(Looper.getMainLooper())
        // Locks the screen to landscape; the orientation sensor still reports how the device is
        // held, which is what triggers the close.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        // The result is set at creation, so the caller gets RESULT_OK with this widgetId however
        // the activity later finishes.
        val result = Intent()
        result.putExtra("widgetId", this.widgetId)
        setResult(Activity.RESULT_OK, result)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.setCache(null)
        streamManager.clear()
        orientationHelper.setOnOrientationChangedListener(null)
    }

    override fun onPause() {
        super.onPause()
        // Detaches the event handler while paused so widget events do not reach a paused activity;
        // onResumeFragments attaches it again.
        graphView?.let { header -> adapter?.attachHandler(header, null) }
        orientationHelper.disable()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        orientationHelper.setOnOrientationChangedListener({ orientation ->
            onOrientationChanged(
                orientation
            )
        })
        // The login listener is added only if an update is needed at this moment. It refreshes the
        // limits and passes them to the adapter again.
        if (widgetLimit.needsLoginUpdate()) {
            // login responses refresh the widget limits
            addResponseListener(Action.LOGIN) { response ->
                if (response is LoginResponse) {
                    response.getLoginDTO()?.let {
                        widgetLimit.update(it)
                    }
                    adapter?.setDataSource(widgetLimit)
                }
            }
        }
        // graph data responses, group dashboards use their own command
        if (dashboardType == DashBoardType.GROUP) {
            // Responses for other widget ids are skipped. The first match stores a full copy of
            // the found widget; later matches copy only its value into that copy, so the same
            // instance stays bound.
            addResponseListener(Action.GET_GROUP_GRAPH_DATA) { response ->
                if (response is GraphDataResponse && response.getWidgetId() == widgetId) {
                    val newWidget = findWidget()
                    if (newWidget is SuperGraph) {
                        if (widget == null) {
                            widget = newWidget.createFullCopyWithValue() as SuperGraph
                        } else {
                            widget?.copyValue(newWidget)
                        }
                    }
                    adapter?.bindWidget(this.graphView, widget)
                }
            }
        } else {
            // Same handling as the group branch, keyed on GET_GRAPH_DATA; keep both branches in
            // step.
            addResponseListener(Action.GET_GRAPH_DATA) { response ->
                if (response is GraphDataResponse && response.getWidgetId() == widgetId) {
                    val newWidget = findWidget()
                    if (newWidget is SuperGraph) {
                        if (widget == null) {
                            widget = newWidget.createFullCopyWithValue() as SuperGraph
                        } else {
                            widget?.copyValue(newWidget)
                        }
                    }
                    adapter?.bindWidget(this.graphView, widget)
                }
            }
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        graphView?.let { header ->
            adapter?.attachHandler(header, actionListener)
            // Rebinds the current widget on every resume, so the view also reflects data that
            // arrived while paused.
            adapter?.bindWidget(header, widget)
        }
        orientationHelper.enable()
    }

    override fun onWidgetLoaded(widget: SuperGraph) {
        super.onWidgetLoaded(widget)
        widgetDataStreams?.let { widgetDataStreams ->
            if (dashboardType == DashBoardType.GROUP) {
                streamManager.loadFromWidgetStreams(
                    widgetDataStreams,
                    1
                )
            } else {
                streamManager.loadFromWidgetStreams(
                    widgetDataStreams,
                    0
                )
            }
        }
        // The setters run before bindView, so the values they pass are already in place when the
        // view is bound.
        adapter?.apply {
            this.setDataStreamProvider(streamManager)
            this.setLastUpdateTime(templateId)
            this.setWidgetIndex(targetId)
            this.setDashboardType(dashboardType)
            this.setPageType(pageType)
            this.setPageIndex(pageId)
            this.bindView(baseContext, widget, graphView)
        }
        // The title view may be absent, in which case no maximum text size is applied.
        val titleView = graphView?.findViewById<WidgetZenbefenMaterialTextView>(ResIds.title)
        titleView?.setTextSizeMax(this.textSizeMax)
    }

}

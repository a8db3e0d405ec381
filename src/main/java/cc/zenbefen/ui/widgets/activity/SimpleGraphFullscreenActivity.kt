/*
 * Shows one graph widget full screen in landscape. onInitView creates the SimpleGraphWidget
 * adapter and finds the content view. onWidgetLoaded loads the widget's data streams into a
 * WidgetStreamMap, then configures and binds the adapter. Graph data responses for this widget id
 * update the held widget and rebind it. Resume attaches the event handler and enables orientation
 * sensing, and pause reverses both. Turning the device from landscape to portrait closes the
 * screen after a short delay, and a close action from the widget closes it at once.
 */
package cc.zenbefen.ui.widgets.activity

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
import cc.zenbefen.dashboard.WidgetAction
import cc.zenbefen.dashboard.adapters.impl.displays.SimpleGraphWidget
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialTextView
import com.zenbefen.android.model.core.datastream.WidgetDataStream
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.displays.SimpleGraph
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.widget.GraphDataResponse
import app.zenbefenApp
import app.stream.cache.WidgetStreamMap
import resources.LayoutIds
import resources.ResIds
import app.util.OrientationManager
import app.util.toBundle
import app.widget.adapter.BaseWidgetView
import app.widget.adapter.WidgetEventHandler

class SimpleGraphFullscreenActivity : SimpleGraphFullscreenActivityHiltBase<SimpleGraph>(
    SimpleGraph::class.java,
    LayoutIds.activitySimpleGraphFullscreen,
    true
) {

    /**
     * Created in onPostCreate, so onResumeFragments, onPause and onDestroy rely on the normal
     * lifecycle running onPostCreate first, or the lateinit access throws.
     */
    private lateinit var orientationManager: OrientationManager

    private var widgetContentView: View? = null

    /**
     * Main-looper handler set in onCreate and used only to post and cancel the delayed finish.
     */
    private lateinit var handler: Handler

    /**
     * Filled with level 1 for group dashboards and 0 otherwise, used by the adapter as its data
     * stream provider, and cleared in onDestroy.
     */
    private val dataController: WidgetStreamMap by lazy {
        WidgetStreamMap()
    }
    private var simpleGraphAdapter
            : SimpleGraphWidget? = null

    override fun onInitView() {
        super.onInitView()
        simpleGraphAdapter = SimpleGraphWidget.newInstance()
        simpleGraphAdapter?.apply {
            setActive(true)
            setCache(zenbefenApp.cache)
        }

        widgetContentView = findViewById(ResIds.widgetContent)
    }

    /**
     * Only the top padding is replaced by the system bar inset, so content starts below the status
     * bar. For example, a 24px bar gives a top padding of 24 while the left, right and bottom
     * padding stay as they were.
     */
    override fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val sbInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(v.paddingLeft, sbInset.top, v.paddingRight, v.paddingBottom)
        return super.applyInsets(v, insets)
    }

    /**
     * Reloads the stream map on every widget update, using the same group/device split as
     * onWidgetLoaded.
     */
    override fun onWidgetUpdated() {
        super.onWidgetUpdated()
        val datastreams = widgetDataStreams
        if (datastreams != null) {
            if (dashboardType == DashBoardType.GROUP) {
                dataController.loadFromWidgetStreams(datastreams, 1)
            } else {
                dataController.loadFromWidgetStreams(datastreams, 0)
            }
        }
    }

    override fun syncWidget() {
        super.syncWidget()
        // Rebinds after the base sync and needs both the content view and the widget to be set.
        simpleGraphAdapter?.bindWidget(widgetContentView!!, widget!!)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = Handler(Looper.getMainLooper())

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        // The result is set up front, so the caller receives RESULT_OK with this widgetId however
        // the screen is later closed.
        val intent = Intent()
        intent.putExtra("widgetId", widgetId)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the cache reference, empties the stream map and unhooks the orientation callback
        // so it no longer calls back into this activity.
        simpleGraphAdapter?.setCache(null)
        dataController.clear()
        orientationManager.setOnOrientationChangedListener(null)
    }

    override fun onPause() {
        super.onPause()
        if (widgetContentView != null) {
            // A null handler detaches widget events while the screen is paused. onResumeFragments
            // attaches them again.
            simpleGraphAdapter?.attachHandler(widgetContentView!!, null)
        }
        orientationManager.disable()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Built here and not in onCreate; the listener sends every sensor change to
        // onOrientationChanged.
        orientationManager = OrientationManager(this, SensorManager.SENSOR_DELAY_NORMAL)
        orientationManager.setOnOrientationChangedListener(this::onOrientationChanged)
        // Graph data response codes for group and device dashboards
        addResponseListener(if (dashboardType == DashBoardType.GROUP) Action.GET_GROUP_GRAPH_DATA else Action.GET_GRAPH_DATA) {
            // Ignores responses of any other type and responses for other widget ids.
            if (it is GraphDataResponse) {
                if (it.widgetId == widgetId) {
                    val foundWidget = findWidget()
                    if (foundWidget is SimpleGraph) {
                        // The first matching response stores a full copy. Later responses copy
                        // only the value into that copy.
                        if (widget == null) {
                            widget = foundWidget.createFullCopyWithValue() as SimpleGraph
                        } else {
                            widget?.copyValue(foundWidget)
                        }
                    }
                    simpleGraphAdapter?.bindWidget(widgetContentView!!, widget!!)
                }
            }
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Copies the view into a local so the null check applies to it.
        val v = widgetContentView
        if (v != null) {
            simpleGraphAdapter?.attachHandler(v, actionListener)
            simpleGraphAdapter?.bindWidget(v, widget!!)
        }
        orientationManager.enable()
    }

    override fun onWidgetLoaded(widget: SimpleGraph) {
        super.onWidgetLoaded(widget)

        val datastreams = widgetDataStreams
        if (datastreams != null) {
            if (dashboardType == DashBoardType.GROUP) {
                dataController.loadFromWidgetStreams(datastreams, 1)
            } else {
                dataController.loadFromWidgetStreams(datastreams, 0)
            }
        }
        // Typed as BaseWidgetView, which is where the configuration setters used below come from.
        val simpleGraphAdapter: BaseWidgetView? = this.simpleGraphAdapter
        simpleGraphAdapter?.apply {
            setDataStreamProvider(dataController)
            setLastUpdateTime(templateId)
            setWidgetIndex(targetId)
            setDashboardType(dashboardType)
            setPageType(pageType)
            setPageIndex(pageId)
            bindView(baseContext, widget, widgetContentView)
        }
        // Limits the value text to the activity's maximum text size.
        val fullScreenValueText = widgetContentView?.findViewById<WidgetZenbefenMaterialTextView>(ResIds.valueText)
        fullScreenValueText?.setTextSizeMax(textSizeMax)
    }

    /**
     * Created lazily on first attach. Server actions go to sendAction, a close WidgetAction
     * finishes the activity, and index and string events are ignored.
     */
    private val actionListener: WidgetEventHandler by lazy {
        object : WidgetEventHandler {
            override fun onServerAction(action: ServerAction) {
                sendAction(action)
            }

            override fun onValueEvent(id: Int, value: Any) {
                if (value is WidgetAction && value.actionId == ResIds.actionClose) {
                    finish()
                }
            }

            override fun onIndexEvent(index: Int) {}

            override fun onStringEvent(event: String) {}

            /**
             * Picks one of four shapes. With no value, it sends the event alone or with the user
             * properties bundle. With a value, it sends a bundle holding just "value", or the user
             * properties bundle with "value" added.
             */
            override fun sendPair(event: String, value: String?) {
                val metricsLabels = zenbefenApp.accountRepository.userProperties
                if (value.isNullOrEmpty()) {
                    if (metricsLabels == null) {
                        zenbefenApp.sessionTracker.trackEvent(event)
                    } else {
                        zenbefenApp.sessionTracker.trackEventWithBundle(event, metricsLabels.toBundle())
                    }
                } else {
                    if (metricsLabels == null) {
                        zenbefenApp.sessionTracker.trackEventWithBundle(event, bundleOf("value" to value))
                    } else {
                        val bundle = metricsLabels.toBundle()
                        bundle.putString("value", value)
                        zenbefenApp.sessionTracker.trackEventWithBundle(event, bundle)
                    }
                }
            }
        }
    }

    /**
     * Last orientation reported, null until the first callback.
     */
    private var orientation: OrientationManager.Orientation? = null

    // Closes the screen shortly after the device is turned from landscape back to portrait
    private fun onOrientationChanged(orientation: OrientationManager.Orientation) {
        // A repeated report of the same orientation changes nothing.
        if (this.orientation === orientation) {
            return
        }

        // Example: landscape to portrait posts the finish for 600 ms later. Portrait back to
        // landscape within that time takes the other branch and cancels it. A change from
        // landscape to anything other than portrait neither posts nor cancels.
        if (this.orientation === OrientationManager.Orientation.LANDSCAPE) {
            if (orientation === OrientationManager.Orientation.PORTRAIT) {
                handler.postDelayed(finishRunnable, 600L)
            }
        } else {
            handler.removeCallbacks(finishRunnable)
        }
        this.orientation = orientation
    }

    /**
     * Lazy, so the same Runnable instance is posted and removed, which removeCallbacks needs in
     * order to match it.
     */
    private val finishRunnable: Runnable by lazy {
        Runnable {
            finish()
        }
    }
}

/*
 * Shows a video widget full screen in forced landscape and closes when the close button is pressed
 * or the device turns from landscape back to portrait. onInitView builds the widget view through
 * WidgetViewManager with the injected factory, and onWidgetLoaded binds it into layoutTop and
 * hides its own fullscreen button. The lifecycle callbacks forward start, resume, pause and stop
 * to the widget view when it implements the lifecycle interface, attach the event handler on
 * resume, detach it on pause, and enable or disable the orientation manager. The result intent
 * carries the widget id.
 */
package cc.zenbefen.ui.widgets.activity

import app.widget.adapter.BaseWidgetView
import app.widget.adapter.LifecycleListener as LifecycleRequired
import app.widget.adapter.WidgetEventHandler
import app.widget.adapter.WidgetFactory
import app.widget.adapter.WidgetViewManager
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.displays.Video
import com.zenbefen.android.model.protocol.ServerAction
import res.LayoutIds
import res.ViewIds
import app.util.OrientationManager

class VideoFullscreenActivity :
        VideoFullscreenActivityHiltBase<Video>(Video::class.java, LayoutIds.activity_video_fullscreen, false) {

    /**
     * Must be set before onInitView, which hands it to the view manager; reading it earlier throws
     * because it is lateinit.
     */
    lateinit var appAdapterProvider: WidgetFactory
    private lateinit var layoutTop: CoordinatorLayout

    private var widgetView: BaseWidgetView? = null
    private var widgetRootView: View? = null
    private lateinit var orientationManager: OrientationManager

    private lateinit var handler: Handler
    private var currentOrientation: OrientationManager.Orientation? = null

    /**
     * Only server actions are forwarded, through sendAction; value, index, pair and string events
     * are dropped here.
     */
    private val eventHandler by lazy {
        object : WidgetEventHandler {
            override fun onServerAction(action: ServerAction) {
                sendAction(action)
            }

            override fun onValueEvent(type: Int, value: Any) {}

            override fun onIndexEvent(index: Int) {}

            override fun sendPair(event: String, value: String?) {}

            override fun onStringEvent(event: String) {}
        }
    }

    /**
     * Lazy so the same Runnable instance is both posted and removed by the orientation listener.
     */
    private val closeAction by lazy { Runnable { finish() } }

    override fun onInitView() {
        super.onInitView()

        this.layoutTop = requireViewById(ViewIds.layout_top)

        requireViewById<View>(ViewIds.action_close_fullscreen).setOnClickListener { saveOrFinish() }

        val widgetManager = WidgetViewManager()
        widgetManager.addCustomFactory(this.appAdapterProvider)

        this.widgetView = widgetManager.createView(this@VideoFullscreenActivity, WidgetType.VIDEO)
        widgetView?.setActive(true)
    }

    /**
     * Pushes the close button below the system bars by using their top inset as its top margin.
     */
    override fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val fabClose = requireViewById<View>(ViewIds.action_close_fullscreen)

        val layoutParams = fabClose.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        fabClose.layoutParams = layoutParams

        return super.applyInsets(v, insets)
    }

    /**
     * widgetRootView stays null until onWidgetLoaded has bound the view, so an earlier call binds
     * against a null root.
     */
    override fun onPropertySet() {
        super.onPropertySet()
        widgetView?.bindWidget(widgetRootView, widget)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.handler = Handler(Looper.getMainLooper())
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        // The result is set up front, so the caller receives RESULT_OK with the widget id however
        // the activity ends.
        val intent = Intent()
        intent.putExtra("widgetId", widgetId)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onDestroy() {
        super.onDestroy()

        val view = widgetRootView
        if (view != null) {
            widgetView?.unbindView(view)
        }
        // orientationManager is created in onPostCreate, so this assumes that step ran.
        orientationManager.setOnOrientationChangedListener(null)
    }

    override fun onPause() {
        super.onPause()

        if (widgetView is LifecycleRequired) {
            (widgetView as LifecycleRequired).onPause()
        }
        // Passing null detaches the event handler while paused; onResumeFragments attaches it
        // again.
        widgetView?.attachHandler(widgetRootView, null)
        orientationManager.disable()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        this.orientationManager = OrientationManager(this, SensorManager.SENSOR_DELAY_NORMAL)

        // Repeated reports of the same orientation are ignored, so only real changes reach the
        // close logic.
        orientationManager.setOnOrientationChangedListener { orientation ->
            if (currentOrientation === orientation) return@setOnOrientationChangedListener

            // Close shortly after turning from landscape back to portrait
            when (currentOrientation) {
                // The first reading is only recorded.
                null -> {}
                OrientationManager.Orientation.LANDSCAPE ->
                        if (orientation === OrientationManager.Orientation.PORTRAIT) {
                            // Turning from landscape to portrait closes after 600 ms; turning back
                            // to landscape within that time goes through the else branch and
                            // cancels the pending close.
                            handler.postDelayed(closeAction, 600)
                        }

                else -> handler.removeCallbacks(closeAction)
            }

            this.currentOrientation = orientation
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()

        // Events are attached before the view's onResume so it can send actions as soon as it
        // resumes.
        widgetView?.attachHandler(widgetRootView, eventHandler)
        if (widgetView is LifecycleRequired) {
            (widgetView as LifecycleRequired).onResume()
        }

        orientationManager.enable()
    }

    override fun onStart() {
        super.onStart()

        if (widgetView is LifecycleRequired) {
            (widgetView as LifecycleRequired).onStart()
        }
    }

    override fun onStop() {
        super.onStop()

        if (widgetView is LifecycleRequired) {
            (widgetView as LifecycleRequired).onStop()
        }
    }

    override fun onWidgetLoaded(widget: Video) {
        super.onWidgetLoaded(widget)

        // The widget view gets the activity's ids and page data before bindView runs.
        widgetView?.apply {
            setLastUpdateTime(templateId)
            setDashboardType(dashboardType)
            setPageType(pageType)
            setPageIndex(pageId)
            setWidgetIndex(targetId)
        }

        val viewRoot = widgetView?.bindView(this@VideoFullscreenActivity, widget, null)
        layoutTop.addView(
                viewRoot,
                FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        )
        this.widgetRootView = viewRoot

        // The bound view's own fullscreen button is hidden, since the view is already full screen.
        val fullscreenButton = viewRoot?.findViewById<View>(ViewIds.action_fullscreen)
        fullscreenButton?.visibility = View.GONE
    }

    companion object
}

/*
 * Hosts the widget editing screen for one tile, group or page dashboard, chosen by the intent
 * extras that onCreate reads. showDashboardFragment puts a WidgetFragment tagged "Constructor" in
 * the main content and a MenuFragment tagged "Menu" in the side panel; the callbacks below find
 * those fragments again by tag. Tapping a widget opens an editor intent built by the injected
 * factory, and that editor's result is pushed back into the Constructor fragment. The add action
 * opens a template or page editor, and a RESULT_FIRST_USER from it closes this screen as well. The
 * injected interceptor can consume selection and back events before the activity's own handling.
 */
package cc.zenbefen.constructor.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import cc.zenbefen.core.activity.FoldingState
import cc.zenbefen.core.activity.PanelLayoutState
import cc.zenbefen.core.activity.WindowSizeClass
import cc.zenbefen.dashboard.EditableWidgetsDashboardLayout
import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget
import dagger.hilt.android.AndroidEntryPoint
import app.ui.layout.getDashboardRepository
import app.dashboard.edit.DashboardListener
import app.dashboard.edit.MenuFragment
import app.dashboard.edit.WidgetActionListener
import app.dashboard.edit.WidgetFragment
import app.dashboard.edit.WidgetInfoDialog
import weltera.factory.WidgetFragmentFactory
import javax.inject.Inject
import menu.WidgetMenuInterceptor
import app.callbacks.FirstTimeExperienceHost
import com.zenbefen.android.R

@AndroidEntryPoint
class WidgetListActivity :
    WidgetListHiltActivity(),
    DashboardListener,
    WidgetActionListener {

    /**
     * Used only by onWidgetSelected(Widget) to build the editor intent for the tapped widget.
     */
    @Inject
    lateinit var widgetEditorFactory: WidgetFragmentFactory

    /**
     * Attached in onPostCreate; when one of its handle methods returns true, the calling method
     * stops its own handling.
     */
    @Inject
    lateinit var widgetMenuInterceptor: WidgetMenuInterceptor

    /**
     * onPrepare runs with "widgets_dash" on every fragment resume, and with "tabs" when a
     * supported TABS widget type is selected.
     */
    @Inject
    lateinit var firstTimeExperienceHost: FirstTimeExperienceHost

    /**
     * Stays null if the "mode" extra is missing; the dashboard fragment then falls back to TILE
     * and the menu falls back to PAGE.
     */
    private var dashboardType: DashBoardType? = null
    /**
     * Read with a default of -1, and -1 is also used when the intent itself is null.
     */
    private var templateId: Long = 0
    /**
     * Only getPageIntent puts this extra, so for tile and group screens it reads as -1.
     */
    private var pageId: Int = 0
    private var pageType: PageType? = null

    // Taps are ignored until this time to avoid opening screens twice
    private var lastClickTime = 0L

    /**
     * Receives the widget editor's result; see onWidgetResult.
     */
    private val widgetResultLauncher = registerForActivityResult(StartActivityForResult(), activityResultRegistry) { result ->
        onWidgetResult(result)
    }

    /**
     * Receives the result of the tile, page or group editors launched from onAddClick; see
     * onEditResult.
     */
    private val editResultLauncher = registerForActivityResult(StartActivityForResult(), activityResultRegistry) { result ->
        onEditResult(result)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From API 33 the typed getSerializableExtra overload is used; older versions cast the
        // result of the deprecated untyped call.
        dashboardType = if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra("mode", DashBoardType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getSerializableExtra("mode") as DashBoardType?
        }
        templateId = intent?.getLongExtra("templateId", -1) ?: -1

        pageId = intent?.getIntExtra("pageId", -1) ?: -1
        pageType = if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra("pageType", PageType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getSerializableExtra("pageType") as PageType?
        }

        // On recreation the fragment manager restores the saved fragments, so the pair is added
        // only on a fresh start and is not replaced again.
        if (supportFragmentManager.fragments.isEmpty()) {
            showDashboardFragment()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        widgetMenuInterceptor.attach(this)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        firstTimeExperienceHost.onPrepare(this, "widgets_dash")
    }

    override fun computeLayoutState(
        windowSizeClass: WindowSizeClass,
        foldingState: FoldingState,
        hasWidgetSelected: Boolean,
        hasControlButtons: Boolean
    ): PanelLayoutState {
        // A selected widget closes the Constructor fragment's editor and gives the overlay layout;
        // otherwise panels sit side by side. pause and resumeFragmentEditing check this overlay
        // state.
        return if (hasWidgetSelected) {
            val widgetFragment = supportFragmentManager.findFragmentByTag("Constructor")
            if (widgetFragment is WidgetFragment) {
                widgetFragment.closeEditor()
            }
            PanelLayoutState.OverlayLayout.OverlayWithPanel
        } else {
            PanelLayoutState.SideBySideLayout.SideBySideNoOverlay
        }
    }

    /**
     * Replaces both containers in a single transaction. For example, PAGE mode with a null
     * pageType gives a page dashboard of PageType.WIDGET, while the menu still receives null. A
     * null mode gives a TILE dashboard with a PAGE menu.
     */
    private fun showDashboardFragment() {
        supportFragmentManager.beginTransaction()
            .replace(
                getMainContentId(),
                if (dashboardType == DashBoardType.PAGE) WidgetFragment.createPageDashboard(templateId, pageId, pageType ?: PageType.WIDGET) else WidgetFragment.createDashboard(dashboardType ?: DashBoardType.TILE, templateId),
                "Constructor"
            )
            .replace(
                getSidePanelContainerId(),
                if (dashboardType == DashBoardType.PAGE) MenuFragment.createFragment(DashBoardType.PAGE, templateId, pageType) else MenuFragment.createFragment(dashboardType ?: DashBoardType.PAGE, templateId, pageType),
                "Menu"
            )
            .commit()
    }

    override fun onWidgetSelected(widget: Widget?) {
        // Editing is paused before the interceptor is asked, so it stays paused even when the
        // interceptor consumes the tap. The grid mode falls back to COLUMNS_24 and the product id
        // falls back to 0 when sharedTiles or the lookup gives null.
        widget ?: return
        pauseFragmentEditing()
        if (widgetMenuInterceptor.handleWidgetSelection(this, widget.type)) return
        val intent = widgetEditorFactory.createEditIntent(
            baseContext,
            widget,
            dashboardType!!,
            getDashboardRepository().sharedTiles?.getGroupOrTileTemplateGridMode(templateId) ?: GridMode.COLUMNS_24,
            templateId,
            getDashboardRepository().sharedTiles?.getGroupOrTileTemplateProductId(templateId) ?: 0,
            pageType,
            pageId
        )
        widgetResultLauncher.launch(intent)
    }

    private fun pauseFragmentEditing() {
        // In the overlay layout the fragment's editing state is left alone; resumeFragmentEditing
        // uses the same guard.
        if (layoutState == PanelLayoutState.OverlayLayout.OverlayWithPanel) return
        (
            supportFragmentManager.findFragmentByTag("Constructor") as? WidgetFragment
        )?.pauseEditing()
    }

    /**
     * Both onEditDone and onClose resume editing in the Constructor fragment.
     */
    override fun onEditDone() {
        resumeFragmentEditing()
    }

    override fun onClose() {
        resumeFragmentEditing()
    }

    private fun resumeFragmentEditing() {
        if (layoutState == PanelLayoutState.OverlayLayout.OverlayWithPanel) return
        (
            supportFragmentManager.findFragmentByTag("Constructor") as? WidgetFragment
        )?.resumeEditing()
    }

    override fun onWidgetCreated(widgetType: WidgetType, title: String) {
        // Debounce example: a tap at 5000 ms sets lastClickTime to 6000, a tap at 5500 is ignored,
        // and a tap at 6000 passes because the test is strict.
        if (lastClickTime > System.currentTimeMillis()) return
        lastClickTime = System.currentTimeMillis() + 1000
        WidgetInfoDialog.newInstance(widgetType, title)
            .show(supportFragmentManager, "WidgetInfo")
    }

    override fun showProgressDialog() {
    }

    /**
     * Each branch launches only when the template lookup succeeds, and the PAGE branch also needs
     * the page to exist. The slide_up/stay transition is reversed in onEditResult.
     */
    override fun onAddClick() {
        when (dashboardType) {
            DashBoardType.TILE -> {
                getDashboardRepository().sharedTiles?.getTemplateById(templateId)?.also {
                    editResultLauncher.launch(TileTemplateActivity.createIntent(baseContext, it))
                    overridePendingTransition(R.anim.slide_up, R.anim.stay)
                }
            }
            DashBoardType.PAGE -> {
                getDashboardRepository().sharedTiles?.getTemplateById(templateId)?.also {
                    it.getPage(pageType, pageId)?.also {
                        editResultLauncher.launch(PageEditActivity.createIntent(baseContext, it, pageType!!, templateId))
                        overridePendingTransition(R.anim.slide_up, R.anim.stay)
                    }
                }
            }
            DashBoardType.GROUP -> {
                getDashboardRepository().sharedTiles?.getGroupTemplateById(templateId)?.also {
                    editResultLauncher.launch(GroupTemplateActivity.createIntent(baseContext, it))
                    overridePendingTransition(R.anim.slide_up, R.anim.stay)
                }
            }
            else -> {}
        }
    }

    override fun onCancel() {
        // Shares lastClickTime with onWidgetCreated, so a tap on either blocks both for a second.
        // A back press the interceptor consumes does not start the window.
        if (lastClickTime > System.currentTimeMillis()) return

        if (widgetMenuInterceptor.handleBackPressed(this)) return

        pauseFragmentEditing()
        lastClickTime = System.currentTimeMillis() + 1000
        startActivity(PageListActivity.createIntent(this, templateId))
    }

    override fun onPageChanged(tabId: Int) {
        // Overwrites the pending result on each page change, so the last tabId set is the one
        // returned when the activity finishes.
        val intent = Intent()
        intent.putExtra("tabId", tabId)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onWidgetSelected(widgetType: WidgetType) {
        // Here the interceptor is asked before editing is paused, the reverse of the order in
        // onWidgetSelected(Widget).
        if (widgetMenuInterceptor.handleWidgetType(this, widgetType)) return
        pauseFragmentEditing()
        if ((supportFragmentManager.findFragmentByTag("Constructor") as WidgetFragment?)
            ?.supportsWidgetType(widgetType) == true && widgetType == WidgetType.TABS) {
            firstTimeExperienceHost.onPrepare(this, "tabs")
        }
    }

    private fun onWidgetResult(result: ActivityResult) {
        // RESULT_OK adds the widget found by the returned "widgetId" (-1 if absent) to the
        // Constructor fragment. RESULT_FIRST_USER updates an existing widget instead.
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data ?: return
            val widgetId = intent.getIntExtra("widgetId", -1)
            getDashboardRepository().sharedTiles?.getWidget(widgetId)?.also { widget ->
                (supportFragmentManager.findFragmentByTag("Constructor") as? WidgetFragment)?.addWidget(widget)
            }
        } else if (result.resultCode == RESULT_FIRST_USER) {
            result.data?.also { intent ->
                val widgetId = intent.getIntExtra("widgetId", -1)
                val widgetType = if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra("widgetType", WidgetType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra("widgetType") as WidgetType?
                }
                // This return leaves onWidgetResult, because also is inline.
                if (widgetType == null) return
                val fragment = supportFragmentManager.findFragmentByTag("Constructor") as? WidgetFragment
                if (fragment != null) {
                    // A TABS result rebuilds both fragments through showDashboardFragment; any
                    // other type refreshes only the widget with that id.
                    if (widgetType == WidgetType.TABS) {
                        showDashboardFragment()
                    } else {
                        fragment.updateWidgetById(widgetId)
                    }
                }
            }
        }
    }

    private fun onEditResult(result: ActivityResult) {
        // For TILE, PAGE or GROUP, a RESULT_FIRST_USER from the editor is passed on to this
        // activity's caller and closes this screen. Other results are ignored.
        if (dashboardType == DashBoardType.TILE && result.resultCode == RESULT_FIRST_USER) {
            setResult(RESULT_FIRST_USER)
            finish()

            // stay/slide_down mirrors the slide_up/stay used when onAddClick opened the editor.
            overridePendingTransition(R.anim.stay, R.anim.slide_down)
        } else if (dashboardType == DashBoardType.PAGE && result.resultCode == RESULT_FIRST_USER) {
            setResult(RESULT_FIRST_USER)
            finish()

            overridePendingTransition(R.anim.stay, R.anim.slide_down)
        } else if (dashboardType == DashBoardType.GROUP && result.resultCode == RESULT_FIRST_USER) {
            setResult(RESULT_FIRST_USER)
            finish()

            overridePendingTransition(R.anim.stay, R.anim.slide_down)
        }
    }

    /**
     * Hands the layout to the fragment tagged "Menu", and does nothing when that fragment is
     * absent.
     */
    override fun onLayoutAttached(dashboardLayout: EditableWidgetsDashboardLayout) {
        (supportFragmentManager.findFragmentByTag("Menu") as MenuFragment?)?.setDashboardLayout(
            dashboardLayout
        )
    }

    /**
     * getPageIntent always sets the mode to PAGE together with the page extras. getIntent leaves
     * those extras out, so onCreate reads pageId as -1 and pageType as null.
     */
    companion object Launcher {

        fun getPageIntent(context: Context, templateId: Long, pageId: Int, pageType: PageType): Intent {
            return Intent(context, WidgetListActivity::class.java)
                .putExtra("mode", DashBoardType.PAGE)
                .putExtra("templateId", templateId)
                .putExtra("pageId", pageId)
                .putExtra("pageType", pageType)
        }

        fun getIntent(context: Context, mode: DashBoardType, templateId: Long): Intent {
            return Intent(context, WidgetListActivity::class.java)
                .putExtra("mode", mode)
                .putExtra("templateId", templateId)
        }
    }
}

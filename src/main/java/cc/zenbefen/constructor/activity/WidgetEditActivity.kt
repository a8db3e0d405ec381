package cc.zenbefen.constructor.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit

import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel

import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget

import weltera.factory.WidgetFragmentFactory
import javax.inject.Inject
import com.zenbefen.android.R
import androidx.activity.addCallback
import app.util.getIntentParcelable

/**
 * Hosts the settings screen for one widget passed in the launch intent and returns that widget's
 * id and type to the caller.
 */
class WidgetEditActivity : WidgetEditHiltActivity() {

    private val viewModel: WidgetConstructorViewModel by viewModels()

    /**
     * Re-reads the intent on every access; when the extra is absent this is null and no settings
     * screen is shown.
     */
    private val widget: Widget?
        get() = intent.getIntentParcelable(WIDGET_EXTRA, Widget::class.java)

    // Rebuilds the settings fragment once the editor returns
    private val editorLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            activityResultRegistry
        ) { result ->
            widget?.also {
                // Swaps in a fresh settings fragment for the current widget type in place of what
                // the container holds.
                supportFragmentManager.commit {
                    replace(
                        R.id.container,
                        widgetEditorFactory.createSettingsFragment(it.type) ?: widgetEditorFactory.createFallbackFragment(it.type)
                    )
                }
            }
        }

    @Inject
    lateinit var widgetEditorFactory: WidgetFragmentFactory

    fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.commit {
            // In order: enter, exit, popEnter, popExit. Popping reuses the exit animation for the
            // fragment that comes back.
            setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.exit,
                R.anim.pop_exit
            )
            // Adds rather than replaces, so the fragment underneath stays and Back pops to it.
            add(R.id.container, fragment, tag)
            addToBackStack(tag)
        }
    }

    /** Shows the widget type's design tab (its streams and options) over its settings. */
    fun showDesignFragment(type: WidgetType, tag: String) {
        widgetEditorFactory.createDesignFragment(type)?.let { showFragment(it, tag) }
    }

    fun startEditor() {
        // A null intent launches nothing and leaves the screen unchanged.
        val intent = intentProvider.createSupportIntent(baseContext)
        intent?.also { editorLauncher.launch(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.widget_edit)

        // Back leaves an opened page first; on the settings themselves it saves the edited widget
        // (commitWidget sends it to the server only when it changed) and closes the screen.
        onBackPressedDispatcher.addCallback(this) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                viewModel.commitWidget()
                finish()
            }
        }

        // After recreation the fragment manager restores its fragments, so the context and the
        // settings fragment are only set up on a first start.
        if (supportFragmentManager.fragments.isEmpty()) {
            widget?.also { widget ->
                val dashBoardType =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        // API 33 adds the typed overload; older releases need the untyped call
                        // plus a cast.
                        intent.getSerializableExtra(
                            DASHBOARD_TYPE_EXTRA,
                            DashBoardType::class.java
                        )
                    else
                        intent.getSerializableExtra(DASHBOARD_TYPE_EXTRA) as DashBoardType?
                viewModel.setWidgetContext(
                    widget = widget,
                    dashBoardType = dashBoardType ?: DashBoardType.TILE,
                    templateId = intent.getLongExtra(TEMPLATE_ID_EXTRA, 0L),
                    productId = intent.getIntExtra(PRODUCT_ID_EXTRA, 0),
                    pageId = intent.getIntExtra(PAGE_ID_EXTRA, 0),
                    pageType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        intent.getSerializableExtra(PAGE_TYPE_EXTRA, PageType::class.java)
                    else
                        intent.getSerializableExtra(PAGE_TYPE_EXTRA) as PageType?
                )
                supportFragmentManager.commit {
                    replace(R.id.container, widgetEditorFactory.createSettingsFragment(widget.type) ?: widgetEditorFactory.createFallbackFragment(widget.type))
                }
                // Sets RESULT_OK up front so that leaving with Back still reports the widget id
                // and type.
                Intent().apply {
                    putExtra("widgetId", widget.id)
                    putExtra("widgetType", widget.type)
                    setResult(RESULT_OK, this)
                }
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Finishes with the edited widget once the server confirms the change
        addResponseListeners(shortArrayOf(184, 163)) { response ->
            if (response.isSuccess) {
                // Result code 2 differs from RESULT_OK (-1), so the caller can tell a
                // server-confirmed change from a plain exit.
                setResult(
                    2,
                    Intent().apply {
                        putExtra("widgetId", widget?.id)
                        putExtra("widgetType", widget?.type)
                    })
                finish()
            }
        }
    }

    companion object {
        private const val WIDGET_EXTRA = "widget"

        private const val PAGE_ID_EXTRA = "pageId"
        private const val PAGE_TYPE_EXTRA = "pageType"
        private const val TEMPLATE_ID_EXTRA = "templateId"
        private const val PRODUCT_ID_EXTRA = "productId"
        private const val DASHBOARD_TYPE_EXTRA = "dashboardType"
        private const val GRID_MODE_EXTRA = "gridMoe"

        fun newIntent(
            context: Context,
            widget: Widget,
            dashBoardType: DashBoardType,
            gridMode: GridMode,
            templateId: Long,
            productId: Int,
            pageId: Int,
            pageType: PageType?
        ): Intent {
            // Every extra read in onCreate must be put here under the same key.
            return Intent(context, WidgetEditActivity::class.java).apply {
                putExtra(WIDGET_EXTRA, widget)
                putExtra(DASHBOARD_TYPE_EXTRA, dashBoardType)
                putExtra(GRID_MODE_EXTRA, gridMode)
                putExtra(TEMPLATE_ID_EXTRA, templateId)
                putExtra(PRODUCT_ID_EXTRA, productId)
                putExtra(PAGE_ID_EXTRA, pageId)
                putExtra(PAGE_TYPE_EXTRA, pageType)
            }
        }
    }
}

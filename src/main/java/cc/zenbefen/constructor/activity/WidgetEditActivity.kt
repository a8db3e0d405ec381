package cc.zenbefen.constructor.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit

import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel

import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.widget.Widget

import weltera.factory.WidgetFragmentFactory
import javax.inject.Inject
import com.zenbefen.android.R
import com.zenbefen.android.model.protocol.Action
import androidx.activity.addCallback
import app.util.getIntentParcelable
import app.util.getBundleSerializable
import app.template.group.TabSelectionListener
import cc.zenbefen.theme.material.IconFontHelper
import com.google.android.material.navigation.NavigationBarView

/**
 * Hosts the editor's tabs ([Tabs]) for one widget passed in the launch intent and returns that
 * widget's id and type to the caller.
 */
class WidgetEditActivity : WidgetEditHiltActivity() {

    private val viewModel: WidgetConstructorViewModel by viewModels()

    /**
     * Re-reads the intent on every access; when the extra is absent this is null and no tab is
     * shown.
     */
    private val widget: Widget?
        get() = intent.getIntentParcelable(WIDGET_EXTRA, Widget::class.java)

    // Rebuilds the tabs once the editor returns
    private val editorLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            activityResultRegistry
        ) { result ->
            widget?.also {
                // Swaps in fresh tabs for the current widget type in place of what the container
                // holds.
                supportFragmentManager.commit { replace(R.id.container, Tabs()) }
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

    /** The widget type's tab of this menu item from the factory's tables; null: no such tab. */
    private fun createTab(itemId: Int): Fragment? = widget?.type?.let {
        when (itemId) {
            R.id.menu_settings -> widgetEditorFactory.createSettingsFragment(it)
            R.id.menu_properties -> widgetEditorFactory.createPropertiesFragment(it)
            else -> widgetEditorFactory.createDesignFragment(it)
        }
    }

    /**
     * The editor's tabs, as the tile and group template constructors show theirs: the widget
     * type's settings, properties (its preview) and design (its streams and options), each only
     * where the factory's table gives one. Each tab edits the editor's one widget (the
     * activity's view model); pages a tab opens ([showFragment]) show over the tabs.
     */
    class Tabs : TabSelectionListener() {

        private val editor get() = requireActivity() as WidgetEditActivity

        override fun setupNavigationMenu(navigationView: NavigationBarView) {
            for ((id, title, icon) in TAB_ITEMS) {
                if (editor.createTab(id) != null) {
                    navigationView.menu.add(0, id, 0, title).icon = IconFontHelper.bottomBarIcon(navigationView, icon)
                }
            }
        }

        override fun getItemSelectedListener() = NavigationBarView.OnItemSelectedListener { showTab(it.itemId); true }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Shows the selected tab on every new view, as the tile template's tabs do (the
            // content's view id is new each time, so a restored tab finds no place).
            showTab(getSelectedItemId())
        }

        private fun showTab(itemId: Int) {
            editor.createTab(itemId)?.let { childFragmentManager.commit { replace(binding.layoutContent.id, it) } }
        }
    }

    fun startEditor() {
        // A null intent launches nothing and leaves the screen unchanged.
        val intent = intentProvider.createSupportIntent(baseContext)
        intent?.also { editorLauncher.launch(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.widget_edit)

        // Back leaves an opened page first; on the tabs themselves it saves the edited widget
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
        // tabs are only set up on a first start.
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
                    gridMode = intent.extras?.getBundleSerializable(GRID_MODE_EXTRA, GridMode::class.java) ?: GridMode.COLUMNS_24,
                    templateId = intent.getLongExtra(TEMPLATE_ID_EXTRA, 0L),
                    productId = intent.getIntExtra(PRODUCT_ID_EXTRA, 0),
                    pageId = intent.getIntExtra(PAGE_ID_EXTRA, 0),
                    pageType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        intent.getSerializableExtra(PAGE_TYPE_EXTRA, PageType::class.java)
                    else
                        intent.getSerializableExtra(PAGE_TYPE_EXTRA) as PageType?
                )
                supportFragmentManager.commit { replace(R.id.container, Tabs()) }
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
        addResponseListeners(shortArrayOf(Action.DELETE_WIDGET, Action.DELETE_GROUP_WIDGET)) { response ->
            if (response.isSuccess) {
                // RESULT_FIRST_USER differs from RESULT_OK (-1), so the caller can tell a
                // server-confirmed change from a plain exit and shows its dashboard anew.
                setResult(
                    RESULT_FIRST_USER,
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

        /** The tabs' menu items in their order: id, title and icon. */
        private val TAB_ITEMS = listOf(
            Triple(R.id.menu_settings, R.string.menu_settings, R.string.icon_settings),
            Triple(R.id.menu_properties, R.string.menu_properties, R.string.tile_template_tab_content_icon),
            Triple(R.id.menu_design, R.string.header_design, R.string.icon_constructor)
        )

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

package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import com.zenbefen.android.R
import com.zenbefen.android.model.core.widget.Widget
import weltera.factory.WidgetFragmentFactory

/**
 * A screen of the widget editor, shown over the widget's settings: a toolbar, the preview of the
 * edited widget ([createGraphFragment]) and a settings list under it ([createSettingsFragment]).
 * Unless a subclass makes its own, these are the widget type's preview and design tabs of the
 * factory. A subclass that overrides [setupActions] gets a delete action in its toolbar.
 */
abstract class ScreenFragment : BaseHiltFragment() {

    /** The editor's tabs; set when the fragment is injected. */
    lateinit var widgetFragmentFactory: WidgetFragmentFactory

    /** The editor's view model, shared with every part of the editor. */
    protected val widgetModel: WidgetConstructorViewModel by activityViewModels()

    /** The settings under the preview. */
    open fun createSettingsFragment(widget: Widget): Fragment? =
        widgetFragmentFactory.createDesignFragment(widget.type)

    /** The preview of the widget. */
    open fun createGraphFragment(widget: Widget): Fragment? =
        widgetFragmentFactory.createPropertiesFragment(widget.type)

    /**
     * The toolbar: its arrow does what Back does (the editor's Back leaves a tab shown over the
     * settings, or saves the widget and closes the editor, where this screen is its settings).
     */
    open fun setupToolbar(toolbar: ZenbefenMaterialToolbar) {
        toolbar.setNavigationBack()
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    /** What the toolbar's delete action does. */
    open fun setupActions() {
    }

    private fun hasActions(): Boolean =
        javaClass.getMethod("setupActions").declaringClass != ScreenFragment::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val toolbar = ZenbefenMaterialToolbar(context)
        toolbar.id = R.id.graphs7_screen_toolbar
        root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val graph = FrameLayout(context)
        graph.id = R.id.graphs7_screen_graph
        root.addView(graph, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val settings = FrameLayout(context)
        settings.id = R.id.graphs7_screen_settings
        root.addView(settings, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.requireViewById<ZenbefenMaterialToolbar>(R.id.graphs7_screen_toolbar)
        setupToolbar(toolbar)
        if (hasActions()) {
            toolbar.menu.add(Menu.NONE, R.id.graphs7_screen_action, Menu.NONE, R.string.delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            toolbar.setMenuItemIcon(R.id.graphs7_screen_action, R.string.icon_delete)
            toolbar.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.graphs7_screen_action) {
                    setupActions()
                    true
                } else {
                    false
                }
            }
        }
        // After recreation the child fragment manager restores the preview and the settings.
        val widget = widgetModel.getEditedWidget().value
        if (savedInstanceState == null && widget != null) {
            val graphFragment = createGraphFragment(widget)
            val settingsFragment = createSettingsFragment(widget)
            childFragmentManager.commit {
                graphFragment?.let { replace(R.id.graphs7_screen_graph, it) }
                settingsFragment?.let { replace(R.id.graphs7_screen_settings, it) }
            }
        }
    }
}

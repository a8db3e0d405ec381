package app.ui.tiles

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.constructor.viewmodel.TileTemplateConstructorViewModel
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import weltera.factory.TileFragmentFactory

/**
 * A tab of the tile template's screen: shows the fragment that [createFragment] gives for the
 * template, made again when the template's mode changes. The fragments come from the tile
 * fragment factory, which the app's component gives the tab through [Injector] when it is
 * attached; while none is set the tab stays empty.
 */
abstract class TileFragmentProvider : Fragment() {

    lateinit var fragmentFactory: TileFragmentFactory

    private val viewModel: TileTemplateConstructorViewModel by activityViewModels()

    private var mode: TileMode? = null

    abstract fun createFragment(tileTemplate: TileTemplate): Fragment

    /** Implemented by the fragment component of the app: sets the tab's [fragmentFactory]. */
    interface Injector {
        fun injectTileTab(tab: TileFragmentProvider)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::fragmentFactory.isInitialized && activity is GeneratedComponentManager<*>) {
            (FragmentComponentManager(this).generatedComponent() as? Injector)?.injectTileTab(this)
        }
    }

    private val containerId = ContainerId("tile_tab_container_id")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = containerId.get(savedInstanceState) }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        containerId.save(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getTemplate().observe(viewLifecycleOwner) { template ->
            if (template.mode != mode && ::fragmentFactory.isInitialized) {
                mode = template.mode
                childFragmentManager.beginTransaction()
                    .replace(view.id, createFragment(template))
                    .commit()
            }
        }
    }
}

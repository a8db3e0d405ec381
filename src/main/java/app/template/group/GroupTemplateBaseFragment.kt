package app.template.group

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.tiles.ContainerId
import cc.zenbefen.constructor.viewmodel.GroupTemplateConstructorViewModel
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import weltera.factory.GroupFragmentFactory

/**
 * A tab of the group template's screen: shows the fragment that [createFragment] gives for the
 * template, made again when the template's mode changes. The fragments come from the group mode
 * fragment factory, which the app's component gives the tab through [Injector] when it is
 * attached; while none is set the tab stays empty.
 */
abstract class GroupTemplateBaseFragment : Fragment() {

    lateinit var fragmentFactory: GroupFragmentFactory

    private val viewModel: GroupTemplateConstructorViewModel by activityViewModels()

    private var mode: GroupMode? = null

    private val containerId = ContainerId("group_tab_container_id")

    abstract fun createFragment(template: GroupTemplate): Fragment

    /** Implemented by the fragment component of the app: sets the tab's [fragmentFactory]. */
    interface Injector {
        fun injectGroupTab(tab: GroupTemplateBaseFragment)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::fragmentFactory.isInitialized && activity is GeneratedComponentManager<*>) {
            (FragmentComponentManager(this).generatedComponent() as? Injector)?.injectGroupTab(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = containerId.get(savedInstanceState) }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        containerId.save(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getTemplateLiveData().observe(viewLifecycleOwner) { template ->
            if (template.mode != mode && ::fragmentFactory.isInitialized) {
                mode = template.mode
                childFragmentManager.beginTransaction()
                    .replace(view.id, createFragment(template))
                    .commit()
            }
        }
    }
}

/*
 * Places a menu fragment in the menu container, then swaps the content container whenever the
 * shared view model's screenState changes. Each handled state replaces the content fragment and
 * then closes the menu.
 */
package app.dashboard.edit

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.device.fragment.BaseDeviceFragment
import app.ids.ResourceIds
import cc.zenbefen.constructor.viewmodel.WelteRaConstructorViewModel
import hilt.widget.ProductCreateFragment

class WelteRaFragment : BaseDeviceFragment() {

    /**
     * Scoped to the host activity, so every fragment in that activity that uses activityViewModels
     * gets this same instance and its screenState.
     */
    private val viewModel: WelteRaConstructorViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // replace drops whatever fragment already sits in the menu container, so the menu is not
        // stacked when the view is created again.
        childFragmentManager.beginTransaction().apply {
            replace(getMenuContainerId(), ConstructorBaseActivity())
            commit()
        }

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Values other
        // than 0, 1 and 2 leave both content and menu as they are.
        viewModel.screenState.observe(viewLifecycleOwner) { state ->
            when (state) {
                0 -> {
                    // commit only schedules the transaction, so closeMenu runs before the new
                    // content fragment is attached.
                    childFragmentManager.beginTransaction().apply {
                        replace(getContentContainerId(), WelteRaOverviewFragment.newInstance())
                        commit()
                    }
                    closeMenu()
                }
                1 -> {
                    childFragmentManager.beginTransaction().apply {
                        replace(getContentContainerId(), ProductCreateFragment())
                        commit()
                    }
                    closeMenu()
                }
                2 -> {
                    childFragmentManager.beginTransaction().apply {
                        replace(getContentContainerId(), ToolbarFragment.newInstance(ResourceIds.editorTitle))
                        commit()
                    }
                    closeMenu()
                }
            }
        }
    }
}

package app.dashboard.edit

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.constructor.viewmodel.WelteRaConstructorViewModel

/**
 * The device tiles constructor's menu: switches the constructor's screen (0 the templates'
 * overview, 1 a new product, 2 the editor) through the activity's view model, and reloads the
 * device tiles from the server.
 */
class ConstructorBaseActivity : Fragment() {

    private val viewModel: WelteRaConstructorViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val menu = LinearLayout(inflater.context)
        menu.orientation = LinearLayout.VERTICAL
        menu.addView(createItem("Templates") { viewModel.screenState.value = 0 })
        menu.addView(createItem("New product") { viewModel.screenState.value = 1 })
        menu.addView(createItem("Editor") { viewModel.screenState.value = 2 })
        menu.addView(createItem("Refresh") { viewModel.refresh(true) })
        return menu
    }

    override fun onStart() {
        super.onStart()
        // The device tiles with their widgets, as the constructor edits them (throttled).
        viewModel.refresh()
    }

    private fun createItem(title: String, onClick: () -> Unit): View {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val item = TextView(requireContext())
        item.text = title
        item.setPadding(padding, padding, padding, padding)
        item.setOnClickListener { onClick() }
        return item
    }
}

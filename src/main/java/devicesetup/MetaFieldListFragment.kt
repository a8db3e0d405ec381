package devicesetup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.device.MetaField

/**
 * Setup step 1: the device's meta fields with their values; picking one opens its editor, and
 * finishing ends the setup.
 */
class MetaFieldListFragment : Fragment() {

    private val metaFieldListViewModel: MetaFieldListViewModel by activityViewModels()

    private var fields: List<MetaField> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<TextView>(R.id.prov_list_title).setText(R.string.setup_meta_fields_title)
        view.requireViewById<TextView>(R.id.prov_list_message).setText(R.string.setup_meta_fields_message)
        val listView = view.requireViewById<ListView>(R.id.prov_list_items)
        listView.setOnItemClickListener { _, _, position, _ ->
            val field = fields.getOrNull(position) ?: return@setOnItemClickListener
            (activity as? DeviceSetupStepListener)?.onMetaFieldSelected(field.id)
        }
        val done = view.requireViewById<Button>(R.id.prov_list_action)
        done.setText(R.string.prov_done)
        done.setOnClickListener { (activity as? DeviceSetupStepListener)?.onNextClicked() }
        metaFieldListViewModel.metaFields.observe(viewLifecycleOwner) { list ->
            fields = list?.toArray()?.toList() ?: emptyList()
            listView.adapter = ArrayAdapter(
                requireContext(), android.R.layout.simple_list_item_1,
                fields.map { field -> "${field.name}: ${field.getAsText(true) ?: ""}" }
            )
        }
    }
}

/*
 * Shows a device summary and one list of its meta fields followed by its data streams, fed by
 * three activity-scoped view models. Each LiveData observer updates one piece of state, then
 * redraws the summary or the list. Row clicks and the automations button are posted as actions to
 * the activity's page view model.
 */
package infotab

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
import app.device.state.AutomationStatusesState
import app.device.state.AvailableAliasListState
import app.device.state.MetaFieldState
import app.viewmodel.ActivityViewModel
import cc.zenbefen.device.viewmodel.AliasListViewModel
import cc.zenbefen.device.viewmodel.DeviceInfoViewModel
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.device.AliasNameAndLabel
import com.zenbefen.android.model.core.device.MetaField

/**
 * The device screen's info tab: the device's owner, status and manufacturer, its meta fields and
 * its data streams. Picking a meta field or a data stream opens its editor, and the action button
 * the device's automations, in the device screen's side panel.
 */
class InfoTabFragment : Fragment() {

    /**
     * activityViewModels shares these instances with the hosting activity and its other fragments.
     * Values loaded elsewhere show here, and actions posted here reach the activity.
     */
    private val deviceInfoViewModel: DeviceInfoViewModel by activityViewModels()
    private val metaFieldListViewModel: MetaFieldListViewModel by activityViewModels()
    private val aliasListViewModel: AliasListViewModel by activityViewModels()
    private val pageViewModel: ActivityViewModel by activityViewModels()

    /** The rows: meta fields first, then data streams. */
    private var metaFields: List<MetaField> = emptyList()
    private var aliases: List<AliasNameAndLabel> = emptyList()

    /**
     * Both are set in onViewCreated before any observer is registered, so showSummary and showRows
     * never see them uninitialized.
     */
    private lateinit var listView: ListView
    private lateinit var summary: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prov_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.requireViewById<TextView>(R.id.prov_list_title)
        summary = view.requireViewById(R.id.prov_list_message)
        listView = view.requireViewById(R.id.prov_list_items)
        // The position indexes the combined rows. With 3 meta fields and 2 streams, position 4 is
        // aliases[1]. getOrNull ignores a position past the end.
        listView.setOnItemClickListener { _, _, position, _ ->
            if (position < metaFields.size) {
                pageViewModel.postAction(MetaFieldState(metaFields[position].id))
            } else {
                aliases.getOrNull(position - metaFields.size)?.let { pageViewModel.postAction(it) }
            }
        }
        val automations = view.requireViewById<Button>(R.id.prov_list_action)
        automations.setText(R.string.device_automations)
        automations.setOnClickListener { pageViewModel.postAction(AutomationStatusesState) }

        deviceInfoViewModel.deviceName.observe(viewLifecycleOwner) { title.text = it ?: "" }
        // A name changed through the Name meta field, as the device screen's toolbar shows it.
        metaFieldListViewModel.deviceName.observe(viewLifecycleOwner) { name -> name?.let { title.text = it } }
        // Each observer rebuilds the whole summary from the current values, so the order in which
        // the three arrive doesn't matter.
        deviceInfoViewModel.status.observe(viewLifecycleOwner) { showSummary() }
        deviceInfoViewModel.owner.observe(viewLifecycleOwner) { showSummary() }
        deviceInfoViewModel.manufacturer.observe(viewLifecycleOwner) { showSummary() }
        metaFieldListViewModel.metaFields.observe(viewLifecycleOwner) { list ->
            metaFields = list?.toArray()?.toList() ?: emptyList()
            showRows()
        }
        aliasListViewModel.getStateLiveData().observe(viewLifecycleOwner) { state ->
            aliases = (state as? AvailableAliasListState)?.list?.toList() ?: emptyList()
            showRows()
        }
    }

    /**
     * Builds up to three lines: the status only when it is set, and the owner and manufacturer
     * only when non-empty. With the status set, an empty owner and a manufacturer set, the summary
     * has two lines; with none of them, it is blank.
     */
    private fun showSummary() {
        val lines = ArrayList<String>()
        deviceInfoViewModel.status.value?.let { lines.add(getString(R.string.device_status, it.name)) }
        deviceInfoViewModel.owner.value?.takeIf { it.isNotEmpty() }?.let { lines.add(getString(R.string.device_owner, it)) }
        deviceInfoViewModel.manufacturer.value?.takeIf { it.isNotEmpty() }?.let { lines.add(getString(R.string.device_manufacturer, it)) }
        summary.text = lines.joinToString("\n")
    }

    private fun showRows() {
        // Rows are built in the same order the click listener assumes. A null value or label shows
        // as empty text after the colon.
        val rows = metaFields.map { "${it.name}: ${it.getAsText(true) ?: ""}" } +
            aliases.map { "${it.label ?: ""}: ${it.alias ?: ""}" }
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, rows)
    }
}

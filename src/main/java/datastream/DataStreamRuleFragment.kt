/*
 * Edits the condition of a data stream rule's trigger as a list of checkable rows. The automation
 * from AutomationViewModel is passed to ConditionListViewModel, whose items fill the adapter and
 * whose selection id drives the check marks. Two things go to apply: a click on a row, or an edit
 * of the value, range or text of the row that is already selected. apply writes the item's
 * condition into the trigger, records the selection and hands the trigger back to the automation
 * view model.
 */
package datastream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.automation2.CompareCondition
import app.automation2.IdentifiedItem
import app.automation2.NumericRuleItem
import app.automation2.TextRuleItem
import app.automation2.toAutomationCondition
import app.automation2.toWidgetState
import app.list.ZenbefenListAdapter
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import cc.zenbefen.automation.viewmodel.ConditionListViewModel
import com.zenbefen.android.model.core.automation.rule.DataStreamAutomationRule

/**
 * Trigger editor of a data stream rule: lists the conditions that fit the trigger's data stream
 * (ConditionListViewModel) with the current one selected; picking a row, or changing the numbers
 * or text of the selected row, puts its condition into the trigger of the automation view model.
 */
class DataStreamRuleFragment : Fragment() {

    private val viewModel: AutomationViewModel by activityViewModels()
    /**
     * Scoped to this fragment but built with the activity's default factory, so its items and
     * selection belong to this screen.
     */
    private val conditions: ConditionListViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    /**
     * Created with the fragment rather than the view, so the same adapter is attached to each new
     * RecyclerView.
     */
    private val adapter = ZenbefenListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@DataStreamRuleFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.automationLiveData.observe(viewLifecycleOwner) { automation ->
            conditions.updateConditions(automation, requireContext())
        }
        conditions.getItems().observe(viewLifecycleOwner) { items -> showItems(items) }
        // Sets the check on every row, so only the row whose id matches the new selection stays
        // checked. With no items yet, nothing happens.
        conditions.getSelection().observe(viewLifecycleOwner) { id ->
            conditions.getItems().value?.forEach { adapter.setItemChecked(it.getItemId(), it.getItemId() == id) }
        }
        // A click whose id matches no item is ignored.
        adapter.setOnListItemClickListenerFallback { id -> findItem(id)?.let { apply(it) } }
    }

    private fun showItems(items: Array<IdentifiedItem>) {
        val context = requireContext()
        adapter.setItems(items.map { it.toWidgetState(context) })
        val selection = conditions.getSelection().value
        for (item in items) {
            val id = item.getItemId()
            // Checks are set right after setItems, so rebuilt rows show the current selection
            // without waiting for it to change.
            adapter.setItemChecked(id, id == selection)
            when (item) {
                is CompareCondition -> adapter.setDoubleChangedListener(id) { _, value ->
                    item.value = value
                    // An edit on a row that is not selected only updates that item, and it takes
                    // effect once the row is picked. For example, changing row 3's value while row
                    // 1 is selected leaves the trigger unchanged.
                    if (conditions.getSelection().value == id) apply(item)
                }
                is NumericRuleItem -> adapter.setRangeChangedListener(id) { _, min, max ->
                    item.min = min
                    item.max = max
                    if (conditions.getSelection().value == id) apply(item)
                }
                is TextRuleItem -> adapter.setTextEditListenerById(id) { _, text, _ ->
                    item.value = text
                    if (conditions.getSelection().value == id) apply(item)
                }
                else -> {}
            }
        }
    }

    /**
     * Searches the current list only and returns null before any items arrive.
     */
    private fun findItem(id: Int): IdentifiedItem? = conditions.getItems().value?.firstOrNull { it.getItemId() == id }

    private fun apply(item: IdentifiedItem) {
        // Returns early unless the automation is a data stream rule with a trigger, so the
        // selection also stays unchanged in that case.
        val rule = viewModel.automationLiveData.value?.rule as? DataStreamAutomationRule ?: return
        val trigger = rule.trigger ?: return
        trigger.condition = item.toAutomationCondition()
        // The selection is recorded before updateTrigger, so the check marks move to the applied
        // item.
        conditions.getSelection().value = item.getItemId()
        viewModel.updateTrigger(trigger)
    }
}

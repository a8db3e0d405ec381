/*
 * Shows an add button and four sort options for a list of automations, and routes their clicks
 * through two shared listeners. A sort click checks the matching option, passes the order to the
 * list view model and posts HideMenuAction. The add button opens a bottom-sheet type picker; its
 * selection callbacks hide the menu, log an event and start a template or rule through the
 * launcher, whose result reloads the list. The view binding exists only between onCreateView and
 * onDestroyView, and the observed list state keeps the checked sort option in step with the view
 * model.
 */
package app.automation.list2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import app.AppState
import app.automation.contracts.AutomationResultLauncher
import app.automation2.AvailableAutomationListState
import app.automation2.SortOrder
import app.binding3.OptionsBinding
import app.ui.layout.getZenbefenApp
import automation.dialog.SelectAutomationTypeDialog
import automation.dialog.SelectAutomationTypeDialog.OnAutomationTypeSelectedListener
import cc.zenbefen.automation.viewmodel.AutomationListViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenbefen.android.model.additional.HideMenuAction
import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.template.AutomationTemplate
import app.di.ComponentManager
import javax.inject.Inject
import app.viewmodel.ActivityViewModel

class AutomationListFragment : BaseFragment(), OnAutomationTypeSelectedListener {

    @Inject
    lateinit var menuHandler: ComponentManager

    private var _binding: OptionsBinding? = null

    private val viewModel by activityViewModels<AutomationListViewModel>()
    private val templateViewModel by activityViewModels<ActivityViewModel>()

    /**
     * When a launched automation screen reports back, the list is reloaded through
     * refreshAutomations(true).
     */
    private val automationLauncher = AutomationResultLauncher { viewModel.refreshAutomations(true) }.also { it.registerLaunchers(this) }

    /**
     * Each listener is a single field instance; the four sort options all share sortClickListener
     * and tell themselves apart by their view tag.
     */
    private val addClickListener = View.OnClickListener { v -> onAddClicked(v) }
    private val sortClickListener = View.OnClickListener { v -> onSortClicked(v) }

    private fun onAddClicked(v: View) {
        // Only applyButton is handled; a click from any other view does nothing.
        when (v) {
            binding.applyButton -> showCreateDialog()
        }
    }

    private fun showCreateDialog() {
        val templateList = viewModel.templatesData.value
        // A null templates value counts as empty, so the dialog is created expanded and with a null
        // array.
        val isEmpty = templateList.isNullOrEmpty()
        val templates = templateList?.toTypedArray()
        // Expanded when no templates are available, half expanded otherwise
        val dialog = SelectAutomationTypeDialog.newInstance(
            AppState.from(requireContext()).account.isPaid(),
            templates,
            if (isEmpty) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HALF_EXPANDED
        )
        dialog.show(childFragmentManager, "create")
    }

    /**
     * Reading this before onCreateView or after onDestroyView throws a NullPointerException,
     * because _binding is null then.
     */
    private val binding: OptionsBinding
        get() = _binding!!

    private fun applyWindowInsets(
        binding: OptionsBinding,
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // The bottom padding equals the navigation bar inset, so a 48 px bar gives 48 px of
        // padding; the top margin likewise takes the status bar height.
        binding.contentLayout.setPadding(
            0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        )
        (binding.applyButton.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            lp.topMargin = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        }
        // The returned insets mark the status and navigation bars as not visible for whatever
        // consumes them next.
        return WindowInsetsCompat.Builder(insets)
            .setVisible(WindowInsetsCompat.Type.statusBars(), false)
            .setVisible(WindowInsetsCompat.Type.navigationBars(), false)
            .build()
    }

    private fun checkSortOption(sortOrder: SortOrder) {
        binding.optionGroup.check(
            when (sortOrder) {
                SortOrder.NAME_ASC -> binding.optionThree.id
                SortOrder.NAME_DESC -> binding.optionFour.id
                SortOrder.CREATED_ASC -> binding.optionOne.id
                SortOrder.CREATED_DESC -> binding.optionTwo.id
            }
        )
    }

    private fun onSortClicked(v: View) {
        // Only the four options tagged in onCreateView carry a SortOrder; any other view would
        // fail this cast with a ClassCastException.
        val sortOrder = v.tag as SortOrder
        // The option is checked at once, before the new order comes back through the state
        // observer in onViewCreated.
        checkSortOption(sortOrder)
        viewModel.changeSortOrder(sortOrder)
        templateViewModel.postAction(HideMenuAction)
    }

    override fun onTemplateSelected(automationTemplate: AutomationTemplate, source: String?) {
        // Both selection callbacks use the same event name; only their bundle keys differ.
        templateViewModel.postAction(HideMenuAction)
        getZenbefenApp().sessionTracker.logEventWithBundle(
            "bl_tap_newautomation",
            bundleOf(
                Pair("bl_automation_tmpl_id", automationTemplate.id),
                Pair("bl_automation_tmpl_name", automationTemplate.name)
            )
        )
        automationLauncher.launchTemplate(automationTemplate)
    }

    override fun onAutomationTypeSelected(ruleType: RuleType, source: String?) {
        templateViewModel.postAction(HideMenuAction)
        getZenbefenApp().sessionTracker.logEventWithBundle(
            "bl_tap_newautomation",
            bundleOf(Pair("bl_automation_tmpl_rule_type", ruleType.name))
        )
        automationLauncher.launchRule(ruleType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        automationLauncher.registerLaunchers(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here, because the fragment returns it for the
        // framework to attach.
        val binding = OptionsBinding.inflate(inflater, container, false)
        this._binding = binding
        binding.applyButton.setOnClickListener(addClickListener)
        binding.optionThree.tag = SortOrder.NAME_ASC
        binding.optionThree.setOnClickListener(sortClickListener)
        binding.optionFour.tag = SortOrder.NAME_DESC
        binding.optionFour.setOnClickListener(sortClickListener)
        binding.optionOne.tag = SortOrder.CREATED_ASC
        binding.optionOne.setOnClickListener(sortClickListener)
        binding.optionTwo.tag = SortOrder.CREATED_DESC
        binding.optionTwo.setOnClickListener(sortClickListener)
        // The listener captures the local binding, not the field, so it keeps the binding it was
        // created with.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView) { v, insets -> applyWindowInsets(binding, v, insets) }
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The sort listeners are cleared before the binding is dropped, while the views can still
        // be reached.
        _binding?.let { binding ->
            binding.optionThree.setOnClickListener(null)
            binding.optionFour.setOnClickListener(null)
            binding.optionOne.setOnClickListener(null)
            binding.optionTwo.setOnClickListener(null)
        }
        this._binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This asks for an insets pass, so the listener set in onCreateView applies padding to the
        // newly created view.
        ViewCompat.requestApplyInsets(view)
        viewModel.stateData.observe(viewLifecycleOwner) { state ->
            if (state is AvailableAutomationListState) {
                checkSortOption(state.sortType)
            }
        }
    }
}

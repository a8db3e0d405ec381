/*
 * Shows one automation as an editable list: a trigger section, one row per action, then rows for
 * the automation's name, ignore period, share, execute and usages. It observes an
 * AutomationViewModel shared with the activity, and each emitted Automation is rebuilt by
 * createAutomationItems into a fresh item array that is submitted to a ZenbefenListAdapter. Clicks
 * on fixed rows go to the host activity when it implements AutomationListener. Action rows use the
 * negated action id as their item id, so click, long-click and dismiss callbacks negate it back
 * and look the action up in the view model's current automation. Server responses for loading,
 * executing and device edits come back through listeners that show snackbars or enable the
 * automation.
 */
package app.automation.list2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import cc.zenbefen.theme.list.getStartResId
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import cc.zenbefen.theme.material.ZenbefenSnackbar
import cc.zenbefen.theme.material.applyAppBarInsets
import cc.zenbefen.theme.material.enableSwipeRefreshAtTop
import app.automation2.EmptyValue
import app.automation2.SunTimeItem
import app.automation2.formatValue
import editor.AutomationListener
import app.binding3.RecyclerRefreshBinding
import app.zenbefen.slider.OptionsDialogs
import app.zenbefen.slider.OptionsDialogs.OptionItem
import app.zenbefen.slider.OptionsDialogs.OptionListener
import app.list.ZenbefenListAdapter
import ralreno.SpacingItemDecoration
import app.listitem.AutomationAction
import app.listitem.ColorAutomationAction
import app.listitem.ListItem
import app.listitem.ListItem.AutomationDeviceActionListItem
import app.listitem.ListItem.AutomationForwardActionListItem
import app.listitem.ListItem.AutomationNotificationActionListItem
import app.listitem.ListItem.AutomationWaitActionListItem
import app.listitem.ListItem.BlockListItem
import app.listitem.ListItem.ButtonListItem
import app.listitem.ListItem.HeaderListItem
import app.listitem.ListItem.TextListItem
import app.listitem.SwitchAutomationAction
import app.listitem.ValueAutomationAction
import app.logging.LogManager
import app.automation2.AutomationActionUtils
import app.span.DotSpan
import app.theme.ThemeColors
import app.time.DurationFormatter
import app.ui.layout.addServerListener
import app.ui.layout.getZenbefenApp
import app.ui.layout.handleServerAction
import app.util.ResponseMessages.getFragmentMessage
import app.util.WeekDays
import com.zenbefen.android.model.additional.ColorValue
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.core.automation.Automation
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO
import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.action.BaseAutomationAction
import com.zenbefen.android.model.core.automation.action.ForwardAutomationAction
import com.zenbefen.android.model.core.automation.action.MailAutomationAction
import com.zenbefen.android.model.core.automation.action.PushAutomationAction
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction
import com.zenbefen.android.model.core.automation.action.WaitAutomationAction
import com.zenbefen.android.model.core.automation.condition.BaseLeftRightValueAutomationCondition
import com.zenbefen.android.model.core.automation.condition.BaseOneValueAutomationCondition
import com.zenbefen.android.model.core.automation.rule.DataStreamAutomationRule
import com.zenbefen.android.model.core.automation.rule.SunTimeAutomationRule
import com.zenbefen.android.model.core.automation.rule.TimeAutomationRule
import com.zenbefen.android.model.core.automation.trigger.DataStreamTrigger
import com.zenbefen.android.model.core.datastream.AutomationType
import com.zenbefen.android.model.core.datastream.DataStreamEnumValue
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.automation.ExecuteAutomationAction
import com.zenbefen.android.model.protocol.action.device.EditDeviceAction
import com.zenbefen.android.model.protocol.response.device.EditDeviceResponse
import com.google.android.material.snackbar.BaseTransientBottomBar
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.concurrent.TimeUnit
import m2.Ids
import m2.Plurals
import m2.R2
import m2.ResourceAttrs
import m2.ResourceBooleans
import m2.ResourceColors
import ui.touch.DefaultTouchCallback

open class AutomationFragment : SignUpActionListener(), OptionListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; the many binding!! uses assume they run
     * only while the view exists.
     */
    private var binding: RecyclerRefreshBinding? = null

    /**
     * Scoped to the activity, so every fragment in that activity that asks for it gets this same
     * automation state.
     */
    protected val viewModel: AutomationViewModel by activityViewModels()

    /**
     * Read by the automation observer on every emission; it must be assigned before the first
     * automation arrives, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var serverData: ServerData

    /**
     * Inflates the layout, applies app bar insets, sets up the toolbar and pull-to-refresh,
     * registers every list click listener on a new adapter, and attaches the touch helper.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        binding = RecyclerRefreshBinding.inflate(inflater, container, false)
        val root = binding!!.root

        val appBarView = binding!!.appBarLayout
        root.applyAppBarInsets(appBarView, binding!!.recyclerView) { _, _ -> }

        val toolbar = binding!!.toolbar
        toolbar.setBackNavigation()

        // Subclass hook, called after back navigation is set so an override can add menu items to
        // a ready toolbar.
        setupToolbar(toolbar)

        // Pull-to-refresh only asks for a reload; the spinner is stopped in the automation
        // observer when the new automation is emitted.
        binding!!.swipeRefresh.setOnRefreshListener { viewModel.reloadAutomation() }
        binding!!.recyclerView.enableSwipeRefreshAtTop(binding!!.swipeRefresh)

        //create adapter
        val adapter = ZenbefenListAdapter()
        adapter.setSelectable(true)
        // Each fixed row is matched by its Ids constant; the as? cast means nothing happens when
        // the host activity does not implement AutomationListener.
        adapter.setOnListItemClickListener(Ids.trigger) {
            (activity as? AutomationListener)?.openTriggerEditor()
        }
        adapter.setOnListItemClickListener(Ids.automationName) {
            (activity as? AutomationListener)?.openNameAndCoverEditor()
        }
        adapter.setOnListItemClickListener(Ids.limitPeriod) {
            (activity as? AutomationListener)?.openIgnorePeriodPicker()
        }
        // The header button passes -1 as the position, while insertActionAfter passes the index
        // after an existing action, so the listener can tell the two requests apart.
        adapter.setOnListItemClickListener(Ids.addAction) {
            (activity as? AutomationListener)?.onAddActionRequested(-1)
        }
        // Executes only when an automation is loaded and its rule has at least one action; the
        // request's result arrives in the EXECUTE_AUTOMATION listener.
        adapter.setOnListItemClickListener(Ids.execute) {
            viewModel.automationLiveData.value?.run {
                if (rule.actions?.isNotEmpty() == true) {
                    handleServerAction(ExecuteAutomationAction(id))
                }
            }
        }
        // Registered only on API 26 and above, which matches createAutomationItems adding the
        // share row only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            adapter.setOnListItemClickListener(Ids.share) { shareAutomation() }
        }
        adapter.setOnListItemClickListener(Ids.usages) {
            (activity as? AutomationListener)?.onIgnoreAction()
        }
        adapter.setOnListItemPressListener { id -> insertActionAfter(id) }
        // action items carry negated action ids
        adapter.setOnListItemAuxClickListener { id -> if (id <= 0) showActionValueDialog(-id) }
        // For example, a plain click on item id -7 opens the editor for action 7. An action with
        // id 0 also passes the check, because its item id is 0.
        adapter.setOnListItemClickListenerFallback { id -> if (id <= 0) editAction(-id) }
        // A dismissed action row removes its action and offers undo through showActionBar.
        adapter.setOnListItemDismissListener { id -> if (id <= 0) showActionBar(-id) }

        val recyclerView = binding!!.recyclerView
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SpacingItemDecoration())

        //item touch helper for the adapter items
        val touchHelperCallback = DefaultTouchCallback((recyclerView.adapter as ZenbefenListAdapter), false, true)
        val touchHelper = ItemTouchHelper(touchHelperCallback)
        touchHelper.attachToRecyclerView(recyclerView)

        return binding!!.root
    }

    /**
     * Listeners are cleared before the binding is dropped, so the toolbar and the adapter no
     * longer hold lambdas that reach this fragment once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.apply {
            toolbar.setNavigationOnClickListener(null)
            toolbar.setOnMenuItemClickListener(null)

            (recyclerView.adapter as ZenbefenListAdapter?)?.clearListeners()
        }

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asks for a new inset pass so the insets handling installed in onCreateView receives
        // insets for this view.
        ViewCompat.requestApplyInsets(view)

        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            // Pull-to-refresh is enabled only while the view model's state is EmptyValue.
            binding?.swipeRefresh?.isEnabled = it is EmptyValue
        }
        // The whole list is rebuilt from scratch on each emission. The observer is tied to
        // viewLifecycleOwner, so it runs only while the view exists and requireContext can return
        // a context.
        viewModel.automationLiveData.observe(viewLifecycleOwner) { automation ->
            binding?.apply {
                swipeRefresh.isRefreshing = false
                val adapter = recyclerView.adapter as ZenbefenListAdapter?
                adapter?.submitItems(createAutomationItems(automation, serverData, requireContext()))
            }
        }

        // These responses can arrive after the view is gone, when onDestroyView has set the
        // binding to null.
        addServerListener(Action.GET_AUTOMATION) { response: ServerResponse ->
            val root = binding?.root ?: return@addServerListener
            // Only a failed load shows anything: the response's message in a snackbar.
            if (!response.isSuccess)
                ZenbefenSnackbar.makeSuccessText(root, getFragmentMessage(this, response)).show()
        }

        addServerListener(Action.EXECUTE_AUTOMATION) { response: ServerResponse ->
            val root = binding?.root ?: return@addServerListener
            // A success shows the fixed R2.Copied info text; a failure shows the message taken
            // from the response.
            if (response.isSuccess)
                ZenbefenSnackbar.makeInfo(root, R2.Copied).show()
            else ZenbefenSnackbar.makeSuccessText(root, getFragmentMessage(this, response)).show()
        }

        // Only EditDeviceResponse is handled and any other response type is ignored. The success
        // path does not touch the binding, so it also runs after the view has been destroyed.
        addServerListener(Action.EDIT_DEVICE) { response: ServerResponse ->
            when (response) {
                is EditDeviceResponse -> {
                    if (response.isSuccess) {
                        viewModel.enableAutomation(response.deviceId)
                    } else {
                        val root = binding?.root ?: return@addServerListener
                        ZenbefenSnackbar.makeSuccessText(root, getFragmentMessage(this, response)).show()
                    }
                }
            }
        }
    }

    /**
     * Empty by default; subclasses override it to customise the toolbar.
     */
    protected open fun setupToolbar(toolbar: ZenbefenMaterialToolbar) {

    }

    /**
     * Handles a choice from the action options dialog. what selects the option and value is parsed
     * as an index into rule.actions; a non-numeric value makes parseInt throw
     * NumberFormatException, and an index outside the list is ignored.
     */
    override fun onOptionSelected(value: String?, what: Int) {
        if (value.isNullOrEmpty()) {
            return
        }
        val index = Integer.parseInt(value)
        when (what) {
            // Only data-stream actions can be edited this way. The device's icon name comes from
            // the device repository and is null when the device is unknown there; a successful
            // EDIT_DEVICE response then calls enableAutomation for that device.
            Ids.editValue -> {
                val automation = viewModel.automationLiveData.value
                if (automation != null && index >= 0 && index < automation.rule.actions.size) {
                    val action = automation.rule.actions[index]
                    if (action !is SetDataStreamAutomationAction) {
                        return
                    }
                    val zenbefenApp = getZenbefenApp()
                    handleServerAction(EditDeviceAction(action.deviceId, zenbefenApp.deviceRepository.devices.get(action.deviceId)?.iconName, false))
                }
            }
            // Deleting from the dialog converts the index into the action's id and follows the
            // same path as a swipe dismissal.
            Ids.delete -> {
                val actions = viewModel.automationLiveData.value?.rule?.actions
                if (actions != null && index >= 0 && index < actions.size) {
                    showActionBar(actions[index].id)
                }
            }
        }
    }


    /**
     * The action is looked up by id in the current automation because the row may be stale. When
     * it is found, the activity gets the action and its index; otherwise a snackbar reports that
     * the action is already gone.
     */
    private fun editAction(id: Int) {
        val automation = viewModel.automationLiveData.value
        val list = automation?.rule?.actions

        val action = list?.find { it.id == id }
        if (list != null && action != null) {
            (activity as? AutomationListener)?.onActionEditRequested(
                action,
                list.indexOfFirst { item: BaseAutomationAction -> item.id == id })
        } else {
            ZenbefenSnackbar.makeSuccess(binding!!.root, R2.DeletedAlready).show()
        }
    }

    /**
     * Removes the action through the view model and shows a snackbar whose undo restores the
     * automation. Because && short-circuits, hasConflicts is asked only when removeAction returns
     * true, and that pair selects the first snackbar variant.
     */
    private fun showActionBar(id: Int) {
        val automation = viewModel.automationLiveData.value
        // The found action is used only to confirm the id still exists before anything is removed.
        val action = automation?.rule?.actions?.find { it.id == id }
        if (action == null) {
            ZenbefenSnackbar.makeSuccess(binding!!.root, R2.DeletedAlready).show()
            return
        }

        val snackBar: BaseTransientBottomBar<*>
        if (viewModel.removeAction(id) && viewModel.hasConflicts()) {
            snackBar = ZenbefenSnackbar.makeSnackbar(binding!!.root,
                    R2.Deleted,
                    R2.ActionRemovedIcon,
                    6,
                    R2.Undo, R2.UndoIcon, View.OnClickListener { viewModel.restoreAutomation() })
        } else {
            snackBar = ZenbefenSnackbar.makeSnackbar(binding!!.root,
                    R2.ActionRemoved,
                    R2.ActionRemovedIcon,
                    6,
                    actionRes = R2.UndoAction,
                    listener = View.OnClickListener { viewModel.restoreAutomation() })
        }

        (snackBar.setDuration(5 * 1000) as ZenbefenSnackbar).show()
    }

    /**
     * Finds the action's current index and opens a two-option dialog tagged with that index as a
     * string. The option ids Ids.editValue and Ids.delete come back as what in onOptionSelected.
     */
    private fun showActionValueDialog(id: Int) {
        val automation = viewModel.automationLiveData.value
        val position = automation?.rule?.actions
            ?.indexOfFirst { action -> action.id == id } ?: -1

        if (position >= 0) {
            OptionsDialogs.create(R2.ServerChanges, R2.Remove, arrayOf<OptionItem>(
                    OptionItem.withId(10, Ids.editValue).withTitle(R2.CucEditValue).build(),
                    OptionItem.withId(14, Ids.delete).withTitle(R2.Delete).build()
            )).show(childFragmentManager, position.toString())
        } else {
            ZenbefenSnackbar.makeSuccess(binding!!.root, R2.DeletedAlready).show()
        }
    }

    /**
     * Asks the activity to add a new action directly after this one; for example, an action at
     * index 2 leads to onAddActionRequested(3).
     */
    private fun insertActionAfter(id: Int) {
        val automation = viewModel.automationLiveData.value
        val position = automation?.rule?.actions
            ?.indexOfFirst { action -> action.id == id } ?: -1

        if (position >= 0) {
            (activity as? AutomationListener)?.onAddActionRequested(position + 1)
        } else {
            ZenbefenSnackbar.makeSuccess(binding!!.root, R2.DeletedAlready).show()
        }
    }

    /**
     * Builds the share text from the account's organisation id and the automation's id and name,
     * using 0 for a missing id and passing a missing name as null.
     */
    private fun shareAutomation() {
        val exportText = AutomationActionUtils.shareText(requireContext(),
                getZenbefenApp().accountRepository.account?.orgId ?: 0,
                viewModel.automationLiveData.value?.id ?: 0,
                viewModel.automationLiveData.value?.name)
        try {
            startActivity(AutomationActionUtils.createShareIntent(requireContext(), exportText))
        } catch (t: ActivityNotFoundException) {
            LogManager.logError("Automation", "", t)
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
        }
    }

    companion object {
        /**
         * Unit sizes in milliseconds: 86,400,000 per day, 3,600,000 per hour, 60,000 per minute
         * and 1,000 per second.
         */
        private val DAY_MILLIS = TimeUnit.DAYS.toMillis(1)
        private val HOUR_MILLIS = TimeUnit.HOURS.toMillis(1)
        private val MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1)
        private val SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1)

        /**
         * Builds one device row for a data-stream action, with one sub-row per stored value chosen
         * by the stream's automation type. A value with no stream info gets a fallback label and
         * marks the row as unknown; a value flagged as conflicting marks the row as conflicting.
         * itemId is the negated id used by the list, and actualId is the real action id.
         */
        private fun createActionItem(itemId: Int,
                                     action: SetDataStreamAutomationAction,
                                     automation: Automation,
                                     isLast: Boolean,
                                     actualId: Int,
                                     context: Context,
                                     selectable: Boolean): AutomationDeviceActionListItem {
            val deviceInfo = automation.getAdditionalInfoDTOMap().get(action.deviceId)
            val actionItems = ArrayList<AutomationAction>(action.dataStreamValues.size)

            var conflicting = false
            var unknown = false
            for (dataStreamValue in action.dataStreamValues) {
                val dataStreamInfo = automation.additionalInfoDTOMap.getDataStreamForAutomation(action.deviceId, dataStreamValue.dataStreamId)
                val label = dataStreamInfo?.label ?: context.getString(R2.EnterUsername)
                if (dataStreamInfo == null) {
                    unknown = true
                }

                val automationAction: AutomationAction
                // With no stream info the type falls back to SENSOR, so the value is formatted by
                // the generic branch below.
                val type: AutomationType = dataStreamInfo?.automationType ?: AutomationType.SENSOR
                when (type) {
                    AutomationType.SWITCH, AutomationType.POWER_SWITCH -> {
                        // A switch counts as on only when the stored value equals the datastream
                        // max (as numbers: a whole value is read as an Int, the max is a Double);
                        // with no datastream info the comparison is against null, so it shows off
                        // unless the value is also null.
                        val on = dataStreamValue.value.let { if (it is Number) it.toDouble() else it } == dataStreamInfo?.max
                        val info = if (dataStreamInfo == null) context.getString(R2.NotAvailable) else null
                        automationAction = SwitchAutomationAction(dataStreamValue.dataStreamId, label, on, info)
                    }

                    AutomationType.ENUM -> {
                        // The stored value is cast to Int before the mapping lookup. A null value
                        // or a value with no matching mapping is shown as the literal text "null".
                        val value = if (dataStreamValue.value != null) {
                            DataStreamEnumValue.find(dataStreamInfo?.mappings, dataStreamValue.value as Int)?.value ?: "null"
                        } else {
                            "null"
                        }
                        val info = if (dataStreamInfo == null) context.getString(R2.NotAvailable) else null
                        automationAction = ValueAutomationAction(dataStreamValue.dataStreamId, label, value, info)
                    }

                    AutomationType.COLOR -> {
                        // Green is the fallback; it is replaced only when the stored value is a
                        // String, which is then parsed by ColorValue.
                        var color = Color.GREEN
                        if (dataStreamValue.value != null && dataStreamValue.value is String) {
                            color = ColorValue.parse(dataStreamValue.value as String).color
                        }
                        val info = if (dataStreamInfo == null) context.getString(R2.NotAvailable) else null
                        automationAction = ColorAutomationAction(dataStreamValue.dataStreamId, label, color, info)
                    }

                    else -> {
                        // The generic branch formats the value with formatValue, which is also
                        // passed the stream info when that info is null.
                        val value = dataStreamValue.formatValue(dataStreamInfo)
                        val info = if (dataStreamInfo == null) context.getString(R2.NotAvailable) else null
                        automationAction = ValueAutomationAction(dataStreamValue.dataStreamId, label, value, info)
                    }
                }

                // A conflict message fills the subtitle only when none is set, but the row is
                // marked conflicting either way.
                if (dataStreamValue.isConflicting) {
                    val subtitle = automationAction.subtitle
                    if (subtitle == null || subtitle.length == 0) {
                        automationAction.subtitle = context.getString(R2.ActionConflict)
                    }
                    conflicting = true
                }

                actionItems.add(automationAction)
            }

            var deviceName = deviceInfo?.deviceName ?: context.getString(R2.AutomationActionDevice)
            val iconStr = deviceInfo?.iconName ?: context.getString(R2.AutomationActionDeviceIcon)
            // Without device info the row shows no value sub-rows, even though they were built
            // above.
            if (deviceInfo == null) {
                actionItems.clear()
            }

            val item = AutomationDeviceActionListItem(itemId,
                    deviceIcon = iconStr,
                    deviceName = deviceName,
                    actions = actionItems.toTypedArray(),
                    isActionVisible = isLast,
                    actionId = actualId)
            item.isSelectable = selectable

            // Only the first matching case applies: excluded devices first, then a missing device,
            // then conflicting or unknown values, which change only the icon colour.
            if (deviceInfo != null && deviceInfo.isExcludeFromAutomations) {
                item.subtitleMode = 13
                item.subtitleResId = R2.field_requires_app_v2
                item.deviceIconColor = 6
            } else if (deviceInfo == null) {
                item.deviceIconColor = 4
                item.subtitleMode = 12
                item.subtitleResId = R2.auMissingAction
            } else if (conflicting || unknown) {
                item.deviceIconColor = 4
            }
            return item
        }

        /**
         * Builds the trigger subtitle as the stream label, when present, followed by the
         * condition's localized text. Range conditions, single-value conditions (with special
         * cases for enum, switch and colour streams) and argument-free conditions are handled in
         * that order, and a null condition gives an empty string.
         */
        private fun describeTrigger(trigger: DataStreamTrigger, automation: Automation, context: Context): CharSequence {
            val condition = trigger.condition
            val deviceInfo = automation.additionalInfoDTOMap[trigger.deviceId]
            val dsInfo: DataStreamForAutomationDTO? = deviceInfo?.dataStreamsInfo?.get(trigger.dataStreamId)
            val format = dsInfo?.format

            if (condition is BaseLeftRightValueAutomationCondition<*>) {
                var leftText: String
                var rightText: String

                if (format != null) {
                    val f = format.decimalFormat
                    // A missing bound is shown as "X"; for example, left 10 and no right bound
                    // give the arguments "10" and "X".
                    leftText = if (condition.left == null) "X" else f.format(condition.left)
                    rightText = condition.right?.run { f.format(this) } ?: "X"
                } else {
                    leftText = condition.left?.toString() ?: "X"
                    rightText = condition.right?.run { toString() } ?: "X"
                }

                val result = SpannableStringBuilder()
                if (!dsInfo?.label.isNullOrEmpty()) {
                    result.append(dsInfo!!.label).append(' ')
                }
                result.append(context.getString(condition.type.textResId, leftText, rightText))
                return result
            }

            if (condition is BaseOneValueAutomationCondition<*>) {
                val value: Any? = condition.value
                if (dsInfo != null) {
                    if (dsInfo.automationType == AutomationType.ENUM) {
                        if (dsInfo.mappings != null && value != null) {
                            // The enum value is expected to be a Double and is truncated to Int
                            // for the lookup. When no mapping matches, control falls through to
                            // the generic formatting further down.
                            DataStreamEnumValue.find(dsInfo.mappings, (value as Double).toInt())
                                ?.let { enumeration ->
                                    val result = SpannableStringBuilder()
                                    if (!dsInfo.label.isNullOrEmpty()) {
                                        result.append(dsInfo.label).append(' ')
                                    }
                                    result.append(context.getString(condition.type.textResId, enumeration.value))
                                    return result
                                }
                        }
                    } else if (dsInfo.automationType == AutomationType.SWITCH || dsInfo.automationType == AutomationType.POWER_SWITCH) {
                        val result = SpannableStringBuilder()
                        // A switch condition with no value uses the condition text without
                        // arguments; otherwise the value is compared with the stream's max, so a
                        // value equal to max reads On and any other value reads Off.
                        if (value == null) {
                            if (!dsInfo.label.isNullOrEmpty()) {
                                result.append(dsInfo.label).append(' ')
                            }
                            result.append(context.getString(condition.type.textResId))
                        } else {
                            if (!dsInfo.label.isNullOrEmpty()) {
                                result.append(dsInfo.label).append(' ')
                            }
                            result.append(if (value == dsInfo.max) context.getString(R2.On) else context.getString(R2.Off))
                        }
                        return result
                    } else if (dsInfo.automationType == AutomationType.COLOR) {
                        val colorValue = ColorValue.parse(value?.toString())
                        // RGB colours are drawn as they are. Other colours are used as they are
                        // only outside night mode, and in night mode they are replaced by the
                        // default dot colour.
                        val color = if (colorValue.isRgb || !context.resources.getBoolean(ResourceBooleans.nightMode)) colorValue.color else ContextCompat.getColor(context, ResourceColors.defaultDotColor)

                        val sb = SpannableStringBuilder()
                        if (!dsInfo.label.isNullOrEmpty()) {
                            sb.append(dsInfo.label).append(' ')
                        }
                        // The "{}" placeholder is formatted into the condition text and then
                        // covered by a DotSpan. For example, a label "Lamp" plus a space gives pos
                        // 5, and in the text "is {}" the placeholder is at index 3, so the span
                        // covers offsets 8 to 10.
                        val pos = sb.length
                        val pattern = "{}"
                        val conditionText = context.getString(condition.type.textResId, pattern)
                        sb.append(conditionText)
                        val offset = pos + conditionText.indexOf(pattern)
                        sb.setSpan(
                                DotSpan(color, ThemeColors.resolveColorOr(context, ResourceAttrs.dotStrokeColor, Color.LTGRAY)),
                                offset, offset + pattern.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        return sb
                    }
                }
                // Numbers use the stream's decimal format when one exists; anything else uses
                // toString, so a null value becomes "null".
                val valueStr = if (format != null && value is Number) format.decimalFormat.format(value) else value.toString()

                val result = SpannableStringBuilder()
                if (!dsInfo?.label.isNullOrEmpty()) {
                    result.append(dsInfo!!.label).append(' ')
                }
                result.append(context.getString(condition.type.textResId, valueStr))
                return result
            }

            // Any other condition type takes no arguments and shows only its text.
            if (condition != null) {
                val result = SpannableStringBuilder()
                if (!dsInfo?.label.isNullOrEmpty()) {
                    result.append(dsInfo!!.label).append(' ')
                }
                result.append(context.getString(condition.type.textResId))
                return result
            }
            return ""
        }

        /**
         * Picks the largest unit that fits and rounds down, returning null for zero or negative
         * input. For example, 7,200,000 ms gives "2" with the hour plural, while 90,000 ms floors
         * to one minute and uses the minute plural's one form with no number.
         */
        private fun formatPluralDuration(context: Context, durationMillis: Int): String? {
            if (durationMillis <= 0) return null
            if (durationMillis.toLong() >= DAY_MILLIS) {
                val days = (durationMillis.toLong() / DAY_MILLIS).toInt()
                if (days > 1) {
                    val plural = context.resources.getQuantityString(Plurals.day, days)
                    return context.getString(R2.after, "$days $plural")
                }
                // A count of exactly one drops the number and uses only the plural resource's one
                // form, for example "after a day".
                return context.getString(R2.after, context.resources.getQuantityString(Plurals.day, 1))
            } else if (durationMillis >= HOUR_MILLIS) {
                val hours = (durationMillis.toLong() / HOUR_MILLIS).toInt()
                if (hours > 1) {
                    val plural = context.resources.getQuantityString(Plurals.hour, hours)
                    return context.getString(R2.after, "$hours $plural")
                }
                return context.getString(R2.after, context.resources.getQuantityString(Plurals.hour, 1))
            } else if (durationMillis >= MINUTE_MILLIS) {
                val minutes = (durationMillis.toLong() / MINUTE_MILLIS).toInt()
                if (minutes > 1) {
                    val plural = context.resources.getQuantityString(Plurals.minute, minutes)
                    return context.getString(R2.after, "$minutes $plural")
                }
                return context.getString(R2.after, context.resources.getQuantityString(Plurals.minute, 1))
            } else {
                val seconds = (durationMillis.toLong() / SECOND_MILLIS).toInt()
                if (seconds > 1) {
                    val plural = context.resources.getQuantityString(Plurals.second, seconds)
                    return context.getString(R2.after, "$seconds $plural")
                }
                return context.getString(R2.after, context.resources.getQuantityString(Plurals.second, 1))
            }
        }

        /**
         * Gives the short form shown as the ignore-period subtitle, while formatPluralDuration
         * gives the longer label.
         */
        private fun formatDuration(context: Context, durationMillis: Int): String {
            return DurationFormatter.format(context, durationMillis)
        }

        /**
         * Builds the rows in a fixed order: the trigger section (only for time, sun-time and
         * data-stream rules), the actions header and add button, one row per action, then the
         * name, the ignore period when the rule type requires one, share, execute and usages. Each
         * plus call copies the array into a new one.
         */
        private fun createAutomationItems(automation: Automation, data: ServerData, context: Context): Array<ListItem?> {
            var items = arrayOf<ListItem?>()
            val rule = automation.rule
            val actions = rule.actions

            if (rule is TimeAutomationRule) {
                val trigger = rule.trigger

                items = items.plus(HeaderListItem(Ids.triggerHeader, titleResId = R2.Trigger))
                items = items.plus(BlockListItem(Ids.trigger,
                        title = WeekDays.getDaysSummary(trigger.getDays(), context),
                        subtitle = context.getString(R2.field_at,
                                trigger.getTime().format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))),
                        iconResId = R2.TimeTriggerIcon,
                        endIconResId = getStartResId()))
            } else if (rule is SunTimeAutomationRule) {
                val trigger = rule.trigger

                items = items.plus(HeaderListItem(Ids.triggerHeader, titleResId = R2.Trigger))
                items = items.plus(BlockListItem(Ids.trigger,
                        title = WeekDays.getDaysSummary(trigger.getDays(), context),
                        subtitle = SunTimeItem(trigger.getType(), trigger.getTime()).getDisplayText(context.resources),
                        iconResId = R2.SunTimeTriggerIcon,
                        endIconResId = getStartResId()))
            } else if (rule is DataStreamAutomationRule) {
                val trigger = rule.trigger

                items = items.plus(HeaderListItem(Ids.triggerHeader, titleResId = R2.Trigger))
                val deviceInfo = automation.getAdditionalInfoDTOMap().get(trigger.getDeviceId())
                val icon = deviceInfo?.iconName
                val name = deviceInfo?.deviceName ?: context.getString(R2.AutomationActionDevice)
                items = items.plus(BlockListItem(Ids.trigger,
                        title = name,
                        icon = icon,
                        subtitle = describeTrigger(trigger, automation, context),
                        endIconResId = getStartResId()))
            }

            // The header's action text is set to -1 when there are no actions and to the hint
            // otherwise.
            items = items.plus(HeaderListItem(Ids.actionsHeader, titleResId = R2.Actions,
                    actionTextResId = if (actions.isEmpty()) -1 else R2.ActionHint))
            // The add button is selectable only while the list has no actions.
            items = items.plus(ButtonListItem(Ids.addAction,
                    iconResId = R2.AddActionIcon,
                    titleResId = R2.auActionHint).apply { isSelectable = actions.isEmpty() })

            // i is the current action's index and is needed to look at the next action.
            var i = 0
            for (action in actions) {
                val nextIndex = i + 1
                // An action is marked last when it ends the list or when the next action is a
                // wait; the short-circuit on the last index keeps actions[nextIndex] from running
                // past the end.
                val isLast = i == actions.size - 1 || actions[nextIndex] is WaitAutomationAction
                val actualId = action.id
                if (action is SetDataStreamAutomationAction) {
                    // A data-stream action with no stored values produces no row at all.
                    if (action.dataStreamValues.isNotEmpty()) {
                        items = items.plus(createActionItem(-actualId, action, automation, isLast, actualId, context, true))
                    }
                } else if (action is WaitAutomationAction) {
                    items = items.plus(AutomationWaitActionListItem(-actualId,
                            waitType = action.waitType,
                            time = (action.time ?: LocalTime.now()).toSecondOfDay().toLong(),
                            isActionVisible = isLast,
                            actionId = actualId).apply { isSelectable = true })
                } else if (action is MailAutomationAction) {
                    items = items.plus(AutomationNotificationActionListItem(-actualId,
                            notificationType = 0,
                            recipientsCount = action.receivers?.size ?: 0,
                            isActionVisible = isLast,
                            actionId = actualId).apply { isSelectable = true })
                } else if (action is PushAutomationAction) {
                    items = items.plus(AutomationNotificationActionListItem(-actualId,
                            notificationType = 1,
                            recipientsCount = action.receivers?.size?.coerceAtLeast(1) ?: 1,
                            isActionVisible = isLast,
                            actionId = actualId).apply { isSelectable = true })
                } else if (action is ForwardAutomationAction) {
                    val deviceInfo = automation.getAdditionalInfoDTOMap().get(action.deviceId)
                    // Trigger names for a forward row exist only when the rule is a data-stream
                    // rule; with any other rule they fall back to placeholders and the row gets
                    // the issue subtitle. sourceTrigger!! is evaluated only when sourceDeviceInfo
                    // is non-null, which in turn requires sourceTrigger to be non-null.
                    val sourceTrigger = if (automation.getRule() is DataStreamAutomationRule) (automation.getRule() as DataStreamAutomationRule).trigger else null
                    val sourceDeviceInfo = if (sourceTrigger != null) automation.getAdditionalInfoDTOMap().get(sourceTrigger.getDeviceId()) else null
                    val forwardItem = AutomationForwardActionListItem(
                            -actualId,
                            deviceName = deviceInfo?.deviceName ?: context.getString(R2.AutomationActionDevice),
                            deviceIcon = deviceInfo?.iconName,
                            dataStreamName = deviceInfo?.dataStreamsInfo?.get(action.dataStreamId)?.label ?: context.getString(R2.EnterUsername),
                            triggerDataStreamName = sourceDeviceInfo?.dataStreamsInfo?.get(sourceTrigger!!.getDataStreamId())?.label ?: context.getString(R2.EnterUsername),
                            triggerDeviceName = sourceDeviceInfo?.deviceName ?: context.getString(R2.AutomationActionDevice),
                            isActionVisible = isLast,
                            actionId = actualId)
                    forwardItem.isSelectable = true
                    if (sourceDeviceInfo == null || deviceInfo == null) {
                        forwardItem.subtitleMode = 12
                        forwardItem.subtitleResId = R2.auForwardDeviceIssue
                    }
                    items = items.plus(forwardItem)
                }

                // Action types not matched above add no row, but the index still advances.
                i = nextIndex
            }
            items = items.plus(HeaderListItem(Ids.generalHeader, titleResId = R2.Device))
            // A missing name is shown as the literal "New Automation".
            val text = automation.name ?: "New Automation"
            val icon = data.getServerImageUrl(automation.icon)
            items = items.plus(BlockListItem(
                    Ids.automationName,
                    labelResId = R2.AutomationName,
                    title = text,
                    subtitle = " "))
            // The ignore period row appears only for rule types whose isLimitPeriodRequired is
            // true.
            if (rule.type.isLimitPeriodRequired) {
                val shortDescription = formatDuration(context, automation.ignorePeriod)
                val longDescription = formatPluralDuration(context, automation.ignorePeriod)

                items = items.plus(BlockListItem(Ids.limitPeriod,
                        titleResId = R2.field_ignore_period,
                        subtitle = shortDescription,
                        label = longDescription,
                        endIconResId = getStartResId()))
            }

            // Share and execute appear only when the automation has a positive id and at least one
            // action. Share also needs API 26 or above and a push action, and execute also needs a
            // SCENE rule.
            if (automation.getId() > 0 && actions.isNotEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val foundPush = actions.any { it is PushAutomationAction }
                    if (foundPush) {
                        items = items.plus(TextListItem(Ids.share, iconColor = 11, iconResId = R2.ShareIcon, titleResId = R2.AuSavePushNotificationsAndShare))
                    }
                }
                if (automation.getRule().type == RuleType.SCENE) {
                    items = items.plus(TextListItem(Ids.execute, iconColor = 11, iconResId = R2.ExecuteIcon, titleResId = R2.SceneExecute))
                }
            }
            // The usages row needs only a positive id, so it is shown even when there are no
            // actions.
            if (automation.getId() > 0) {
                items = items.plus(TextListItem(Ids.usages, iconColor = 14, iconResId = R2.UsagesIcon, titleResId = R2.auShowUsages))
            }
            return items
        }
    }
}

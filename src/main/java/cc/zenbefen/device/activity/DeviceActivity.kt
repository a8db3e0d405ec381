/*
 * Hosts the screen for one device. It reads the device id, an optional log event and a control
 * flag from the launching intent, points five view models at that device, and swaps the main
 * content between a loading view and the device view as the device state changes. Actions passed
 * to handleUrlAction open side panels, start provisioning with a token, or close the screen with a
 * result. The time zone picker reports back through onItemSelected, which depends on
 * handleUrlAction having stored the chosen meta field id first.
 */
package cc.zenbefen.device.activity

import alias.AliasEditorFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import app.automation.ui.AutomationStatusListFragment
import cc.zenbefen.device.viewmodel.AliasListViewModel
import cc.zenbefen.device.viewmodel.AutomationStatusListViewModel
import cc.zenbefen.device.viewmodel.DeviceInfoViewModel
import cc.zenbefen.logevents.device.viewmodel.DeviceTimelineViewModel
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel
import com.zenbefen.android.model.core.device.AliasNameAndLabel
import com.zenbefen.android.model.core.device.LogEvent
import com.zenbefen.android.model.core.device.MetaField
import com.zenbefen.android.model.core.device.MetaFieldList
import com.zenbefen.android.model.core.device.metafields.TimeZoneMetaField
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.response.device.DeleteShareNotificationResponse
import dagger.hilt.android.AndroidEntryPoint
import app.ui.layout.getDashboardRepository
import app.deviceinfo.DeviceInfoFragment
import app.device.state.AutomationStatusesState
import app.device.state.EmptyState
import app.device.state.ErrorDeviceState
import app.device.state.IdleDeviceState
import app.device.state.InitialDeviceState
import app.device.state.MetaFieldState
import app.device.state.ProvisionTokenState
import app.device.state.StateBase
import app.device.state.TimelineTab
import javax.inject.Inject
import loading.LoadingFragment
import metafield.MetaFieldFragment
import app.zenbefen.slider.ZenbefenListPickerFragment
import app.provisioning3.ProvisioningResultLauncher
import com.zenbefen.android.R
import app.theme.ThemeColors.resolveViewColor
import app.util.getBundleParcelable

@AndroidEntryPoint
class DeviceActivity : HiltDeviceActivity(), ZenbefenListPickerFragment.OnListPickerSelectionChanged {

    companion object Launcher {
        /**
         * Builds the launch intent with the "deviceId" and "logEvent" keys that onCreate reads
         * back; "allowControl" is not set here, so onCreate falls back to true.
         */
        fun createIntent(context: Context, deviceId: Int, event: LogEvent?): Intent {
            return Intent(context, DeviceActivity::class.java).apply {
                putExtra("deviceId", deviceId)
                putExtra("logEvent", event)
            }
        }
    }

    /**
     * Registered in onCreate, which must happen before launchWithToken is used from
     * handleUrlAction.
     */
    @Inject lateinit var deviceProvisioning: ProvisioningResultLauncher

    /**
     * Stays 0 until onCreate reads the extras, and getInt also yields 0 when the key is absent.
     */
    private var deviceId: Int = 0
    private var controlAllowed = true
    /**
     * -1 until a time zone meta field is opened; handleUrlAction writes it and onItemSelected
     * reads it to pick the field to update.
     */
    private var timeZoneMetaFieldId = -1

    private val deviceInfoViewModel by viewModels<DeviceInfoViewModel>()
    private val aliasListViewModel by viewModels<AliasListViewModel>()
    private val metaFieldListViewModel by viewModels<MetaFieldListViewModel>()
    private val automationStatusListViewModel by viewModels<AutomationStatusListViewModel>()
    private val deviceTimelineViewModel by viewModels<DeviceTimelineViewModel>()

    override fun handleUrlAction(action: Any) {
        if (action is StateBase) {
            when (action) {
                is AutomationStatusesState -> openSidePanelFragment(AutomationStatusListFragment.newInstance(deviceId), "automation_statuses")
                is MetaFieldState -> {
                    // Find the meta field with the requested id
                    val metaFields: MetaFieldList? = metaFieldListViewModel.metaFields.value
                    // Stays null when the list has not loaded yet or no entry has the requested
                    // id; in both cases the generic MetaFieldFragment opens. For example, a
                    // request for id 7 with no matching entry opens MetaFieldFragment for 7.
                    var metaField: MetaField? = null
                    if (metaFields != null) {
                        // Linear scan by index that stops at the first entry whose id matches.
                        for (index in 0 until metaFields.size()) {
                            val candidate = metaFields.valueAt(index)
                            if (candidate.id == action.metaFieldId) {
                                metaField = candidate
                                break
                            }
                        }
                    }
                    if (metaField is TimeZoneMetaField) {
                        // Saved so the later picker callback knows which field receives the new
                        // value.
                        timeZoneMetaFieldId = action.metaFieldId
                        openSidePanelFragment(ZenbefenListPickerFragment.newTimeZoneInstance(metaField.value), "meta_field_" + action.metaFieldId)
                    } else {
                        openSidePanelFragment(MetaFieldFragment.newInstance(action.metaFieldId), "meta_field_" + action.metaFieldId)
                    }
                }
                is ProvisionTokenState -> deviceProvisioning.launchWithToken(deviceId, action.token)
                is EmptyState -> {
                    val returnIntent = Intent().apply {
                        putExtra("deviceId", deviceId)
                    }
                    // Result code 2, together with the device id extra, tells the caller which
                    // device this screen closed for.
                    setResult(2, returnIntent)
                    finish()
                }
            }
        } else if (action is AliasNameAndLabel) {
            // The tag is keyed by data stream id, so each alias gets its own side panel tag.
            openSidePanelFragment(AliasEditorFragment.newInstance(action, deviceId), "alias_" + action.dataStreamId)
        } else {
            // Any action that is neither a StateBase nor an alias is handed to the base activity.
            super.handleUrlAction(action)
        }
    }

    override fun onItemSelected(tag: String?, position: Int, value: String?) {
        // The tag and position arguments are ignored, and the picked value, which may be null, is
        // assigned as is to the stored time zone field.
        metaFieldListViewModel.updateMetaField(timeZoneMetaFieldId) {
            if (it is TimeZoneMetaField) {
                it.value = value
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_device_info)
        val backgroundColor = resolveViewColor(binding.root, R.attr.toolbarBackground)
        binding.toolbar.setBackgroundColor(backgroundColor)
        // The callback reads deviceId when a result arrives, after the extras have been read
        // below, and reselects the device on a non-null result so its info reloads.
        deviceProvisioning.register(this) {
            if (it != null) {
                deviceInfoViewModel.selectDevice(deviceId, controlAllowed)
            }
        }

        val args = intent.extras
        args?.run {
            deviceId = getInt("deviceId")
            // Control stays allowed unless the intent explicitly passes false.
            controlAllowed = getBoolean("allowControl", true)
            val logEventFromIntent = args.getBundleParcelable("logEvent", LogEvent::class.java)
            if (logEventFromIntent != null) {
                // A log event passed in the intent is handed to the timeline and switches to the
                // timeline tab.
                deviceTimelineViewModel.lastEvent.value = logEventFromIntent
                deviceInfoViewModel.selectedTab.value = TimelineTab
            }
        }

        deviceInfoViewModel.run {
            selectDevice(this@DeviceActivity.deviceId, controlAllowed)
            provisioningEnabled.value = deviceProvisioning.isAvailable()
        }
        metaFieldListViewModel.run {
            // The meta field list is always selected with false, whatever controlAllowed holds.
            selectDevice(this@DeviceActivity.deviceId, false)
        }
        deviceTimelineViewModel.run {
            setDeviceIdAndLoading(this@DeviceActivity.deviceId, controlAllowed)
        }
        aliasListViewModel.run {
            selectDevice(this@DeviceActivity.deviceId)
        }
        automationStatusListViewModel.run {
            selectDevice(this@DeviceActivity.deviceId)
        }

        // Only the initial, error and idle states replace the main content; any other state leaves
        // the current fragment in place.
        deviceInfoViewModel.state.observe(this) { state ->
            when (state) {
                is InitialDeviceState -> {
                    supportFragmentManager.commit {
                        // Falls back to the generic title when the dashboard repository has no
                        // name for this device.
                        val deviceName = getDashboardRepository().getDeviceName(deviceId) ?: getString(R.string.title_device_info)
                        replace(mainContentId, LoadingFragment.newInstance(deviceName), "loading")
                    }
                }
                is ErrorDeviceState,
                is IdleDeviceState -> {
                    supportFragmentManager.commit {
                        replace(mainContentId, DeviceInfoFragment(), "device")
                    }
                }
            }
        }
        addResponseListener(Action.MOBILE_DEVICE_SHARE_NOTIFICATION) { response ->
            if (response is DeleteShareNotificationResponse && !response.isShared) {
                // The screen closes only when the share was removed (isShared is false) and the
                // response names this screen's device; other devices' responses are ignored.
                if (response.deviceId == deviceId) {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        }
    }

}

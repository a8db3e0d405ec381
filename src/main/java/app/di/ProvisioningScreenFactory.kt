/*
 * Builds the pieces of a provisioning flow. The methods without a Context each return a new
 * instance of a fixed implementation, typed as the interface the flow expects. The methods taking
 * a Context read board values from resources and pass them into screen and config objects. Nothing
 * is cached, so every call reads resources again and returns a fresh object. Values guarded by a
 * boolean resource flag are passed as null when that flag is off, and the Wi-Fi prefix is read
 * under the same flag in two places.
 */
package app.di

import android.content.Context

import app.BoardCapabilities
import app.BoardIdentifier
import app.DeviceActionFactory
import app.InputLayoutController
import app.ProvisioningCallback
import app.ProvisioningFlow2
import app.provisioning.ConnectorFactory
import app.provisioning.ui.ClaimCodeConfig
import app.provisioning.ui.DeviceIconLottieStyler
import app.provisioning.ui.DeviceMetaUpdateBuilder
import app.provisioning.ui.DeviceNameInitializer
import app.provisioning.ui.FirmwareHostSelector
import app.provisioning.ui.ProvisioningFragmentProvider
import app.provisioning3.DeviceClaimLauncher
import app.provisioning3.DeviceProvisioningLauncher
import com.zenbefen.android.R
import cc.zenbefen.provisioning.model.FirmwareUpdateFailureProvisioningScreen
import cc.zenbefen.provisioning.model.HardwareConfigurationProvisioningScreen
import cc.zenbefen.provisioning.model.HardwareConnectionProvisioningScreen
import cc.zenbefen.provisioning.model.HardwareScanData
import cc.zenbefen.provisioning.model.StartProvisioningScreen
import cc.zenbefen.provisioning.utils.wifi.WifiProvisioningFactory
import app.provisioning3.ClaimResultLauncher
import app.provisioning3.ProvisioningResultLauncher

/**
 * Supplies the board's provisioning components and screen configurations,
 * reading the board-specific values from the app resources.
 */
class ProvisioningScreenFactory {
    /**
     * Like the other no-argument methods, this returns a new object on each call, with no shared
     * state between the results.
     */
    fun createWifiPoller(): ConnectorFactory {
        return WifiProvisioningFactory()
    }

    fun createCloudSource(): ClaimResultLauncher {
        return DeviceClaimLauncher()
    }

    fun createProvisioningStore(): InputLayoutController {
        return ClaimCodeConfig()
    }

    fun createProvisioningAction(): DeviceActionFactory {
        return DeviceMetaUpdateBuilder()
    }

    /* Whether the Wi-Fi name becomes the device name, plus the optional Wi-Fi name prefix. */
    fun createProvisioningConfig(appContext: Context): BoardIdentifier {
        // The name flag is passed as read, while the prefix is read only when
        // wifi_points_prefix_enabled is true; createHardwareScanData uses the same check, so both
        // objects get the same prefix or both get null.
        return DeviceNameInitializer(
            appContext.resources.getBoolean(R.bool.provisioning_save_wifi_name_as_device_name),
            if (appContext.resources.getBoolean(R.bool.wifi_points_prefix_enabled))
                appContext.resources.getString(R.string.wifi_points_prefix)
            else null
        )
    }

    fun createStepProvider(): ProvisioningResultLauncher {
        return DeviceProvisioningLauncher()
    }

    /* The failed-firmware-update screen with the support contacts. */
    fun createFirmwareUpdateFailureScreen(appContext: Context): FirmwareUpdateFailureProvisioningScreen {
        val contacts = appContext.resources.getStringArray(R.array.firmware_update_contacts)
        // getStringArray returns Array<String>, and Kotlin arrays are invariant, so each element
        // is cast and a new Array<CharSequence> is built to match the contactTexts parameter.
        val texts = appContext.resources.getStringArray(R.array.firmware_update_texts)
            .map { it as CharSequence }.toTypedArray()
        return FirmwareUpdateFailureProvisioningScreen(contacts = contacts, contactTexts = texts)
    }

    fun createDeviceSource(): BoardCapabilities {
        return FirmwareUpdateRules()
    }

    fun createHardwareConfigurationScreen(): HardwareConfigurationProvisioningScreen {
        // These are theme attribute ids from R.attr, not color values: the first three slots take
        // the same warning attribute and the last the neutral white one.
        return HardwareConfigurationProvisioningScreen(
            animationHelper = DeviceIconLottieStyler(
                R.attr.zenbefenWarningColor6,
                R.attr.zenbefenWarningColor6,
                R.attr.zenbefenWarningColor6,
                R.attr.zenbefenNeutralWhiteColor
            )
        )
    }

    fun createHardwareConnectionScreen(): HardwareConnectionProvisioningScreen {
        // Same styler arguments as the configuration screen, built as a separate instance, plus
        // the text resource shown at the start of this screen.
        return HardwareConnectionProvisioningScreen(
            animationHelper = DeviceIconLottieStyler(
                R.attr.zenbefenWarningColor6,
                R.attr.zenbefenWarningColor6,
                R.attr.zenbefenWarningColor6,
                R.attr.zenbefenNeutralWhiteColor
            ), textStartResId = R.string.raypak_prompt_device_check
        )
    }

    /* Optional Wi-Fi prefix, name filter and template id filter, each enabled by a resource flag. */
    fun createHardwareScanData(appContext: Context): HardwareScanData {
        // Each argument is read only when its flag is true and is null otherwise; for example,
        // prefix on, filter off and template on gives (prefix, null, template ids).
        return HardwareScanData(
            if (appContext.resources.getBoolean(R.bool.wifi_points_prefix_enabled))
                appContext.resources.getString(R.string.wifi_points_prefix)
            else null,
            if (appContext.resources.getBoolean(R.bool.wifi_points_filter_enabled))
                appContext.resources.getStringArray(R.array.wifi_points_filter_names)
            else null,
            if (appContext.resources.getBoolean(R.bool.wifi_points_tmpl_enabled))
                appContext.resources.getStringArray(R.array.wifi_points_tmpl_ids)
            else null
        )
    }

    fun createCheckStep(): ProvisioningFlow2 {
        return ProvisioningFragmentProvider()
    }

    /* Hardware hosts paired with their versions. */
    fun createHardwareSpec(appContext: Context): ProvisioningCallback {
        // Both arrays are passed in resource order, with no check here that their lengths match.
        val firmwareHost = appContext.resources.getStringArray(R.array.hardware_host)
        val firmwareVersion = appContext.resources.getStringArray(R.array.hardware_version)

        return FirmwareHostSelector(firmwareHost, firmwareVersion)
    }

    /* The first screen of provisioning. */
    fun createStartScreen(appContext: Context): StartProvisioningScreen {
        // The title and step texts stay resource ids, while the contacts title, contact texts and
        // contacts are resolved to strings now through appContext.
        val title = R.string.provisioning_start_title
        val details = intArrayOf(
            R.string.provisioning_start_details_step1,
            R.string.provisioning_start_details_step2
        )
        val contactsTitle = appContext.getString(R.string.app_contacts_label)
        // Same CharSequence conversion as in the firmware failure screen.
        val contactTexts = appContext.resources.getStringArray(R.array.app_contacts_texts)
            .map { it as CharSequence }.toTypedArray()
        val contacts = appContext.resources.getStringArray(R.array.app_contacts)
        // Arguments are positional: illustration, title, steps, contacts title, then contacts
        // before their texts, the reverse of the order in which they are read above.
        return StartProvisioningScreen(
            R.drawable.raypak_provisioning_start_illustration,
            title, details, contactsTitle, contacts, contactTexts
        )
    }
}

/*
 * Builds the device naming screen from meta-field and device-setup view models shared with the
 * activity, and writes the user's choices back to the server. onCreateView inflates the form and
 * wires the buttons and name validation. onViewCreated observes the device and product icons, then
 * calls refreshUI, which fills in the name, header image and button visibility from the current
 * meta fields. The icon picker reports back through onIconSelected, which may send an
 * EditDeviceAction, and onPause sends an EditDeviceMetaFieldAction when the validated name differs
 * from the stored one. The binding exists only between onCreateView and onDestroyView.
 */
package app.devicesetup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import app.inject.hilt.MetaFieldTemplateDialog as TemplatesDialog
import com.zenbefen.android.R
import app.ui.binding2.FormScreenBinding
import app.ui.layout.ConstraintPercentStrategy
import app.ui.layout.LayoutStrategy
import app.ui.layout.handleServerAction
import app.ui.layout.hideKeyboardForInput
import cc.zenbefen.metafields.device.viewmodel.MetaFieldListViewModel
import cc.zenbefen.provisioning.viewmodel.DeviceSetupViewModel
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.material.applyBottomInsetsToViews
import cc.zenbefen.theme.material.applyTopInsetPadding
import cc.zenbefen.theme.material.setupBackNavigation
import cc.zenbefen.theme.utils.ZenbefenIcons
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.core.device.MetaFieldList
import com.zenbefen.android.model.core.device.MetaFieldType
import com.zenbefen.android.model.core.device.metafields.DeviceNameMetaField
import com.zenbefen.android.model.protocol.action.device.EditDeviceAction
import com.zenbefen.android.model.protocol.action.device.EditDeviceMetaFieldAction
import app.assets.IconLabelFormatter
import iconpicker.IconPickerDialog
import coil.Coil
import coil.request.ImageRequest
import coil.dispose
import javax.inject.Inject

/**
 * Base for the device naming screen: icon, name, templates and a device-setup toggle.
 * Subclasses supply the name data and the click hooks.
 */
abstract class BaseDeviceSetupFragment : BaseHiltFragment(), IconPickerDialog.Listener {

    /**
     * Injected; refreshUI uses it to turn imageUrl into the server image URL it loads.
     */
    @Inject
    protected lateinit var serverData: ServerData

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FormScreenBinding? = null
    private val binding: FormScreenBinding get() = _binding!!

    /** Name backing live-data. */
    abstract val nameData: MutableLiveData<String?>

    /**
     * Subclasses may override this; refreshUI resolves it through serverData and shows an icon
     * drawable when the result is null or empty.
     */
    protected open val imageUrl: String? = null
    /**
     * Only matters when there is at most one meta field; with more, refreshUI hides the first
     * button regardless.
     */
    protected open val isAdvancedVisible: Boolean = false

    /**
     * Activity-scoped, so these instances are shared with any other fragment or dialog of the same
     * activity.
     */
    private val metaFieldListViewModel: MetaFieldListViewModel by activityViewModels()
    private val deviceSetupViewModel: DeviceSetupViewModel by activityViewModels()

    /**
     * Icon currently shown on the button, set from deviceIcon or from the picker.
     */
    private var icon: ZenbefenIcons.IconSpec = ZenbefenIcons.getDefaultDeviceImage()
    /**
     * Most recent product icon; comparing icon against it tells whether the user picked something
     * of their own.
     */
    private var lastIcon: ZenbefenIcons.IconSpec = ZenbefenIcons.getDefaultDeviceImage()

    /**
     * Reads binding, so this must only run while the view exists.
     */
    override fun createOrientationHelper(): LayoutStrategy? =
        ConstraintPercentStrategy(
            binding.contentLayout,
            intArrayOf(binding.iconButton.getId())
        )

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedState: Bundle?): View {
        _binding = FormScreenBinding.inflate(inflater, group, false)

        binding.scrollView.applyTopInsetPadding()
        binding.root.applyBottomInsetsToViews(binding.appBarLayout, binding.contentLayout)

        binding.toolbar.setupBackNavigation(this)

        binding.firstButton.setOnClickListener { onBackClick() }
        binding.secondButton.setOnClickListener {
            val list = metaFieldListViewModel.metaFields.value
            // Passes true when the list is null or has no field enabled for device setup, and
            // false otherwise.
            onDeviceSetupToggled(!(list != null && list.hasEnabledForDeviceSetup()))
        }
        binding.thirdButton.setOnClickListener { showTemplates() }

        binding.iconButton.setIcon(icon)
        binding.iconButton.setOnClickListener { showIconPicker() }

        // Validate the name and hide the keyboard once it is valid
        binding.inputLayout.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                // These codes count as submit; returning true consumes them, and every other code
                // returns false so it passes on.
                EditorInfo.IME_NULL,
                EditorInfo.IME_ACTION_NONE,
                EditorInfo.IME_ACTION_DONE -> {
                    val error = binding.inputLayout.validate()
                    if (error.isNullOrEmpty()) hideKeyboardForInput(binding.inputLayout)
                    true
                }

                else -> false
            }
        }
        // An invalid name stores an empty string, which onPause treats as no name, so nothing is
        // sent.
        binding.inputLayout.setOnTextValidationChanged { text, error ->
            nameData.value = if (error.isNullOrEmpty()) text else ""
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the listeners before dropping the binding, so the views keep no lambdas that
        // capture this fragment.
        _binding?.run {
            toolbar.setNavigationOnClickListener(null)
            thirdButton.setOnClickListener(null)
            secondButton.setOnClickListener(null)
            thirdButton.setOnClickListener(null)
            iconButton.setOnClickListener(null)
            inputLayout.setOnKeyListener(null)
            inputLayout.setOnTextValidationChanged(null)
        }
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // A missing device id falls back to 0 in the action sent below.
        val deviceId = metaFieldListViewModel.deviceId.value ?: 0
        val enteredName = nameData.value
        val nameMetaField = metaFieldListViewModel.metaFields.value?.findAny(
            MetaFieldType.DeviceName
        ) as DeviceNameMetaField?
        if (!enteredName.isNullOrEmpty() && nameMetaField != null && enteredName != nameMetaField.value) {
            // The field is updated before it is wrapped, so the action carries the new name.
            nameMetaField.value = enteredName
            handleServerAction(EditDeviceMetaFieldAction(deviceId, nameMetaField))
        }
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)

        metaFieldListViewModel.deviceIcon.observe(viewLifecycleOwner) {
            icon = ZenbefenIcons.IconSpec.parse(it)
            binding.iconButton.setIcon(icon)
            // Removing the observers after the first delivery means only the initial deviceIcon
            // value is applied here.
            metaFieldListViewModel.deviceIcon.removeObservers(viewLifecycleOwner)
        }
        metaFieldListViewModel.productIcon.observe(viewLifecycleOwner) {
            // Follow the product icon only while no other icon has been picked
            val shouldApply = icon == ZenbefenIcons.getDefaultDeviceImage() || icon == lastIcon
            lastIcon = ZenbefenIcons.IconSpec.parse(it)
            if (shouldApply) binding.iconButton.setIcon(lastIcon)
            metaFieldListViewModel.deviceIcon.removeObservers(viewLifecycleOwner)
        }

        // Runs once with the current view-model values; refreshUI does not observe them.
        refreshUI()
    }

    private fun refreshUI() {
        val metaFields: MetaFieldList? = metaFieldListViewModel.metaFields.value
        val mfDeviceName =
            metaFields?.findAny(MetaFieldType.DeviceName) as DeviceNameMetaField?
        if (mfDeviceName != null) {
            binding.subtitleText.text = getString(R.string.device_name_format, mfDeviceName.value)
            binding.inputLayout.setText(mfDeviceName.value)
        }

        val url = imageUrl
        val resolvedUrl = serverData.getServerImageUrl(url)
        // With no usable URL, the header shows the device icon drawn from the icon font.
        if (resolvedUrl.isNullOrEmpty()) {
            val imageView = binding.imageView
            // Cancels any pending Coil request on this view, so a late load cannot overwrite the
            // icon drawable.
            imageView.dispose()
            imageView.setImageDrawable(IconFontHelper.iconDrawable(
                imageView.context,
                metaFieldListViewModel.deviceIcon.value,
                imageView.resources.getDimensionPixelSize(R.dimen.image_size)
            ))
        } else {
            val imageView = binding.imageView
            val loader = Coil.imageLoader(imageView.context)
            val builder = ImageRequest.Builder(imageView.context)
                .data(resolvedUrl).target(imageView)
            val icon = IconFontHelper.iconDrawable(
                binding.root.context,
                metaFieldListViewModel.deviceIcon.value,
                resources.getDimensionPixelSize(R.dimen.image_size)
            )
            // The icon drawable shows until the remote image loads, and stays if it does not.
            builder.placeholder(icon)
            loader.enqueue(builder.build())
        }

        // A null list counts as zero. With 3 fields, the title shows, the second button is
        // labelled for templates, the first button hides, and the third shows only when templates
        // exist. With 1 field, the title hides, the first button follows isAdvancedVisible and the
        // third hides.
        val metaFieldsCount = metaFieldListViewModel.metaFields.value?.size() ?: 0
        binding.titleText.visibility = if (metaFieldsCount > 1) View.VISIBLE else View.GONE
        binding.secondButton.setText(
            if (metaFieldsCount > 1) R.string.action_open_templates else R.string.action_open_basic_setup
        )
        if (metaFieldsCount > 1) {
            binding.firstButton.visibility = View.GONE
            binding.thirdButton.visibility = if (deviceSetupViewModel.getTemplates().value?.isNotEmpty() == true) View.VISIBLE else View.GONE
        } else {
            binding.firstButton.visibility = if (isAdvancedVisible) View.VISIBLE else View.GONE
            binding.thirdButton.visibility = View.GONE
        }
    }

    private fun showIconPicker() {
        // Passes the current icon's value and the last product icon into the picker.
        IconPickerDialog.newInstance(icon.value, lastIcon)
            .show(childFragmentManager, "IconPicker")
    }

    private fun showTemplates() {
        // Shown on the child fragment manager, so the dialog is tied to this fragment.
        TemplatesDialog().show(childFragmentManager, "templates")
    }

    /**
     * No-op hook for the first button; subclasses override it.
     */
    protected open fun onBackClick() {}

    /**
     * Called from the second button, with toBasic true when no meta field is enabled for device
     * setup.
     */
    protected open fun onDeviceSetupToggled(toBasic: Boolean) {}

    /**
     * The button updates at once and deviceIcon stores the decoded symbol. The server gets an
     * EditDeviceAction carrying the raw symbol only when that symbol differs from the previous
     * deviceIcon value and the stored value is non-null.
     */
    override fun onIconSelected(symbol: String, color: String?) {
        icon = ZenbefenIcons.IconSpec.parse(symbol)
        binding.iconButton.setIcon(icon)
        val prevIcon = metaFieldListViewModel.deviceIcon.value
        metaFieldListViewModel.deviceIcon.setValue(IconLabelFormatter.decodeIfEncoded(symbol))
        if (symbol != prevIcon && metaFieldListViewModel.deviceIcon.value != null) {
            val deviceId = metaFieldListViewModel.deviceId.value ?: 0
            // A missing flag is sent as false.
            val isExcludeFromAutomations = metaFieldListViewModel.excludeFromAutomations.value ?: false
            handleServerAction(EditDeviceAction(deviceId, symbol, isExcludeFromAutomations))
        }
    }
}

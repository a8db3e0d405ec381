package devicesetup

import com.zenbefen.android.model.core.device.MetaFieldList

/**
 * What the device setup steps ask of the setup activity.
 */
interface DeviceSetupStepListener {

    /** A step was picked in the step indicator. */
    fun onStepSelected(step: Int)

    /** The current step is done: the next one follows, or setup ends after the last. */
    fun onNextClicked()

    /** Asks whether to leave setup. */
    fun showCloseConfirmation()

    /** A dialog button was pressed; [buttonId] names the dialog. */
    fun onDialogButtonClicked(buttonId: Int)

    /** Opens the editor of one meta field. */
    fun onMetaFieldSelected(id: Int)

    /** The review of a device's setup ended, going on to the next device ([next]) or not. */
    fun onReviewFinished(next: Boolean)

    /** An editor saved its meta fields. */
    fun onMetaFieldsSaved(metaFields: MetaFieldList)
}

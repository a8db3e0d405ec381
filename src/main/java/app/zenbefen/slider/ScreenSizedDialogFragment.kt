/*
 * Sizes the dialog's window to a fraction of the screen: 90% of the width and 80% of the height by
 * default, which subclasses can change through the factors or the scale functions. onStart
 * measures the activity window's visible display frame. Configuration and multi-window changes
 * recompute the size from the display metrics instead. onCreate applies a no-title style.
 */
package app.zenbefen.slider

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Dialog fragment that sizes itself responsively to the current screen.
 */
open class ScreenSizedDialogFragment : BaseDialogFragment() {

    protected open val widthFactor: Float = 0.9f
    protected open val heightFactor: Float = 0.8f

    /**
     * The result is truncated, so a 1080 px width gives 972.
     */
    protected open fun scaleWidth(width: Int): Int = (width * widthFactor).toInt()
    protected open fun scaleHeight(height: Int): Int = (height * heightFactor).toInt()

    private fun updateWindowSize() {
        // Before the dialog exists or after it is gone, the window is null and the size is left
        // alone.
        val window = dialog?.window
        if (window != null) {
            val width = scaleWidth(resources.displayMetrics.widthPixels)
            val height = scaleHeight(resources.displayMetrics.heightPixels)
            window.setLayout(width, height)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateWindowSize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, or it has no effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, DialogStyles.getDialogStyle(requireContext()))
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        updateWindowSize()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        val rect = Rect()
        requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)
        window.setLayout(scaleWidth(rect.width()), scaleHeight(rect.height()))
    }
}

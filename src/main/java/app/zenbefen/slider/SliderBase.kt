package app.zenbefen.slider

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A dialog that slides up from the bottom of the screen (a bottom sheet). [expanded] opens it at
 * its full height instead of its peek height (and a drag down then closes it at once);
 * [paddingDp] is the space left around its content.
 */
open class SliderBase(private val expanded: Boolean, private val paddingDp: Int) : BottomSheetDialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val padding = (paddingDp * view.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding, padding, padding)
    }

    override fun onStart() {
        super.onStart()
        if (expanded) {
            val behavior = (dialog as? BottomSheetDialog)?.behavior ?: return
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}

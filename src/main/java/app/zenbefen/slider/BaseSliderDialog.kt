package app.zenbefen.slider

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zenbefen.android.R

/**
 * A dialog that covers the whole screen like a panel; its layout brings its own toolbar.
 */
open class BaseSliderDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Zenbefen_SliderDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}

package app.device.fragment

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import com.zenbefen.android.R

/**
 * A fragment whose layout holds its own toolbar (id toolbar).
 */
open class ToolbarFragment : Fragment() {

    /** The toolbar of this fragment's view; valid between onViewCreated and onDestroyView. */
    fun requireToolbar(): ZenbefenMaterialToolbar = ViewCompat.requireViewById(requireView(), R.id.toolbar)
}

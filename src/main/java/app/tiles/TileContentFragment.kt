package app.tiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.zenbefen.android.R

/**
 * The content of a device's screen under its toolbar: the device's dashboard (its tile's widgets),
 * for the device of the "device_id" argument.
 */
class TileContentFragment : Fragment() {

    companion object {
        fun newInstance(deviceId: Int) = TileContentFragment().apply {
            arguments = bundleOf("device_id" to deviceId)
        }
    }

    private fun getDeviceId(): Int = arguments?.getInt("device_id", -1) ?: -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentContainerView(inflater.context).apply {
            id = R.id.contentContainer
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the dashboard itself.
        if (childFragmentManager.findFragmentById(view.id) == null) {
            childFragmentManager.beginTransaction()
                .replace(view.id, WidgetsDashboardFragment.newInstance(getDeviceId()))
                .commit()
        }
    }
}

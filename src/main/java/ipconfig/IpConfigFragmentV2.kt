package ipconfig

import cc.zenbefen.core.activity.SidePanelActivity
import com.zenbefen.android.R

/**
 * The board's IP settings, opened from the static IP panel; saving keeps them and closes the
 * panel.
 */
class IpConfigFragmentV2 : IpSettingsFragment() {

    companion object {
        fun newInstance(): IpConfigFragmentV2 = IpConfigFragmentV2()
    }

    override val titleRes: Int
        get() = R.string.prov_ip_title

    override fun onSaved() {
        (activity as? SidePanelActivity)?.closeSidePanel()
    }
}

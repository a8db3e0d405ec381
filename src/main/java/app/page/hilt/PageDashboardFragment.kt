package app.page.hilt

import androidx.core.os.bundleOf
import com.zenbefen.android.model.core.enums.PageType
import dagger.hilt.android.AndroidEntryPoint

/**
 * The dashboard of one device info page of a device's template (arguments "device_id", "page_id"):
 * the content of that page's tab on the device screen.
 */
@AndroidEntryPoint
class PageDashboardFragment : HiltPageFragmentGamma(PageType.DEVICE_INFO_TAB) {

    companion object {
        @JvmStatic
        fun newInstance(deviceId: Int, pageId: Int) = PageDashboardFragment().apply {
            arguments = bundleOf("device_id" to deviceId, "page_id" to pageId)
        }
    }
}

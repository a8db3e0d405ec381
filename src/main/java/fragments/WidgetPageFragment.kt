package fragments

import app.page.hilt.HiltPageFragmentAlpha
import com.zenbefen.android.model.core.enums.PageType
import dagger.hilt.android.AndroidEntryPoint

/**
 * The dashboard of one widget page of a device's template (arguments "device_id", "page_id",
 * "page_animation"), shown by WidgetPageDashboardActivity.
 */
@AndroidEntryPoint
class WidgetPageFragment : HiltPageFragmentAlpha(PageType.WIDGET)

package fragments

import app.page.hilt.HiltPageFragmentBeta
import com.zenbefen.android.model.core.enums.PageType
import dagger.hilt.android.AndroidEntryPoint

/**
 * The dashboard of the welcome page of a device's template (arguments "device_id", "page_id"),
 * shown by WelcomePageDashboardActivity.
 */
@AndroidEntryPoint
class WelcomePageFragment : HiltPageFragmentBeta(PageType.WELCOME)

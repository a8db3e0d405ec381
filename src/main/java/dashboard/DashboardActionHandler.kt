package dashboard

import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.widget.controllers.PageInfo

/** Opens the page a dashboard's widget points at. */
fun interface DashboardActionHandler {
    fun handlePageInfo(fragment: Fragment, dashBoardType: DashBoardType, targetId: Int, pageInfo: PageInfo)
}

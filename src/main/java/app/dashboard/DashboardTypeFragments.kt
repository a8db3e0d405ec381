/*
 * Builds the placeholder for a dashboard with no widgets. createFragmentFor stores the dashboard
 * type in the arguments, and onViewCreated reads it back to choose the body text. Developer mode
 * takes precedence over the type.
 */
package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.layout.getAccountRepository
import app.util.getBundleSerializable
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.DeveloperMode
import com.zenbefen.android.model.core.enums.DashBoardType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * What a dashboard shows when it has no widgets: a text for its kind of dashboard, and for a
 * developer where the widgets are added. Pull-to-refresh is off meanwhile, so "Try again" asks
 * the dashboard to load again.
 */
@AndroidEntryPoint
class DashboardTypeFragments : PrimaryInjectedFragment() {

    @Inject
    lateinit var developerMode: DeveloperMode

    companion object {
        fun createFragmentFor(dashBoardType: DashBoardType): Fragment {
            return DashboardTypeFragments().apply {
                // The key must match the one read in onViewCreated. The enum goes into the bundle
                // as a Serializable.
                arguments = bundleOf("dashboard_type" to dashBoardType)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dashboard_placeholder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the key are missing, the type falls back to TILE, which takes the
        // else branch below and shows the device text.
        val type = arguments?.getBundleSerializable("dashboard_type", DashBoardType::class.java) ?: DashBoardType.TILE
        view.requireViewById<TextView>(R.id.dashboard_placeholder_title).setText(R.string.dashboard_empty_title)
        // When developer mode is on, every dashboard type gets the same developer text and the
        // type is ignored.
        val text = if (developerMode.isEnabled(requireActivity().getAccountRepository())) {
            R.string.dashboard_empty_developer_text
        } else {
            // GROUP and PAGE have their own texts; TILE and any other type share the device text.
            when (type) {
                DashBoardType.GROUP -> R.string.dashboard_empty_group_text
                DashBoardType.PAGE -> R.string.dashboard_empty_page_text
                else -> R.string.dashboard_empty_device_text
            }
        }
        view.requireViewById<TextView>(R.id.dashboard_placeholder_text).setText(text)
        view.requireViewById<View>(R.id.dashboard_placeholder_retry).setOnClickListener { requestParentRefresh() }
    }
}

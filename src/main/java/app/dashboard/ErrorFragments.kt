/*
 * Shows a server's refusal on the same placeholder layout as the empty dashboard. createFragment
 * stores the message in the arguments, and onViewCreated puts it under a fixed error title next to
 * the retry button.
 */
package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.DeveloperMode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * What a dashboard shows when the server refused to load it: the server's message and
 * "Try again", which asks the dashboard to load again.
 */
@AndroidEntryPoint
class ErrorFragments : SecondaryInjectedFragment() {

    @Inject
    lateinit var developerMode: DeveloperMode

    companion object {
        fun createFragment(errorMessage: String): Fragment {
            return ErrorFragments().apply {
                arguments = bundleOf("error_message" to errorMessage)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dashboard_placeholder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<TextView>(R.id.dashboard_placeholder_title).setText(R.string.dashboard_error_title)
        // The message is shown as given, not looked up as a string resource. With no arguments or
        // no key, the text is set to null and the text view shows nothing.
        view.requireViewById<TextView>(R.id.dashboard_placeholder_text).text = arguments?.getString("error_message")
        view.requireViewById<View>(R.id.dashboard_placeholder_retry).setOnClickListener { requestParentRefresh() }
    }
}

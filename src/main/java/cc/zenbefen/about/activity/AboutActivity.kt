/*
 * Shows the app's version and opens the privacy policy or the terms in the in-app web view.
 */
package cc.zenbefen.about.activity

import androidx.core.app.ActivityCompat
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import cc.zenbefen.core.activity.WebViewActivity
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.AppLinksData

/**
 * The app's name and version, with its privacy policy and terms.
 */
class AboutActivity : HiltAboutBaseActivity() {

    /**
     * Must be set before either button is tapped; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appLinksData: AppLinksData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_about)

        // versionName may be null, and then the version text is built from an empty string.
        val version = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        // requireViewById throws if the id is not in the layout, instead of returning null.
        ActivityCompat.requireViewById<TextView>(this, R.id.aboutVersion).text = getString(R.string.account_version, version)

        // Each button passes its own url and a title string, so the web view's toolbar names the
        // page that is shown.
        ActivityCompat.requireViewById<Button>(this, R.id.aboutPrivacy).setOnClickListener {
            WebViewActivity.openUrlFromActivity(this, appLinksData.privacyPolicyUrl, getString(R.string.account_privacy_policy))
        }
        ActivityCompat.requireViewById<Button>(this, R.id.aboutTerms).setOnClickListener {
            WebViewActivity.openUrlFromActivity(this, appLinksData.termsOfConditionsUrl, getString(R.string.account_terms))
        }
    }

    companion object
}

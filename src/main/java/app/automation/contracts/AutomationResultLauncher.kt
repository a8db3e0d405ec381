/*
 * Wraps two activity-result launchers that create an automation, one from a RuleType and one from
 * an AutomationTemplate. Both report their result code to the same onResult callback.
 * registerLaunchers must run on the fragment first: until then both launch methods do nothing,
 * because the launchers are still null.
 */
package app.automation.contracts

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.template.AutomationTemplate

class AutomationResultLauncher(private val onResult: (result: Int) -> Unit) {

    private val resultHandler: (Int) -> Unit by lazy { { result: Int -> onResult.invoke(result) } }

    private var ruleLauncher: ActivityResultLauncher<RuleType>? = null
    private var templateLauncher: ActivityResultLauncher<AutomationTemplate>? = null

    /**
     * AndroidX requires registerForActivityResult to be called before the fragment reaches the
     * STARTED state, so call this during its creation.
     */
    fun registerLaunchers(fragment: Fragment) {
        ruleLauncher =
                fragment.registerForActivityResult(CreateRuleContract(), ActivityResultCallback(resultHandler))
        templateLauncher = fragment.registerForActivityResult(CreateTemplateContract(), ActivityResultCallback(resultHandler))
    }

    fun launchRule(ruleType: RuleType) {
        ruleLauncher?.launch(ruleType)
    }

    fun launchTemplate(template: AutomationTemplate) {
        templateLauncher?.launch(template)
    }

}

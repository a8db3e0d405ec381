/*
 * Maps the "type" field of an automation rule's JSON to its rule class, using the same RuleType
 * constants as the template adapter. With no fallback, a missing or unknown type resolves to null.
 */
package app.model.typeadapter

import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.rule.BaseAutomationRule
import com.zenbefen.android.model.core.automation.rule.DataStreamAutomationRule
import com.zenbefen.android.model.core.automation.rule.SceneAutomationRule
import com.zenbefen.android.model.core.automation.rule.SunTimeAutomationRule
import com.zenbefen.android.model.core.automation.rule.TimeAutomationRule

class AutomationRuleTypeAdapter :
    RuntimeTypeAdapter<RuleType, BaseAutomationRule>("type", RuleType.values()) {

    override fun getSubclass(type: RuleType): Class<out BaseAutomationRule> {
        // There is no else branch, so a new RuleType constant needs a branch here and in the
        // template adapter.
        return when (type) {
            RuleType.SUNSET -> SunTimeAutomationRule::class.java
            RuleType.TIME -> TimeAutomationRule::class.java
            RuleType.SCENE -> SceneAutomationRule::class.java
            RuleType.DS -> DataStreamAutomationRule::class.java
        }
    }
}

/*
 * Maps the "type" field of a rule template's JSON to its template class. No fallback is given, so
 * a missing or unrecognised type makes resolve return null instead of a default class.
 */
package app.model.typeadapter

import com.zenbefen.android.model.core.automation.RuleType
import com.zenbefen.android.model.core.automation.template.rule.BaseAutomationRuleTemplate
import com.zenbefen.android.model.core.automation.template.rule.DataStreamAutomationRuleTemplate
import com.zenbefen.android.model.core.automation.template.rule.SceneAutomationRuleTemplate
import com.zenbefen.android.model.core.automation.template.rule.SunTimeAutomationRuleTemplate
import com.zenbefen.android.model.core.automation.template.rule.TimeAutomationRuleTemplate

class AutomationRuleTemplateTypeAdapter : RuntimeTypeAdapter<RuleType, BaseAutomationRuleTemplate>(
    "type",
    RuleType.values()
) {

    override fun getSubclass(type: RuleType): Class<out BaseAutomationRuleTemplate> {
        // Follows AutomationRuleTypeAdapter's mapping over the same RuleType constants, but
        // returns template classes instead of rule classes.
        return when (type) {
            RuleType.SUNSET -> SunTimeAutomationRuleTemplate::class.java
            RuleType.TIME -> TimeAutomationRuleTemplate::class.java
            RuleType.SCENE -> SceneAutomationRuleTemplate::class.java
            RuleType.DS -> DataStreamAutomationRuleTemplate::class.java
        }
    }
}

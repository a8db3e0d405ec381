/*
 * Maps the "type" field of an automation condition's JSON to its condition class, with one class
 * per ConditionType constant. A missing or unrecognised type resolves to the ANY fallback, so such
 * objects decode as AnyValue.
 */
package app.model.typeadapter

import com.zenbefen.android.model.core.automation.condition.AnyValue
import com.zenbefen.android.model.core.automation.condition.BaseAutomationCondition
import com.zenbefen.android.model.core.automation.condition.Between
import com.zenbefen.android.model.core.automation.condition.ConditionType
import com.zenbefen.android.model.core.automation.condition.Equal
import com.zenbefen.android.model.core.automation.condition.GreaterThan
import com.zenbefen.android.model.core.automation.condition.GreaterThanOrEqual
import com.zenbefen.android.model.core.automation.condition.LessThan
import com.zenbefen.android.model.core.automation.condition.LessThanOrEqual
import com.zenbefen.android.model.core.automation.condition.NotBetween
import com.zenbefen.android.model.core.automation.condition.NotEqual
import com.zenbefen.android.model.core.automation.condition.StringEqual
import com.zenbefen.android.model.core.automation.condition.StringNotEqual
import com.zenbefen.android.model.core.automation.condition.ValueChanged

class AutomationConditionTypeAdapter : RuntimeTypeAdapter<ConditionType, BaseAutomationCondition>(
    "type", ConditionType.values(), ConditionType.ANY
) {

    override fun getSubclass(type: ConditionType): Class<out BaseAutomationCondition> {
        // The when is exhaustive over ConditionType with no else branch, so a new constant must
        // get a branch here before the code compiles.
        return when (type) {
            ConditionType.GT -> GreaterThan::class.java
            ConditionType.GTE -> GreaterThanOrEqual::class.java
            ConditionType.LT -> LessThan::class.java
            ConditionType.LTE -> LessThanOrEqual::class.java
            ConditionType.EQ -> Equal::class.java
            ConditionType.NEQ -> NotEqual::class.java
            // BETWEEN and NOT_BETWEEN each get their own class. So do the string comparisons
            // below, which are distinct from the numeric EQ and NEQ classes.
            ConditionType.BETWEEN -> Between::class.java
            ConditionType.NOT_BETWEEN -> NotBetween::class.java
            ConditionType.STR_EQUAL -> StringEqual::class.java
            ConditionType.STR_NOT_EQUAL -> StringNotEqual::class.java
            // CHANGED and ANY map to separate classes, and only ANY is also the fallback for
            // unrecognised input.
            ConditionType.CHANGED -> ValueChanged::class.java
            ConditionType.ANY -> AnyValue::class.java
        }
    }
}

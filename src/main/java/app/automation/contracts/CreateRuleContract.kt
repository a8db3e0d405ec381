/*
 * Activity result contract that opens CreateAutomationActivity for a RuleType and returns the
 * activity's raw result code, ignoring any returned intent.
 */
package app.automation.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.automation.activity.CreateAutomationActivity
import com.zenbefen.android.model.core.automation.RuleType

class CreateRuleContract : ActivityResultContract<RuleType, Int>() {

    override fun createIntent(context: Context, input: RuleType): Intent {
        return CreateAutomationActivity.createRuleTypeIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }

}

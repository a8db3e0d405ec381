/*
 * Activity result contract that opens CreateAutomationActivity for an AutomationTemplate and
 * yields only the activity's raw result code, discarding any returned intent data.
 */
package app.automation.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.automation.activity.CreateAutomationActivity
import com.zenbefen.android.model.core.automation.template.AutomationTemplate

class CreateTemplateContract : ActivityResultContract<AutomationTemplate, Int>() {

    override fun createIntent(context: Context, input: AutomationTemplate): Intent {
        return CreateAutomationActivity.createTemplateIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }

}

/*
 * Opens the product creation screen with no input and returns the new product id.
 */
package app.constructor.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.constructor.activity.ProductCreateActivity

class ProductCreateContract : ActivityResultContract<Void?, Int?>() {

    override fun createIntent(context: Context, input: Void?): Intent {
        // No extras are added; the intent only names the activity class.
        return Intent(context, ProductCreateActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int? {
        // null without an intent, and -1 if productId is missing.
        return intent?.getIntExtra("productId", -1)
    }
}

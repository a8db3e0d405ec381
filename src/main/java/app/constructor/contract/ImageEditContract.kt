/*
 * Opens ImageEditActivity for an image and returns its id and URL as a pair, or null when the
 * activity did not finish with RESULT_OK.
 */
package app.constructor.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import cc.zenbefen.constructor.activity.ImageEditActivity

class ImageEditContract : ActivityResultContract<ImageEditContractDTO, Pair<Int, String?>?>() {

    override fun createIntent(context: Context, input: ImageEditContractDTO): Intent {
        return ImageEditActivity.createIntent(context, input.imageId, input.titleResId, input.imageUrl)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, String?>? {
        return if (resultCode != Activity.RESULT_OK) {
            null
        } else {
            // A missing intent or extra yields id 0, and the URL is then null too.
            val imageId = intent?.getIntExtra("imageId", 0) ?: 0
            val imageUrl = intent?.getStringExtra("imageUrl")
            imageId to imageUrl
        }
    }
}

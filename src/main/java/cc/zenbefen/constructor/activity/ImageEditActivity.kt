/*
 * Shows an image editing fragment and returns the chosen image URL to the caller. createIntent
 * packs an image id, a title resource and an optional URL. On a fresh start the title and URL go
 * to the fragment. When the fragment reports a URL, the activity finishes with RESULT_OK and
 * passes back the launch image id with it.
 */
package cc.zenbefen.constructor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.hilt.fragment5.ImageEditFragment
import com.zenbefen.android.R

class ImageEditActivity : ImageEditHiltActivity(),
    ImageEditFragment.ImageEditFragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.a_image_edit)

        // Skipped on recreation because the restored fragment already exists.
        if (supportFragmentManager.fragments.isEmpty()) {
            // Falls back to message_image_upload when the caller passed no title.
            val titleResId = intent.getIntExtra(
                TITLE_RESOURCE_ID,
                R.string.message_image_upload,
            )
            val imageUrl = intent.getStringExtra(IMAGE_URL)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container_view,
                    ImageEditFragment.newInstance(titleResId, imageUrl),
                )
                .commit()
        }
    }

    public override fun onImageUrlChosen(imageUrl: String?) {
        setResult(RESULT_OK, Intent().apply {
            putExtra(IMAGE_URL, imageUrl)
            // The image id is copied from the launch intent, and is 0 if it was never set.
            putExtra(IMAGE_ID, intent.getIntExtra(IMAGE_ID, 0))
        })
        finish()
    }

    companion object {

        private const val TITLE_RESOURCE_ID: String = "titleResId"
        private const val IMAGE_URL: String = "imageUrl"
        private const val IMAGE_ID: String = "imageId"

        fun createIntent(context: Context, imageId: Int, titleResourceId: Int, imageUrl: String?): Intent {
            return Intent(context, ImageEditActivity::class.java)
                .putExtra(IMAGE_ID, imageId)
                .putExtra(IMAGE_URL, imageUrl)
                .putExtra(TITLE_RESOURCE_ID, titleResourceId)
        }
    }
}

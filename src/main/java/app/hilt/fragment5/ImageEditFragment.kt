/*
 * Builds its form in code, with no layout: an optional title, a URL field prefilled from the
 * arguments, and Use and Remove buttons. The arguments are meant to come from newInstance. Both
 * buttons report through the activity cast to ImageEditFragmentListener, and an activity that
 * doesn't implement it makes the buttons do nothing.
 */
package app.hilt.fragment5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenbefen.android.R

/**
 * Picks the image of a tile, template or automation cover by its URL: Use hands the typed URL to
 * the hosting activity ([ImageEditFragmentListener]), Remove hands on null (no image).
 */
class ImageEditFragment : Fragment() {

    interface ImageEditFragmentListener {
        fun onImageUrlChosen(imageUrl: String?)
    }

    companion object {
        private const val TITLE_RES_ID = "titleResId"
        private const val IMAGE_URL = "imageUrl"

        /**
         * The title id and URL are stored in the arguments bundle, so they are read again whenever
         * the view is rebuilt.
         */
        fun newInstance(titleResId: Int, imageUrl: String?): ImageEditFragment =
            ImageEditFragment().apply { arguments = bundleOf(TITLE_RES_ID to titleResId, IMAGE_URL to imageUrl) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val args = arguments
        // The listener is captured once, when the view is built, so clicks go to the activity
        // attached at that time.
        val listener = activity as? ImageEditFragmentListener
        val url = EditText(context).apply {
            setHint(R.string.image_url_hint)
            setText(args?.getString(IMAGE_URL))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // A missing argument or a title id of 0 means no title row is added.
            val titleResId = args?.getInt(TITLE_RES_ID, 0) ?: 0
            if (titleResId != 0) addView(TextView(context).apply { setText(titleResId) })
            addView(url)
            addView(Button(context).apply {
                setText(R.string.image_use)
                // The text is trimmed and then tested with ifEmpty: "  " becomes "" and then null,
                // so a blank field reports the same as Remove.
                setOnClickListener { listener?.onImageUrlChosen(url.text.toString().trim().ifEmpty { null }) }
            })
            addView(Button(context).apply {
                setText(R.string.image_remove)
                setOnClickListener { listener?.onImageUrlChosen(null) }
            })
        }
    }
}

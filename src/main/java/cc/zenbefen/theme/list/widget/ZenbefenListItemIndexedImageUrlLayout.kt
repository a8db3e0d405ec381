/*
 * A list row that shows an index number, a styled title and an optional image, plus a text end
 * icon that starts hidden. The image is loaded by Coil from a URL that serverData derives from the
 * item id. initViews inflates the binding and creates the title styler. bindItem then applies the
 * title mode, the text and the image, so serverData must be assigned before the first bindItem
 * call.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import cc.zenbefen.theme.list.TitleStyler
import coil.Coil
import com.zenbefen.android.model.additional.ServerData
import app.ui.binding5.IconImageTextBinding
import coil.request.ImageRequest
import app.resources5.ThemeAttrs

class ZenbefenListItemIndexedImageUrlLayout : ZenbefenListItemIndexedImageUrlLayoutBase {

    /**
     * Must be assigned before bindItem runs; reading this lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var serverData: ServerData

    private lateinit var binding: IconImageTextBinding

    private lateinit var titleHelper: TitleStyler

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        binding = IconImageTextBinding.inflate(LayoutInflater.from(context), this)

        titleHelper = TitleStyler(binding.secondText)
        // The end icon stays hidden until setEndIcon receives a non-empty string.
        binding.icon.isVisible = false
    }

    fun bindItem(id: String, title: CharSequence?, titleMode: Int) {
        titleHelper.setMode(titleMode)

        // A null title falls back to the id itself, so the row still shows a label for untitled
        // items.
        binding.secondText.text = title ?: id
        val imageUrl = serverData.getServerImageUrl(id)
        // A null or empty URL clears the bitmap as well as hiding the view, so a reused row does
        // not keep the previous item's picture.
        if (imageUrl.isNullOrEmpty()) {
            binding.imageView.setImageBitmap(null)
            binding.imageView.isVisible = false
        } else {
            val image = binding.imageView
            // enqueue an image request that loads the url into the view
            Coil.imageLoader(image.context).enqueue(ImageRequest.Builder(image.context).data(imageUrl).target(image).build())
            binding.imageView.isVisible = true
        }
    }

    /**
     * Null or empty input hides the icon without touching its text; any other string is shown as
     * the icon text.
     */
    fun setEndIcon(icon: String?) {
        if (icon.isNullOrEmpty()) {
            binding.icon.isVisible = false
        } else {
            binding.icon.text = icon
            binding.icon.isVisible = true
        }
    }

    fun setEndIconColor(index: Int) {
        binding.icon.setColor(index)
    }

    @SuppressLint("SetTextI18n")
    fun setIndex(index: Int) {
        binding.firstText.text = index.toString()
    }
}

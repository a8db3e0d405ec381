/*
 * A picker field whose options are the field's text rows. Picking a row stores its index and
 * refreshes the row's image. updateImage resolves the URL through the injected ServerData and
 * loads it with Coil into imageView, toggling between the image and the illustration glyph. The
 * illustration is shown when there is no URL or the load fails.
 */
package app.inject

import android.view.View
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.core.device.metafields.TableMetaField
import javax.inject.Inject
import coil.Coil
import coil.dispose
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class TableFragment : HiltBaseFragment<TableMetaField>(TableMetaField::class.java) {

    @Inject
    lateinit var serverData: ServerData

    private fun updateImage(metaField: TableMetaField) {
        val imageUrl = serverData.getServerImageUrl(metaField.selectedImage)
        // No URL: the illustration is shown, and any request already running for imageView is
        // disposed so a late result cannot fill the hidden view.
        if (imageUrl.isNullOrEmpty()) {
            binding?.let {
                it.illustrationView.visibility = View.VISIBLE
                it.imageView.visibility = View.GONE

                it.imageView.dispose()
            }
        } else {
            binding?.imageView?.let {
                val imageLoader = Coil.imageLoader(it.context)
                // target(it) makes Coil set the drawable on imageView itself. The listener only
                // switches visibility.
                val imageRequest = ImageRequest.Builder(it.context)
                    .data(imageUrl)
                    .target(it)
                    .listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {

                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            // Binding is read again at callback time, because the result can
                            // arrive after the view is gone.
                            binding?.let { binding ->
                                binding.illustrationView.visibility = View.VISIBLE
                                binding.imageView.visibility = View.GONE
                            }
                        }

                        override fun onCancel(request: ImageRequest) {

                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            binding?.let { binding ->
                                binding.illustrationView.visibility = View.INVISIBLE
                                binding.imageView.visibility = View.VISIBLE
                            }
                        }
                    })
                    .build()
                imageLoader.enqueue(imageRequest)
            }
        }
    }

    override fun getOptions(metaField: TableMetaField): Array<String> {
        return metaField.texts
    }

    override fun getSelectedText(metaField: TableMetaField): String? {
        return metaField.getAsText(false)?.toString()
    }

    override fun applySelection(index: Int, selectedText: String?) {
        metaField?.let {
            // The dialog index is stored as given, then the image follows the new row.
            it.selectedRowIndex = index
            updateImage(it)
        }
    }

    override fun bindMetaField(metaField: TableMetaField) {
        // super binds the text views first, then the image is loaded for the bound row.
        super.bindMetaField(metaField)

        updateImage(metaField)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancels any image request still running for this view; skipped when the binding is
        // already null.
        binding?.let {
            it.imageView.dispose()
        }
    }

}

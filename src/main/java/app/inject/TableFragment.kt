package app.inject

import android.view.View
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.core.device.metafields.TableMetaField
import javax.inject.Inject
import mf.h_2

class TableFragment : HiltBaseFragment<TableMetaField>(TableMetaField::class.java) {

    @Inject
    lateinit var serverData: ServerData

    /**
     * Falls back to the icon label when there is no image URL or loading fails; the label is made
     * invisible rather than gone on success so the layout keeps its size.
     */
    private fun updateImage(metaField: TableMetaField) {
        val imageUrl = serverData.getServerImageUrl(metaField.selectedImage)
        if (imageUrl.isNullOrEmpty()) {
            binding?.let {
                it.illustrationView.visibility = View.VISIBLE
                it.imageView.visibility = View.GONE

                // Clears any earlier image request on this view before hiding it.
                rf.j_2.a(it.imageView)
            }
        } else {
            binding?.imageView?.let {
                val imageLoader = cf.a_2.a(it.context)
                val imageRequest = h_2.a_2(it.context)
                    .b(imageUrl)
                    .s(it)
                    .f(object : h_2.b_2 {
                        override fun a(requestData: h_2) {

                        }

                        override fun b(requestData: h_2, error: mf.e_2) {
                            // The callbacks may fire after the view is destroyed, so the binding
                            // is read again and may be null.
                            binding?.let { binding ->
                                binding.illustrationView.visibility = View.VISIBLE
                                binding.imageView.visibility = View.GONE
                            }
                        }

                        override fun c(requestData: h_2) {

                        }

                        override fun d(requestData: h_2, result: mf.o_2) {
                            binding?.let { binding ->
                                binding.illustrationView.visibility = View.INVISIBLE
                                binding.imageView.visibility = View.VISIBLE
                            }
                        }
                    })
                    .a()
                imageLoader.b(imageRequest)
            }
        }
    }

    override fun getOptions(metaField: TableMetaField): Array<String> {
        return metaField.texts
    }

    override fun getSelectedText(metaField: TableMetaField): String? {
        // false is passed straight to getAsText; its meaning is not shown here.
        return metaField.getAsText(false)?.toString()
    }

    override fun applySelection(index: Int, selectedText: String?) {
        metaField?.let {
            // The image follows the row, so it is reloaded on each selection.
            it.selectedRowIndex = index
            updateImage(it)
        }
    }

    override fun bindMetaField(metaField: TableMetaField) {
        super.bindMetaField(metaField)

        updateImage(metaField)
    }

    /**
     * Runs after the base has nulled binding, so the binding here is always null and this block is
     * skipped.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding?.let {
            rf.j_2.a(it.imageView)
        }
    }

}

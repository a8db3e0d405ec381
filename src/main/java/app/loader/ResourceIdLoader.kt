package app.loader

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.RawRes
import request.RequestOptions

/**
 * A converter for converting [Int] resourceIds.
 */
class ResourceIdLoader : ModelConverter<@RawRes Int, Uri> {

    /**
     * Checks whether the provided resource id is valid
     * @param context context to get resources info
     * @return true if given resource id points to valid android resource
     * */
    private fun Int.isValidResourceId(context: Context): Boolean {
        return try {
            // Unknown ids throw, and a thrown NotFoundException is treated as invalid instead of
            // being propagated.
            context.resources.getResourceEntryName(this) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }

    override fun convert(model: @RawRes Int, options: RequestOptions): Uri? {
        return getResourceUri(model, options)
    }

    fun getResourceUri(@RawRes resourceId: Int, options: RequestOptions): Uri? {
        if (!resourceId.isValidResourceId(options.context)) return null
        // The URI always names this app's own package; an invalid id yields null.
        return Uri.parse("android.resource://${options.context.packageName}/$resourceId")
    }
}

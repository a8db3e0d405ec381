/*
 * Rewrites named android.resource URIs of the form package/type/name into the numeric package/id
 * form by looking the name up in that package's resources.
 */
package app.loader

import android.content.ContentResolver.SCHEME_ANDROID_RESOURCE
import android.net.Uri
import request.RequestOptions

/**
 * A converter for converting android resource URIs.
 */
class ResourceUriLoader : ModelConverter<Uri, Uri> {
    /**
     * Needs exactly two path segments, type then name, so URIs already in package/id form are
     * refused.
     */
    private fun isResourceUri(uri: Uri): Boolean {
        return uri.scheme == SCHEME_ANDROID_RESOURCE &&
                !uri.authority.isNullOrBlank() && uri.pathSegments.size == 2
    }

    override fun convert(model: Uri, options: RequestOptions): Uri? {
        if (!isResourceUri(model)) return null

        val authority = model.authority.orEmpty()
        val packageResources = options.context.packageManager.getResourcesForApplication(authority)
        // getIdentifier gives 0 when nothing matches, such as pkg/raw/missing, which throws.
        val id = packageResources.getIdentifier(model.pathSegments[1], model.pathSegments[0], authority)
                .takeIf { it != 0 }
                ?: throw IllegalStateException("Invalid android.resource URI: $model")
        return Uri.parse("${SCHEME_ANDROID_RESOURCE}://$authority/$id")
    }
}

package app.loader

import android.net.Uri
import java.io.File
import request.RequestOptions
import uriutils.getFilePath
import uriutils.isNonFileUri

/**
 * A converter for converting [File] URIs.
 */
class FileUriLoader : ModelConverter<Uri, File> {

    private fun isFileUri(uri: Uri): Boolean {
        // Accepts only absolute paths with no scheme or the file scheme, and only when a file path
        // can be resolved.
        return !uri.isNonFileUri() &&
                (uri.scheme == null || uri.scheme == "file") &&
                uri.path.orEmpty().startsWith('/') &&
                uri.getFilePath() != null
    }

    override fun convert(model: Uri, options: RequestOptions): File? {
        if (!isFileUri(model)) return null

        // Strip the scheme so that only the path is left.
        val urlString = (if (model.scheme != null) model.buildUpon().scheme(null).build() else model).toString()
        return File(urlString)
    }
}

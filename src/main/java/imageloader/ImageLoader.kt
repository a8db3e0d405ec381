/*
 * Keeps one process-wide coil ImageLoader, built on the first get. A stored factory is used first,
 * then the application if it implements ImageLoaderFactory, else a default loader built from the
 * context.
 */
package imageloader

import android.content.Context
import coil.ImageLoaderFactory

object ImageLoader {

    private var imageLoader: coil.ImageLoader? = null
    private var imageLoaderFactory: ImageLoaderFactory? = null

    @JvmStatic
    fun get(context: Context): coil.ImageLoader {
        return imageLoader ?: createImageLoader(context)
    }

    @Synchronized
    private fun createImageLoader(context: Context): coil.ImageLoader {
        // get reads the field without a lock, so this check inside the synchronized method stops a
        // second loader being built.
        imageLoader?.let { return it }

        val imageLoaderFactory = imageLoaderFactory
        val newImageLoader = imageLoaderFactory?.newImageLoader() ?: run {
            // Fall back to the application if it provides one, else build a default.
            val application = context.applicationContext
            if (application is ImageLoaderFactory) {
                return@run application.newImageLoader()
            } else {
                return@run coil.ImageLoader(context)
            }
        }

        this.imageLoaderFactory = null
        this.imageLoader = newImageLoader
        return newImageLoader
    }
}

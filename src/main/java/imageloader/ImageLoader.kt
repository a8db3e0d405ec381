package imageloader

import android.content.Context
import coil.ImageLoader as Configuration2
import coil.ImageLoaderFactory as ConfigurationProvider

object ImageLoader {

    /**
     * Built once and then reused. A factory, if set, is used for one build and then dropped.
     */
    private var imageLoader: Configuration2? = null
    private var imageLoaderFactory: ConfigurationProvider? = null

    @JvmStatic
    fun get(context: Context): Configuration2 {
        return imageLoader ?: createImageLoader(context)
    }

    @Synchronized
    private fun createImageLoader(context: Context): Configuration2 {
        // Checked again under the lock so concurrent first calls build only one instance.
        imageLoader?.let { return it }

        val imageLoaderFactory = imageLoaderFactory
        val newImageLoader = imageLoaderFactory?.newImageLoader() ?: run {
            // Fall back to the application if it provides one, else build a default.
            val application = context.applicationContext
            if (application is ConfigurationProvider) {
                return@run application.newImageLoader()
            } else {
                return@run Configuration2(context)
            }
        }

        this.imageLoaderFactory = null
        this.imageLoader = newImageLoader
        return newImageLoader
    }
}

package localimages

import com.zenbefen.android.R

/**
 * The images bundled with the app, by the name a template or tile gives them ("lamp.png",
 * "Lamp"): the drawable of that name (lower case, without extension), or 0 when the app has none
 * and the image is to be fetched from the server.
 */
class LocalImageResources private constructor() {

    private val cache = HashMap<String, Int>()

    @Synchronized
    fun getResourceId(name: String): Int {
        return cache.getOrPut(name) {
            val resourceName = name.substringAfterLast('/').substringBeforeLast('.')
                .lowercase().replace(Regex("[^a-z0-9_]"), "_")
            try {
                R.drawable::class.java.getField(resourceName).getInt(null)
            } catch (e: NoSuchFieldException) {
                0
            } catch (e: IllegalAccessException) {
                0
            }
        }
    }

    companion object {
        private val instance = LocalImageResources()

        @JvmStatic
        fun getInstance(): LocalImageResources = instance
    }
}

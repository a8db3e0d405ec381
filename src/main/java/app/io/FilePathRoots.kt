/*
 * Measures the root prefix of a path to tell absolute from relative paths: isAbsolute is true when
 * the root length is positive.
 */
package app.io

import java.io.File

internal open class FilePathRoots {
    companion object {
        /**
         * With '/' as the separator, "/usr" gives 1, "//host/share/f" gives 13, "C:/x" gives 3,
         * "C:" gives 2 and "a/b" gives 0.
         */
        private fun getRootLength(path: String): Int {
            var index = path.indexOf(File.separatorChar, 0)
            if (index == 0) {
                // UNC
                if (path.length > 1 && path[1] == File.separatorChar) {
                    index = path.indexOf(File.separatorChar, 2)
                    if (index >= 0) {
                        val nextSlash = path.indexOf(File.separatorChar, index + 1)
                        if (nextSlash >= 0) return nextSlash + 1
                        return path.length
                    }
                }
                return 1
            }
            run {
                if (index > 0 && path[index - 1] == ':') return index + 1
                if (index == -1 && path.endsWith(':')) return path.length
            }
            return 0
        }

        fun isAbsolute(file: File): Boolean {
            val path = file.path
            return getRootLength(path) > 0
        }
    }
}

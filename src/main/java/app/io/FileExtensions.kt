/*
 * Adds path helpers: extension takes the text after the name's last dot ("a.tar.gz" gives "gz"),
 * and resolve returns absolute paths unchanged, else joins them on with one separator.
 */
package app.io

import java.io.File

val File.extension: String get() = name.substringAfterLast('.', "")

fun File.resolve(relative: File): File {
    if (FilePathRoots.isAbsolute(relative)) {
        return relative
    }
    val baseName: String = toString()
    return when {
        baseName.isEmpty() || baseName.endsWith(File.separatorChar) -> {
            File(baseName + relative)
        }
        else -> {
            File("$baseName${File.separatorChar}${relative}")
        }
    }
}

fun File.resolve(relative: String): File = resolve(File(relative))

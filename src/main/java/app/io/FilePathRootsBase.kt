/*
 * Subclass of FilePathRoots that declares no members of its own.
 */
package app.io

internal open class FilePathRootsBase : FilePathRoots()

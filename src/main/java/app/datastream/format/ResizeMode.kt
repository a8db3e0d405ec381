/*
 * Lists the four directions a rule can report: none, vertical only, horizontal only, or both.
 */
package app.datastream.format

enum class ResizeMode { NONE, VERTICAL, HORIZONTAL, BOTH }

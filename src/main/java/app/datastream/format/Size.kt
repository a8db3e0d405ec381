/*
 * Integer width and height pair, compared by value; toString gives the same form a data class
 * generates by default.
 */
package app.datastream.format

data class Size(val width: Int, val height: Int) {

    override fun toString(): String = "Size(width=$width, height=$height)"
}

/*
 * Builds a demo Product with twelve virtual data streams: four integer streams ranging 0 to 1,
 * four double streams ranging 0 to 255 with two decimals, and four string streams. Each stream's
 * id and pin are the same number, 1 through 12, while the names restart at 1 for each type. Each
 * stream gets a color picked at random from a fixed palette. isAvailable is always false.
 */
package theme.defaults

import app.util.ArrayHelpers
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.datastream.datatype.StringValueType
import com.zenbefen.android.model.core.device.BoardType
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.enums.PinType
import com.zenbefen.android.model.core.organization.Product
import java.util.Locale
import java.util.Random

/**
 * Product factory
 */
class ProductFactory : weltera.factory.ProductCatalog {

    companion object {
        /**
         * Hex color strings. randomColor picks one of them uniformly for each stream, so two
         * streams can end up with the same color.
         */
        private val COLORS = arrayOf(
            "#24C48E",
            "#D3435C",
            "#04C0F8",
            "#ED9D00",
            "#39add1", "#3079ab", "#c25975", "#e15258", "#f9845b", "#838cc7", "#7d669e", "#53bbb4",
            "#51b46d", "#e0ab18", "#637a91", "#f092b0", "#b7c0c7"
        )
    }

    /**
     * Created on first use and seeded with the current time, so colors differ between runs. One
     * factory instance reuses the same generator for every product it builds.
     */
    private val random: Random by lazy {
        Random().apply {
            setSeed(System.currentTimeMillis())
        }
    }

    override fun getProduct(name: String, organizationId: String): Product {
        val factory = app.util.ProductFactory()
        val product = factory.createProduct(name ?: "", organizationId ?: "", BoardType.Other.toString())
        // Starts from DataStream.EMPTY and grows by one element for each stream added below.
        var dataStreams = DataStream.EMPTY
        // Integer value
        for (i in 1..4) {
            val integerDS = DataStream(
                i,
                String.format(Locale.ENGLISH, "Int Data Stream %d", i),
                MeasurementUnit.None,
                i,
                PinType.VIRTUAL,
                IntValueType(0, 1),
                randomColor()
            )
            // The array is rebuilt on each add, so the result of ArrayHelpers.add has to be
            // assigned back.
            dataStreams = ArrayHelpers.add(dataStreams, integerDS)
        }
        // Double value
        for (i in 5..8) {
            // Ids and pins continue at 5 to 8, and i - 4 brings the name numbers back to 1 to 4.
            // For example, i = 6 gives "Double Data Stream 2".
            val doubleDS = DataStream(
                i,
                String.format(Locale.ENGLISH, "Double Data Stream %d", i - 4),
                MeasurementUnit.None,
                i,
                PinType.VIRTUAL,
                DoubleValueType(0.0, 255.0, DecimalsFormat.FRACTION_2),
                randomColor()
            )
            dataStreams = ArrayHelpers.add(dataStreams, doubleDS)
        }
        // String value
        for (i in 9..12) {
            // Likewise, i - 8 maps ids 9 to 12 to names 1 to 4. For example, i = 12 gives "String
            // Data Stream 4".
            val stringDS = DataStream(
                i,
                String.format(Locale.ENGLISH, "String Data Stream %d", i - 8),
                MeasurementUnit.None,
                i,
                PinType.VIRTUAL,
                StringValueType(),
                randomColor()
            )
            dataStreams = ArrayHelpers.add(dataStreams, stringDS)
        }
        // Replaces the product's streams with the twelve built here, in id order.
        product.dataStreams = dataStreams
        return product
    }

    private fun randomSource(): Random {
        return random
    }

    private fun randomColor(): String {
        // nextInt(size) returns a value from 0 to size - 1, so the index always falls inside
        // COLORS.
        return COLORS[randomSource().nextInt(COLORS.size)]
    }

    /**
     * Always false, whatever the product. getProduct still builds a full product when it is
     * called.
     */
    override val isAvailable: Boolean
        get() = false
}

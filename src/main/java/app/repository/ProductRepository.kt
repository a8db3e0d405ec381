/*
 * Holds a replaceable Product array and compares it by value, so equality, hash and string form
 * follow the array contents rather than its identity. Additions replace the array reference
 * instead of growing it in place. Products are matched by id, and the first match wins.
 */
package app.repository

import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.organization.Product
import app.util.ArrayHelpers

class ProductRepository(
    var products: Array<Product> = Product.EMPTY_ARRAY
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass) return false

        other as ProductRepository

        // Compares element by element, using each Product's own equals.
        if (!products.contentEquals(other.products)) return false

        return true
    }

    override fun hashCode(): Int {
        return products.contentHashCode()
    }

    override fun toString(): String {
        return "ProductRepository(products=${products.contentToString()})"
    }

    fun addProduct(product: Product) {
        // The plus operator builds a new array one element longer, so any reference still holding
        // the old array does not see the added product.
        this.products = products + product
    }

    fun clearProducts() {
        this.products = Product.EMPTY_ARRAY
    }

    fun getDataStreams(productId: Int): Array<DataStream>? {
        return findProduct(productId)?.dataStreams
    }

    fun findProduct(productId: Int): Product? {
        return products.find { it.id == productId }
    }

    /**
     * For an unknown id, a bare Product is created and passed to ArrayHelpers.append, and the
     * result is stored. dataStreams is then set on the found or new instance.
     */
    fun setDataStreams(productId: Int, dataStreams: Array<DataStream>) {
        var product = findProduct(productId)
        if (product == null) {
            product = Product(productId)
            products = ArrayHelpers.append(products, product)
        }
        product.dataStreams = dataStreams
    }

}

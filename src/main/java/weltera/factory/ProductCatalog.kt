package weltera.factory

import com.zenbefen.android.model.core.organization.Product

/**
 * Callers should check availability before looking up products.
 */
interface ProductCatalog {

    /**
     * Indicates availability.
     */
    val isAvailable: Boolean

    /**
     * Finds the product by hardware model and connection type.
     * @param hardwareModel the hardware model
     * @param connectionType the connection type
     *
     * @return the product
     */
    fun getProduct(hardwareModel: String, connectionType: String): Product
}

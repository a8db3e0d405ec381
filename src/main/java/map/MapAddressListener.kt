package map

import com.zenbefen.android.model.additional.Address

/**
 * The host of a [MapFragment]: gets the place the user picked on the map.
 */
interface MapAddressListener {
    fun onAddressPicked(address: Address)
}

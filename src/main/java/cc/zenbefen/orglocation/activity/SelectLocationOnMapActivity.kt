/*
 * Shows a MapFragment full-screen. When it reports a picked address, the activity returns that
 * address to its caller under "address" with RESULT_OK and finishes.
 */
package cc.zenbefen.orglocation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cc.zenbefen.core.activity.ServiceActivity
import com.zenbefen.android.model.additional.Address
import map.MapAddressListener
import map.MapFragment
import viewbinding.FrameLayoutBinding

class SelectLocationOnMapActivity : ServiceActivity(),
        MapAddressListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = FrameLayoutBinding.inflate(layoutInflater)
        val contentView = binding.root
        setContentView(contentView)

        // This runs on every onCreate, including recreation, so a restored fragment in the
        // container is swapped for a new MapFragment.
        supportFragmentManager
                .beginTransaction()
                .replace(binding.frameLayout.id, MapFragment())
                .commit()
    }

    // --------------------
    // MapAddressListener
    // --------------------

    override fun onAddressPicked(address: Address) {
        val data = Intent()
        data.putExtra("address", address)

        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object
}

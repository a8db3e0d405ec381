/*
 * Hosts a ProductCreateFragment. When a position arrives through WidgetPositionInjector, it
 * returns that position as the activity result and closes.
 */
package cc.zenbefen.constructor.activity

import android.content.Intent
import android.os.Bundle
import app.binding4.FragmentContainerBinding
import app.ids.ResourceIds
import hilt.widget.ProductCreateFragment
import hilt.widget.WidgetPositionInjector

/**
 * Activity for product create
 */
class ProductCreateActivity : ProductCreateHiltActivity(), WidgetPositionInjector {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val fm = supportFragmentManager
        // Looking the fragment up by tag reuses the instance restored after recreation instead of
        // adding another.
        var fragment = fm.findFragmentByTag("ProductCreate")
        if (fragment == null) {
            fragment = ProductCreateFragment()
            fm.beginTransaction()
                .replace(ResourceIds.fragmentContainer, fragment, "ProductCreate")
                .commit()
        }
    }

    override fun setPosition(position: Int) {
        val intent = Intent()
        // The position is returned under the productId key, together with RESULT_OK.
        intent.putExtra("productId", position)
        setResult(RESULT_OK, intent)
        finish()
    }

}

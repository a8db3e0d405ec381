package app.camera

import app.barcode.FragmentProvider
import app.barcode.MessageFragment

class CameraFragmentFactory : FragmentProvider {

    override fun getFragment(): MessageFragment {
        // Returns a new CameraFragment instance on each call.
        return CameraFragment()
    }

}

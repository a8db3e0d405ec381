/*
 * Sets the start background on the splash view and sizes the product logo to 80 percent of its
 * constraint width.
 */
package app.di

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cc.zenbefen.HiltFragment
import com.zenbefen.android.R

/**
 * Splash fragment showing the start background and the product logo.
 */
class SplashFragment : HiltFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundResource(R.drawable.raypak_start)
        // The !! and the cast throw unless the layout has this view inside a ConstraintLayout.
        // Assigning the params back applies the new width.
        val imageView = view.findViewById<ImageView>(R.id.logo_product)!!
        val lp = imageView.layoutParams as ConstraintLayout.LayoutParams
        lp.matchConstraintPercentWidth = 0.8f
        imageView.layoutParams = lp
    }

}

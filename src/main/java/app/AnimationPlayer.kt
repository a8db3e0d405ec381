/*
 * Contract for starting playback on a given Lottie animation view.
 */
package app

import com.airbnb.lottie.LottieAnimationView

interface AnimationPlayer {

    fun playAnimation(animationView: LottieAnimationView)
}

/*
 * Wraps one Animator for callers to start or cancel; cancel ignores a null animator and one not
 * yet started.
 */
package cc.zenbefen.dashboard;

import android.animation.Animator;

class AnimationHandle {

    private final Animator animator;

    AnimationHandle(Animator animator) {
        this.animator = animator;
    }

    public void cancel() {
        if (animator == null) {
            return;
        }

        if (animator.isStarted()) {
            animator.cancel();
        }
    }

    public void start() {
        animator.start();
    }

}

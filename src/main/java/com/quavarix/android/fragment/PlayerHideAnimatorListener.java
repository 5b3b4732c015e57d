/*
 * Animator listener for hiding the controls: when the hide animation ends, it makes the controls
 * view invisible and reports the hide to the playback listener.
 */
package com.quavarix.android.fragment;

import android.animation.Animator;
import android.view.View;

final class PlayerHideAnimatorListener implements Animator.AnimatorListener {
    final PlayerControls controls;

    PlayerHideAnimatorListener(PlayerControls controls) {
        super();

        this.controls = controls;
    }

    @Override
    public final void onAnimationStart(final Animator animation) {}

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // The fragment's view can be gone when the animation ends; the view steps are then
        // skipped, but the playback listener is still told.
        if (controls.getView() != null) {
            controls.getView().setVisibility(View.INVISIBLE);
            // A ViewPropertyAnimator keeps its listener across animations, so clearing it stops a
            // later show animation from calling this hide listener.
            controls.getView().animate()
                .setListener(null);
        }

        controls.playbackListener.onControlsHidden();
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {}

    @Override
    public final void onAnimationRepeat(final Animator animation) {}
}

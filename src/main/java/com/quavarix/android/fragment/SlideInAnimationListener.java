package com.quavarix.android.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * At the start of the slide-in, shows the bottom bar again for the removed channel.
 */
final class SlideInAnimationListener implements Animation.AnimationListener {
    final SocialBarFragment fragment;

    SlideInAnimationListener(SocialBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // bottomBar is read at animation start, not when the listener is built. If it is null,
        // showing is skipped.
        if (fragment.bottomBar != null) {
            fragment.bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repeat and end need no handling; only the start of the slide-in matters.
     */
    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
    }
}

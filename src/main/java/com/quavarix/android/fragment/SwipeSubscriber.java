package com.quavarix.android.fragment;

import android.util.Log;

import rx.Subscriber;

/**
 * Turns throttled swipe directions into the next post (UP) and the previous post (DOWN).
 */
final class SwipeSubscriber extends Subscriber<SwipeDirection> {

    final PostWatch watch;

    SwipeSubscriber(PostWatch watch) {
        this.watch = watch;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are only logged; after onError this subscriber gets no further swipes.
        Log.e("Frequency/PostWatch", "Error throttling swipe", throwable);
    }

    @Override
    public void onNext(SwipeDirection swipeDirection) {

        // Swipes arriving before the host activity is attached are dropped.
        if (watch.activityListener != null) {
            if (swipeDirection == SwipeDirection.UP) {
                watch.activityListener.playNextPost();
            } else if (swipeDirection == SwipeDirection.DOWN) {
                watch.activityListener.playPreviousPost();
            }
        }
    }
}

/*
 * Rx action for video-start events. It stores the new video on the fragment and, when the fragment
 * has a view, rebinds the channel and dismisses any open save overlay.
 */
package com.quavarix.android.fragment;

import com.quavarix.android.event.VideoStartEvent;

import rx.util.functions.Action1;

final class VideoStartEventListener implements Action1 {
    final SocialBarFragment fragment;

    VideoStartEventListener(SocialBarFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void call(final Object event) {
        final VideoStartEvent startEvent = (VideoStartEvent) event;
        fragment.setVideo(startEvent.video);

        // The video is stored even when no view exists yet; binding and dismissing are skipped
        // until a view is present.
        if (fragment.getView() != null) {
            fragment.bindChannel();

            // The overlay is dismissed only when a child fragment tagged Frequency/Save is found.
            if (fragment.getChildFragmentManager().findFragmentByTag("Frequency/Save") != null) {
                ((WatchOverlayFragment) fragment.getChildFragmentManager().findFragmentByTag("Frequency/Save")).dismiss();
            }
        }
    }
}

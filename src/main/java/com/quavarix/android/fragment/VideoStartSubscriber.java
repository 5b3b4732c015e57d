/*
 * On each video start event, makes the event's video the watch fragment's current post; a null
 * event would fail on the field read.
 */
package com.quavarix.android.fragment;

import com.quavarix.android.event.VideoStartEvent;

import rx.util.functions.Action1;

final class VideoStartSubscriber implements Action1<VideoStartEvent> {

    final PostWatch watch;

    VideoStartSubscriber(PostWatch watch) {
        this.watch = watch;
    }

    @Override
    public void call(VideoStartEvent videoStartEvent) {
        watch.setPost(videoStartEvent.video);
    }
}

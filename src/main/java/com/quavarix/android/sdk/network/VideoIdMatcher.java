package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Video;

import java.util.List;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

/**
 * Emits true at the first video whose id equals the lookup id ignoring case, or false when none
 * does; exactly one Boolean is emitted and onCompleted is not called.
 */
final class VideoIdMatcher implements OnSubscribe<Boolean> {

	final VideoLookupMapper parent;
	final List<Video> videos;
	
	VideoIdMatcher(VideoLookupMapper parent, List<Video> videos) {
		this.parent = parent;
		this.videos = videos;
	}
	
	@Override
	public void call(Subscriber<? super Boolean> subscriber) {
		// An empty list skips the loop and emits false.
		for(Video video : videos) {
			if(video.getVideoId().equalsIgnoreCase(parent.videoId)) {
				subscriber.onNext(true);
				return;
			}
		}
		subscriber.onNext(false);
	}
}

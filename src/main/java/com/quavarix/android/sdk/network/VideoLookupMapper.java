/*
 * Holds the id to look for and maps each fetched video list to an Observable that emits whether
 * any video in it has that id, ignoring case.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Video;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class VideoLookupMapper implements Func1<List<Video>, Observable<Boolean>> {

	final FrequencyClient owner;
	final String videoId;
	
	VideoLookupMapper(FrequencyClient owner, String videoId) {
		this.owner = owner;
		this.videoId = videoId;
	}
	
	@Override
	public Observable<Boolean> call(List<Video> videos) {
		return Observable.create(new VideoIdMatcher(this, videos));
	}
}

/*
 * Success handler for the video search. It marks the channel of each returned video as not
 * addable, then hands the videos to onPostsLoaded.
 */
package com.quavarix.android.fragment;

import rx.util.functions.Action1;

import com.quavarix.sdk.model.ContentPage;
import com.quavarix.sdk.model.Video;

final class VideoSearchSuccessCallback implements Action1 {
    final BaseSearchResultsFragment fragment;

    VideoSearchSuccessCallback(final BaseSearchResultsFragment baseSearchResultsFragment) {
        super();
        this.fragment = baseSearchResultsFragment;
    }

    @Override
    public final void call(final Object o) {
        final ContentPage page = (ContentPage) o;
        // An empty page skips the loop, and onPostsLoaded then shows the no-posts text.
        for (Video video : page.getVideos()) {
            video.getChannel().setAddable(false);
        }

        this.fragment.onPostsLoaded(page.getVideos());
    }
}

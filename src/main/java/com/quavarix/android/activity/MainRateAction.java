package com.quavarix.android.activity;

import com.quavarix.android.util.AppRater;

import rx.functions.Action1;

/**
 * Counts each watched video for the rate-the-app prompt and shows the prompt when its rules say.
 */
final class MainRateAction implements Action1<Object> {
    final MainActivity activity;

    MainRateAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object video) {
        // The emitted video is not used; only the activity is passed to the rate checks.
        if (AppRater.shouldShowRateDialog(activity))
            AppRater.showRateDialog(activity);
    }
}

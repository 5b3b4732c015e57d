/*
 * Static entry point for analytics events. Each track method writes a verbose log line and
 * forwards the event to AnalyticsHelper, sometimes with fewer arguments than it received.
 * initialize sets up AnalyticsHelper if needed and creates the app tracker. The first time it
 * creates the tracker, it reports an install on first run or an update otherwise, then subscribes
 * tracking actions to the RX video and category streams.
 */
package com.quavarix.android.util;

import android.content.Context;
import android.util.Log;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.account.UserAccountManager;
import com.quavarix.android.event.RX;
import com.quavarix.sdk.model.Category;
import com.quavarix.sdk.model.Channel2;
import com.mobileapptracker.MobileAppTracker;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

public final class AnalyticsTracker {
    private static MobileAppTracker tracker;
    static String logTag = "Frequency/Analytics";
    /**
     * This map is public and set outside this class; while it is null, trackChannelSelected only
     * logs.
     */
    public static Map<String, Category> trackedCategories;

    /**
     * Holds the latest sign-up title under the key "Sign Up"; trackUserSignUp is the only writer
     * in this class.
     */
    private static HashMap<String, String> pendingAttributes = new HashMap<>();

    public AnalyticsTracker() {
    }

    static void trackVideoWatchedLongTime(Context context) {
        Log.v(logTag, "videoWatchedLongTime");
        AnalyticsHelper.videoWatchedLongTime(context);
    }

    public static void initialize(Context context) {
        Log.d(logTag, "Initializing analytics");

        // AnalyticsHelper is guarded by its own initialized flag, not by tracker.
        if (!AnalyticsHelper.isInitialized()) {
            AnalyticsHelper.initialize(context);
        }

        // The null check makes the install/update report and all five subscriptions happen only on
        // the first call that finds tracker null; otherwise each call would subscribe the actions
        // again and double every tracked event.
        if (tracker == null) {
            tracker = new MobileAppTracker(context, "YOUR_MAT_ADVERTISER_ID", "YOUR_MAT_CONVERSION_KEY", (byte) 0);

            if (FrequencyApplication.firstRun) {
                tracker.trackInstall();
            }
            else {
                tracker.trackUpdate();
            }

            RX.POST_WATCHED_LONG_TIME.subscribe(new TrackWatchedLongTimeAction(context));
            RX.VIDEO_START.subscribe(new TrackVideoStartAction(context));
            RX.VIDEO_PAUSE.subscribe(new TrackVideoPauseAction(context));
            RX.VIDEO_STOP.subscribe(new TrackVideoEndAction(context));
            // observeOn(Schedulers.io()) delivers category lists to CategoriesObserver on an I/O
            // thread instead of the thread that emits them.
            RX.CATEGORIES_AVAILABLE.observeOn(Schedulers.io()).subscribe(new CategoriesObserver());
        }
    }

    public static void trackAppOpenDeepLink(Context context) {
        Log.v(logTag, "appOpenDeepLink");
        AnalyticsHelper.appOpenDeepLink(context);
    }

    public static void trackWatchOnCampaign(Context context) {
        Log.v(logTag, "watchOnCampaign");
        AnalyticsHelper.watchOnCampaign(context);
    }

    /**
     * Logs the same text as trackAppOpenDeepLink; only the AnalyticsHelper call tells the two
     * apart.
     */
    public static void trackAppOpenDeepLinkReturn(Context context) {
        Log.v(logTag, "appOpenDeepLink");
        AnalyticsHelper.appOpenDeepLinkReturn(context);
    }

    public static void trackUserSignUp(String title, Context context) {
        Log.v(logTag, "userSignUp: " + title);
        // The sign-up is recorded and reported only while no user account exists.
        if (UserAccountManager.getUserAccount() == null) {
            pendingAttributes.put("Sign Up", title);
            AnalyticsHelper.userSignUp(title, context);
        }
    }

    public static void trackSignInWithCurrentUser(Context context) {
        // Needs a session state and at least one connection; the title of the first connection is
        // reported as the sign-in.
        if(FrequencyApplication.getNewSessionState()!=null && UserAccountManager.getConnections()!=null && !UserAccountManager.getConnections().isEmpty()){
            trackUserSignIn(UserAccountManager.getConnections().get(0).getTitle(),context);
        }
    }

    public static void trackUserSignIn(String title, Context context) {
        Log.v(logTag, "userSignIn: " + title);
        AnalyticsHelper.userSignIn(title, context);
    }

    public static void trackUserSignOut(Context context) {
        Log.v(logTag, "userSignOut");
        AnalyticsHelper.userSignOut(context);
    }

    /**
     * Only writes a log line, with source always null; nothing reaches AnalyticsHelper.
     */
    public static void logSignInClicked() {
        String source = null;
        Log.v(logTag, "userClicksSignIn: " + source);
    }

    public static void trackCategorySelected(Category category, Context context) {
        Log.v(logTag, "userSelectCategory " + category.toString());
        AnalyticsHelper.userSelectCategory(category.toString(), context);
    }

    /**
     * Calls trackChannelAdded when isAdded is true, else trackChannelRemoved; both log source but
     * do not forward it.
     */
    public static void trackChannelChanged(String source, Channel2 channel, boolean isAdded, Context context) {
        if (isAdded) {
            trackChannelAdded(source, channel, context);
        } else {
            trackChannelRemoved(source, channel, context);
        }
    }

    public static void trackChannelAdded(String source, Channel2 channel, Context context) {
        Log.v(logTag, "userAddChannel " + channel + " " + source);
        AnalyticsHelper.userAddChannel(channel.toString(), context);
    }

    public static void trackChannelRemoved(String source, Channel2 channel, Context context) {
        Log.v(logTag, "userRemoveChannel " + channel + " " + source);
        AnalyticsHelper.userRemoveChannel(channel.toString(), context);
    }

    /**
     * Unlike the added and removed events, this passes source, category and the channel object
     * itself rather than the channel's string.
     */
    public static void trackChannelSelected(String source, Category category, Channel2 channel, Context context) {
        Log.v(logTag, "userSelectChannel " + channel + " " + source);
        // Channel selection is reported only once trackedCategories has been set.
        if (trackedCategories != null) {
            AnalyticsHelper.userSelectChannel(source, channel, category, context);
        }
    }

    /**
     * channelIndex is passed through unchanged; no range check is made here.
     */
    public static void trackTunerBrowse(int channelIndex, Context context) {
        Log.v(logTag, "tunerBrowse");
        AnalyticsHelper.tunerBrowse(channelIndex, context);
    }

    public static void trackVideoBrowse(String action, int channelIndex, Context context) {
        Log.v(logTag, "videoBrowse");
        AnalyticsHelper.videoBrowse(action, channelIndex, context);
    }

    public static void trackVideoStart(Context context) {
        Log.v(logTag, "videoStart");
        AnalyticsHelper.videoStart(context);
    }

    public static void trackVideoPrevious(Context context) {
        Log.v(logTag, "videoPrevious");
        AnalyticsHelper.videoPrevious(context);
    }

    public static void trackVideoRewind(Context context) {
        Log.v(logTag, "videoRewind");
        AnalyticsHelper.videoRewind(context);
    }

    public static void trackVideoNext(Context context) {
        Log.v(logTag, "videoNext");
        AnalyticsHelper.videoNext(context);
    }

    public static void trackVideoPause(Context context) {
        Log.v(logTag, "videoPause");
        AnalyticsHelper.videoPause(context);
    }

    public static void trackVideoEnd(Context context) {
        Log.v(logTag, "videoEnd");
        AnalyticsHelper.videoEnd(context);
    }

    /**
     * Takes a flag instead of a Context and passes it through unchanged.
     */
    public static void trackVideoError(boolean analyticsOn) {
        Log.v(logTag, "videoError");
        AnalyticsHelper.videoError(analyticsOn);
    }

    /**
     * targetApp appears only in the log; AnalyticsHelper receives just the video id.
     */
    public static void trackVideoShare(String targetApp, String videoId, Context context) {
        Log.v(logTag, "shareVideo: " + targetApp + " on " + videoId);
        AnalyticsHelper.shareVideo(videoId, context);
    }

    /**
     * arg is only logged; the helper call takes no details.
     */
    public static void trackSaveVideoWatchLater(String arg, Context context) {
        Log.v(logTag, "saveVideoWatchLater: " + arg);
        AnalyticsHelper.saveVideoWatchLater(context);
    }

    /**
     * As with trackSaveVideoWatchLater, arg is only logged.
     */
    public static void trackSaveVideoFavorite(String arg, Context context) {
        Log.v(logTag, "saveVideoFavorite: " + arg);
        AnalyticsHelper.saveVideoFavorite(context);
    }

    public static void trackSearchQuery(String query, Context context) {
        Log.v(logTag, "searchQuery: " + query);
        AnalyticsHelper.searchQuery(query, context);
    }

    public static void trackSearchOpen(Context context) {
        Log.v(logTag, "searchOpen");
        AnalyticsHelper.searchOpen(context);
    }

    public static void trackSearchResultClicked(String path, Context context) {
        Log.v(logTag, "searchResultClicked: " + path);
        AnalyticsHelper.searchResultClicked(path, context);
    }

    public static void trackVideoSelected(Context context) {
        Log.v(logTag, "selectVideo");
        AnalyticsHelper.selectVideo(context);
    }

    public static void trackViewEvent(String viewName, Context context) {
        Log.v(logTag, "viewEvent: " + viewName);
        AnalyticsHelper.viewEvent(viewName, context);
    }

    public static void trackRateLater(Context context) {
        Log.v(logTag, "rateLater");
        AnalyticsHelper.rateLater(context);
    }

    public static void trackRateNever(Context context) {
        Log.v(logTag, "rateNever");
        AnalyticsHelper.rateNever(context);
    }

    public static void trackRateNow(Context context) {
        Log.v(logTag, "rateNow");
        AnalyticsHelper.rateNow(context);
    }

    public static void trackRateDismiss(Context context) {
        Log.v(logTag, "rateDismiss");
        AnalyticsHelper.rateDismiss(context);
    }
}

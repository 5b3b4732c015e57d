/*
 * Stand-in for the analytics vendor's SDK, which can't be had: each event AnalyticsTracker reports
 * is written to the log, and nothing is sent or kept.
 */
package com.quavarix.android.util;

import android.content.Context;
import android.util.Log;

import com.quavarix.sdk.model.Category;
import com.quavarix.sdk.model.Channel2;

public final class AnalyticsHelper {
    private static final String TAG = "Frequency/AnalyticsHelper";
    /**
     * Set only by initialize and never reset; record logs every event whether or not it is set.
     */
    private static boolean initialized = false;

    /**
     * Private so the class is reached only through its static methods.
     */
    private AnalyticsHelper() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    /**
     * Logs at debug level the bare event name when detail is null, otherwise event, a colon and
     * the detail; record("tunerBrowse", "3") logs tunerBrowse: 3.
     */
    private static void record(String event, String detail) {
        Log.d(TAG, detail == null ? event : event + ": " + detail);
    }

    public static void videoWatchedLongTime(Context context) {
        record("videoWatchedLongTime", null);
    }

    public static void appOpenDeepLink(Context context) {
        record("appOpenDeepLink", null);
    }

    public static void appOpenDeepLinkReturn(Context context) {
        record("appOpenDeepLinkReturn", null);
    }

    public static void watchOnCampaign(Context context) {
        record("watchOnCampaign", null);
    }

    /**
     * The title becomes the detail, so a null title logs only userSignUp.
     */
    public static void userSignUp(String title, Context context) {
        record("userSignUp", title);
    }

    public static void userSignIn(String title, Context context) {
        record("userSignIn", title);
    }

    public static void userSignOut(Context context) {
        record("userSignOut", null);
    }

    public static void userSelectCategory(String category, Context context) {
        record("userSelectCategory", category);
    }

    public static void userAddChannel(String channel, Context context) {
        record("userAddChannel", channel);
    }

    public static void userRemoveChannel(String channel, Context context) {
        record("userRemoveChannel", channel);
    }

    /**
     * Joins the three values with single spaces through string concatenation; a null value shows
     * as the text null, and the event is still logged.
     */
    public static void userSelectChannel(String source, Channel2 channel, Category category, Context context) {
        record("userSelectChannel", source + " " + channel + " " + category);
    }

    /**
     * The index becomes text, so 0 logs tunerBrowse: 0.
     */
    public static void tunerBrowse(int channelIndex, Context context) {
        record("tunerBrowse", String.valueOf(channelIndex));
    }

    /**
     * Action and index are separated by a space, so ("next", 2) logs videoBrowse: next 2.
     */
    public static void videoBrowse(String action, int channelIndex, Context context) {
        record("videoBrowse", action + " " + channelIndex);
    }

    public static void videoStart(Context context) {
        record("videoStart", null);
    }

    public static void videoPrevious(Context context) {
        record("videoPrevious", null);
    }

    public static void videoRewind(Context context) {
        record("videoRewind", null);
    }

    public static void videoNext(Context context) {
        record("videoNext", null);
    }

    public static void videoPause(Context context) {
        record("videoPause", null);
    }

    public static void videoEnd(Context context) {
        record("videoEnd", null);
    }

    /**
     * Takes a flag where the others take a context; the flag is logged as true or false.
     */
    public static void videoError(boolean analyticsOn) {
        record("videoError", String.valueOf(analyticsOn));
    }

    public static void shareVideo(String videoId, Context context) {
        record("shareVideo", videoId);
    }

    public static void saveVideoWatchLater(Context context) {
        record("saveVideoWatchLater", null);
    }

    public static void saveVideoFavorite(Context context) {
        record("saveVideoFavorite", null);
    }

    /**
     * The query is logged exactly as passed; a null query logs only searchQuery.
     */
    public static void searchQuery(String query, Context context) {
        record("searchQuery", query);
    }

    public static void searchOpen(Context context) {
        record("searchOpen", null);
    }

    /**
     * The path is the detail, so a null path logs only searchResultClicked.
     */
    public static void searchResultClicked(String path, Context context) {
        record("searchResultClicked", path);
    }

    public static void selectVideo(Context context) {
        record("selectVideo", null);
    }

    /**
     * The event name passed in becomes the detail under the fixed name viewEvent.
     */
    public static void viewEvent(String event, Context context) {
        record("viewEvent", event);
    }

    /**
     * One of four rate-dialog outcomes, with rateNever, rateNow and rateDismiss; each logs its own
     * name with no detail.
     */
    public static void rateLater(Context context) {
        record("rateLater", null);
    }

    public static void rateNever(Context context) {
        record("rateNever", null);
    }

    public static void rateNow(Context context) {
        record("rateNow", null);
    }

    public static void rateDismiss(Context context) {
        record("rateDismiss", null);
    }
}

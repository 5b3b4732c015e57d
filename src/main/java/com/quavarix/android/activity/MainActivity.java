package com.quavarix.android.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quavarix.android.R;
import com.quavarix.android.account.oauth.facebook.FacebookSessionManager;
import com.quavarix.android.cast.CastControls;
import com.quavarix.android.cast.CastManager;
import com.quavarix.android.event.RX;
import com.quavarix.android.fragment.BaseSearchResultsFragment;
import com.quavarix.android.fragment.CategoryListFragment;
import com.quavarix.android.fragment.CategoryListener;
import com.quavarix.android.fragment.ChannelCallback;
import com.quavarix.android.fragment.BaseChannelListFragment;
import com.quavarix.android.fragment.PostListFragment;
import com.quavarix.android.fragment.PostListListener;
import com.quavarix.android.fragment.SocialBarFragment;
import com.quavarix.android.fragment.TunerEventListener;
import com.quavarix.android.fragment.TunerFragment;
import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.android.sdk.playback.PlayerState;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.sdk.model.Category;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.ChannelFeed;
import com.quavarix.sdk.model.Video;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the phone and tablet main activities. Holds the shared fragments and the page stack,
 * takes the fragments' callbacks and handles deep links, confirmations and the current user.
 */
public abstract class MainActivity extends FragmentActivity implements CategoryListener,
        TunerEventListener, ChannelCallback, PostListListener, CastControls {

    private static final String TAG = "Frequency/MainActivity";

    /**
     * Pages in the order they were shown. None stays at the bottom, so a stack holding one page
     * on top of it still counts as the first page.
     */
    public static Stack<MainPage> actionStack = new Stack<MainPage>();

    public TunerFragment tunerFragment;
    protected CategoryListFragment categoryListFragment;
    protected BaseChannelListFragment channelListFragment;
    public PostListFragment playlist;
    protected SocialBarFragment socialBarFragment;
    protected BaseSearchResultsFragment searchResultsFragment;
    protected Category highlightedCategory;
    protected CastManager castManager;
    protected FollowingUtil followingUtil;
    protected List<Subscription> subscriptions = new ArrayList<Subscription>();
    private Subscription deepLinks;
    /**
     * Image of the post last opened, shown on the player's title card.
     */
    public Drawable postImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stack is static: a fresh start drops the pages of an earlier activity, and a
        // restore refills it from the saved state, which may hold the old stack itself.
        actionStack = new Stack<MainPage>();
        if (savedInstanceState == null)
            actionStack.push(MainPage.None);
        castManager = CastManager.getInstance(this);

        // The toast and the rate dialog change the screen, so both events are observed on the main
        // thread.
        subscriptions.add(RX.SHOW_CONFIRMATION.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainToastAction(this), RX.logError(TAG)));
        subscriptions.add(RX.POST_WATCHED_LONG_TIME.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainRateAction(this), RX.logError(TAG)));
        // This one is not moved to the main thread; its action only stores the account and touches
        // no view.
        subscriptions.add(FrequencyClient.getInstance().getCurrentUser()
                .subscribe(new MainUserAccountAction(this), RX.logError(TAG)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The helper resumes after super.onResume and pauses before super.onPause, so it is active
        // only between the two.
        FacebookSessionManager.resumeHelper();
    }

    @Override
    protected void onPause() {
        FacebookSessionManager.pauseHelper();
        super.onPause();
    }

    /**
     * A Facebook login that the sign-in dialogs start in another activity reports back here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookSessionManager.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Every subscription in the list ends here, so none of its actions runs against a
        // destroyed activity.
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
        FacebookSessionManager.destroyHelper();
        super.onDestroy();
    }

    /**
     * Any touch on the view or its children hides the search field and keyboard; text fields
     * keep their own touch handling, and the search button opens and submits the field itself.
     */
    protected void attachTouchListeners(View view) {
        if (!(view instanceof EditText) && view.getId() != R.id.header_bar_search_button)
            view.setOnTouchListener(new MainTouchListener(this));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Walks the whole tree once, so call it after the layout is in place; views added
            // later get no listener.
            for (int i = 0; i < group.getChildCount(); i++) {
                attachTouchListeners(group.getChildAt(i));
            }
        }
    }

    /**
     * Takes the pending deep link and the later ones, once the screen can show them: the phone at
     * once, the tablet once its first channel's videos are in place.
     */
    protected final void handleDeepLinks() {
        // The null check makes repeated calls subscribe only once; the subscription ends with the
        // others in onDestroy.
        if (deepLinks == null) {
            deepLinks = RX.DEEP_LINK.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MainDeepLinkAction(this), RX.logError(TAG));
            subscriptions.add(deepLinks);
        }
    }

    public void handleDeepLink(String link) {
        // DEEP_LINK starts out holding null, and holds null again once its link is taken.
        if (StringUtils.isNotEmpty(link)) {
            // Cleared before the redirect starts, so the same link is not handled a second time.
            RX.DEEP_LINK.onNext(null);
            handleRedirect(link);
        }
    }

    public void handleRedirect(String link) {
        // The parsed feed goes to showContent on the main thread; a failed parse goes to the error
        // action instead.
        FrequencyClient.getInstance().parseDeepLink(link)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainDeepLinkResultAction(this), new MainDeepLinkErrorAction(this));
    }

    public void refreshUi() {
    }

    /**
     * Follows the channel, or unfollows it when it is followed already.
     */
    public void toggleFollow(Channel2 channel) {
        FollowingUtil.getInstance().toggleFollow(channel)
                .subscribe(new MainChannelLogAction(this), RX.logError(TAG));
    }

    /**
     * Same event as onChannelEvent, so both paths reach the same CHANNEL_SELECTED subscribers.
     */
    protected void playChannel(Channel2 channel) {
        RX.CHANNEL_SELECTED.onNext(channel);
    }

    /**
     * Does nothing here; a subclass that shows the player overrides it.
     */
    protected void playPost(Video post, boolean startPaused) {
    }

    @Override
    public void updatePlayingPost(Video post, boolean fromPlayer) {
        // The fromPlayer flag reaches playPost as its startPaused argument.
        playPost(post, fromPlayer);
    }

    @Override
    public void onCategorySelected(Category category) {
        // Only remembers the category; the subclasses show its channels.
        highlightedCategory = category;
    }

    @Override
    public void onChannelEvent(Channel2 channel) {
        RX.CHANNEL_SELECTED.onNext(channel);
    }

    @Override
    public final void onChannelSelected(Channel2 channel, int channelPosition, boolean forceSelect) {
        // Final, so subclasses change tuner taps through selectTunerChannel instead.
        selectTunerChannel(channel, channelPosition, forceSelect);
    }

    /**
     * A tuner tap; the subclasses follow or open the channel.
     */
    public void selectTunerChannel(Channel2 channel, int position, boolean forceSelect) {
    }

    public abstract void showContent(ChannelFeed feed);

    public abstract void hideContent();

    /**
     * While the watch page shows, the phone may turn to landscape for the full-screen player.
     */
    public void onWatchResumed() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    public void onWatchPaused() {
        // Back to portrait, either way up, once the watch page is no longer in front.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    // Player events reach the watch fragment directly; the activity only has to take them, and
    // moves through the playlist with playNextPost and playPreviousPost.
    @Override
    public void onReady() {
    }

    @Override
    public void onMediaReady() {
    }

    @Override
    public void onStateChange(PlayerState state) {
    }

    @Override
    public void onProgress(double time, double duration) {
    }

    @Override
    public void onError(Error error) {
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
    }

    /**
     * The next post of the playlist: a swipe up, the next button, ACTION_NEXT or, with auto-play,
     * the end of a video.
     */
    @Override
    public void playNextPost() {
        // The playlist may not exist yet, and then the call does nothing.
        if (playlist != null)
            playFromList(playlist.getNextPost());
    }

    /**
     * The previous post of the playlist: a swipe down or ACTION_PREVIOUS.
     */
    @Override
    public void playPreviousPost() {
        if (playlist != null)
            playFromList(playlist.getPreviousPost());
    }

    /**
     * Needs a playlist; both callers check for one first. The list moves to the post before the
     * screen is updated, and true reaches playPost as startPaused.
     */
    private void playFromList(Video post) {
        playlist.playPost(post);
        updatePlayingPost(post, true);
    }
}

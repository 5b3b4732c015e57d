/*
 * Runs the tablet main screen, laying out a tuner, category, channel and post lists, a video
 * player with a social info panel, and a secondary area that holds search results or settings.
 * Navigation is recorded in the inherited actionStack of MainPage values: showWatch, showGuide,
 * showSettings and startSearch push a page and rearrange panel visibility and RelativeLayout
 * anchors, while onBackPressed pops and chooses what to show. Loader and selection callbacks from
 * the fragments drive the lists and playback, and several of them publish RX.CHANNEL_SELECTED,
 * which setupListeners subscribes to. The stack and header texts survive recreation through
 * onSaveInstanceState and onRestoreInstanceState.
 */
package com.quavarix.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.R;
import com.quavarix.android.adapters.PostAdapter;
import com.quavarix.android.event.RX;
import com.quavarix.android.event.VideoStartEvent;
import com.quavarix.android.fragment.BaseSearchResultsFragment;
import com.quavarix.android.fragment.CategoryListFragment;
import com.quavarix.android.fragment.BaseChannelListFragment;
import com.quavarix.android.fragment.PostListFragment;
import com.quavarix.android.fragment.PostWatch;
import com.quavarix.android.fragment.SearchResultsListener;
import com.quavarix.android.fragment.SettingsFragment;
import com.quavarix.android.fragment.SocialBarFragment;
import com.quavarix.android.fragment.TunerFragment;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.android.util.FollowingRefresher;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.android.util.ImageOptions;
import com.quavarix.android.views.RoundedNetworkImageView;
import com.quavarix.sdk.model.Category;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.ChannelFeed;
import com.quavarix.sdk.model.Video;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Main activity for Tablet based layouts
 *
 * Extends {@link MainActivity}
 */
public class TabletMainActivity extends MainActivity implements SearchResultsListener
{

    protected TextView headerText;
    protected RoundedNetworkImageView headerImage;
    protected TextView channelTitle;
    protected TextView categoryTitle;
    protected TextView postTitle;
    protected TextView videoTitle;
    // Header button bar
    protected ImageButton watchButton;
    protected ImageButton guideButton;
    protected ImageButton searchButton;
    protected ImageButton settingsButton;

    protected EditText searchField;
    protected FrameLayout contentPanel;
    protected FrameLayout infoPanel;
    protected FrameLayout bottomPanel;
    protected RelativeLayout rootLayout;
    protected FrameLayout guidePanelLeft;
    protected FrameLayout guidePanelRight;

    /**
     * The fragment currently placed in secondary_content, either search results or settings; set
     * by showSecondary and onRestoreInstanceState and read when hiding it.
     */
    private Fragment secondaryFragment;

    // Instance state keys
    String categoryTitleKey = "title_header1";
    String channelTitleKey = "title_header2";
    String postTitleKey = "title_header3";
    String headerImageKey = "icon_header3_url";
    String videoTitleKey = "video_header";

    /**
     * Bundle key for the serialized navigation stack, read in both onCreate and
     * onRestoreInstanceState.
     */
    static String stackKey = "stack";
    static String currentKey1 = "current1";
    static String currentKey2 = "current2";
    static String currentKey3 = "current3";
    static String currentKey4 = "current4";
    static String currentKey5 = "current5";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // A tuner fragment already registered under its tag is reused instead of creating a
            // second one.
            if (fragmentManager.findFragmentByTag("Frequency/Tuner") == null)
                tunerFragment = TunerFragment.newInstance();
            else
                tunerFragment = (TunerFragment) fragmentManager.findFragmentByTag("Frequency/Tuner");
            ft.replace(R.id.tuner_fragment, tunerFragment, "Frequency/Tuner");
            ft.addToBackStack("Frequency/Tuner");
            ft.commit();
            // Running the commit right away attaches the tuner before showCategoryFragment starts
            // its own transaction.
            fragmentManager.executePendingTransactions();
            showCategoryFragment();
        }
        else
        {
            // The saved pages are back before the layout is set, so setupListeners shows the
            // page that was on top.
            actionStack.addAll((List<MainPage>) savedInstanceState.getSerializable(stackKey));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        FrequencyApplication.setCurrentActivity(this);
        // Refreshing of followed channels runs only while the activity is resumed; onPause stops
        // it.
        FollowingRefresher.getInstance().startRefresh();
        // Check which modal fragment we were showing last.

        if (actionStack.peek().equals(MainPage.Settings))
        {
            // Settings is the only page re-shown here; showSettings also moves the Settings entry
            // to the top of the stack without duplicating it.
            showSettings();
        }
    }

    /**
     * Refresh from last saved instance
     *
     * @param savedInstanceState the instance bundle from the last saved state
     * @see android.app.Activity#onRestoreInstanceState(Bundle)
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // Saved pages replace what actionStack holds (the page that setupListeners showed again
        // pushed itself), in saved order, bottom to top.
        List<MainPage> stack = (List<MainPage>) savedInstanceState.getSerializable(stackKey);
        actionStack.clear();
        for (MainPage page : stack)
        {
            actionStack.push(page);
        }
        // Fragment fields are not saved, so they are looked up again by container id among the
        // fragments the FragmentManager restored.
        categoryListFragment = (CategoryListFragment) getSupportFragmentManager().findFragmentById(R.id.category_holder);
        channelListFragment = (BaseChannelListFragment) getSupportFragmentManager().findFragmentById(R.id.channel_list_holder);
        playlist = (PostListFragment) getSupportFragmentManager().findFragmentById(R.id.post_list_holder);
        socialBarFragment = (SocialBarFragment) getSupportFragmentManager().findFragmentById(R.id.info_panel_holder);

        secondaryFragment = getSupportFragmentManager().findFragmentById(R.id.secondary_content);
        // Only a search results fragment is stored in searchResultsFragment. A settings fragment stays
        // reachable only through secondaryFragment.
        if (secondaryFragment instanceof BaseSearchResultsFragment)
        {
            searchResultsFragment = (BaseSearchResultsFragment) secondaryFragment;
        }


        // Each text is read back under the key onSaveInstanceState wrote it with; headerText pairs
        // with categoryTitleKey.
        headerText.setText(savedInstanceState.getCharSequence(categoryTitleKey));
        channelTitle.setText(savedInstanceState.getCharSequence(channelTitleKey));
        postTitle.setText(savedInstanceState.getCharSequence(postTitleKey));
        headerImage.setImageUrl(savedInstanceState.getString(headerImageKey), ImageOptions.CHANNEL_ICON);
        videoTitle.setText(savedInstanceState.getCharSequence(videoTitleKey));
    }

    /**
     * Save the navigation stack and the header texts
     *
     * @param outState bundle to save the instance state in
     * @see android.app.Activity#onSaveInstanceState(Bundle)
     */
    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The stack is stored as a Serializable and read back with a cast to a List of MainPage.
        outState.putSerializable(stackKey, actionStack);
        outState.putCharSequence(categoryTitleKey, headerText.getText());
        outState.putCharSequence(channelTitleKey, channelTitle.getText());
        outState.putCharSequence(postTitleKey, postTitle.getText());
        outState.putString(headerImageKey, headerImage.getImageUrl());
        outState.putCharSequence(videoTitleKey, videoTitle.getText());
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        // hideContent closes the search field and soft keyboard so neither stays up after the
        // pause.
        hideContent();
        FollowingRefresher.getInstance().stopRefresh();
    }

    /**
     * Called From the subclasses
     * after content is set in OnCreate
     */
    protected final void setupListeners()
    {
        // The top page decides what is redrawn: empty, None or Watch show and push Watch, Guide
        // shows and pushes Guide, and Settings or Search only highlight their button without
        // pushing anything.
        if (actionStack.isEmpty())
        {
            showWatch();
        }
        else if (actionStack.peek().equals(MainPage.None) || actionStack.peek().equals(MainPage.Watch))
        {
            showWatch();
        }
        else if (actionStack.peek().equals(MainPage.Guide))
        {
            showGuide();
        }
        else if (actionStack.peek().equals(MainPage.Settings) || actionStack.peek().equals(MainPage.Search))
        {
            updateNavSelection(actionStack.peek().equals(MainPage.Settings) ? settingsButton : searchButton);
        }

        searchField.setOnEditorActionListener(new TabletSearchEditorListener(this));
        searchField.setOnFocusChangeListener(new TabletSearchFocusListener(this));

        // Subscriptions are added to the inherited subscriptions collection and their events are
        // observed on the main thread; errors are only logged.
        subscriptions.add(RX.POST_SELECTED
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TabletTitleAction(this), RX.logError("App/TabletMainActivity")));

        // selectTunerChannel, onPostSelected and showContent all publish to CHANNEL_SELECTED, so
        // each of them reaches TabletChannelBinder through this subscription.
        subscriptions.add(RX.CHANNEL_SELECTED
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TabletChannelBinder(this), RX.logError("App/TabletMainActivity")));

        // Attach touch listeners to the whole screen.
        attachTouchListeners(findViewById(R.id.grand_container));
    }

    protected final void switchToWatch()
    {
        // Nothing happens when Watch is already on top.
        if (!actionStack.peek().equals(MainPage.Watch))
        {
            // The other nav buttons stop taking clicks while the switch runs, and a ButtonsEnabler
            // is posted to the main looper to run 800 ms later.
            guideButton.setClickable(false);
            searchButton.setClickable(false);
            settingsButton.setClickable(false);
            new Handler(Looper.getMainLooper()).postDelayed(new ButtonsEnabler(this), 800L);
            if (secondaryFragment != null && secondaryFragment.isVisible())
            {
                hideSecondary();
                // If Watch was pushed after the last Guide, the watch page is under the secondary
                // and is only highlighted; else the watch page is shown. lastIndexOf returns -1
                // for an absent page, so a missing Guide counts as earlier.
                if (actionStack.lastIndexOf(MainPage.Guide) < actionStack.lastIndexOf(MainPage.Watch))
                    updateNavSelection(watchButton);
                else
                    showWatch();
            }
            else
                showWatch();
        }
    }

    protected void showWatch()
    {
        // Watch is pushed on every call, whatever is on top.
        updateNavSelection(watchButton);
        actionStack.push(MainPage.Watch);
        guidePanelLeft.setVisibility(View.GONE);
        guidePanelRight.setVisibility(View.GONE);
        contentPanel.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentPanel.getLayoutParams();
        // addRule with a value of 0 removes a rule, so the content panel ends up anchored to the
        // left edge only; showGuide sets the mirror image.
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        contentPanel.setLayoutParams(lp);

        // The add panel appears only for a channel whose isAddable returns true.
        if (playlist != null && playlist.getChannel() != null && playlist.getChannel().isAddable())
        {
            playlist.showAddPanel();
        }
        bottomPanel.setVisibility(View.VISIBLE);
        infoPanel.setVisibility(View.VISIBLE);

        // The social bar is shown again here because showGuide hides it.
        if (socialBarFragment != null)
        {
            getSupportFragmentManager().beginTransaction().show(socialBarFragment).commit();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    protected final void showCategories()
    {
        // Runs only when Guide is not already on top; the watch button is disabled and an
        // EnableWatchButtonTask is posted for 800 ms later.
        if (!actionStack.peek().equals(MainPage.Guide))
        {
            watchButton.setEnabled(false);
            new Handler(Looper.getMainLooper()).postDelayed(new EnableWatchButtonTask(this), 800L);
            if (secondaryFragment != null && secondaryFragment.isVisible())
            {
                // An open search or settings page is closed before the guide takes over the
                // screen.
                hideSecondary();
            }
            showGuide();
            AnalyticsTracker.trackViewEvent("Category View", this);
        }
    }

    private void showGuide()
    {
        updateNavSelection(guideButton);
        // Like showWatch, Guide is pushed on every call.
        actionStack.push(MainPage.Guide);
        guidePanelLeft.setVisibility(View.VISIBLE);
        guidePanelRight.setVisibility(View.VISIBLE);
        contentPanel.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentPanel.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        contentPanel.setLayoutParams(lp);

        if (playlist != null)
            playlist.hideAddPanel();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        PostWatch postWatch = (PostWatch) getSupportFragmentManager().findFragmentById(R.id.post_watch_holder);

        // showContentPanel also clears the info panel's left anchor that hideContentPanel may have
        // set.
        showContentPanel();

        // hide the sidebar
        if (socialBarFragment != null && socialBarFragment.isVisible())
            tx.hide(socialBarFragment);

        // hide the content
        if (postWatch != null)
            if (postWatch.isAdded())
                postWatch.pauseAndHideControls();

        // The transaction, which may hold the social bar hide, is added to the back stack and
        // committed without being executed at once.
        tx.addToBackStack(null);
        tx.commit();

        // INVISIBLE keeps both panels' space in the layout, unlike the GONE used for the guide
        // panels in showWatch.
        infoPanel.setVisibility(View.INVISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);
    }

    private void updateNavSelection(View target)
    {
        // Exactly one button ends up selected when target is one of the four; any other view
        // deselects all of them.
        watchButton.setSelected(watchButton.equals(target));
        guideButton.setSelected(guideButton.equals(target));
        searchButton.setSelected(searchButton.equals(target));
        // Make sure our search box does not stay up.
        if (!searchButton.equals(target) && searchField.getVisibility() == View.VISIBLE)
            searchField.setVisibility(View.GONE);
        settingsButton.setSelected(settingsButton.equals(target));
    }

    @Override
    public void onBackPressed()
    {
        // Two or fewer entries finish the activity; for example [Watch, Guide] closes rather than
        // returning to Watch.
        if (actionStack.isEmpty() || actionStack.size() <= 2)
        {
            finish();
            return;
        }
        // Popped pages other than Guide, Search, Settings and Watch change nothing on screen.
        MainPage current = actionStack.pop();
        MainPage previous = actionStack.peek();
        // Popping Guide always finishes, even with deeper history below it.
        if (current.equals(MainPage.Guide))
        {
            finish();
        }
        else if (current.equals(MainPage.Search) || current.equals(MainPage.Settings))
        {
            // Any previous page other than Watch, including Guide or Search, selects the guide
            // button.
            updateNavSelection(previous.equals(MainPage.Watch) ? watchButton : guideButton);
            hideSecondary();
        }
        else if (current.equals(MainPage.Watch))
        {
            if (previous.equals(MainPage.Search))
            {
                // Going back from Watch to Search shows the earlier results again. This relies on
                // searchResultsFragment having been set by a search.
                showSecondary(searchResultsFragment, "Frequency/SearchResults");
                searchResultsFragment.showSearchResult(searchResultsFragment.buildSearchResult());
            }
            else
            {
                // Otherwise a playing video is paused and the guide is shown, which pushes Guide
                // again; e.g. [None, Guide, Watch] becomes [None, Guide, Guide].
                PostWatch watch = (PostWatch) getSupportFragmentManager().findFragmentById(R.id.post_watch_holder);
                if (watch != null && watch.isPlaying())
                    watch.pauseAndHideControls();
                showGuide();
            }
        }
    }

    /**
     * Showing the category fragment list.
     * Must be called from the UI thread
     */
    protected void showCategoryFragment()
    {
        headerText.setText(R.string.categories);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A category fragment already in category_holder is reused, yet replace and a back stack
        // entry are still applied on each call.
        categoryListFragment = (CategoryListFragment) fragmentManager.findFragmentById(R.id.category_holder);
        if (categoryListFragment == null)
            categoryListFragment = CategoryListFragment.newInstance();

        ft.replace(R.id.category_holder, categoryListFragment);
        ft.addToBackStack(null);
        ft.commit();
        executePending(fragmentManager);
    }

    /**
     * Called when a channel is selected in the tuner
     */
    @Override
    public final void selectTunerChannel(Channel2 channel, int position, boolean forceSelect)
    {
        super.selectTunerChannel(channel, position, forceSelect);
        // A channel neither followed nor pinned is followed and tracked; if it is already the
        // playlist's channel the method stops there, without switching page or publishing the
        // selection.
        if (!FollowingUtil.isFollowing(channel) && !TunerFragment.isPinnedChannel(channel))
        {
            followingUtil.follow(channel);
            AnalyticsTracker.trackChannelAdded("Tuner View", channel, this);
            if (channel.equals(playlist.getChannel()))
                return;
        }
        if (!actionStack.peek().equals(MainPage.Watch))
            showWatch();
        hideInfoPanel();
        RX.CHANNEL_SELECTED.onNext(channel);
    }

    @Override
    public final void onChannelsLoaded(List<Channel2> channels)
    {
        // Expects at least one channel; get(0) on an empty list throws IndexOutOfBoundsException.
        Channel2 channel = channels.get(0);
        showPostList(channel);
    }

    /**
     * Shows the posts of the given channel
     *
     * @param channel The channel to load posts for
     */
    protected void showPostList(Channel2 channel)
    {
        if (contentPanel.getVisibility() != View.VISIBLE)
            contentPanel.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        postTitle.setText(channel.getTitle());
        // The old icon is reset before the new channel icon URL is set.
        headerImage.resetImage();
        headerImage.setImageUrl(channel.getImageUrl(), ImageOptions.CHANNEL_ICON);
        // The playlist fragment is created for the first channel shown and reused afterwards.
        if (playlist == null)
        {
            playlist = PostListFragment.newInstance(channel);
        }

        if (!playlist.isAdded() && !isFinishing())
        {
            Log.d("App/TabletMainActivity", "PostList replaced");
            ft.replace(R.id.post_list_holder, playlist, "Frequency/PostList");

            ft.addToBackStack(null);
            // commitAllowingStateLoss does not throw if the state was already saved, so the list
            // can be attached late; a finishing activity skips this branch.
            ft.commitAllowingStateLoss();
            executePending(fragmentManager);
        }
        else if (!playlist.getChannel().equals(channel))
        {
            // An attached list showing another channel is retargeted in place instead of being
            // replaced, and only this change is tracked.
            AnalyticsTracker.trackViewEvent("Watch List View", this);
            playlist.setChannel(channel);
        }
        // The add panel follows the page: hidden under Guide, shown otherwise.
        if (actionStack.peek().equals(MainPage.Guide))
            playlist.hideAddPanel();
        else
            playlist.showAddPanel();

    }

    private void showWatchPanels(Video post)
    {
        // Show the SocialBarFragment if the activity is resumed
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The social bar is created or updated only while resumed; the player part below runs in
        // any state.
        if (isResumed())
        {
            FragmentTransaction socialBarTx = fm.beginTransaction();
            socialBarFragment = (SocialBarFragment) fm.findFragmentById(R.id.info_panel_holder);
            if (socialBarFragment == null)
                socialBarFragment = SocialBarFragment.newInstance(post);
            // A panel kept from an earlier post shows this one.
            socialBarFragment.setVideo(post);
            if (!socialBarFragment.isAdded())
            {
                socialBarTx.replace(R.id.info_panel_holder, socialBarFragment);
                socialBarTx.addToBackStack(null);
            }
            if (socialBarFragment.isHidden())
            {
                socialBarTx.show(socialBarFragment);
                socialBarTx.addToBackStack(null);
            }
            socialBarTx.commit();
            executePending(fm);
            // bindChannel runs after the pending transactions execute, so the fragment is attached
            // by then.
            socialBarFragment.bindChannel();
        }
        // An existing player is given the new post; otherwise one is created for it.
        PostWatch watch = (PostWatch) fm.findFragmentById(R.id.post_watch_holder);
        if (watch == null)
        {
            watch = PostWatch.newInstanceFor(post);
        }
        else
        {
            watch.setPost(post);
        }
        if (!watch.isAdded() && !isFinishing())
        {
            ft.replace(R.id.post_watch_holder, watch, "Frequency/PostWatch");
            ft.addToBackStack(null);
            ft.commit();
            executePending(fm);
        }
        if (watch.isHidden())
        {
            ft.show(watch);
            ft.commit();
            executePending(fm);
        }
    }

    /**
     * Shows the watch page and panels for the given post and plays it
     */
    @Override
    protected final void playPost(Video post, boolean startPaused)
    {
        // The title is passed through setHtmlText, which renders HTML markup.
        setHtmlText(videoTitle, post.getTitle());
        if (!actionStack.peek().equals(MainPage.Watch))
            showWatch();
        showWatchPanels(post);
        // Panels and page are set up before the inherited playback starts.
        super.playPost(post, startPaused);
    }

    /**
     * Tablet implementation of setting the HtmlText in the UI
     *
     * @param textView the TextView to set the html text on
     * @param text     the text to set
     */
    protected void setHtmlText(TextView textView, String text)
    {
        // Html.fromHtml turns markup in the text into styled spans rather than showing the tags
        // literally; subclasses may override this method.
        textView.setText(Html.fromHtml(text));
    }

    /**
     * Commit any outstanding transactions
     *
     * @param fragmentManager the FragmentManager to make the current transaction on
     */
    protected void executePending(FragmentManager fragmentManager)
    {
        // An overridable hook that forces queued fragment transactions to run now; several show
        // methods call it after commit, while others call executePendingTransactions directly.
        fragmentManager.executePendingTransactions();
    }

    public final void hideContentPanel()
    {
        contentPanel.setVisibility(View.GONE);
        // Anchoring the info panel to the left lets it take the hidden content panel's place.
        // showContentPanel removes the anchor again.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) infoPanel.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        infoPanel.setLayoutParams(lp);
    }

    final void hideInfoPanel()
    {
        // Metadata is hidden only when visible, and the content panel is then restored whatever
        // the social bar state.
        if (socialBarFragment != null && socialBarFragment.isMetaDataVisible())
        {
            socialBarFragment.hideMetaData();
        }
        showContentPanel();
    }

    public final void showContentPanel()
    {
        contentPanel.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) infoPanel.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        infoPanel.setLayoutParams(lp);
    }

    @Override
    public final void onPostsLoaded()
    {
        // Playback starts only when Watch is on top: the adapter's items become the playing list
        // and its first post plays, with panels and a VIDEO_START event sent with false; an empty
        // list makes get(0) throw. Deep links are handled in every case.
        if (actionStack.peek().equals(MainPage.Watch))
        {
            playlist.setPlayingList(((PostAdapter) playlist.getListAdapter()).getItems());

            Video currentPost = playlist.getPlayingList().get(0);
            playlist.playPost(currentPost);
            showWatchPanels(currentPost);
            RX.VIDEO_START.onNext(new VideoStartEvent(currentPost, false));
        }
        handleDeepLinks();
    }

    @Override
    public final void onCategorySelected(Category category)
    {
        showChannelList(category);
        AnalyticsTracker.trackViewEvent("Channel View", this);
        // The channel list is shown and tracked before the inherited handler runs.
        super.onCategorySelected(category);
    }

    @Override
    public final void onCategoriesLoaded(List<Category> categories)
    {
        // Only the first category is shown; an empty list makes get(0) throw.
        Category category = categories.get(0);
        showChannelList(category);
    }

    /**
     * Show the given {@link Category}'s channels.
     *
     * @param category Category whose channels we should be showing
     */
    protected void showChannelList(Category category)
    {
        channelTitle.setText(category.getTitle());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A channel list already in channel_list_holder is reused; when attached it is reloaded
        // with the new category and the first element of defaultSort rather than replaced.
        channelListFragment = (BaseChannelListFragment) fragmentManager.findFragmentById(R.id.channel_list_holder);
        if (channelListFragment == null)
            channelListFragment = BaseChannelListFragment.newInstance(category);
        if (!channelListFragment.isAdded())
        {
            ft.replace(R.id.channel_list_holder, channelListFragment);
            ft.addToBackStack(null);
            ft.commit();
            executePending(fragmentManager);
        }
        else
        {
            channelListFragment.updateSortLabels(category);
            channelListFragment.loadCategory(category, BaseChannelListFragment.defaultSort.first);
        }
    }

    /**
     * Shows settings in the main settings fragment page
     */
    protected final void showSettings()
    {
        updateNavSelection(settingsButton);
        SettingsFragment settings = (SettingsFragment) getSupportFragmentManager().findFragmentByTag("Frequency/AccountSettings");

        if (actionStack.peek().equals(MainPage.Watch))
        {
            // From Watch, the info panel's metadata is closed and the content panel restored
            // first.
            hideInfoPanel();
        }
        // drop every earlier Settings entry
        while (actionStack.removeElement(MainPage.Settings))
        {
        }
        // The loop above runs until removeElement finds no Settings entry, so e.g. [Watch,
        // Settings, Guide] becomes [Watch, Guide] and then [Watch, Guide, Settings] after this
        // push.
        actionStack.push(MainPage.Settings);
        // A settings fragment kept under its tag is reused rather than created again.
        if (settings == null)
            settings = SettingsFragment.newInstance();
        showSecondary(settings, "Frequency/AccountSettings");
    }

    protected final void onSearchClicked()
    {
        Log.d("App/TabletMainActivity", "search Clicked");

        if (actionStack.peek().equals(MainPage.Watch))
        {
            hideInfoPanel();

        }
        // When search results exist from before and Search is not on top, a search with the
        // field's current text is started straight away, before the field visibility checks below.
        if (!actionStack.peek().equals(MainPage.Search) && searchResultsFragment != null)
        {
            searchResultsFragment.buildSearchResult();
            startSearch(searchField.getText().toString());
            AnalyticsTracker.trackViewEvent("Search View", this);
        }

        // A first click only reveals and focuses the field; a later click with non-empty text runs
        // the query, and empty text does nothing more.
        if (searchField.getVisibility() != View.VISIBLE)
        {
            searchField.setVisibility(View.VISIBLE);
            searchField.requestFocus();
            AnalyticsTracker.trackSearchOpen(this);
        }
        else
        {
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(searchField.getText().toString()))
            {
                // On the Search page with resumed results, the query runs in the existing
                // fragment; otherwise startSearch pushes Search and shows the fragment first.
                if (actionStack.peek().equals(MainPage.Search) && searchResultsFragment.isResumed())
                {
                    searchResultsFragment.search(searchField.getText().toString());
                    AnalyticsTracker.trackViewEvent("Search View", this);
                }
                else
                {
                    startSearch(searchField.getText().toString());
                }
                searchField.clearFocus();
            }
        }
    }

    private void startSearch(String query)
    {
        updateNavSelection(searchButton);
        // drop every earlier Search entry
        while (actionStack.removeElement(MainPage.Search))
        {
        }
        // Like Settings, Search appears once in the stack and sits at the top after this push.
        actionStack.push(MainPage.Search);
        // A results fragment kept under its tag is reused, so earlier results fragments are not
        // duplicated.
        searchResultsFragment = (BaseSearchResultsFragment) getSupportFragmentManager().findFragmentByTag("Frequency/SearchResults");
        if (searchResultsFragment == null)
            searchResultsFragment = BaseSearchResultsFragment.newInstance();
        showSecondary(searchResultsFragment, "Frequency/SearchResults");
        searchResultsFragment.search(query);
    }

    private void resetNavigation()
    {
        // lastIndexOf gives -1 for an absent page; e.g. [Guide, Watch] gives 0 and 1 and selects
        // watch, and a stack with neither gives -1 and -1 and selects guide.
        int guide = actionStack.lastIndexOf(MainPage.Guide);
        int watch = actionStack.lastIndexOf(MainPage.Watch);
        updateNavSelection(guide < watch ? watchButton : guideButton);
        hideSecondary();
    }

    @Override
    public final void onPostSelected(Video post, List<Video> playlistPosts, Channel2 channel)
    {
        // After leaving search or settings, the playlist is pointed at the channel and given these
        // posts as both its shown and its playing list.
        resetNavigation();
        playlist.setChannel(channel);
        playlist.showPosts(playlistPosts);
        playlist.setPlayingList(playlistPosts);
        // The selection is published before playback starts.
        RX.CHANNEL_SELECTED.onNext(channel);
        playlist.playPost(post);
        updatePlayingPost(post, false);
    }

    @Override
    public final void onChannelSelected(Channel2 channel)
    {
        resetNavigation();
        // Watch is pushed here whatever is on top, then the channel plays.
        showWatch();
        playChannel(channel);
    }

    @Override
    public final void showContent(ChannelFeed feed)
    {
        if (!actionStack.peek().equals(MainPage.Watch))
            showWatch();
        playlist.setChannel(feed.getChannel());
        playlist.showPosts(feed.getVideos());
        playlist.setPlayingList(feed.getVideos());
        RX.CHANNEL_SELECTED.onNext(feed.getChannel());
        // The first video of the feed plays; an empty feed makes get(0) throw.
        playlist.playPost(feed.getVideos().get(0));
        updatePlayingPost(feed.getVideos().get(0), false);
    }

    private void showSecondary(Fragment fragment, String name)
    {
        findViewById(R.id.secondary_content).setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        // Only an unattached fragment is placed, hiding the tuner in the same transaction; an
        // attached one is just recorded as secondaryFragment.
        if (!fragment.isAdded())
        {
            tx.replace(R.id.secondary_content, fragment, name);
            tx.hide(tunerFragment);
            tx.addToBackStack(null);
            tx.commit();
            fm.executePendingTransactions();
        }
        secondaryFragment = fragment;
    }

    private void hideSecondary()
    {
        // Removing the fragment and showing the tuner reverses showSecondary; the container is
        // made invisible even when nothing was attached.
        if (secondaryFragment.isAdded())
        {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();

            tx.remove(secondaryFragment);
            tx.show(tunerFragment);

            tx.addToBackStack(null);
            tx.commit();
            fm.executePendingTransactions();
        }
        findViewById(R.id.secondary_content).setVisibility(View.INVISIBLE);
    }

    @Override
    public final void hideContent()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (searchField.getVisibility() == View.VISIBLE)
            searchField.setVisibility(View.GONE);
        // The keyboard is closed only when the input method manager is active, using the search
        // field's window token.
        if (imm.isActive())
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

}

/*
 * Runs phone navigation. The category list, channel list, post list and search results take turns
 * in a single content holder. The player and the social panel are laid over them. The header bar
 * (title, icon, arrow, back button and search field) is kept in step with whichever content
 * fragment is showing. Each show method removes its page from actionStack and pushes it on top, so
 * the stack records the order of visits. onBackPressed pops that stack to choose which page to
 * rebuild. The stack and the header state are saved and restored across recreation, and
 * PhoneMainActivity_ assigns the header views before calling bindListeners.
 */
package com.quavarix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.R;
import com.quavarix.android.event.PlayerSizeEvent;
import com.quavarix.android.event.RX;
import com.quavarix.android.fragment.BaseSearchResultsFragment;
import com.quavarix.android.fragment.CategoryListFragment;
import com.quavarix.android.fragment.BaseChannelListFragment;
import com.quavarix.android.fragment.PostListFragment;
import com.quavarix.android.fragment.PostWatch;
import com.quavarix.android.fragment.SearchResultsListener;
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
import com.quavarix.sdk.model.ContentPage;
import com.quavarix.sdk.model.Video;

import java.util.List;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;

public class PhoneMainActivity extends MainActivity implements
		SearchResultsListener {

	protected LinearLayout headerBackButton;
	protected TextView headerTitle;
	protected RoundedNetworkImageView headerIcon;
	protected ImageView headerArrow;
	protected ImageView headerSettingsButton;
	EditText headerSearchText;

	boolean ready = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before any content view exists. The layout itself is only set by the subclass
		// after this onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		handleDeepLinks();
		getSupportFragmentManager().addOnBackStackChangedListener(new PhoneBackStackListener(this));

		String action = null;
		if (getIntent() != null) {
			action = getIntent().getAction();
			if (action != null
					&& action
							.equals("chromecast_notification_clicked")) {
				// Notification clicks need no extra handling here.
			}
		}

		// Only on first creation. After recreation the FragmentManager brings back the fragments,
		// and onRestoreInstanceState rebuilds actionStack.
		if (savedInstanceState == null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			// An already tagged tuner is reused, so a second TunerFragment is never put in the
			// tuner container.
			if (fm.findFragmentByTag("Frequency/Tuner") == null)
				tunerFragment = TunerFragment
						.newInstance();
			else {
				tunerFragment = (TunerFragment) fm.findFragmentByTag("Frequency/Tuner");
			}
			fragmentTransaction.replace(R.id.tuner_fragment, tunerFragment,
					"Frequency/Tuner");
			fragmentTransaction.addToBackStack("Frequency/Tuner");
			fragmentTransaction.commit();

			// Flushes the tuner transaction so it is applied before showCategoryList commits the
			// first content transaction.
			fm.executePendingTransactions();
			showCategoryList(false);
		}

	}

	/**
	 * These Bundle keys are shared by onSaveInstanceState and onRestoreInstanceState. Renaming one
	 * means state saved under the old key is no longer found.
	 */
	static String KEY_STACK = "stack";
	static String KEY_CURRENT = "current";
	static String KEY_HEADER_TEXT = "header_text";
	static String KEY_HEADER_ICON_URL = "header_icon_url";
	static String KEY_HEADER_STATE = "header_state";

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The list was written by onSaveInstanceState. Iterating the Stack runs from bottom to
		// top, so pushing in that order keeps the saved order. Example: [Guide, ChannelList] is
		// restored as [Guide, ChannelList].
		List<MainPage> savedStack = (List<MainPage>) savedInstanceState
				.getSerializable(KEY_STACK);
		for (MainPage page : savedStack) {
			actionStack.push(page);
		}
		headerTitle.setText(savedInstanceState.getString(KEY_HEADER_TEXT));
		// A single flag drives both views: an enabled back button goes with a visible arrow, and a
		// disabled one with a hidden arrow, as on the guide page.
		boolean enabled = savedInstanceState.getBoolean(KEY_HEADER_STATE);
		headerBackButton.setEnabled(enabled);
		headerArrow.setVisibility(enabled ? View.VISIBLE : View.GONE);
		// An empty string is what onSaveInstanceState writes for a hidden icon, so it restores as
		// hidden.
		String link = savedInstanceState.getString(KEY_HEADER_ICON_URL);
		if (link != null && !link.equals("")) {
			headerIcon.setImageUrl(link, ImageOptions.DEFAULT);
		} else {
			headerIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString(KEY_HEADER_TEXT, headerTitle.getText()
				.toString());
		savedInstanceState.putSerializable(KEY_STACK, actionStack);
		// Only a visible icon has its URL kept. A hidden icon is saved as "", which restore turns
		// back into GONE.
		if(headerIcon.getVisibility() == View.VISIBLE) {
		savedInstanceState.putString(KEY_HEADER_ICON_URL, headerIcon.getImageUrl());
		} else {
			savedInstanceState.putString(KEY_HEADER_ICON_URL, "");
		}
		// A missing back button is saved as disabled, so restore hides the arrow.
		savedInstanceState.putBoolean(
				KEY_HEADER_STATE,
				headerBackButton != null ? headerBackButton.isEnabled() : false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		FrequencyApplication
				.setCurrentActivity(this);
		// Re-sends the orientation on every resume, so subscribers get the player size again after
		// the activity returns to the front.
		postPlayerSizeEvent(getResources().getConfiguration());
		// Refreshing runs only while the activity is in the foreground; the matching stopRefresh
		// is in onPause.
		FollowingRefresher.getInstance().startRefresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with startRefresh in onResume.
		FollowingRefresher.getInstance().stopRefresh();
	}

	/**
	 * Needs headerSearchText to be assigned already, which happens in
	 * PhoneMainActivity_.onViewChanged just before this call. The subscription goes into
	 * subscriptions and is handled on the main thread, and errors are logged under the activity
	 * tag.
	 */
	protected final void bindListeners() {
		subscriptions.add(RX.POST_SELECTED
				.observeOn(AndroidSchedulers.mainThread()).subscribe(
						new PhoneNoOpAction(this),
						RX.logError("Frequency/PhoneMainActivity")));
		headerSearchText
				.setOnEditorActionListener(new PhoneSearchEditorListener(this));
		headerSearchText
				.setOnFocusChangeListener(new PhoneSearchFocusListener(this));

		// The container is optional in the layout, so touch listeners are attached only when it
		// exists.
		if (findViewById(R.id.grand_container) != null) {
			attachTouchListeners(findViewById(R.id.grand_container));
		}
	}

	/**
	 * Sets up the header from the type of the fragment in the content holder. The guide shows its
	 * own title with the back button disabled and no arrow. A channel list shows its category
	 * title, and a post list shows its channel icon and title. Search results hide the icon. Every
	 * page other than the guide enables back and shows the arrow.
	 */
	protected void updateHeaderForFragment() {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		Fragment contentFragment = supportFragmentManager
				.findFragmentById(R.id.fragment_holder);
		if (contentFragment instanceof CategoryListFragment) {
			headerIcon.setVisibility(View.GONE);
			headerArrow.setVisibility(View.GONE);
			headerTitle.setText(R.string.guide);
			headerBackButton.setEnabled(false);
		} else if (contentFragment instanceof BaseChannelListFragment) {
			headerArrow.setVisibility(View.VISIBLE);
			headerIcon.setVisibility(View.GONE);
			headerBackButton.setEnabled(true);
			Category category = ((BaseChannelListFragment) contentFragment)
					.getCategory();
			if (category != null && !category.equals(null)) {
				headerTitle.setText(category.getTitle());
			}
			// Leaving the guide closes an open search field and the keyboard.
			hideContent();
		} else if (contentFragment instanceof PostListFragment) {
			headerArrow.setVisibility(View.VISIBLE);
			headerIcon.setVisibility(View.VISIBLE);
			headerBackButton.setEnabled(true);
			hideContent();
			Channel2 channel = ((PostListFragment) contentFragment).getChannel();
			if (channel != null && !channel.equals(null)) {
				headerIcon.setImageUrl(channel.getImageUrl(), ImageOptions.DEFAULT);
				headerTitle.setText(channel.getTitle());
			}
		} else if (contentFragment instanceof BaseSearchResultsFragment) {
			headerIcon.setVisibility(View.GONE);
			headerArrow.setVisibility(View.VISIBLE);
			headerBackButton.setEnabled(true);
		}
	}

	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();
		int backStackCount = fm.getBackStackEntryCount();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// While the keyboard belongs to the search field, back only closes the field and the
		// keyboard. The page stack is left untouched.
		if (imm.isActive(headerSearchText)) {
			hideContent();
		} else {
			if (backStackCount > 0) {

			} else {
				finish();
			}
			Fragment contentFragment = fm.findFragmentById(R.id.fragment_holder);
			Fragment playerFragment = fm.findFragmentById(R.id.player_holder);
			Fragment settingsFragment = fm.findFragmentByTag("Frequency/AccountSettings");
			Stack<MainPage> myStack = actionStack;
			// None stays at the bottom of the stack, so back navigates within the app once a page
			// is recorded above the first one: [None, Guide, ChannelList] goes back to the guide,
			// [None, Guide] closes the activity.
			if (myStack != null && !myStack.isEmpty() && myStack.size() > 2) {
				MainPage removedPage = myStack.pop();
				MainPage previousPage = myStack.peek();
				actionStack = myStack;
				// When a player is attached, back forces portrait and leaves full screen. The rest
				// of the restore is deferred 50 ms through PhoneRestoreTask, after the stack has
				// already been popped.
				if (playerFragment != null && playerFragment.isAdded()) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					if (((PostWatch) playerFragment).isFullScreen()) {
						((PostWatch) playerFragment).exitFullScreen();
					}
					Handler handler = new Handler();
					handler.postDelayed(new PhoneRestoreTask(this), 50);
				} else if (previousPage.equals(MainPage.Search)
						&& searchResultsFragment != null) {
					showSearchResults(searchResultsFragment.buildSearchResult());
					updateHeaderForFragment();
				} else {
					if (contentFragment instanceof CategoryListFragment) {
						if (!removedPage.equals(MainPage.Settings)
								&& !removedPage.equals(MainPage.Search))
							finish();
					}
					// Leaving search results closes the search field, brings back the back button
					// and returns to the guide.
					if (contentFragment instanceof BaseSearchResultsFragment) {
						headerSearchText.setVisibility(View.GONE);
						headerBackButton.setVisibility(View.VISIBLE);
						showCategoryList(true);
					}
					// Each content type steps back one level. A channel list goes to the guide. A
					// post list goes to the channel list of highlightedCategory, or to the guide
					// when none is highlighted. A player in the content holder goes to its post's
					// channel list.
					if (contentFragment instanceof CategoryListFragment) {
						finish();
					} else if (contentFragment instanceof BaseChannelListFragment) {
						showCategoryList(true);
					} else if (contentFragment instanceof PostListFragment) {
						Category pickedCategory = highlightedCategory;
						if (pickedCategory != null) {
							showChannelList(pickedCategory, true);
						} else {
							showCategoryList(true);

						}
					} else if (contentFragment instanceof PostWatch) {
						showPostList(((PostWatch) contentFragment).getPost()
								.getChannel(), true);
					}
				}

			} else {
				// With two or fewer pages recorded there is nothing in the app to go back to, so
				// the activity closes.
				finish();
			}
		}
	}

	private void showCategoryList(boolean isBackOp) {
		// Every copy of Guide is removed before it is pushed, so each page appears on the stack at
		// most once and is on top. Example: [Guide, ChannelList, Guide] becomes [ChannelList]
		// after the loop, and the push gives [ChannelList, Guide].
		while (actionStack.removeElement(MainPage.Guide))
			;
		actionStack.push(MainPage.Guide);
		// The guide shows no player or social panel, so both are removed before the content is
		// replaced.
		if (socialBarFragment != null && socialBarFragment.isAdded()) {
			hideSocialBar();
		}
		if (getSupportFragmentManager().findFragmentById(R.id.player_holder) != null) {
			hidePlayer();
		}

		FragmentManager fm = getSupportFragmentManager();

		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// A back step slides the new page in from the left and the old one out to the right. A
		// forward step mirrors this.
		fragmentTransaction
				.setCustomAnimations(isBackOp ? R.anim.slide_in_left
						: R.anim.slide_in_right,
						isBackOp ? R.anim.slide_out_right
								: R.anim.slide_out_left);
		if (fm.findFragmentByTag("Frequency/CategoryList") == null)
			categoryListFragment = CategoryListFragment
					.newInstance();
		else {
			categoryListFragment = (CategoryListFragment) fm
					.findFragmentByTag("Frequency/CategoryList");
		}
		fragmentTransaction.replace(R.id.fragment_holder,
				categoryListFragment, "Frequency/CategoryList");
		fragmentTransaction.addToBackStack("Frequency/CategoryList");
		fragmentTransaction.commit();
		// Flushing makes the list attached by the time this method returns.
		fm.executePendingTransactions();
		AnalyticsTracker.trackViewEvent("Category View", this);

	}

	@Override
	public final void selectTunerChannel(Channel2 channel, int position,
			boolean forceSelect) {
		super.selectTunerChannel(channel, position, forceSelect);
		// A channel that is neither followed nor pinned is followed and tracked, with no change of
		// page. Any other channel opens its post list.
		if (!FollowingUtil.isFollowing(channel)
				&& !TunerFragment.isPinnedChannel(channel)) {
			AnalyticsTracker.trackChannelAdded("Tuner View", channel, this);
			followingUtil.follow(channel);
		} else {
			// Dropping Search keeps back from this post list from reopening the search results.
			actionStack.remove(MainPage.Search);
			showPostList(channel, false);
		}
	}

	@Override
	public final void onChannelsLoaded(List<Channel2> channels) {

	}

	private void showPostList(Channel2 channel, boolean isBackOp) {
		while (actionStack.removeElement(MainPage.PostList))
			;
		actionStack.push(MainPage.PostList);
		if (socialBarFragment != null && socialBarFragment.isAdded()) {
			hideSocialBar();
		}
		if (getSupportFragmentManager().findFragmentById(R.id.player_holder) != null) {
			hidePlayer();
		}

		FragmentTransaction fragmentTransaction;
		FragmentManager manager = getSupportFragmentManager();
		fragmentTransaction = manager.beginTransaction();

		fragmentTransaction
				.setCustomAnimations(isBackOp ? R.anim.slide_in_left
						: R.anim.slide_in_right,
						isBackOp ? R.anim.slide_out_right
								: R.anim.slide_out_left);
		playlist = (PostListFragment) getSupportFragmentManager()
				.findFragmentByTag("Frequency/PostList");
		// There are three cases. A missing list is created for the channel. A list already on
		// screen is reloaded in place, with no transaction and no new back stack entry. A detached
		// list is given the channel only if it shows a different one, so an unchanged list keeps
		// its state.
		if (playlist == null) {
			playlist = PostListFragment
					.newInstance(channel);
		} else if (playlist.isAdded()) {
			playlist.setChannel(channel);
			playlist.loadPosts(channel);
			updateHeaderForFragment();
			return;
		} else {
			Channel2 shownChannel = playlist.getChannel();
			if (shownChannel == null || !shownChannel.equals(channel)) {
				playlist.setChannel(channel);
			}
		}
		fragmentTransaction
				.replace(R.id.fragment_holder, playlist,
						"Frequency/PostList");
		fragmentTransaction.addToBackStack("Frequency/PostList");
		// Unlike the other transactions here, this one may commit after state has been saved. A
		// change made then can be lost if the activity is recreated.
		fragmentTransaction.commitAllowingStateLoss();

		manager.executePendingTransactions();
		AnalyticsTracker.trackViewEvent("Watch List View", this);
	}

	@Override
	protected final void playPost(Video post, boolean rebuildList) {

		super.playPost(post, rebuildList);
	}

	/**
	 * Runs two transactions in order. First the social panel for the post goes into the info panel
	 * holder. Then the player goes into the player holder. Watch is moved to the top of
	 * actionStack.
	 */
	@Override
	public final void updatePlayingPost(Video nowPlaying,
			boolean rebuildPlaylist) {
		super.updatePlayingPost(nowPlaying, rebuildPlaylist);
		while (actionStack.removeElement(MainPage.Watch))
			;
		actionStack.push(MainPage.Watch);

		FragmentTransaction fragmentTransaction;
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom,
				R.anim.slide_out_bottom);
		socialBarFragment = (SocialBarFragment) getSupportFragmentManager()
				.findFragmentByTag("Frequency/SocialBarFragment");
		if (socialBarFragment == null)
			socialBarFragment = SocialBarFragment
					.newInstance(nowPlaying);
		// A panel kept from an earlier post shows this one. Replacing the added panel with itself
		// would also remove the player added after it.
		socialBarFragment.setVideo(nowPlaying);
		if (!socialBarFragment.isAdded())
			fragmentTransaction.replace(R.id.info_panel_holder,
					socialBarFragment, "Frequency/SocialBarFragment");
		fragmentTransaction.addToBackStack("Frequency/SocialBarFragment");
		fragmentTransaction.commit();
		fragmentManager.executePendingTransactions();
		// Called only after the flush, so the panel is attached when it binds its channel.
		socialBarFragment.bindChannel();

		FragmentTransaction ft;
		FragmentManager fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.scale_out_center,
				R.anim.fade_out);
		// hidePlayer leaves this holder INVISIBLE, so it has to be shown again before a player can
		// appear.
		findViewById(R.id.player_holder).setVisibility(
				View.VISIBLE);
		Fragment fragment;
		fragment = fm.findFragmentById(R.id.player_holder);
		// An existing PostWatch is reused, and a new one is created only when the holder is empty
		// or holds something else.
		if (fragment != null && fragment instanceof PostWatch) {
		} else {
			fragment = PostWatch.newInstance();
		}
		// When the cast manager is already playing this same video, the player is not given the
		// post again, so cast playback is not disturbed.
		if (castManager == null || !castManager.isPlaying()
				|| !nowPlaying.equals(castManager.getCurrentVideo()))
			((PostWatch) fragment).setPost(nowPlaying);
		// A player that is already added just received the new post above, so no transaction or
		// view event is needed.
		if (!fragment.isAdded()) {
			ft.replace(R.id.player_holder, fragment, "Frequency/PostWatch");
			ft.addToBackStack("Frequency/PostWatch");
			ft.commit();
			fm.executePendingTransactions();
			AnalyticsTracker.trackViewEvent("Watch View", this);
		}
	}

	/**
	 * Expects a fragment in the player holder; every caller checks for one first. Watch leaves the
	 * page stack and the holder turns INVISIBLE.
	 */
	final void hidePlayer() {
		while (actionStack.removeElement(MainPage.Watch))
			;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

		findViewById(R.id.player_holder).setVisibility(View.INVISIBLE);
		Fragment player = fm
				.findFragmentById(R.id.player_holder);
		ft.remove(player);
		ft.addToBackStack("Frequency/PostWatch");
		ft.commit();
		fm.executePendingTransactions();
		AnalyticsTracker.trackViewEvent("Watch View", this);
	}

	/**
	 * Expects the tagged social panel to exist. Callers invoke this when the panel is added or
	 * when a player is present.
	 */
	final void hideSocialBar() {
		FragmentTransaction fragmentTransaction;
		FragmentManager fm = getSupportFragmentManager();
		fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom,
				R.anim.slide_out_bottom);
		socialBarFragment = (SocialBarFragment) getSupportFragmentManager()
				.findFragmentByTag("Frequency/SocialBarFragment");
		fragmentTransaction.remove(socialBarFragment);
		fragmentTransaction.addToBackStack("Frequency/SocialBarFragment");
		fragmentTransaction.commit();
		fm.executePendingTransactions();
	}

	@Override
	public final void onPostsLoaded() {

	}

	@Override
	public final void onCategorySelected(Category category) {
		super.onCategorySelected(category);
		// Selecting a category is a forward step, so the list slides in from the right.
		showChannelList(category, false);
	}

	@Override
	public final void onCategoriesLoaded(List<Category> categories) {

	}

	private void showChannelList(Category category, boolean isBackOp) {
		while (actionStack.removeElement(MainPage.ChannelList))
			;
		actionStack.push(MainPage.ChannelList);

		FragmentTransaction ft;
		FragmentManager fragmentManager = getSupportFragmentManager();
		ft = fragmentManager.beginTransaction();

		ft.setCustomAnimations(isBackOp ? R.anim.slide_in_left
				: R.anim.slide_in_right,
				isBackOp ? R.anim.slide_out_right
						: R.anim.slide_out_left);
		channelListFragment = (BaseChannelListFragment) getSupportFragmentManager()
				.findFragmentByTag("Frequency/ChannelList");
		if (channelListFragment == null) {
			channelListFragment = BaseChannelListFragment
					.newInstance(category);
		} else {
			Category shownCategory = channelListFragment.getCategory();
			// category is dereferenced here, so it must be non-null whenever a channel list
			// fragment already exists.
			if (!category.equals(shownCategory)) {
				channelListFragment.setCategory(category);
			}
		}
		ft.replace(R.id.fragment_holder, channelListFragment,
				"Frequency/ChannelList");
		ft.addToBackStack(null);
		ft.commit();
		fragmentManager.executePendingTransactions();
		AnalyticsTracker.trackViewEvent("Channel View", this);
	}

	@Override
	public final void onChannelEvent(Channel2 channel) {
		super.onChannelEvent(channel);
		showPostList(channel, false);
	}

	/**
	 * actionStack.peek needs a non-empty stack, which holds once onCreate or restore has pushed a
	 * page. The first tap opens the search field in place of the back button. A later tap submits
	 * a non-empty query, or closes an empty field.
	 */
	protected final void toggleSearch() {

		// If an earlier results fragment exists and search is not the current page, the results
		// page is brought back with the current text.
		if (!actionStack.peek().equals(MainPage.Search)
				&& searchResultsFragment != null) {
			searchResultsFragment.buildSearchResult();
			showSearch(headerSearchText.getText().toString());
		}

		if (headerSearchText.getVisibility() == View.GONE) {
			headerSearchText.setVisibility(View.VISIBLE);
			headerSearchText.requestFocus();
			headerBackButton.setVisibility(View.GONE);
			AnalyticsTracker.trackSearchOpen(this);
		} else {
			if (StringUtils.isNotEmpty(headerSearchText.getText()
					.toString())) {
				headerSearchText.clearFocus();
				showSearch(headerSearchText.getText().toString());
				AnalyticsTracker.trackViewEvent("Search View", this);
			} else {
				headerSearchText.clearFocus();
				headerBackButton.setVisibility(View.VISIBLE);
				hideContent();

			}
		}
	}

	private void showSearch(String query) {
		FragmentTransaction ft;
		FragmentManager fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		// A player is present only together with its social panel, so both are removed before the
		// results take over.
		if (fm.findFragmentById(R.id.player_holder) != null) {
			hideSocialBar();
			hidePlayer();
		}
		ft.setCustomAnimations(R.anim.slide_in_bottom,
				R.anim.slide_out_bottom);
		searchResultsFragment = (BaseSearchResultsFragment) getSupportFragmentManager()
				.findFragmentByTag("Frequency/SearchResults");
		while (actionStack.removeElement(MainPage.Search))
			;
		actionStack.push(MainPage.Search);

		if (searchResultsFragment == null)
			searchResultsFragment = BaseSearchResultsFragment
					.newInstance();
		// A results fragment that is already added is reused; only the query below is rerun.
		if (!searchResultsFragment.isAdded()) {
			ft.replace(R.id.fragment_holder, searchResultsFragment,
					"Frequency/SearchResults");
			ft.addToBackStack("Frequency/SearchResults");
			ft.commit();
			fm.executePendingTransactions();
		}

		// The header shows the query itself as its title.
		headerTitle.setText(query);
		headerBackButton.setEnabled(true);
		searchResultsFragment.search(query);
	}

	/**
	 * Works like showSearch, but shows a ready-made result page instead of running a query.
	 */
	private void showSearchResults(ContentPage page) {
		FragmentTransaction ft;
		FragmentManager fm = getSupportFragmentManager();
		ft = fm.beginTransaction();

		ft.setCustomAnimations(R.anim.slide_in_bottom,
				R.anim.slide_out_bottom);
		searchResultsFragment = (BaseSearchResultsFragment) fm
				.findFragmentByTag("Frequency/SearchResults");
		while (actionStack.removeElement(MainPage.Search))
			;
		actionStack.push(MainPage.Search);

		if (searchResultsFragment == null)
			searchResultsFragment = BaseSearchResultsFragment
					.newInstance();
		if (!searchResultsFragment.isAdded()) {
			ft.replace(R.id.fragment_holder, searchResultsFragment,
					"Frequency/SearchResults");
			ft.addToBackStack("Frequency/SearchResults");
			ft.commit();
			fm.executePendingTransactions();
		}

		// page and its channel must be non-null, because the header title is taken from the
		// channel.
		headerTitle.setText(page.getChannel().getTitle());
		headerIcon.setVisibility(View.GONE);
		headerArrow.setVisibility(View.VISIBLE);
		headerBackButton.setEnabled(true);
		searchResultsFragment.showSearchResult(page);
	}

	@Override
	public final void hideContent() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (headerSearchText.getVisibility() == View.VISIBLE) {
			headerSearchText.setVisibility(View.GONE);
			headerBackButton.setVisibility(View.VISIBLE);
		}
		if (imm.isActive())
			imm.hideSoftInputFromWindow(headerSearchText.getWindowToken(), 0);
	}

	/**
	 * Acts on whichever activity FrequencyApplication last recorded, which onResume sets. It fails
	 * if none has been recorded.
	 */
	public static void lockUserPortrait() {
		Activity activity = FrequencyApplication.getCurrentActivity();
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}

	public static void unlockToSensor() {
		Activity activity = FrequencyApplication.getCurrentActivity();
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	/**
	 * Portrait maps to PlayerSizeEvent(false). Any other orientation, landscape or undefined, maps
	 * to true. For example, rotating to landscape emits true on RX.PLAYER_SIZE_EVENT.
	 */
	private static void postPlayerSizeEvent(Configuration newConfig) {
		PlayerSizeEvent event = null;
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("Frequency/PhoneMainActivity", "Orientation change: Portrait");
			event = new PlayerSizeEvent(false);
		} else {
			Log.i("Frequency/PhoneMainActivity", "Orientation change: Landscape");
			event = new PlayerSizeEvent(true);
		}
		RX.PLAYER_SIZE_EVENT.onNext(event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		postPlayerSizeEvent(newConfig);
	}

	/**
	 * Opens a deep-linked feed. It shows the post list, fills it with the feed's videos and plays
	 * the first one, so the feed must have at least one video. onChannelEvent reaches showPostList
	 * again; since the list is now added, that call takes the reload branch and commits no
	 * transaction.
	 */
	@Override
	public final void showContent(ChannelFeed feed) {
		AnalyticsTracker.trackAppOpenDeepLink(this);
		showPostList(feed.getChannel(), false);
		playlist.setPosts(feed.getVideos());
		playlist.setPlayingList(feed.getVideos());
		onChannelEvent(feed.getChannel());
		updatePlayingPost(feed.getVideos().get(0), false);

	}

	@Override
	public final void onPostSelected(Video nowPlaying,
			List<Video> masterList, Channel2 channel) {

		// The playlist is only looked up or created here, not added, so its channel and playing
		// list are ready when a post list is shown later.
		playlist = (PostListFragment) getSupportFragmentManager()
				.findFragmentByTag("Frequency/PostList");
		if (playlist == null) {
			playlist = PostListFragment
					.newInstance(channel);
		} else {
			playlist.setChannel(channel);
		}
		playlist.setPlayingList(masterList);
		// Announces the channel before the player opens, so subscribers learn the channel before
		// the post starts.
		RX.CHANNEL_SELECTED.onNext(channel);
		updatePlayingPost(nowPlaying, false);
	}

	@Override
	public final void onChannelSelected(Channel2 channel) {
		// A selected channel takes the same path as a channel event: the superclass handler, then
		// its post list.
		onChannelEvent(channel);

	}

}

/*
 * Extends the tablet main activity with view binding and thread dispatch. During onCreate it makes
 * its own view-change notifier current, so that once the tablet_main layout is set, onViewChanged
 * binds the header, panel and title views and the tuner fragment, attaches the button listeners
 * and calls setupListeners. refreshUi, setHtmlText, showWatch, showPostList, executePending,
 * showChannelList and showCategoryFragment each post a task to the main looper, and handleRedirect
 * hands a task to the background executor. Each of these tasks returns through a static callSuper
 * bridge to a private wrapper that calls the superclass version, so the overriding method is not
 * re-entered.
 */
package com.quavarix.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavarix.android.fragment.TunerFragment;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.android.views.RoundedNetworkImageView;
import com.quavarix.sdk.model.Category;
import com.quavarix.sdk.model.Channel2;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabletMainActivity_
    extends TabletMainActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Swapped in as the current notifier around super.onCreate, so view lookups during creation go
     * through this activity's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so tasks posted here run on the UI thread whatever thread called
     * the override. They always run on a later loop pass, never before the override returns.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // Bridges that let the posted tasks reach the superclass implementations
    static void callSuperRefreshUi(TabletMainActivity_ activity)
    {
        activity.superRefreshUi();
    }

    static void callSuperExecutePending(TabletMainActivity_ activity, android.support.v4.app.FragmentManager fragmentManager)
    {
        activity.superExecutePending(fragmentManager);
    }

    static void callSuperSetHtmlText(TabletMainActivity_ activity, TextView textView, String text)
    {
        activity.superSetHtmlText(textView, text);
    }

    static void callSuperShowChannelList(TabletMainActivity_ activity, Category category)
    {
        activity.superShowChannelList(category);
    }

    static void callSuperShowPostList(TabletMainActivity_ activity, Channel2 channel)
    {
        activity.superShowPostList(channel);
    }

    static void callSuperHandleRedirect(TabletMainActivity_ activity, String link)
    {
        // Reached from TabletRedirectTask on a background executor thread, so the superclass
        // redirect handling runs off the main thread.
        activity.superHandleRedirect(link);
    }

    static void callSuperShowWatch(TabletMainActivity_ activity)
    {
        activity.superShowWatch();
    }

    static void callSuperShowCategoryFragment(TabletMainActivity_ activity)
    {
        activity.superShowCategoryFragment();
    }

    /**
     * Order matters: the notifier is installed before super.onCreate and the previous one is
     * restored right after, before the layout is set.
     */
    @Override
    public final void onCreate(Bundle bundle)
    {
        // replaceNotifier makes this activity's notifier current and returns the one it displaced,
        // which is kept so it can be put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Registers this activity with the notifier just installed, the same one setContentView
        // later fires. That registration is what makes onViewChanged run.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate so the superclass can use followingUtil while it creates
        // itself.
        followingUtil = FollowingUtil.getInstance();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here triggers the view binding in onViewChanged through the setContentView
        // overrides.
        setContentView(com.quavarix.android.R.layout.tablet_main);
    }

    /**
     * Every setContentView variant tells the notifier after inflation so view fields are rebound
     * to the new layout.
     */
    @Override
    public final void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // The notice comes after super returns because onViewChanged looks views up in the layout,
        // which must already be inflated.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only on a version check below 5, and only for the first press of KEYCODE_BACK (not
        // repeats), is the back handler called by hand; the event still goes on to the superclass.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id)
    {
        // Defers to the activity's own lookup. It also serves as the HasViews lookup that
        // onViewChanged receives, since notifyViewChanged is given this activity.
        return super.findViewById(id);
    }

    @Override
    public final void onViewChanged(HasViews viewfinder)
    {
        // Field names do not always match the ids: rootLayout holds header_buttons_holder,
        // contentPanel holds post_list_holder, infoPanel holds post_watch_holder and bottomPanel
        // holds info_panel_holder. A missing id leaves its field null, and a view of another type
        // throws ClassCastException here.
        rootLayout = (RelativeLayout)viewfinder.findViewById(com.quavarix.android.R.id.header_buttons_holder);
        searchButton = (ImageButton)viewfinder.findViewById(com.quavarix.android.R.id.header_bar_search_button);
        searchField = (EditText)viewfinder.findViewById(com.quavarix.android.R.id.search_bar_search_text);
        postTitle = (TextView)viewfinder.findViewById(com.quavarix.android.R.id.fragment_holder_3_header_text);
        channelTitle = (TextView)viewfinder.findViewById(com.quavarix.android.R.id.fragment_holder_2_header);
        headerText = (TextView)viewfinder.findViewById(com.quavarix.android.R.id.header_bar_title);
        categoryTitle = (TextView)viewfinder.findViewById(com.quavarix.android.R.id.fragment_holder_1_header);
        guideButton = (ImageButton)viewfinder.findViewById(com.quavarix.android.R.id.header_button_1);
        headerImage = (RoundedNetworkImageView)viewfinder.findViewById(com.quavarix.android.R.id.fragment_holder_3_header_icon);
        contentPanel = (FrameLayout)viewfinder.findViewById(com.quavarix.android.R.id.post_list_holder);
        settingsButton = (ImageButton)viewfinder.findViewById(com.quavarix.android.R.id.header_bar_settings_button);
        infoPanel = (FrameLayout)viewfinder.findViewById(com.quavarix.android.R.id.post_watch_holder);
        guidePanelRight = (FrameLayout)viewfinder.findViewById(com.quavarix.android.R.id.channel_list_holder);
        guidePanelLeft = (FrameLayout)viewfinder.findViewById(com.quavarix.android.R.id.category_holder);
        watchButton = (ImageButton)viewfinder.findViewById(com.quavarix.android.R.id.header_button_2);
        bottomPanel = (FrameLayout)viewfinder.findViewById(com.quavarix.android.R.id.info_panel_holder);
        videoTitle = (TextView)viewfinder.findViewById(com.quavarix.android.R.id.fragment_holder_4_header);
        // The tuner comes from the support fragment manager, not the view lookup, and is null if
        // no fragment has that id.
        tunerFragment = (TunerFragment)getSupportFragmentManager().findFragmentById(com.quavarix.android.R.id.tuner_fragment);
        // Each listener is attached only if its view was found, so a layout that lacks one of
        // these buttons is skipped instead of throwing.
        View view = viewfinder.findViewById(com.quavarix.android.R.id.header_bar_search_button);
        if (view != null)
            view.setOnClickListener(new TabletSearchButtonListener(this));
        view = viewfinder.findViewById(com.quavarix.android.R.id.header_button_1);
        if (view != null)
            view.setOnClickListener(new TabletGuideButtonListener(this));
        view = viewfinder.findViewById(com.quavarix.android.R.id.header_button_2);
        if (view != null)
            view.setOnClickListener(new TabletWatchButtonListener(this));
        view = viewfinder.findViewById(com.quavarix.android.R.id.header_bar_settings_button);
        if (view != null)
            view.setOnClickListener(new TabletSettingsClickListener(this));
        // Called last, once every field above has been assigned.
        setupListeners();
    }

    @Override
    public final void refreshUi()
    {
        // Posting happens even when already on the main thread, so the superclass refresh runs
        // later through TabletRefreshTask and the static bridge, never within this call.
        mainHandler.post(new TabletRefreshTask(this));
    }

    @Override
    public final void setHtmlText(TextView textView, String text)
    {
        // The view and text are captured in the task now and applied by the superclass later, on
        // the main thread.
        mainHandler.post(new TabletSetHtmlTextTask(this, textView, text));
    }

    @Override
    public final void showWatch()
    {
        mainHandler.post(new TabletShowWatchTask(this));
    }

    @Override
    public final void showPostList(Channel2 channel)
    {
        // The channel passed now is the one the superclass receives when the task runs.
        // showChannelList captures its category the same way.
        mainHandler.post(new TabletShowPostListTask(this, channel));
    }

    @Override
    public final void executePending(android.support.v4.app.FragmentManager fragmentManager)
    {
        // The fragment manager is captured now, and the superclass runs its pending work later on
        // the main thread.
        mainHandler.post(new TabletExecutePendingTask(this, fragmentManager));
    }

    @Override
    public final void showChannelList(Category category)
    {
        mainHandler.post(new TabletShowChannelListTask(this, category));
    }

    @Override
    public final void showCategoryFragment()
    {
        mainHandler.post(new TabletShowCategoryFragmentTask(this));
    }

    @Override
    public final void handleRedirect(String link)
    {
        // Goes to the background executor rather than the main looper, so unlike the overrides
        // above, this work does not run on the UI thread.
        BackgroundExecutor.execute(new TabletRedirectTask(this, "", "", link));
    }

    /**
     * These private wrappers are the only path from the task classes to the superclass versions,
     * because super can be called only from inside this class.
     */
    private void superRefreshUi()
    {
        super.refreshUi();
    }

    private void superExecutePending(android.support.v4.app.FragmentManager fragmentManager)
    {
        super.executePending(fragmentManager);
    }

    private void superSetHtmlText(TextView textView, String text)
    {
        super.setHtmlText(textView, text);
    }

    private void superShowChannelList(Category category)
    {
        super.showChannelList(category);
    }

    private void superShowPostList(Channel2 channel)
    {
        super.showPostList(channel);
    }

    private void superHandleRedirect(String link)
    {
        super.handleRedirect(link);
    }

    private void superShowWatch()
    {
        super.showWatch();
    }

    private void superShowCategoryFragment()
    {
        super.showCategoryFragment();
    }
}

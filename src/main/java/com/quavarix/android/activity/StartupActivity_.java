package com.quavarix.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quavarix.android.R;
import com.quavarix.android.util.FrequencyUtils;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartupActivity_ extends StartupActivity implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // androidUtils is assigned before super.onCreate, so code run from the parent's onCreate
        // already sees it. The previous notifier is put back once the parent is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        this.androidUtils = FrequencyUtils.getInstance(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored. The setContentView overloads below then
        // tell the notifier, which leads to onViewChanged and so to initServices.
        setContentView(R.layout.startup_activity);
    }

    @Override
    public final void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        // Every overload tells the notifier after the content is set, whichever overload callers
        // use.
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first press of KEYCODE_BACK, with repeat count 0, calls onBackPressed. The
        // event is still passed to super afterwards.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id)
    {
        return super.findViewById(id);
    }

    // Called once the views are bound
    @Override
    public final void onViewChanged(HasViews views)
    {
        // Services start only from here, after the views are bound, so initServices never runs
        // before the layout exists.
        initServices();
    }
}

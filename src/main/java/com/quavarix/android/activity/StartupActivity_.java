package com.quavarix.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quavarix.android.R;
import com.quavarix.android.util.FrequencyUtils;

public final class StartupActivity_ extends StartupActivity implements org.a.a.a.a_2, org.a.a.a.b_2
{
    private final org.a.a.a.c_2 lifecycleHelper = new org.a.a.a.c_2();

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The delegate is assigned before super.onCreate, so code run from the parent's onCreate
        // already sees it. The previous helper is put back once the parent is done.
        org.a.a.a.c_2 previousHelper = org.a.a.a.c_2.a(this.lifecycleHelper);
        this.delegate = FrequencyUtils.getInstance(this);
        org.a.a.a.c_2.a((org.a.a.a.b_2) this);
        super.onCreate(savedInstanceState);
        org.a.a.a.c_2.a(previousHelper);
        // The layout is set after the helper is restored. The setContentView overloads below then
        // notify the helper, which leads to a(...) and so to initServices.
        setContentView(R.layout.startup_activity);
    }

    @Override
    public final void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        // Every overload notifies the helper after the content is set, whichever overload callers
        // use.
        this.lifecycleHelper.a((org.a.a.a.a_2) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        this.lifecycleHelper.a((org.a.a.a.a_2) this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        this.lifecycleHelper.a((org.a.a.a.a_2) this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first press of key code 4 (KEYCODE_BACK), with repeat count 0, calls
        // onBackPressed. The event is still passed to super afterwards.
        if ((org.a.a.c_2.a() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    // Called once the views are bound
    @Override
    public final void a(org.a.a.a.a_2 views)
    {
        // Services start only from here, after the views are bound, so initServices never runs
        // before the layout exists.
        initServices();
    }
}

/*
 * Touch listener that hides the main activity's content on every touch.
 */
package com.quavarix.android.activity;

import android.view.MotionEvent;
import android.view.View;

final class MainTouchListener
    implements android.view.View.OnTouchListener
{

    MainTouchListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.hideContent();
        // Returning false leaves the touch unconsumed, so the touched view still handles it.
        return false;
    }

    final MainActivity activity;
}

/*
 * Rx callback for the phone activity whose call ignores the emitted value, null included, and has
 * no effect.
 */
package com.quavarix.android.activity;

import rx.util.functions.Action1;

final class PhoneNoOpAction
    implements Action1
{

    PhoneNoOpAction(PhoneMainActivity phonemainactivity)
    {
        activity = phonemainactivity;
    }

    public final void call(Object obj)
    {
    }

    final PhoneMainActivity activity;
}

package com.quavarix.android.fragment;

/**
 * Carries a position captured when posted, so the later run uses that value, not a current one.
 */
final class DelayedIndexRunnable implements Runnable
{
    final SignUpFragment fragment;
    final int index;

    DelayedIndexRunnable(SignUpFragment signUpFragment, int position)
    {
        super();
        fragment = signUpFragment;
        index = position;
    }

    public final void run()
    {
        SignUpFragment.callSuperShowMessage(fragment, index);
    }
}

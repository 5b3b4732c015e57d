/*
 * Upgrade-dialog listener that holds the startup activity and declares no method bodies of its
 * own.
 */
package com.quavarix.android.activity;

import com.quavarix.android.util.UpgradeDialogListener;

final class StartupListener
    implements UpgradeDialogListener
{

    StartupListener(StartupActivity startupactivity)
    {
        activity = startupactivity;
    }

    final StartupActivity activity;
}

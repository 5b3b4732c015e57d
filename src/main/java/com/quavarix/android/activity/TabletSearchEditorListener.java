/*
 * Editor-action listener for the tablet search field. Any editor action runs the activity's
 * search-click handling when the field is not empty.
 */
package com.quavarix.android.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class TabletSearchEditorListener
    implements android.widget.TextView.OnEditorActionListener
{

    TabletSearchEditorListener(TabletMainActivity tabletmainactivity)
    {
        activity = tabletmainactivity;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        // Empty text does nothing, while "a" triggers the search handling. Either way false is
        // returned, so the default editor handling still runs.
        if (!org.apache.commons.lang3.StringUtils.isNotEmpty(activity.searchField.getText().toString()))
            return false;
        else
            activity.onSearchClicked();
        return false;
    }

    final TabletMainActivity activity;
}

/*
 * Editor-action listener for the phone header search text. Any editor action toggles search when
 * the text is not empty.
 */
package com.quavarix.android.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class PhoneSearchEditorListener
    implements android.widget.TextView.OnEditorActionListener
{

    PhoneSearchEditorListener(PhoneMainActivity phonemainactivity)
    {
        activity = phonemainactivity;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        // Empty text does nothing, while "a" toggles search. Either way false is returned, so the
        // default editor handling still runs.
        if (!org.apache.commons.lang3.StringUtils.isNotEmpty(activity.headerSearchText.getText().toString()))
            return false;
        else
            activity.toggleSearch();
        return false;
    }

    final PhoneMainActivity activity;
}

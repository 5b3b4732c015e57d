/*
 * LinearLayout exposing the standard view constructors, so layouts can inflate it with or without
 * a style attribute.
 */
package com.quavarix.android.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Container of a bar laid over the activity's content, such as UndoBarView.
 */
public class BaseBarView extends LinearLayout {

    public BaseBarView(Context context) {
        super(context);
    }

    public BaseBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * LinearLayout gained this constructor in API 11; TargetApi only silences lint and adds no
     * runtime check.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BaseBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

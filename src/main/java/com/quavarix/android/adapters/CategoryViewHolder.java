/*
 * Holds one category row's label and icon views so a recycled row skips findViewById.
 */
package com.quavarix.android.adapters;

import android.widget.TextView;

import com.quavarix.android.views.RoundedNetworkImageView;

public final class CategoryViewHolder {
    TextView label;
    RoundedNetworkImageView icon;
}

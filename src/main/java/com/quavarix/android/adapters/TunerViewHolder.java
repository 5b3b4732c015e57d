/*
 * Caches one tuner row's name, icon, add-icon and highlight-bar views for reuse.
 */
package com.quavarix.android.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import com.quavarix.android.views.RoundedNetworkImageView;

public final class TunerViewHolder {
    ImageView addIcon;
    ImageView barView;
    RoundedNetworkImageView iconView;
    TextView nameView;
}

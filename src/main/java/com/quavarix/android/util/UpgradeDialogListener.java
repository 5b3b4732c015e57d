package com.quavarix.android.util;

/**
 * Marker for the listener handed to UpgradeDialogHelper.
 */
public interface UpgradeDialogListener {
}

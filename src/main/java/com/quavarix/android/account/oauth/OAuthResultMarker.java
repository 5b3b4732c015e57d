/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.quavarix.android.account.oauth;

public interface OAuthResultMarker {
}

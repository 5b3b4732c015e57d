/*
 * Chooses which permission list LoginOnSubscribe requests and which open call it makes.
 */
package com.quavarix.android.account.oauth.facebook;

enum PermissionLevel
{
    READ,
    WRITE;
}

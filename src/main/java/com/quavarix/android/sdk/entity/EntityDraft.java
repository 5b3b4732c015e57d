/*
 * Carries draft text fields and tokens as public mutable fields with no behavior; timestamp stays
 * -1 until a caller sets it.
 */
package com.quavarix.android.sdk.entity;

public final class EntityDraft {
    public long timestamp = -1;
    public String type;
    public String title;
    public String subtitle;
    public String description;
    public String accessToken;
    public String refreshToken;
}

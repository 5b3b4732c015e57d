/*
 * Empty type whose annotations set the JSON key order to enabled, channel_add, like, watch and
 * drop nulls.
 */
package com.quavarix.sdk.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"enabled", "channel_add", "like", "watch"})
public final class ActivityToggles {

}

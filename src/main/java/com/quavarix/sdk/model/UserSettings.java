/*
 * Holds user settings read from and written to JSON: three scope strings for Facebook read,
 * Facebook write and Google, a watch threshold and a datetime. The scope keys keep their camelCase
 * names while the other two use snake_case, and null fields are left out when written. Each field
 * has a plain getter and setter that store and return the value without any checks.
 */
package com.quavarix.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"scopeFacebookRead", "scopeFacebookWrite", "scopeGoogle", "watch_threshold", "datetime"})
public class UserSettings implements Serializable {

	@JsonProperty("scopeFacebookRead")
	private String scopeFacebookRead;
	@JsonProperty("scopeFacebookWrite")
	private String scopeFacebookWrite;
	@JsonProperty("scopeGoogle")
	private String scopeGoogle;
	// Integer wrapper, so an absent value stays null rather than becoming zero.
	@JsonProperty("watch_threshold")
	private Integer watchThreshold;
	// Kept as a raw string; no parsing or format check happens in this class.
	@JsonProperty("datetime")
	private String datetime;

	@JsonProperty("scopeFacebookRead")
	public String getScopeFacebookRead() {
		return scopeFacebookRead;
	}

	@JsonProperty("scopeFacebookRead")
	public void setScopeFacebookRead(String scopeFacebookRead) {
		this.scopeFacebookRead = scopeFacebookRead;
	}

	@JsonProperty("scopeFacebookWrite")
	public String getScopeFacebookWrite() {
		return scopeFacebookWrite;
	}

	@JsonProperty("scopeFacebookWrite")
	public void setScopeFacebookWrite(String scopeFacebookWrite) {
		this.scopeFacebookWrite = scopeFacebookWrite;
	}

	@JsonProperty("scopeGoogle")
	public String getScopeGoogle() {
		return scopeGoogle;
	}

	@JsonProperty("scopeGoogle")
	public void setScopeGoogle(String scopeGoogle) {
		this.scopeGoogle = scopeGoogle;
	}

	@JsonProperty("watch_threshold")
	public Integer getWatchThreshold() {
		return watchThreshold;
	}

	@JsonProperty("watch_threshold")
	public void setWatchThreshold(Integer watchThreshold) {
		this.watchThreshold = watchThreshold;
	}

	@JsonProperty("datetime")
	public String getDatetime() {
		return datetime;
	}

	@JsonProperty("datetime")
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

}

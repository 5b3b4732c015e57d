/*
 * Each sort option carries a fixed lowercase string in its value field.
 */
package com.quavarix.android.sdk.network;

/**
 * Sort options
 * 
 */
public enum SortType {
	RECOMMENDED("recommended"), ALPHANUMERIC("alpha"), NEW("new");
	
	SortType(String sortType) {
		value = sortType;
	}
	
	public final String value;
}

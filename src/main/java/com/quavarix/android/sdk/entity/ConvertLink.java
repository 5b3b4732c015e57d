/*
 * Mutable pair of an input URL string and an output URL string, stored and returned unchanged.
 */
package com.quavarix.android.sdk.entity;

public class ConvertLink {
	
	String inurl;
	String outurl;
	
	public String getInurl() {
		return inurl;
	}
	public String getOuturl() {
		return outurl;
	}
	public void setInurl(String inurl) {
		this.inurl = inurl;
	}
	public void setOuturl(String outurl) {
		this.outurl = outurl;
	}

}

/*
 * Plain holder for one activity entry: three int type codes and four string ids, each read and
 * written through a getter and setter with no checks or conversion.
 */
package com.quavarix.android.sdk.entity;

public class ActivityRecord {

	/**
	 * The three int type codes are package-private, unlike the private string ids, so classes in
	 * this package can read them directly; until set they stay 0.
	 */
	int whatTypeId;
	int whereTypeId;
	int activityTypeId;
	
    private String whereId;
    private String itemId;
    private String postId;
    private String whatId;

    public String getWhereId() {
		return whereId;
	}

	public void setWhereId(String whereId) {
		this.whereId = whereId;
	}

	public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

	public String getWhatId() {
		return whatId;
	}

	public void setWhatId(String whatId) {
		this.whatId = whatId;
	}

	public int getWhereTypeId() {
		return whereTypeId;
	}

	public void setWhereTypeId(int whereTypeId) {
		this.whereTypeId = whereTypeId;
	}
	
	public int getWhatTypeId() {
		return whatTypeId;
	}

	public void setWhatTypeId(int typeId) {
		this.whatTypeId = typeId;
	}

	public int getActivityTypeId() {
		return activityTypeId;
	}

	public void setActivityTypeId(int typeId) {
		this.activityTypeId = typeId;
	}


}

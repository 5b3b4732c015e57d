/*
 * Holds server-supplied settings for sharing and sign-in: share text templates per channel,
 * permission scope strings, timing values in seconds, a per-key minimum client version map and a
 * timestamp. Most members are plain accessors. Three helpers turn the scope strings into lists,
 * and the static formatSharingString fills a template's [TITLE] and [URL] placeholders from a
 * Post. Fields without initializers stay null or 0 until set, while the email v2 template, the
 * read and write scopes and the space-separated scope list start with defaults.
 */
package com.quavarix.android.sdk.entity;

import android.text.Html;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ApiInfo {

	private String defaultShareTextTemplateEmail;
	private String defaultShareTextTemplateEmailSubject;
	private String defaultShareTextTemplateTwitter;
	/**
	 * The default template uses both placeholders that formatSharingString replaces.
	 */
	private String defaultShareTextTemplateEmailv2 = "[TITLE] Watch it here: [URL]";
	private String defaultShareTextTemplateSms;
	private String defaultShareTextTemplateFacebook;
	/**
	 * This scope has no default and is not read by the permission helpers, which use the read and
	 * write scopes below.
	 */
	private String facebookScope;
	private String facebookReadScope = "email,user_actions.video,friends_actions.video";
	private String facebookWriteScope = "publish_actions";
	private String defaultShareTextTemplateGooglePlus;
	private String googlePlusScope = "https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.me https://www.googleapis.com/auth/userinfo.email";
	private int socialSharingTuneInToTimeSecs;
	private int activityWatchLongTimeAfterSecs;
	/**
	 * Stored as a String, unlike the two int second counts beside it; nothing in this class parses
	 * it.
	 */
	private String socialSharingWatchTimeSecs; 
	/**
	 * Maps a key to a minimum version number; this class does no lookup or comparison on it.
	 */
	private Map<String, Integer> minClientVersion;
	private Date datetime;

    public String getFacebookWriteScope() {
		return facebookWriteScope;
	}

	public void setFacebookWriteScope(String facebookWriteScope) {
		this.facebookWriteScope = facebookWriteScope;
	}

	public String getFacebookReadScope() {
		return facebookReadScope;
	}

	public void setFacebookReadScope(String facebookReadScope) {
		this.facebookReadScope = facebookReadScope;
	}

	public String getDefaultShareTextTemplateTwitter() {
		return defaultShareTextTemplateTwitter;
	}

	public void setDefaultShareTextTemplateTwitter(
			String defaultShareTextTemplateTwitter) {
		this.defaultShareTextTemplateTwitter = defaultShareTextTemplateTwitter;
	}

	public String getSocialSharingWatchTimeSecs() {
        return socialSharingWatchTimeSecs;
    }

    public void setSocialSharingWatchTimeSecs(String socialSharingWatchTimeSecs) {
        this.socialSharingWatchTimeSecs = socialSharingWatchTimeSecs;
    }

    public String getDefaultShareTextTemplateFacebook() {
		return defaultShareTextTemplateFacebook;
	}

	public void setDefaultShareTextTemplateFacebook(
			String defaultShareTextTemplateFacebook) {
		this.defaultShareTextTemplateFacebook = defaultShareTextTemplateFacebook;
	}

	public Map<String, Integer> getMinClientVersion() {
        return minClientVersion;
    }

    public void setMinClientVersion(Map<String, Integer> minClientVersion) {
        this.minClientVersion = minClientVersion;
    }

    public int getActivityWatchLongTimeAfterSecs() {
        return activityWatchLongTimeAfterSecs;
    }

    public void setActivityWatchLongTimeAfterSecs(int activityWatchLongTimeAfterSecs) {
        this.activityWatchLongTimeAfterSecs = activityWatchLongTimeAfterSecs;
    }

    public String getDefaultShareTextTemplateEmail() {
		return defaultShareTextTemplateEmail;
	}

	public void setDefaultShareTextTemplateEmail(String defaultShareTextTemplateEmail) {
		this.defaultShareTextTemplateEmail = defaultShareTextTemplateEmail;
	}

	public int getSocialSharingTuneInToTimeSecs() {
	    return socialSharingTuneInToTimeSecs;
	}
	
	public void setSocialSharingTuneInToTimeSecs(int socialSharingTuneInToTimeSecs) {
	    this.socialSharingTuneInToTimeSecs = socialSharingTuneInToTimeSecs;
	}
	
	public Date getDatetime() {
	    return datetime;
	}
	
	public void setDatetime(Date datetime) {
	    this.datetime = datetime;
	}

	public String getFacebookScope() {
		return facebookScope;
	}

	public void setFacebookScope(String facebookScope) {
		this.facebookScope = facebookScope;
	}

	public String getDefaultShareTextTemplateSms() {
		return defaultShareTextTemplateSms;
	}

	public void setDefaultShareTextTemplateSms(String defaultShareTextTemplateSms) {
		this.defaultShareTextTemplateSms = defaultShareTextTemplateSms;
	}

	public String getDefaultShareTextTemplateGooglePlus() {
		return defaultShareTextTemplateGooglePlus;
	}

	public void setDefaultShareTextTemplateGooglePlus(
			String defaultShareTextTemplateGooglePlus) {
		this.defaultShareTextTemplateGooglePlus = defaultShareTextTemplateGooglePlus;
	}

	public String getDefaultShareTextTemplateEmailSubject() {
		return defaultShareTextTemplateEmailSubject;
	}

	public void setDefaultShareTextTemplateEmailSubject(
			String defaultShareTextTemplateEmailSubject) {
		this.defaultShareTextTemplateEmailSubject = defaultShareTextTemplateEmailSubject;
	}

	/**
	 * Splits the comma-separated read scope; the default yields three entries. A null scope gives
	 * an empty modifiable list. Otherwise Arrays.asList returns a fixed-size list backed by the
	 * split array, so callers cannot add or remove entries. Spaces around commas are kept, and a
	 * trailing comma adds no empty entry because split drops trailing empty strings.
	 */
	public List<String> facebookReadPermissions() {
		if (facebookReadScope ==  null) return  new ArrayList<String>(0);
		String[] permissions = facebookReadScope.split(",");
		return Arrays.asList(permissions);
	}
	
	/**
	 * Works the same way as the read variant but on the write scope; the default yields a
	 * one-element list.
	 */
	public List<String> facebookWritePermissions() {
		if (facebookWriteScope ==  null) return  new ArrayList<String>(0);
		String[] permissions = facebookWriteScope.split(",");
		return Arrays.asList(permissions);
	}

	public String getGooglePlusScope() {
		return googlePlusScope;
	}

	public void setGooglePlusScope(String googlePlusScope) {
		this.googlePlusScope = googlePlusScope;
	}
	
	/**
	 * Splits on single spaces, so the default yields three entries and doubled spaces would
	 * produce empty entries. Unlike the two helpers above there is no null check, so a null scope
	 * stored through the setter makes this throw NullPointerException.
	 */
	public List<String> googlePlusScopes() {
		String[] permissions = googlePlusScope.split(" ");
		return Arrays.asList(permissions);
	}

	public String getDefaultShareTextTemplateEmailv2() {
		return defaultShareTextTemplateEmailv2;
	}

	public void setDefaultShareTextTemplateEmailv2(
			String defaultShareTextTemplateEmailv2) {
		this.defaultShareTextTemplateEmailv2 = defaultShareTextTemplateEmailv2;
	}
	
	/**
	 * Builds share text from a template and a post. Html.fromHtml strips markup and decodes
	 * entities in the title. A null template gives the title and URL joined by one space.
	 * Otherwise every occurrence of each placeholder is replaced: the template "[TITLE] Watch it
	 * here: [URL]" with title "A &amp; B" and URL "u" gives "A & B Watch it here: u". A template
	 * with no placeholders is returned unchanged. The post must be non-null.
	 */
	public static String formatSharingString(String shareText, Post post) {
		String url = post.getItemUrl();
        String title = Html.fromHtml(post.getTitle()).toString();
        if (shareText == null) {
            shareText = title + " " + url;
        } else {
            // The contains checks only skip work; calling replace alone would give the same text.
            if (shareText.contains("[TITLE]")) 
                shareText = shareText.replace("[TITLE]", title);
            if (shareText.contains("[URL]")) 
                shareText = shareText.replace("[URL]", url);
        }			
		return shareText;
	}

}

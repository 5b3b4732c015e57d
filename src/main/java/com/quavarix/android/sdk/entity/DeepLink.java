package com.quavarix.android.sdk.entity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Deep links can specify many different things:
 *   frequency://video/<contentId>
 *   frequency://video/<contentId>?cid=<channelId>
 *   frequency://video/<contentId>/-/<channelId>
 *   frequency://channel/<url>?cid=<channelId>
 *   frequency://topic/<url>?cid=<channelId>
 * 
 * DeepLink(uri) parses and decomposes the parameters for use by the frequency-sdk.
 */
public class DeepLink {

    /**
     * Matches digits right after "/video/"; find searches the whole string, so the first such
     * segment wins.
     */
    static Pattern itemPattern = Pattern.compile("/video/(\\d+)");
    /**
     * Matches cid only as the first query parameter, right after "?"; the value stops at "&" or
     * "=".
     */
    static Pattern cidPattern = Pattern.compile("\\?cid=([^&=]+)");
    /**
     * Takes the text after "/-/" up to "&" or "=", as in "/1234566/-/14-1568" giving "14-1568".
     */
    static Pattern dashPattern = Pattern.compile("\\/-\\/([^&=]+)");
    
    private Channel channel;
    private List<Post> posts;
    private Post post;
    private String outUrl;
    private String channelComboId = null;
    /**
     * Kept as a boxed Long so that an absent id is null rather than 0.
     */
    private Long itemId = null;
    
    public DeepLink () {
    }
    
    public DeepLink(String deepUri) {
        parseUri(deepUri);
    }
    
    private void parseUri(String deepUri) {
        if (null != deepUri && deepUri.startsWith("frequency://")) {
            Matcher matcher = itemPattern.matcher(deepUri);
            if (matcher.find()) {
                itemId = Long.valueOf(matcher.group(1));
            }
            
            Matcher cidMatcher = cidPattern.matcher(deepUri);
            if (cidMatcher.find()) {
                channelComboId = cidMatcher.group(1);
            } else {
                Matcher dashMatcher = dashPattern.matcher(deepUri);
                if (dashMatcher.find()) {
                    channelComboId = dashMatcher.group(1);
                } 
            }
        } else {
            throw new AssertionError("Invalid frequency url");
        }
    }
    
    public Long getItemId() {
        return itemId;
    }
    
    public String getChannelComboId() {
        return channelComboId;
    }
    
    public static void main(String[] args) {
        assertChannelAndItem("frequency://video/12345?cid=4-9878", "4-9878", 12345L);
        assertChannelAndItem("frequency://video/1234566", null, 1234566L);
        assertChannelAndItem("frequency://video/1234566/-/14-1568", "14-1568", 1234566L);
        assertChannelAndItem("frequency://channel/allthingsdigital?cid=4-1868", "4-1868", null);
        assertChannelAndItem("frequency://channel/examplechannel?cid=4-142096", "4-142096", null);
        assertChannelAndItem("frequency://topic/boston+marathon?cid=5-30141", "5-30141", null);
        // This link passes the prefix check but matches no pattern, so both ids stay null.
        assertChannelAndItem("frequency://open", null, null);
    }
    
    /**
     * A null expected value requires a null result, and a non-null one requires an equal result.
     */
    private static void assertChannelAndItem(String deepUri, String channelId, Long itemId) {
        DeepLink deepLink = new DeepLink(deepUri);
        
        if (null == channelId) {
            assert deepLink.getChannelComboId() == null : "Channel should be null: " + deepUri;
        } else {
            assert channelId.equals(deepLink.getChannelComboId()) : "Incorrect channelId: " + deepUri;
        }
        
        if (null == itemId) {
            assert deepLink.getItemId() == null : "ItemId should be null: " + deepUri;
        } else {
            assert itemId.equals(deepLink.getItemId()) : "Incorrect itemId: " + deepUri;
        }
        
        System.out.println("For deepLink: " + deepUri 
                      + " Found Channel comboId: " + deepLink.getChannelComboId()
                      + " itemId: " + deepLink.getItemId());
    }

    public Channel getChannel() {
        return channel;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public Post getPost() {
        return post;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }
    
}

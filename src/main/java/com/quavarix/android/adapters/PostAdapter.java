/*
 * Shows video posts in a list, each row with a title, channel name, relative creation date,
 * channel icon and post image. The ArrayAdapter owns the items. getView inflates a row once, keeps
 * a PostViewHolder in its tag, and rebinds only when the row's recorded video id differs. getItems
 * copies the current items out in order.
 */
package com.quavarix.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.quavarix.android.R;
import com.quavarix.android.util.ImageOptions;
import com.quavarix.android.util.RelativeTimeFormatter;
import com.quavarix.android.views.RoundedNetworkImageView;
import com.quavarix.sdk.model.Video;

import java.util.ArrayList;
import java.util.List;

public final class PostAdapter extends ArrayAdapter<Video> implements ListAdapter {
    private Activity activity;
    float density;
    private LayoutInflater inflater;
    /**
     * Titles of this many characters or more are cut to 65 characters plus "...", so a
     * 90-character title becomes 68 characters.
     */
    private int maxTitleLength = 68;
    /**
     * Parent width in density-independent pixels, -1 until a bind measures it.
     */
    int parentWidthDp = -1;

    public PostAdapter(FragmentActivity fragmentActivity, List<Video> list) {
        super(fragmentActivity.getApplicationContext(), 0, list);
        this.activity = fragmentActivity;
        this.density = fragmentActivity.getResources().getDisplayMetrics().density;
        this.inflater = (LayoutInflater) fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final ArrayList<Video> getItems() {
        ArrayList<Video> arrayList = new ArrayList();
        for (int i = 0; i < getCount(); i++) {
            arrayList.add(getItem(i));
        }
        return arrayList;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        PostViewHolder postViewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.post_row_tv, viewGroup, false);
            postViewHolder = new PostViewHolder();
            postViewHolder.titleView = (TextView) view.findViewById(R.id.postDisplayLabel);
            postViewHolder.channelView = (TextView) view.findViewById(R.id.postChannel);
            postViewHolder.dateView = (TextView) view.findViewById(R.id.postLastUpdated);
            postViewHolder.channelIcon = (RoundedNetworkImageView) view.findViewById(R.id.icon);
            postViewHolder.postImage = (NetworkImageView) view.findViewById(R.id.postImage);
            view.setTag(postViewHolder);
        } else {
            postViewHolder = (PostViewHolder) view.getTag();
        }
        Video video = getItem(position);
        // A null video id always rebinds, since there is no id to compare against the recycled
        // row's.
        if (video.getVideoId() == null || !video.getVideoId().equals(postViewHolder.videoId)) {
            postViewHolder.videoId = video.getVideoId();
            // The title may hold HTML markup and entities, so it is parsed down to plain text
            // before its length is checked.
            String title = Html.fromHtml(video.getTitle()).toString();
            if (title.length() >= this.maxTitleLength) {
                title = title.substring(0, this.maxTitleLength - 3) + "...";
            }
            postViewHolder.titleView.setText(title);
            postViewHolder.channelView.setText(video.getChannel().getTitle());
            postViewHolder.dateView.setText(RelativeTimeFormatter.formatRelativeTime(video.getDateCreated()));
            if (this.parentWidthDp <= 0) {
                // The measured width is in pixels and dividing by density gives dp, e.g. 1080 px
                // at density 3.0 gives 360. It is computed only while the value is 0 or less, so a
                // zero measurement is retried on the next bind.
                this.parentWidthDp = Math.round(viewGroup.getMeasuredWidth() / this.density);
            }
            postViewHolder.channelIcon.resetImage();
            postViewHolder.channelIcon.setImageUrl(video.getChannel().getImageUrl(), ImageOptions.imageLoader);
            // Setting a null URL first clears the recycled row's previous post image before the
            // new one loads.
            postViewHolder.postImage.setImageUrl(null, ImageOptions.imageLoader);
            postViewHolder.postImage.setImageUrl(video.getImageUrl(), ImageOptions.imageLoader);
        }
        return view;
    }
}

/*
 * Loads player HTML off the main thread and shows it in a WebView. doInBackground downloads the
 * given URLs in order through PlayerDownloader, joins the bodies into one page and caches it in a
 * static map keyed by the first URL. onPostExecute then runs on the main thread and loads that
 * page with the stored base URL, or shows a toast when no page came back.
 */
package com.quavarix.android.sdk.playback.html;

import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public final class PlayerHtmlLoader extends AsyncTask<String, Void, String> {
    /**
     * Shared by every loader instance. A later call whose first URL matches a cached entry gets
     * the stored page, whatever its other URLs are.
     */
    private static Map<String, String> cache = new HashMap<>(2);

    /** The view to load the HTML into. */
    private WebView webView;
    private String baseUrl;

    @Override
    protected final String doInBackground(final String... urls) {
        return fetchPlayerHtml(urls);
    }

    @Override
    protected final void onPostExecute(final String html) {
        if (webView != null && html != null) {
            webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        } else if (webView != null) {
            Toast.makeText(webView.getContext(), "Oups, something went wrong please try again!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public PlayerHtmlLoader(WebView webView, String baseUrl) {
        super();
        this.webView = webView;
        this.baseUrl = baseUrl;
    }

    private static String fetchPlayerHtml(final String... urls) {
        String html = cache.get(urls[0]);
        // An empty cached value counts as a miss, so the URLs are fetched again.
        if (html == null || html.equals("")) {
            html = "";
            for (final String url : urls) {
                try {
                    // A failed URL fails the whole page: nothing is cached and the result is null.
                    html = html + PlayerDownloader.download(url);
                } catch (final Exception e) {
                    Log.e("Frequency/PlayerDownload", "Failed getting player html", e);
                    return null;
                }
            }

            cache.put(urls[0], html);
        }
        return html;
    }
}

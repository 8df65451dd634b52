/*
 * Shows one URL from the intent extras in a WebView with JavaScript enabled, and lets subclasses
 * change the source through getMyUrl and getMyTitle. Image URLs are wrapped in a small HTML page
 * that scales them to the screen width, PDF URLs go through the Google Docs viewer, and anything
 * else is loaded directly. The addJsInterface and setWebChromeClient hooks run in onCreate before
 * the first load. Links to mail, phone, maps and Twitter addresses are handed to external apps,
 * while other links load in the same WebView behind a progress bar. A share menu item appears only
 * when a share title or text extra was given.
 */
package com.selriria.zortstournament.activity.misc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class WebActivity extends ZortsBaseActivity
{
    public static final String URL_ = "url_";
    public static final String SHARE_TITLE = "share_title";
    public static final String SHARE_TEXT = "share_text";

    public static final String URL = "url";
    public static final String TITLE = "title";

    private static final String TAG = WebActivity.class.toString();
    protected WebView webView;

    String shareTitle = null;
    String shareText  = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);

        webView = findViewById(R.id.webView1);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The URL must be non-null, since endsWith is called on it below; subclasses that override
        // getMyUrl must keep that.
        final String url = getMyUrl();
        String title = getMyTitle();

        getSupportActionBar().setTitle(title);

        this.shareTitle = getIntent().getStringExtra(SHARE_TITLE);
        this.shareText = getIntent().getStringExtra(SHARE_TEXT);

        // addJavascriptInterface only takes effect from the next page load, so the hooks run
        // before any loadUrl call.
        addJsInterface();
        setWebViewClient();
        setWebChromeClient();

        Log.i(TAG, "url: " + url);
        StringBuilder sb = new StringBuilder();
        // The suffix test is case-sensitive and looks at the whole string: "a.png" is shown as an
        // image, but "a.PNG" or "a.png?x=1" falls through to a direct load.
        if ((url.endsWith(".png") || url.endsWith(".jpg")))
        {
            loadImageUrl(url);
        }
        else if(url.endsWith(".pdf"))
        {
            sb.append("https://docs.google.com/viewer?url=" + url);
            Log.i(TAG, "url edited: " + sb.toString());
            webView.loadUrl(sb.toString());
        }
        else
        {
            webView.loadUrl(url);
            Log.i(TAG, "url: " + url);
        }
    }

    // hook for subclasses that expose a JavaScript interface
    protected void addJsInterface()
    {
    }

    // hook for subclasses that need a WebChromeClient
    protected void setWebChromeClient()
    {
    }

    protected String getMyUrl()
    {
        return getIntent().getStringExtra(URL);
    }

    protected String getMyTitle()
    {
        return getIntent().getStringExtra(TITLE);
    }

    private void loadImageUrl(String path)
    {
        WebView webView = this.webView;
        WebSettings settings = webView.getSettings();
        // The wide viewport and overview mode let the device-width meta tag and max-width 100%
        // shrink a large image to fit the screen instead of overflowing it.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        String content = "<html><head><meta name=\"viewport\" " + "content=\"width=device-width, initial-scale=1\"><style>img{display: "
                + "inline;height: auto;max-width: 100%;}</style></head><body><center><img src=\"" + TextUtils.htmlEncode(path) + "\" />"
                + "</center></body></html>";
        // The path is escaped because it sits inside the src attribute. With a null base URL and a
        // null MIME type, the WebView treats the content as text/html.
        webView.loadDataWithBaseURL(null, content, null, "UTF-8", null);
    }

    private void setWebViewClient()
    {
        Log.i(TAG, "setWebViewClient got called");

        WebViewClient webViewClient = new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Log.i(TAG, "made it here");
                // these links are handed to external apps instead of the WebView
                if ((url.startsWith("mailto:")) || (url.startsWith("geo:")) || (url.startsWith("tel:")) || (url.startsWith("https://mobile.twitter"))
                        || (url.startsWith("https://twitter")) || (url.startsWith("http://twitter")) || (url.startsWith("https://www.mobile.twitter"))
                        || (url.startsWith("http://www.twitter")) || (url.startsWith("https://maps.google")) || (url.startsWith("http://maps.google"))
                        || (url.startsWith("https://www.google.com/maps/dir")))
                {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    PackageManager packageManager = getPackageManager();
                    // If no installed app accepts the intent, startActivity would throw, so the
                    // user gets a toast and the URL is logged to Crashlytics instead.
                    if (i.resolveActivity(packageManager) == null)
                    {
                        Toast.makeText(getApplicationContext(), "Connectivity issue, bad URL", Toast.LENGTH_SHORT).show();
                        FirebaseCrashlytics.getInstance().log(url);
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                    }
                    else
                    {
                        startActivity(i);
                    }
                }
                else
                {
                    // The spinner shown here is hidden again by onPageFinished or onReceivedError.
                    showSpinner();
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                showSpinner();
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                Log.i(TAG, "Finished Loading supposedly");
                hideSpinner();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Hides the spinner so a failed load does not leave the progress bar showing.
                hideSpinner();
                Toast.makeText(WebActivity.this, "Error: " + description, Toast.LENGTH_SHORT).show();
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    private void showSpinner()
    {
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    }

    private void hideSpinner()
    {
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Either share extra may be null here, in which case that field of the ACTION_SEND text
        // intent is empty.
        if (item.getItemId() == R.id.action_share)
        {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.shareTitle);
            shareIntent.putExtra(Intent.EXTRA_TEXT, this.shareText);
            shareIntent.setType("text/plain");
            this.startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
            return true;
        }
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    public void onContentChanged()
    {
        super.onContentChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // With neither share extra present the share menu is never inflated, so action_share
        // cannot be selected.
        if ((this.shareTitle != null) || (this.shareText != null))
        {
            getMenuInflater().inflate(R.menu.share, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }
}

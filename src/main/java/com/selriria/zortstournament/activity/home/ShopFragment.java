/*
 * Shows a web store page in a WebView inside a pull-to-refresh container. The address comes from
 * the url field or, when that is blank, from the URL argument, and it is loaded once for each new
 * view. Links the page follows stay inside the WebView, except mail, map, phone and some
 * social-network links, which are handed to external apps. A progress spinner shown by the refresh
 * menu item is hidden when a page finishes or fails. Pull-to-refresh is enabled only while the
 * page is scrolled to the top, and subclasses can preset url or fill the empty addJsInterface
 * hook, which runs before the first load.
 */
package com.selriria.zortstournament.activity.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ShopFragment extends Fragment {
    private final String TAG = ShopFragment.class.getName();
    /**
     * Argument key under which the start address is passed.
     */
    public static final String URL = "url";
    /**
     * Protected so a subclass can set it before onViewCreated; only when it is blank is the
     * argument read.
     */
    protected String url;
    private boolean loaded = false;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Kept so onStop can remove the exact listener instance that onStart added.
     */
    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;

    protected WebView webView;

    public ShopFragment() {
        super();
        // The store's address comes in the URL argument (see the navigation graph).
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "start onCreateView");
        return inflater.inflate(R.layout.shop_web_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.main_web_view);
        setWebViewClient();
        // The page's scripts need JavaScript turned on; it is enabled before any load happens.
        webView.getSettings().setJavaScriptEnabled(true);

        // Reads the argument only when url is blank, so an address a subclass has already set
        // wins.
        if ( Utilities.blank(url) ) {
            url = getArguments().getString(URL);
        }
        Log.i(TAG, "url: " + url);

        webView.setVerticalScrollBarEnabled(false);
        // Pages loaded from file URLs can read neither other files nor content from other origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down event, so the matching key-up does not go back a
                // second time.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView currentWebView = (WebView) v;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (currentWebView.canGoBack()) {
                                currentWebView.goBack();
                                return true;
                            }
                    }
                }
                // Returning false when there is no history lets the back key reach the activity as
                // usual.
                return false;
            }
        });

        mySwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Reloads whatever page is showing now, unlike refresh, which returns to the
                // starting url.
                webView.loadUrl("javascript:window.location.reload( true )");
            }
        });

        // Any JavaScript hooks a subclass adds are in place before the first page loads.
        addJsInterface();

        setHasOptionsMenu(true);
        Log.i(TAG, "webView.loadUrl(url): " + url);
        // loaded becomes true once the client handles a navigation and is cleared when the view
        // is destroyed, so each new view does this initial load.
        if (!loaded) {
            webView.loadUrl(url);
        }
        webView.setVisibility(View.VISIBLE);

        Log.i(TAG, "end onViewCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new listener is created on each start and stored, so onStop can remove the same one.
        mySwipeRefreshLayout.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh works only at the very top of the page, so pulling down in the
                // middle scrolls the page instead of refreshing it.
                if (webView.getScrollY() == 0)
                    mySwipeRefreshLayout.setEnabled(true);
                else
                    mySwipeRefreshLayout.setEnabled(false);

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        mySwipeRefreshLayout.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag here makes the next view created for this fragment do its initial load
        // again.
        loaded = false;
    }

    private void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            // Returns true for both branches, so the WebView never loads a link on its own; inside
            // pages are loaded here explicitly. For example, "tel:" links open the dialer, while a
            // store page link loads in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Mail, map, phone and twitter links go to an external app
                if (url.startsWith("mailto:") ||
                        url.startsWith("geo:") ||
                        url.startsWith("tel:") ||
                        url.startsWith("https://mobile.twitter") ||
                        url.startsWith("https://twitter") ||
                        url.startsWith("http://twitter") ||
                        url.startsWith("https://www.mobile.twitter") ||
                        url.startsWith("http://www.twitter") ||
                        url.startsWith("https://maps.google") ||
                        url.startsWith("http://maps.google")) {
                    // If no installed app can handle the link, it is only logged and the page
                    // stays where it is.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.i(TAG, "No app to open " + url);
                    }
                } else {
                    // Stops any pull-to-refresh indicator before following an inside link; setting
                    // loaded prevents a reload of the start url until the view is destroyed.
                    mySwipeRefreshLayout.setRefreshing(false);
                    loaded = true;
                    Log.i(TAG, "setWebViewClient show spinner");
                    Log.i(TAG, "view.loadUrl(url): " + url);
                    view.loadUrl(url);

                }
                return true;
            }

            // Hides the spinner on each finished page, including those reached by inside links and
            // reloads.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i(TAG, "onPageFinished hideSpinner");
                hideSpinner();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hideSpinner();
                Log.i(TAG, "onReceivedError hideSpinner");
            }
        });
    }

    /**
     * Shows the spinner and reloads the starting url, not the page currently showing; the spinner
     * is hidden by the client's finish or error callback.
     */
    protected void refresh() {
        Log.i(TAG, "refresh show spinner");
        showSpinner();
        if (null != webView) {
            webView.loadUrl(url);
        } else {
            Toast.makeText(getActivity(), "Connectivity Issue, couldn't refresh", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
        }
    }

    /**
     * Does nothing when the fragment has no view, for example before creation or after
     * destruction.
     */
    private void showSpinner() {
        View view = getView();
        if (null != view) {
            view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the pull-to-refresh indicator as well, but only while a view exists, so late callbacks
     * after the view is destroyed do nothing.
     */
    private void hideSpinner() {
        View view = getView();
        if (null != view) {
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
            mySwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Adds the refresh action; the menu appears because onViewCreated sets
        // setHasOptionsMenu(true).
        inflater.inflate(R.menu.refresh, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The refresh action is consumed here; all other items go to the base class.
        if (item.getItemId() == R.id.action_refresh) {
            refresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty here; it runs in onViewCreated before the first load.
     */
    protected void addJsInterface() {
    }
}

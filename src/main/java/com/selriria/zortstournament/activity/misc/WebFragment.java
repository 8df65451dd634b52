package com.selriria.zortstournament.activity.misc;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Shows a web page inside a tab. Subclasses set url before super.onCreateView; otherwise it comes
 * from the URL argument. Mail, map, phone and twitter links go to an external app.
 */
public class WebFragment extends Fragment {
    private final String TAG = WebFragment.class.getName();
    public static final String URL = "url";
    protected String url;
    protected WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.web_nested, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.main_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        setWebViewClient();

        if (Utilities.blank(url) && getArguments() != null) {
            url = getArguments().getString(URL);
        }
        Log.i(TAG, "url: " + url);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back walks the WebView history; without history the activity handles Back.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                        && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });

        // Runs before the first load so the page finds any interface a subclass adds.
        addJsInterface();
        refresh();
    }

    private void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.i(TAG, "No app to open " + url);
                    }
                } else {
                    showSpinner();
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideSpinner();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hideSpinner();
                Log.i(TAG, "onReceivedError " + description);
            }
        });
    }

    /**
     * Reloads url with the spinner showing; the spinner is hidden when the page finishes or fails.
     */
    protected void refresh() {
        if (null != webView && !Utilities.blank(url)) {
            showSpinner();
            webView.loadUrl(url);
        } else {
            Toast.makeText(getActivity(), "Connectivity Issue, couldn't refresh", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
        }
    }

    private void showSpinner() {
        View view = getView();
        if (null != view) {
            view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        }
    }

    private void hideSpinner() {
        View view = getView();
        if (null != view) {
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }

    /**
     * Empty hook for subclasses to register JavaScript interfaces.
     */
    protected void addJsInterface() {
    }
}

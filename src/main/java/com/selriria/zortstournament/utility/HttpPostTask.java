/*
 * Serializes an object to JSON with Gson and POSTs it off the main thread, leaving posting of the
 * result to HttpTask.onPostExecute. The static post methods take the JSON string directly and set
 * JSON Accept and Content-type headers, the app header from string resources and, if someone is
 * logged in, the token header. They then read the reply into an HttpTaskResultEvent or record the
 * exception message as its error. HttpCheckResult.returnResult receives the URL and body along
 * with alertUser.
 */
package com.selriria.zortstournament.utility;

import android.content.Context;
import android.util.Log;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class HttpPostTask extends HttpTask {

    private final WeakReference<Context> weakReference;
    private Object object;
    private static final String TAG = HttpPostTask.class.getCanonicalName();

    /**
     * Sets requester but not id, and doInBackground never sets an id on the event.
     */
    public HttpPostTask(String postUrl, Object object, Class requester, Context context) {
        this.weakReference = new WeakReference<>(context);
        this.url = postUrl;
        this.object = object;
        this.requester = requester;
    }

    /**
     * Passing a result holder makes HttpTask copy result and error onto it and post it instead of
     * the HttpTaskResultEvent.
     */
    public HttpPostTask(String postUrl, Object object, HttpTaskResultEventBase httpTaskResultEventBase, Context context) {
        this.weakReference = new WeakReference<>(context);
        this.url = postUrl;
        this.object = object;
        this.httpTaskResultEventBase = httpTaskResultEventBase;
    }

    @Override
    protected HttpTaskResultEvent doInBackground(Void... noArgs) {
        Gson gson = new Gson();
        // Gson writes a null object as the string "null", so json is never null on this path; the
        // null check in post matters only for direct callers.
        String json = gson.toJson(this.object);
        Log.i(TAG, url);
        Log.i(TAG, json);
        HttpTaskResultEvent httpTaskResultEvent = post(url, json, weakReference.get());
        httpTaskResultEvent.setRequester(this.requester);
        return httpTaskResultEvent;
    }

    public static HttpTaskResultEvent post(String postUrl, String json, Context context) {
        return post(postUrl, json, context, true);
    }

    public static HttpTaskResultEvent post(String postUrl, String json, Context context, boolean alertUser) {
        HttpTaskResultEvent httpTaskResultEvent = new HttpTaskResultEvent();
        InputStream inputStream = null;
        //ensure current user's token is in the header
        LoginHelper loginHelper = new LoginHelper(context);
        String token = null;
        Login login = loginHelper.currentLogin();
        if (login != null) {
            token = loginHelper.currentLogin().getToken();
        }
        try {
            HttpPost httpPost = new HttpPost(postUrl);
            if (json != null) {
                StringEntity stringEntity = new StringEntity(json, "UTF-8");
                httpPost.setEntity(stringEntity);
            }

            // setHeader replaces any header of that name, while addHeader below appends.
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            httpPost.addHeader(context.getString(R.string.ZORTS_APP), context.getString(R.string.ANDROID));
            if (token != null) {
                httpPost.addHeader("token", token);
            }

            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();

            HttpResponse httpResponse = defaultHttpClient.execute(httpPost);
            // Any exception from here on, including a response with no entity, is caught below and
            // stored as the error.
            inputStream = httpResponse.getEntity().getContent();

            String serverAnswer = Utilities.convertInputStreamToString(inputStream);
            httpTaskResultEvent.setResult(serverAnswer);
        } catch (Exception ex) {
            ex.printStackTrace();
            httpTaskResultEvent.setError(ex.getLocalizedMessage());
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException iox) {
                iox.printStackTrace();
            }
        }
        return HttpCheckResult.returnResult(httpTaskResultEvent, context, postUrl, 3, json, alertUser);
    }
}

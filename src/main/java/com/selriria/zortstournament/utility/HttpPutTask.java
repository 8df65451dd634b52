/*
 * Sends an object as a JSON PUT from a background thread and posts the outcome on the EventBus.
 * doInBackground serializes the object with Gson, calls the static put and tags the event with the
 * requester. onPostExecute posts it on the main thread whether or not a requester was given. put
 * attaches JSON Accept and Content-type headers, the app header from string resources and the
 * login token when available. It then stores either the response body or the exception's localized
 * message in the event before HttpCheckResult.returnResult finishes it.
 */
package com.selriria.zortstournament.utility;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPut;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class HttpPutTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
    /**
     * Weak so the task does not hold the context; get() returns null once it has been collected.
     */
    private final WeakReference<Context> weakReference;
    private String url;
    private Object object;
    private Class requester;
    private static final String TAG = HttpPutTask.class.getCanonicalName();

    public HttpPutTask(String putUrl, Object object, Class requester, Context context) {
        this.weakReference = new WeakReference<>(context);
        this.url = putUrl;
        this.object = object;
        this.requester = requester;
    }

    @Override
    protected HttpTaskResultEvent doInBackground(Void... noArgs) {
        Gson gson = new Gson();
        String json = gson.toJson(this.object);
        // No id is set on PUT results here, so subscribers can tell callers apart only by
        // requester.
        HttpTaskResultEvent httpTaskResultEvent = put(url, json, weakReference.get());
        httpTaskResultEvent.setRequester(this.requester);
        return httpTaskResultEvent;
    }

    @Override
    protected void onPostExecute(HttpTaskResultEvent httpTaskResultEvent) {
        EventBus.getInstance().post(httpTaskResultEvent);
    }

    public static HttpTaskResultEvent put(String putUrl, String json, Context context) {
        return put(putUrl, json, context, true);
    }

    /**
     * Reads the current login before the request; with no login, the token header is simply left
     * off. alertUser is forwarded to HttpCheckResult, and the three-argument overload passes true.
     */
    public static HttpTaskResultEvent put(String putUrl, String json, Context context, boolean alertUser) {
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
            HttpPut httpPut = new HttpPut(putUrl);
            if (json != null) {
                StringEntity stringEntity = new StringEntity(json, "UTF-8");
                httpPut.setEntity(stringEntity);
            }

            httpPut.setHeader("Accept", "application/json");
            httpPut.setHeader("Content-type", "application/json");
            httpPut.addHeader(context.getString(R.string.ZORTS_APP), context.getString(R.string.ANDROID));
            if (token != null) {
                httpPut.addHeader("token", token);
            }
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();

            HttpResponse httpResponse = defaultHttpClient.execute(httpPut);
            // Any exception from here on, including a missing entity, lands in the catch and is
            // stored as the error, with the exception also written to the error log.
            inputStream = httpResponse.getEntity().getContent();

            String serverAnswer = Utilities.convertInputStreamToString(inputStream);
            httpTaskResultEvent.setResult(serverAnswer);
        } catch (Exception ex) {
            httpTaskResultEvent.setError(ex.getLocalizedMessage());
            Log.e("httpPutTask ", ex.toString());
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException iox) {
                iox.printStackTrace();
            }
        }
        return HttpCheckResult.returnResult(httpTaskResultEvent, context, putUrl, 2, json, alertUser);
    }
}

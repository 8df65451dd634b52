/*
 * Sends an HTTP DELETE from a background thread and posts the outcome on the EventBus. The static
 * delete methods do the request itself and can also be called directly: they attach the app header
 * from string resources and, when a login exists, its token. They store the response body or the
 * exception message in an HttpTaskResultEvent and return it through HttpCheckResult.returnResult.
 * doInBackground stamps that event with the requester and id given to the constructor, and
 * onPostExecute posts it on the main thread.
 */
package com.selriria.zortstournament.utility;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpDelete;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class HttpDeleteTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {

    /**
     * Held weakly so a pending request does not keep the context reachable; get() returns null
     * once the context has been collected.
     */
    private final WeakReference<Context> weakReference;
    private final String url;
    private final Class requester;
    private final Object id;

    public HttpDeleteTask(String deleteUrl, Class requester, Object id, Context context) {
        this.weakReference = new WeakReference<>(context);
        this.url = deleteUrl;
        this.requester = requester;
        this.id = id;
    }

    @Override
    protected HttpTaskResultEvent doInBackground(Void... noArgs) {
        HttpTaskResultEvent httpTaskResultEvent = delete(url, weakReference.get());
        httpTaskResultEvent.setRequester(this.requester);
        httpTaskResultEvent.setId(id);
        return httpTaskResultEvent;
    }

    /**
     * Unlike HttpTask.onPostExecute, this posts every result, even when requester and id are both
     * null.
     */
    @Override
    protected void onPostExecute(HttpTaskResultEvent httpTaskResultEvent) {
        EventBus.getInstance().post(httpTaskResultEvent);
    }

    public static HttpTaskResultEvent delete(String deleteUrl, Context context) {
        return delete(deleteUrl, context, true);
    }

    /**
     * Exceptions raised during the request do not propagate: the localized message becomes the
     * event's error and the result stays unset. alertUser is passed on to HttpCheckResult, and the
     * two-argument overload uses true.
     */
    public static HttpTaskResultEvent delete(String deleteUrl, Context context, boolean alertUser) {
        String TAG = HttpDeleteTask.class.getSimpleName();
        //ensure current user's token is in the header
        LoginHelper loginHelper = new LoginHelper(context);
        String token = null;
        Login login = loginHelper.currentLogin();
        if (login != null) {
            token = login.getToken();
        }
        HttpTaskResultEvent httpTaskResultEvent = new HttpTaskResultEvent();
        InputStream inputStream = null;
        try {
            Log.i(TAG, deleteUrl);
            HttpClient client = new DefaultHttpClient();

            HttpDelete httpDelete = new HttpDelete(deleteUrl);
            httpDelete.addHeader(context.getString(R.string.ZORTS_APP), context.getString(R.string.ANDROID));
            if (token != null) {
                httpDelete.addHeader("token", token);
            }

            HttpResponse response = client.execute(httpDelete);
            HttpEntity entity = response.getEntity();
            // A response with no entity leaves both result and error unset.
            if (entity != null) {
                inputStream = entity.getContent();
            }

            if (inputStream != null) {
                String serverAnswer = Utilities.convertInputStreamToString(inputStream);
                httpTaskResultEvent.setResult(serverAnswer);
            }

        } catch (Exception ex) {
            httpTaskResultEvent.setError(ex.getLocalizedMessage());
        } finally {
            // Closed in finally so the stream is released even when reading the body throws; a
            // failed close is only printed.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException iox) {
                iox.printStackTrace();
            }
        }
        return HttpCheckResult.returnResult(httpTaskResultEvent, context, deleteUrl, 1, null, alertUser);
    }
}

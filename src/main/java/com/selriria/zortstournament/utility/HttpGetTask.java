/*
 * Runs an HTTP GET off the main thread through HttpURLConnection and leaves posting of the
 * response to HttpTask.onPostExecute. The static get methods add the app header from string
 * resources and the current login's token when one exists. They read the body into an
 * HttpTaskResultEvent or store the exception message as its error, and pass the event through
 * HttpCheckResult.returnResult. doInBackground then copies the requester and id onto the event,
 * while the optional HttpTaskResultEventBase stays in the task for HttpTask to fill.
 */
package com.selriria.zortstournament.utility;

import android.content.Context;
import android.util.Log;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetTask extends HttpTask {

    private static final String TAG = HttpGetTask.class.toString();
    private final WeakReference<Context> weakReference;


    /**
     * With requester, id and result holder all null, HttpTask.onPostExecute posts nothing, so this
     * form only runs the request.
     */
    public HttpGetTask(String getUrl, Context context) { this(getUrl, null, null, null, context); }

    @Deprecated
    public HttpGetTask(String getUrl, Class requester, Object id, Context context) {
        this(getUrl, requester, id, null, context);
    }

    public HttpGetTask(String getUrl, HttpTaskResultEventBase httpTaskResultEventBase, Context context) {
        this(getUrl, null, null, httpTaskResultEventBase, context);
    }

    public HttpGetTask(String getUrl, Class requester, Object id, HttpTaskResultEventBase httpTaskResultEventBase, Context context) {
        this.url = getUrl;
        this.requester = requester;
        this.id = id;
        this.httpTaskResultEventBase = httpTaskResultEventBase;
        this.weakReference = new WeakReference<>(context);
    }

    @Override
    protected HttpTaskResultEvent doInBackground(Void... noArgs) {
        Log.i(TAG, "doInBackground");
        Log.i(TAG, "HttpTaskResultEvent + " + this.requester + " " + this.id);

        // weakReference.get() returns null if the context has been collected before the task runs.
        HttpTaskResultEvent httpTaskResultEvent = get(this.url, this.weakReference.get());
        httpTaskResultEvent.setRequester(this.requester);
        httpTaskResultEvent.setId(this.id);
        return httpTaskResultEvent;
    }

    public static HttpTaskResultEvent get(String getUrl, Context context) {
        return get(getUrl, context, true);
    }

    public static HttpTaskResultEvent get(String getUrl, Context context, boolean alertUser) {
        //ensure current user's token is in the header
        LoginHelper loginHelper = new LoginHelper(context);
        String token = null;
        Login login = loginHelper.currentLogin();
        if (login != null) {
            token = loginHelper.currentLogin().getToken();
        }
        HttpTaskResultEvent httpTaskResultEvent = new HttpTaskResultEvent();
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            URL target = new URL(getUrl);
            urlConnection = (HttpURLConnection) target.openConnection();
            // Lets the connection use the platform response cache if one is installed.
            urlConnection.setUseCaches(true);
            urlConnection.setRequestProperty(context.getString(R.string.ZORTS_APP), context.getString(R.string.ANDROID));
            if (token != null) {
                urlConnection.setRequestProperty("token", token);
            } else {
                Log.i(TAG, "not adding token to header");
            }

            // For status codes of 400 and above getInputStream throws, so server errors reach the
            // catch block and become the event's error rather than its result.
            inputStream = urlConnection.getInputStream();

            Log.i(TAG, "execute");
            if (inputStream != null) {
                Log.i(TAG, "setResult");
                String serverAnswer = Utilities.convertInputStreamToString(inputStream);
                httpTaskResultEvent.setResult(serverAnswer);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            httpTaskResultEvent.setError(ex.getLocalizedMessage());
        } finally {
            // Runs after success or failure, releasing the connection either way.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return HttpCheckResult.returnResult(httpTaskResultEvent, context, getUrl, 4, null, alertUser);
    }
}

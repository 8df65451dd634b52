/*
 * Base for the GET and POST tasks that holds their request fields and posts the finished event on
 * the main thread.
 */
package com.selriria.zortstournament.utility;

import android.os.AsyncTask;

public abstract class HttpTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {

    private static final String TAG = HttpTask.class.getCanonicalName();

    protected String url;
    protected Class requester;
    protected Object id;
    protected HttpTaskResultEventBase httpTaskResultEventBase;

    @Override
    protected void onPostExecute(HttpTaskResultEvent httpTaskResultEvent) {
        // Nothing is posted when requester, id and holder are all null; a holder wins over the raw
        // event, receiving its result and error.
        if (requester != null || id != null || httpTaskResultEventBase != null) {
            if (httpTaskResultEventBase != null) {
                httpTaskResultEventBase.setResult(httpTaskResultEvent.getResult());
                httpTaskResultEventBase.setError(httpTaskResultEvent.getError());
                EventBus.getInstance().post(httpTaskResultEventBase);
            } else {
                EventBus.getInstance().post(httpTaskResultEvent);
            }
        }
    }
}

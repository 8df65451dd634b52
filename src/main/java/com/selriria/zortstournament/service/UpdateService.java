/*
 * Drains a queue of pending HTTP requests stored through UpdateHelper, sending each one and
 * resending it until it succeeds. onHandleIntent keeps asking the helper for the next stored
 * Update and hands it to update(). update() dispatches on the Update's verb to the matching HTTP
 * task. The record is deleted only after a result with no error. After each failed attempt the
 * Update is saved back with a higher attempt count and its last error, then the service pauses 30
 * seconds; the updating flag is cleared only when the helper has nothing left.
 */
package com.selriria.zortstournament.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.selriria.zortstournament.dao.UpdateHelper;
import com.selriria.zortstournament.domain.Update;
import com.selriria.zortstournament.utility.HttpDeleteTask;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpPutTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;

public class UpdateService extends IntentService {

    static final String TAG = UpdateService.class.toString();
    /**
     * Pause between attempts in milliseconds, so a failing request is resent about every 30
     * seconds plus the time the request itself takes.
     */
    static final int DELAY = 30000;

    private boolean updating = false;

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A call arriving while the flag is still set only logs and returns, leaving the queue
        // alone.
        if (updating) {
            Log.i(TAG, "busy");
            return;
        }
        updating = true;
        while (updating) {
            // A new helper is built on each pass; a null result means nothing is queued and ends
            // the outer loop.
            Update update = new UpdateHelper(this).next();
            if (update != null) {
                HttpTaskResultEvent event = null;
                // retry the same update until it goes through
                do {
                    event = update(update);
                    if (event.getError() != null) {
                        update.incAttempts();
                        Log.i(TAG, "failed(" + update.getAttempts() + "): " + event.getError());
                        update.setLastError(event.getError());
                        // Saving the record after each failure keeps its stored attempt count and
                        // last error current while it waits to be resent.
                        new UpdateHelper(this).update(update);
                        try {
                            Thread.sleep(DELAY);
                        } catch (InterruptedException e) {}
                    }
                } while (event.getError() != null);
                // The do-while only exits on a result with no error, so a request is removed here
                // only after it has been sent successfully.
                new UpdateHelper(this).delete(update);

                Log.i(TAG, event.getError() != null ? "final fail" : String.valueOf(event.getResult()));
            } else {
                updating = false;
            }
        }
        Log.i(TAG, "bye");

    }

    private HttpTaskResultEvent update(Update update) {
        HttpTaskResultEvent event = new HttpTaskResultEvent();
        // A verb with no case here returns the empty event created above, unchanged.
        switch (update.getVerb()) {
        case GET:
            Log.i(TAG, "HttpGetTask UpdateService");
            event = HttpGetTask.get(update.getUrl(), getApplicationContext());
            break;
        case PUT:
            event = HttpPutTask.put(update.getUrl(), update.getJson(), getApplicationContext());
            break;
        case POST:
            event = HttpPostTask.post(update.getUrl(),update.getJson(), getApplicationContext());
            break;
        case DELETE:
            event = HttpDeleteTask.delete(update.getUrl(), getApplicationContext());
            break;
        default:
            break;
        }
        return event;
    }
}

/*
 * Registers the device with GCM using the project id resource and reports the returned token to
 * the server's setPushId endpoint under the current login's uid. Work is queued through
 * enqueueWork under JOB_ID 1. The app stores the token with setFcmId only after the server answers
 * with status "success", and a token equal to the one already stored sends no request.
 */
package com.selriria.zortstournament.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.utility.HttpPutTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetGcmIdService extends JobIntentService {
    private static final String SUCCESS = "success";
    public static final int JOB_ID = 1;
    private static final String TAG = GetGcmIdService.class.toString();
    private static final String DEVICE = "ANDROID";
    /**
     * Set while a registration is running; a call that arrives while it is set only logs "busy".
     */
    private boolean busy = false;

    public static void enqueueWork(Context context, Intent work) {
        Log.i(TAG, "gcm enqueueWork called");
        enqueueWork(context, GetGcmIdService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.i(TAG, "gcm onHandleWork called");
        try {
            if (!busy) {
                busy = true;
                Log.i(TAG, "GetGcmIdService");
                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

                String id = gcm.register(getString(R.string.google_project_id));
                updateServerWithGcmRegId(id);
            }
            else {
                Log.i(TAG, "busy");
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        finally {
            busy = false;
        }
    }

    private void updateServerWithGcmRegId(String id) {
        ZortsApp zortsApp = (ZortsApp) getApplication();
        String gcmId = zortsApp.getFcmId();
        // Matching the stored id means the server already has this token, so no request is sent.
        if (gcmId != null && gcmId.equals(id)) {
            Log.i(TAG, "gcm id unchanged");
            return; //unchanged
        }
        Log.i(TAG, "setGcmId to null");
        // Clearing the stored id before the request means a failed update leaves nothing stored,
        // so the next run compares against null and tries again.
        zortsApp.setFcmId(null);
        Login login = new LoginHelper(this).currentLogin();
        String url = getString(R.string.server) + "/service/setPushId";
        Log.i(TAG, "updateServerWithGcmRegId");
        Map<String, Object> params = new HashMap<>();
        params.put("uid", login.getId());
        params.put("token", id);
        params.put("device", DEVICE);
        // The body is a JSON object holding uid, token and device "ANDROID".
        String json = new Gson().toJson(params);
        HttpTaskResultEvent result = HttpPutTask.put(url, json, this);

        if (result == null || result.getResult() == null) {
            Log.e(TAG, "null result");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result.getResult());

            // Any status other than "success" logs the server's "msg" and keeps the stored id
            // cleared; a reply that is not JSON or lacks these keys lands in the catch below.
            if (!jsonObject.getString("status").equals(SUCCESS)) {
                Log.e(TAG, "no success");
                Log.e(TAG, jsonObject.getString("msg"));
                return;
            }

            Log.i(TAG, "setGcmId");
            Log.i(TAG, "success");
            zortsApp.setFcmId(id);
        }
        catch (Throwable t) {
            Log.e(TAG, t.getMessage());
        }
    }
}

/*
 * Fetches US address suggestions for typed text from the app server's googlePlacesAutoComplete
 * endpoint. Each suggestion becomes a Prediction holding a description and a place id.
 * doInBackground delegates to the static autocomplete method, which can also be called directly
 * but does blocking network I/O. onPostExecute posts the list on the EventBus. The list is never
 * null, and it is empty when the request fails.
 */
package com.selriria.zortstournament.utility;

import android.app.Activity;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.dao.LoginHelper;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlacesAutoCompleteTask extends AsyncTask<Void, Void, ArrayList<PlacesAutoCompleteTask.Prediction>> {
    private static final String TAG = PlacesAutoCompleteTask.class.toString();
    /**
     * Sent as the radius only when a device location is known.
     */
    private static final String RADIUS = "500";

    public static class Prediction {
        public String id;
        public String description;

        @Override
        public String toString() {
            return description;
        }
    }

    private Activity context;
    private String string_2;

    public PlacesAutoCompleteTask(Activity ctx, String string_2){
        this.context = ctx;
        this.string_2 = string_2;
    }

    @Override
    protected ArrayList<Prediction> doInBackground(Void... voids) {
        return autocomplete(context, string_2);
    }

    public static ArrayList<Prediction> autocomplete(Activity ctx, String input) {
        ArrayList<Prediction> resultList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = null;

        // ctx must be an Activity whose Application is ZortsApp, or the cast throws.
        ZortsApp app = (ZortsApp) ctx.getApplication();

        try {
            StringBuilder sbUrl = new StringBuilder();
            sbUrl.append(ctx.getString(R.string.server))
                    .append("/service/googlePlacesAutoComplete")
                    .append(new LoginHelper(ctx).cred())
                    .append("&components=country:us&input=")
                    .append(URLEncoder.encode(input, "utf8"));

            Location location = app.getLocation();

            // With a known location, results are biased around the app's latitude and longitude,
            // appended as &location=lat,lng&radius=500.
            if(location != null){
                sbUrl.append(String.format("&location=%s,%s&radius=%s", app.getLat(), app.getLng(), RADIUS));
            }

            // Only the endpoint is logged, without the input or the credentials.
            Log.i(TAG, ctx.getString(R.string.server) + "/service/googlePlacesAutoComplete");
            URL url = new URL(sbUrl.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                sb.append(buff, 0, read);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return resultList;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            JSONObject jsonObj = new JSONObject(sb.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");
            // The list is replaced before the loop, so a malformed item keeps the predictions
            // parsed before it. With three items and the second one missing place_id, one
            // prediction is returned.
            resultList = new ArrayList<Prediction>(predsJsonArray.length());

            for (int i = 0; i < predsJsonArray.length(); i++) {
                Prediction pred = new Prediction();
                pred.description = predsJsonArray.getJSONObject(i).getString("description");
                pred.id = predsJsonArray.getJSONObject(i).getString("place_id");
                resultList.add(pred);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return resultList;
    }

    @Override
    protected void onPostExecute(ArrayList<Prediction> results) {
        // Posts the list even when it is empty, so subscribers also learn that a lookup failed or
        // found nothing.
        EventBus.getInstance().post(results);
    }
}

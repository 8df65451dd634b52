/*
 * Looks up one place by id on a background thread through the app server's googlePlacesPlace
 * endpoint, then posts the resulting Place on the EventBus. doInBackground builds the request URL
 * with the login credentials and reads the whole response body. It then parses the name, address
 * and coordinates from the result object. Any network or parse error yields null, and
 * onPostExecute posts nothing in that case.
 */
package com.selriria.zortstournament.utility;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.LoginHelper;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class PlaceTask extends AsyncTask<Void, Void, PlaceTask.Place> {
    private static final String TAG = PlacesAutoCompleteTask.class.toString();
    private static final String LOG_TAG = "ZortsApp";

    private Context context;
    private String id;

    public static class Place {
        public String id;
        public String name;
        public String address;
        public String lat;
        public String lng;

        @Override
        public String toString() {
            // Without a name only the address is shown; otherwise the name and address appear on
            // two lines.
            return name != null ? name + "\n" + address : address;
        }
    }

    public PlaceTask(Context ctx, String id){
        this.context = ctx;
        this.id = id;
    }

    @Override
    protected Place doInBackground(Void... voids) {
        Place place = new Place();
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = null;

        try {
            StringBuilder sbUrl = new StringBuilder();
            // The id is URL-encoded as UTF-8, so characters such as & or spaces cannot break the
            // query.
            sbUrl.append(context.getString(R.string.server))
                .append("/service/googlePlacesPlace")
                .append(new LoginHelper(context).cred())
                .append("&id=")
                .append(URLEncoder.encode(this.id, "utf8"));

            Log.i(TAG, "googlePlacesPlace id=" + this.id);
            URL url = new URL(sbUrl.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Reads the body in 1024-character chunks until read returns -1 at the end of the
            // stream.
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                sb.append(buff, 0, read);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // The connection is closed on both success and failure before parsing starts.
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            JSONObject jsonObj = new JSONObject(sb.toString());
            place.name = jsonObj.getJSONObject("result").getString("name");
            place.address = jsonObj.getJSONObject("result").getString("formatted_address");
            JSONObject loc = jsonObj.getJSONObject("result").getJSONObject("geometry").getJSONObject("location");
            // lat and lng are kept as strings; getString converts the JSON numbers to text.
            place.lat = loc.getString("lat");
            place.lng = loc.getString("lng");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return place;
    }

    @Override
    protected void onPostExecute(Place results) {
        if (results != null) {
            EventBus.getInstance().post(results);
        }
    }
}

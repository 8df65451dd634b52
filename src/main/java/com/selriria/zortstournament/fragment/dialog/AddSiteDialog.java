/*
 * Collects a site title and an address, typed into a place-suggestion field, and submits them to
 * the server for the current team's season. A text watcher and an item-click listener on the
 * address field together keep placeId set only for an address picked from
 * PlacesAutoCompleteAdapter. The Add button, wired once the dialog is shown, checks title and then
 * address, stores them in fields and starts AddSiteTask. The task posts them with placeId to the
 * addSite service, saves a Site with the returned id through SiteHelper and posts SiteAddedEvent.
 * onPostExecute hides the progress bar, then either dismisses the dialog or re-enables Add and
 * shows an error.
 */
package com.selriria.zortstournament.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.adapter.PlacesAutoCompleteAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.SiteHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Site;
import com.selriria.zortstournament.event.SiteAddedEvent;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddSiteDialog extends DialogFragment {
    private static final String TAG = AddSiteDialog.class.toString();

    /**
     * The address field; its text becomes the address, and picking one of its suggestions sets
     * placeId.
     */
    private AutoCompleteTextView autoCompView;
    /**
     * Supplies the suggestions for the address field; each item exposes an id that becomes
     * placeId.
     */
    private PlacesAutoCompleteAdapter adapter;
    /**
     * Kept so the show listener and the task can reach the Add button and dismiss the dialog.
     */
    private AlertDialog alertDialog;
    /**
     * Set only when a suggestion is picked. It stays null if none was picked and is reset when
     * the address text is edited afterwards.
     */
    private String placeId;
    /**
     * Written by the Add click on the UI thread together with address, then read by the task in
     * the background; each attempt overwrites both.
     */
    private String title;
    private String address;
    /**
     * The inflated site layout, searched by id for the title, place, error and progress views.
     */
    private View view;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        view = inflater.inflate(R.layout.site, null);

        autoCompView = view.findViewById(R.id.place);
        adapter = new PlacesAutoCompleteAdapter(getActivity(), R.layout.list_item);
        autoCompView.setAdapter(adapter);
        autoCompView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A picked suggestion sets the text before its click is delivered.
                placeId = null;
            }
        });
        
        builder.setView(view);
        builder.setTitle("Add Site");

        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        // A null listener still creates the button, and the real handler is attached in onShow.
        // The default handling would dismiss the dialog even when validation fails.
        builder.setPositiveButton("Add", null);
        
        alertDialog = builder.create();

        // Registered on the field after the dialog is created. A pick first changes the text,
        // which clears placeId in the watcher, and then arrives here, so the picked item's id is
        // the value that remains.
        autoCompView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position outside the adapter's current items leaves placeId null, so no place
                // id is sent for that address.
                if (position >= 0 && position < adapter.getCount()) {
                    placeId = adapter.getItem(position).id;
                }
                Log.i(TAG, "placeId 1: " + placeId);
            }
        });
        
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {

                Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        view.findViewById(R.id.error).setVisibility(View.GONE);

                        //validation
                        title = ((EditText)view.findViewById(R.id.title)).getText().toString();
                        // Title is checked first, so when both fields are blank only the title
                        // error shows and focus goes to the title.
                        if (Utilities.blank(title)) {
                            ((TextView)view.findViewById(R.id.error)).setText("Title is required");
                            view.findViewById(R.id.error).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.title).requestFocus();
                            return ;
                        }
                        //validation
                        address = ((EditText)view.findViewById(R.id.place)).getText().toString();
                        if (Utilities.blank(address)) {
                            ((TextView)view.findViewById(R.id.error)).setText("Address is required");
                            view.findViewById(R.id.error).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.place).requestFocus();
                            return ;
                        }
                        
                        view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                        // Disabled until onPostExecute, which turns it back on only after a
                        // failure.
                        v.setEnabled(false);
                        
                        new AddSiteTask().execute();
                    }
                    
                });
            }
            
        });
        
        
        return alertDialog;
    }

    class AddSiteTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Captured when the task is built on the UI thread at click time.
         */
        private final FragmentActivity activity = getActivity();

        @Override
        protected Boolean doInBackground(Void... params) {
            publishProgress();

            MyTeam myTeam = ((ZortsApp) activity.getApplicationContext()).getMyTeam();

            // Credentials and the team id travel in the query string, while season, title, address
            // and placeId go in the JSON body.
            String url = activity.getString(R.string.server) + "/service/addSite" + new LoginHelper(activity).cred() + "&myTeamId=" + myTeam.getId();

            Map<String, Object> map = new HashMap<>();
            map.put("season", myTeam.getSeasonId());
            map.put("title", title);
            map.put("address", address);
            Log.i(TAG, "placeId 2: " + placeId);
            // When no suggestion was picked this value is null. With its default settings Gson
            // leaves null map values out, so the body then has no placeId key.
            map.put("placeId", placeId);

            String json = new Gson().toJson(map);

            // credentials stay out of the log
            Log.i(TAG, activity.getString(R.string.server) + "/service/addSite");
            Log.i(TAG, "add site " + json);
            HttpTaskResultEvent resultEvent = HttpPostTask.post(url, json, activity);
            if (resultEvent != null && resultEvent.getError() == null) {
                try {
                    JSONObject object = new JSONObject(resultEvent.getResult());
                    // Only a status of exactly "success" counts, and a missing id key throws into
                    // the catch, where it is treated as a failure.
                    if (object.getString("status").equals("success")) {

                        Log.i(TAG, object.toString());
                        
                        // The local Site holds the season, title, address and server id. placeId
                        // goes to the server only and is not stored here.
                        Site site = new Site();
                        site.setSeasonId(myTeam.getSeasonId());
                        site.setTitle(title);
                        site.setAddress(address);
                        site.setId(object.getString("id"));
                        
                        new SiteHelper(activity).save(site);
                        EventBus.getInstance().post(new SiteAddedEvent(site));
                        
                        Log.i(TAG, "success");
                        return true;
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Hidden for both outcomes, so a failed attempt leaves no spinner showing over the
            // error.
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
            if (result) {
                alertDialog.dismiss();
            } else {
                // Lets the user retry. Title and address are read again on the next click, while
                // placeId keeps its current value.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                ((TextView)view.findViewById(R.id.error)).setText("Connectivity issue, site not added.");
                view.findViewById(R.id.error).setVisibility(View.VISIBLE);
                // Each failure is also recorded in Crashlytics as a non-fatal exception carrying
                // the class name.
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
        }
    }
}

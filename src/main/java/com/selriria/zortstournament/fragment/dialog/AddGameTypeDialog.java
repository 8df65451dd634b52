/*
 * Collects a game-type title in a dialog and sends it to the server for the current team's season.
 * On success it stores the result locally and announces it. onCreateDialog builds the view and
 * wires the Add button only once the dialog is shown. That click puts the title into the title
 * field and starts AddSiteTask, which reads the field on a background thread. The task posts JSON
 * to the addGameType service, saves a GameType carrying the server-assigned id through
 * GameTypeHelper and posts GameTypeAddedEvent on the EventBus; onPostExecute then dismisses the
 * dialog or restores the button with an error.
 */
package com.selriria.zortstournament.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.dao.GameTypeHelper;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.event.game.GameType;
import com.selriria.zortstournament.event.GameTypeAddedEvent;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddGameTypeDialog extends DialogFragment {
    private static final String TAG = AddGameTypeDialog.class.toString();

    /**
     * Kept so the show listener and the task can reach the Add button and dismiss the dialog after
     * it is created.
     */
    private AlertDialog alertDialog;
    /**
     * Written on the UI thread by the Add click before the task starts, then read in
     * doInBackground; each click overwrites it.
     */
    private String title;
    /**
     * The inflated game_type layout; the click handler and onPostExecute look up the error, title
     * and progress views in it.
     */
    private View view;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        view = inflater.inflate(R.layout.game_type, null);
        builder.setView(view);
        builder.setTitle("Add Game Type");

        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        // A null listener still creates the button, and the real handler is attached in onShow.
        // The builder's own button handling dismisses the dialog after every click, which would
        // close it even when validation fails.
        builder.setPositiveButton("Add", null);
        
        alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {

                // getButton only returns the button once the dialog has been shown, which is why
                // this wiring lives in the show listener.
                Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        
                        // Clears the error from a previous attempt before validating again.
                        view.findViewById(R.id.error).setVisibility(View.GONE);

                        //validation
                        title = ((EditText)view.findViewById(R.id.title)).getText().toString();
                        if (Utilities.blank(title)) {
                            ((TextView)view.findViewById(R.id.error)).setText("Title is required");
                            view.findViewById(R.id.error).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.title).requestFocus();
                            return ;
                        }
                        view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                        // Disabling the button stops a second submit while the request runs;
                        // onPostExecute re-enables it only on failure.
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
         * Captured when the task is constructed on the UI thread, so doInBackground uses the
         * activity the fragment had at click time.
         */
        private final FragmentActivity activity = getActivity();

        @Override
        protected Boolean doInBackground(Void... params) {
            publishProgress();

            MyTeam myTeam = ((ZortsApp) activity.getApplicationContext()).getMyTeam();

            // The query string carries the credentials from LoginHelper.cred plus myTeamId; the
            // season and title go in the JSON body instead.
            String url = activity.getString(R.string.server) + "/service/addGameType" + new LoginHelper(activity).cred() + "&myTeamId=" + myTeam.getId();

            Map<String, Object> map = new HashMap<>();
            map.put("season", myTeam.getSeasonId());
            map.put("title", title);

            String json = new Gson().toJson(map);

            // credentials stay out of the log
            Log.i(TAG, activity.getString(R.string.server) + "/service/addGameType");
            Log.i(TAG, json);
            HttpTaskResultEvent resultEvent = HttpPostTask.post(url, json, activity);
            // A null result or a reported error counts as failure without any parsing.
            if (resultEvent != null && resultEvent.getError() == null) {
                try {
                    JSONObject object = new JSONObject(resultEvent.getResult());
                    // Only a status of exactly "success" is accepted, and the response must also
                    // carry an id: a missing key throws and lands in the catch as a failure.
                    if (object.getString("status").equals("success")) {

                        Log.i(TAG, object.toString());
                        
                        // Built from the season and title that were sent plus the id the server
                        // returned.
                        GameType gameType = new GameType();
                        gameType.setSeasonId(myTeam.getSeasonId());
                        gameType.setTitle(title);
                        gameType.setId(object.getString("id"));
                        
                        new GameTypeHelper(activity).save(gameType);
                        EventBus.getInstance().post(new GameTypeAddedEvent(gameType));
                        
                        Log.i(TAG, "success");
                        return true;
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    // Any exception here, including a body that is not JSON, is reported as a
                    // plain failure.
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
            if (result) {
                alertDialog.dismiss();
            } else {
                view.findViewById(R.id.progressBar).setVisibility(View.GONE);
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                ((TextView)view.findViewById(R.id.error)).setText("Connectivity issue, site not added.");
                view.findViewById(R.id.error).setVisibility(View.VISIBLE);
                // Each failure is also sent to Crashlytics as a non-fatal exception whose message
                // is the class name.
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
        }
    }
}

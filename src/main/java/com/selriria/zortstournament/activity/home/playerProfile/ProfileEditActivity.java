/*
 * Lets the user create or edit a player profile. onCreate loads the stored profile named by the
 * "ID" extra, or starts a new one owned by the current login. It then fills the form through
 * restore and fetches the player's teams in the background, building one checkbox per team. Saving
 * runs PostProfileTask, which copies the form into the profile with updateModel, uploads photos
 * that have no key yet, posts the profile as JSON and hands the response to the event bus, where
 * onHttpTaskResult stores the returned profile, starts a sync and finishes. Delete and remove are
 * confirmed in a dialog and then carried out by DeleteTask.
 */
package com.selriria.zortstournament.activity.home.playerProfile;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.misc.EditPhotoActivity;
import com.selriria.zortstournament.adapter.SelectPhotosAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.ProfileHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.domain.Profile;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.enums.Grade;
import com.selriria.zortstournament.fragment.dialog.DeleteProfileDialog;
import com.selriria.zortstournament.service.SyncDownService;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpDeleteTask;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.MediaAndCaption;
import com.selriria.zortstournament.utility.PhotoHelper;
import com.selriria.zortstournament.utility.Utilities;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEditActivity extends EditPhotoActivity implements DeleteProfileDialog.DeleteProfileDialogListener {
    private static final String TAG = ProfileEditActivity.class.toString();
    /**
     * Intent extra key for the roster this profile is tied to; the same key carries rosterId back
     * in every result intent.
     */
    public static final String ROSTER_ID = "ROSTER_ID";
    /**
     * Roster id passed in by the caller, or null. It chooses between the delete and remove_delete
     * menus, and it is the roster that a REMOVE detaches.
     */
    String rosterId;
    /**
     * Team array from the myPlayerTeams response. It stays null until GetPlayerTeams parses a
     * response, and its entry order matches the checkbox views added to zorts_teams.
     */
    JSONArray teams;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.profile_edit);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle("Player Profile");
        }

        // With an ID extra the stored profile is edited; without one a new profile is started with
        // the current login's id as its user.
        String id = getIntent().getStringExtra("ID");
        if (null != id) {
            profile = new ProfileHelper(this).find(id);
        } else {
            profile = new Profile();
            profile.setUser(new LoginHelper(this).currentLogin().getId());
        }

        rosterId = getIntent().getStringExtra(ROSTER_ID);
        // Adding the caller's roster id here means the team with that id is shown checked once the
        // teams load, and it is saved unless the user unchecks it.
        if (null != rosterId) {
            profile.addRosterId(rosterId);
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        int orientation = LinearLayoutManager.HORIZONTAL;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, orientation, false));
        // nAdapter comes from EditPhotoActivity; restore fills it with the profile's photos and
        // updateModel and PostProfileTask read them back.
        nAdapter = new SelectPhotosAdapter(this);
        recyclerView.setAdapter(nAdapter);


        Spinner gradeSpinner = findViewById(R.id.gradeSpinner);
        ArrayAdapter<Grade> gradeAdapter = new ArrayAdapter<Grade>(this,
                R.layout.single_line_spinner_sel, Grade.values());
        gradeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        gradeSpinner.setAdapter(gradeAdapter);

        // Grade.selection turns the stored grade into a spinner index; with no stored grade the
        // spinner keeps its first entry.
        if (!Utilities.blank(profile.getGrade())) {
            gradeSpinner.setSelection(Grade.selection(profile.getGrade()));
        }

        new GetPlayerTeams(this).execute();

        // Registration lets onHttpTaskResult receive the save result that PostProfileTask posts;
        // onDestroy undoes it so events stop reaching a destroyed activity.
        EventBus.getInstance().register(this);

        restore();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean valid() {
        String first = ((TextView) findViewById(R.id.first_p)).getText().toString();
        String last = ((TextView) findViewById(R.id.last_p)).getText().toString();

        if (Utilities.blank(first) || Utilities.blank(last)) {
            Toast.makeText(this, "First and last name required.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void restore() {
        ((TextView) findViewById(R.id.first_p)).setText(profile.getFirstName());
        ((TextView) findViewById(R.id.last_p)).setText(profile.getLastName());

        for (MediaAndCaption mc : profile.getPhotos()) {
            nAdapter.add(mc);
        }

        // Height is kept in whole inches and split for the form, e.g. 74 shows as 6 ft and 2 in; a
        // null height or weight leaves those fields as the layout has them.
        if (profile.getHeight() != null) {
            ((TextView) findViewById(R.id.height_ft)).setText("" + profile.getHeight() / 12);
            ((TextView) findViewById(R.id.height_in)).setText("" + profile.getHeight() % 12);
        }

        if (profile.getWeight() != null) {
            ((TextView) findViewById(R.id.weight)).setText("" + profile.getWeight());
        }

        ((TextView) findViewById(R.id.school)).setText(profile.getSchool());
        ((TextView) findViewById(R.id.hudlPage)).setText(profile.getHudlLink());

        ((TextView) findViewById(R.id.offers)).setText(profile.getOffers());
    }

    @Override
    protected void save() {
        PostProfileTask task = new PostProfileTask();
        task.execute();
    }

    /**
     * Copies the form into profile. It is called from the PostProfileTask constructor, so it reads
     * the views on the thread that calls save, before any upload.
     */
    protected void updateModel() {
        profile.setFirstName(((TextView) findViewById(R.id.first_p)).getText().toString());
        profile.setLastName(((TextView) findViewById(R.id.last_p)).getText().toString());

        profile.setPhotos(nAdapter.getPhotosAndCaptions());

        // Height is rebuilt in inches: 6 ft and 2 in gives 6 * 12 + 2 = 74, feet alone gives 72,
        // inches alone gives 2, and both blank gives null. Text that is not an integer makes
        // parseInt throw NumberFormatException.
        Integer heightFt = null;
        if (!Utilities.blank(((TextView) findViewById(R.id.height_ft)).getText().toString())) {
            heightFt = Integer.parseInt(((TextView) findViewById(R.id.height_ft)).getText().toString()) * 12;
        }

        if (!Utilities.blank(((TextView) findViewById(R.id.height_in)).getText().toString())) {
            heightFt = (heightFt == null ? 0 : heightFt) +
                    Integer.parseInt(((TextView) findViewById(R.id.height_in)).getText().toString());
        }
        profile.setHeight(heightFt);

        // A blank weight field leaves the weight already on the profile in place rather than
        // clearing it.
        if (!Utilities.blank(((TextView) findViewById(R.id.weight)).getText().toString())) {
            profile.setWeight(Integer.parseInt(((TextView) findViewById(R.id.weight)).getText().toString()));
        }

        profile.setSchool(((TextView) findViewById(R.id.school)).getText().toString());
        profile.setHudlLink(((TextView) findViewById(R.id.hudlPage)).getText().toString());
        profile.setOffers(((TextView) findViewById(R.id.offers)).getText().toString());


        Grade grade = (Grade) ((Spinner) findViewById(R.id.gradeSpinner)).getSelectedItem();
        profile.setGrade(grade);

        // Checkbox i belongs to teams entry i, because GetPlayerTeams adds one view per array
        // entry in order. The roster ids are replaced by the checked set. If the teams never
        // loaded, the roster ids are left as they are.
        LinearLayout teamList = findViewById(R.id.zorts_teams);
        List<String> selectedTeams = new ArrayList<String>();
        for (int i = 0; i < teamList.getChildCount(); i++) {
            CheckBox checkBox = (teamList.getChildAt(i)).findViewById(R.id.checkBox);
            if (checkBox.isChecked()) {
                try {
                    // A JSON error on one entry skips only that team; the other checked teams are
                    // still collected.
                    selectedTeams.add(teams.getJSONObject(i).getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (teams != null) {
            profile.setRosterIds(selectedTeams);
        }
    }

    /**
     * Click handler that only shows a toast and changes no state.
     */
    public void addTeam(View view) {
        Toast.makeText(this, "Soon you will be able to add non-Zorts teams to your profile.", Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onHttpTaskResult(HttpTaskResultEvent event) {
        // Results from other requesters are ignored; only events tagged with this class by
        // PostProfileTask go on, and the saving dialog is dismissed before anything else.
        if (!event.getRequester().equals(this.getClass())) {
            return;
        } else {
            if (progress != null) {
                progress.dismiss();
            }
        }

        // A null result means the request itself failed; its error text is shown and the form
        // stays open for another try.
        if (null == event.getResult()) {
            Utilities.showAlert(this, "Profile Error", event.getError());
            return;
        }

        Log.i(TAG, event.getResult());

        try {
            JSONObject ro = new JSONObject(event.getResult());

            Log.i(TAG, ro.toString());

            // The server reports failure with a status other than "success", along with a title
            // and msg that are shown as the alert.
            if (!ro.getString("status").equals("success")) {
                Utilities.showAlert(this, ro.getString("title"), ro.getString("msg"));
                return;
            }

            // The profile returned by the server becomes the one stored locally. For a profile
            // that was already saved, the local _id is copied onto it so the update targets the
            // same stored record.
            Profile profile = ProfileHelper.makeProfile(ro.getJSONObject("profile"));

            if (this.profile.saved()) {
                Log.i(TAG, "updating profile");
                profile.set_id(this.profile.get_id());
                new ProfileHelper(this).update(profile);
            } else {
                Log.i(TAG, "saving profile");
                new ProfileHelper(this).save(profile);
            }

            // After storing, a sync is started and the caller gets the server's profile id and the
            // roster id before the activity finishes.
            startService(new Intent(this, SyncDownService.class));

            Intent intent = new Intent();
            intent.putExtra("ID", profile.getId());
            intent.putExtra("ROSTER_ID", rosterId);
            setResult(Activity.RESULT_OK, intent);

            finish();

        } catch (Exception e) {
            e.printStackTrace();
            // Any JSON or storage failure is shown as an alert unless the activity is already
            // finishing.
            if (!this.isFinishing()) {
                Utilities.showAlert(this, "Profile Error", e.getLocalizedMessage());
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu appears only once the profile has an id: with no roster it is the delete menu,
        // with a roster it is remove_delete.
        if (!Utilities.blank(profile.getId())) {
            MenuInflater inflater = getMenuInflater();
            if (Utilities.blank(rosterId)) {
                inflater.inflate(R.menu.delete, menu);
            } else {
                inflater.inflate(R.menu.remove_delete, menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int i = item.getItemId();
        // Both actions first open the confirmation dialog with the matching type; the work happens
        // in onProfileDeleted.
        if (i == R.id.action_delete) {
            deleteDialog(DeleteProfileDialog.Type.DELETE);
            return true;
        } else if (i == R.id.action_remove) {
            deleteDialog(DeleteProfileDialog.Type.REMOVE);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private static final String DELETE_DIALOG = "DeleteProfileDialogFragment2";

    /**
     * A dialog already shown under DELETE_DIALOG is removed in the same transaction, so only one
     * confirmation is on screen, and the back-stack entry lets Back dismiss it.
     */
    private void deleteDialog(DeleteProfileDialog.Type type) {
        DeleteProfileDialog deleteDialog = new DeleteProfileDialog();
        deleteDialog.setId(profile.getId());
        deleteDialog.setType(type);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag(DELETE_DIALOG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        deleteDialog.show(ft, DELETE_DIALOG);
    }

    @Override
    public void onProfileDeleted(DeleteProfileDialog.Type type, String id) {
        // Runs the confirmed action on this activity's profile and rosterId.
        DeleteTask task = new DeleteTask(type, this);
        task.execute();
    }


    /**
     * Carries out a confirmed delete or remove off the UI thread. The constructor shows the task's
     * own progress dialog, and onPostExecute dismisses it whatever the result.
     */
    class DeleteTask extends AsyncTask<Void, Void, Boolean> {
        int position;
        private Context context;
        private ProgressDialog progress;
        private DeleteProfileDialog.Type type;

        public DeleteTask(DeleteProfileDialog.Type type, ProfileEditActivity activity) {
            this.type = type;
            this.context = activity;

            progress = new ProgressDialog(ProfileEditActivity.this);
            progress.setCanceledOnTouchOutside(false);
            progress.setMessage(type == DeleteProfileDialog.Type.DELETE ? "Removing and deleting..." : "Removing...");
            progress.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (position < 0) {
                return false;
            }

            // REMOVE detaches the profile and rosterId on both sides: the roster id leaves the
            // profile, and the roster's profile id is cleared. A missing roster returns false
            // after the profile has already been updated.
            if (type.equals(DeleteProfileDialog.Type.REMOVE)) {
                profile.removeRoster(rosterId);
                new ProfileHelper(ProfileEditActivity.this).update(profile);

                Roster roster = new RosterHelper(ProfileEditActivity.this).find(rosterId);
                if (null == roster) {
                    return false;
                } else {
                    roster.setProfileId(null);
                    new RosterHelper(ProfileEditActivity.this).update(roster);
                }

                return true;
            } else {
                // DELETE removes the local copy first. Only ids that Utilities.isInteger accepts
                // are also sent to the server's deleteProfile service; any other id counts as done
                // at once.
                new ProfileHelper(ProfileEditActivity.this).delete(profile);

                if (Utilities.isInteger(profile.getId())) {
                    String url = getString(R.string.server) +
                            "/service/deleteProfile" +
                            new LoginHelper(ProfileEditActivity.this).cred() +
                            "&id=" + profile.getId();
                    Log.i("PlayerProfilesAdapter", url);
                    HttpTaskResultEvent result = HttpDeleteTask.delete(url, context);

                    try {
                        // True only when the server answers with status "success"; no answer, an
                        // unreadable body or any other status gives false.
                        if (null != result && null != result.getResult()) {
                            JSONObject ro = new JSONObject(result.getResult());
                            return ro.getString("status").equals("success");
                        }
                    } catch (Throwable t) {
                        return false;
                    }

                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On false the activity stays open with no message. On true the caller gets the id,
            // the roster id and the DELETED flag, and a sync starts only after a DELETE.
            if (result) {
                if (type.equals(DeleteProfileDialog.Type.DELETE)) {
                    startService(new Intent(ProfileEditActivity.this, SyncDownService.class));
                }
                Intent intent = new Intent();
                intent.putExtra("ID", profile.getId());
                intent.putExtra("ROSTER_ID", rosterId);
                intent.putExtra(DELETED, true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            progress.dismiss();
        }
    }

    /**
     * Saves the profile. The constructor runs updateModel and shows the activity's shared progress
     * dialog, creating it only once; onHttpTaskResult dismisses it.
     */
    class PostProfileTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {

        public PostProfileTask() {
            updateModel();

            if (null == progress) {
                progress = new ProgressDialog(ProfileEditActivity.this);
            }
            progress.setCanceledOnTouchOutside(false);
            progress.setMessage("Saving...");
            progress.show();

        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... v) {

            // Photos with no key are uploaded through PhotoHelper.createS3Photo and take the key
            // it returns; photos that already have a key keep it. Each copy carries only key and
            // caption, with type set to null.
            List<MediaAndCaption> uploadedMc = new ArrayList<MediaAndCaption>();
            for (MediaAndCaption mc : nAdapter.getPhotosAndCaptions()) {
                MediaAndCaption newMc = new MediaAndCaption();
                if (Utilities.blank(mc.key)) {
                    newMc.key = PhotoHelper.createS3Photo(mc.uri.toString(), ProfileEditActivity.this);
                } else {
                    newMc.key = mc.key;
                }
                newMc.caption = mc.caption;
                newMc.type = null;
                uploadedMc.add(newMc);
            }

            // The profile's photos are replaced by these copies before serialising, so the posted
            // JSON holds the keyed list.
            profile.setPhotos(uploadedMc);

            String url = getString(R.string.server) +
                    "/service/updateProfile" +
                    new LoginHelper(ProfileEditActivity.this).cred();

            Gson gson = new Gson();
            String json = gson.toJson(profile);

            Log.i(TAG, url);
            Log.i(TAG, json);

            HttpTaskResultEvent result = HttpPostTask.post(url,
                    json,
                    ProfileEditActivity.this);
            // The requester tag is what lets onHttpTaskResult accept this event; the call expects
            // HttpPostTask.post to return an event object.
            result.setRequester(ProfileEditActivity.class);

            return result;
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent result) {
            Log.i(TAG, "onPostExecute");
            // The result is handed to the event bus rather than handled here, and onHttpTaskResult
            // picks it up on the registered activity.
            EventBus.getInstance().post(result);
        }
    }

    /**
     * Saving dialog shared by PostProfileTask, which creates and shows it, and onHttpTaskResult,
     * which dismisses it.
     */
    private ProgressDialog progress;
    /**
     * Profile being edited. It is set in onCreate and read or changed by restore, updateModel and
     * every task.
     */
    private Profile profile;
    /**
     * Result extra set to true after a successful delete or remove.
     */
    public static final String DELETED = "DELETED";

    /**
     * Fetches the player's teams and adds one checkbox per team to zorts_teams, checked when
     * profile already lists that team's id. Its progress field is its own and is separate from the
     * activity's saving dialog.
     */
    private class GetPlayerTeams extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        private final WeakReference<ProfileEditActivity> weakReference;
        private ProgressDialog progress;

        GetPlayerTeams(ProfileEditActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.i(TAG, "pre execute");
            progress = new ProgressDialog(ProfileEditActivity.this);
            progress.setCanceledOnTouchOutside(false);
            progress.setMessage("Getting your MyTeam history");
            progress.show();
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... v) {
            String url = getString(R.string.server) +
                    "/service/myPlayerTeams" +
                    new LoginHelper(ProfileEditActivity.this).cred();
            Log.i(TAG, "HttpGetTask ProfileEditActivity");
            return HttpGetTask.get(url, weakReference.get());
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent result) {
            super.onPostExecute(result);
            progress.dismiss();

            // On a null response no checkboxes are added and teams stays null, so updateModel
            // leaves the roster ids unchanged.
            if (null != result && null != result.getResult()) {
                Log.i(TAG, result.getResult());

                LinearLayout teamList = findViewById(R.id.zorts_teams);

                try {
                    JSONObject rtn = new JSONObject(result.getResult());
                    teams = rtn.getJSONArray("teams");
                    for (int i = 0; i < teams.length(); i++) {
                        View checkbox = ProfileEditActivity.this.getLayoutInflater().inflate(R.layout.profile_edit_select_my_team, null);
                        ((CheckBox) checkbox.findViewById(R.id.checkBox)).
                                setText(teams.getJSONObject(i).getString("name"));
                        ((CheckBox) checkbox.findViewById(R.id.checkBox)).
                                setChecked(profile.getRosterIds().contains(teams.getJSONObject(i).getString("id")));
                        teamList.addView(checkbox);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

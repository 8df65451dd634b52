/*
 * Shows one locally stored roster entry, found by the "_ID" intent extra, and lets a team admin
 * act on it. onCreate fills the views from the Roster and wires up the phone and email actions,
 * the contact rows and the check-in buttons. The options menu then routes to edit, delete, invite
 * or notify. Results go back to the launching screen through setResult, carrying the "INDEX" extra
 * that screen passed in and a "DELETE" or "UPDATE" flag. Invite and notify requests are queued
 * through UpdateHelper. Check-in and un-check-in run as AsyncTasks that share the activity's
 * progress dialog and, on a success reply, store the new eligibility status and reset the buttons.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.adapter.ContactAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.dao.UpdateHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.Update;
import com.selriria.zortstournament.enums.EligibilityStatus;
import com.selriria.zortstournament.enums.Grade;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.fragment.dialog.NotifyDialogFragment;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements NotifyDialogListener so the notify dialog opened from the menu calls back into
 * onNotifyClick. Implements OnMenuItemClickListener so the phone popup's Call and Text items land
 * in onMenuItemClick.
 */
public class RosterViewActivity extends ZortsBaseActivity implements NotifyDialogFragment.NotifyDialogListener, PopupMenu.OnMenuItemClickListener {
    private static final String TAG = RosterViewActivity.class.toString();

    /**
     * Team context taken from the application object; it supplies the team id, the user's role,
     * the season cutoff and the edit permission checks used throughout.
     */
    private MyTeam myTeam;
    /**
     * The entry on display, loaded once in onCreate; the check-in tasks later change its
     * eligibility status and save it back.
     */
    private Roster roster;
    /**
     * Request code for the editor launched by edit(); onActivityResult reacts only to this code.
     */
    private static final int EDIT_ROSTER = 1;
    /**
     * Created lazily by whichever check-in task runs first and reused by later tasks; onDestroy
     * dismisses it.
     */
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roster_view);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // With no "_ID" extra the lookup uses -1; a miss returns null, which is handled just
        // below.
        roster = new RosterHelper(this).find(getIntent().getIntExtra("_ID", -1));
        // The early return matters: every later line dereferences roster, so without it a missing
        // entry would crash instead of closing the screen.
        if (roster == null) {
            Toast.makeText(getApplicationContext(), "Oops, unable to locate roster entry", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("null roster, Domain._id = " + getIntent().getIntExtra("_ID", -1));
            crashlytics.recordException(new RuntimeException(TAG, null));
            finish();
            return;
        }
        myTeam = ((ZortsApp) getApplication()).getMyTeam();

        getSupportActionBar().setTitle(roster.firstLast());

        ((TextView) findViewById(R.id.name)).setText(roster.lastFirst());
        ((TextView) findViewById(R.id.invited_status)).setText(roster.getInvitedStatus().toString());

        // A team label is shown only when myTeam has no single team id; the roster's team id is
        // looked up among myTeam's teams, and the label stays hidden if no match is found.
        if (Utilities.blank(myTeam.getTeamId())) {
            Team team = myTeam.findTeam(roster.getTeamId());
            if (team != null) {
                findViewById(R.id.team).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.team)).setText(team.makeName());
            }
        }

        ((TextView) findViewById(R.id.role)).setText(roster.getRole().toString());
        // Jersey, position, notes, grade, eligibility and date of birth apply only to players;
        // other roles get the whole block hidden.
        if(roster.getRole().equals(Role.PLAYER)){
            ((TextView) findViewById(R.id.jersey)).setText(roster.getJerseyNumber());
            ((TextView) findViewById(R.id.position)).setText(roster.getPosition());
            ((TextView) findViewById(R.id.notes)).setText(roster.getNotes());
            ((TextView) findViewById(R.id.grade)).setText(roster.getGrade().toString());
            ((TextView) findViewById(R.id.eligibility)).setText(roster.getEligibilityStatus().getName());
            // Date of birth is optional; when present it is printed as month/day/year without
            // leading zeros on month or day.
            if(roster.getDob() != null){
                ((TextView) findViewById(R.id.dob)).setText(new SimpleDateFormat("M/d/yyyy").format(roster.getDob()));
            }
            // Runs after the texts are set, so player lines with empty values are collapsed rather
            // than shown blank.
            hideBlankFields();
        }else{
            findViewById(R.id.player_fields).setVisibility(View.GONE);
        }

       // The phone row is made visible only for a non-blank number; tapping it opens the Call/Text
       // popup instead of dialing at once.
       if(!Utilities.blank(roster.getPhone())){
           findViewById(R.id.player_phone).setVisibility(View.VISIBLE);
           ((TextView) findViewById(R.id.phone)).setText(roster.getPhone());
            findViewById(R.id.player_phone).setOnClickListener(this::showPhonePopupMenu);
        }

        if(!Utilities.blank(roster.getEmail())){
            findViewById(R.id.player_email).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.email)).setText(roster.getEmail());
            // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps. The
            // resolveActivity check avoids starting an intent that no app can handle and shows a
            // toast instead.
            findViewById(R.id.player_email).setOnClickListener(view -> {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_EMAIL, new String[]{(roster.getEmail())});
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Log.i(TAG, "no email client");
                    Toast.makeText(this, "no email client", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Picture precedence: a local image URI first, then the remote photo URL, else the default
        // user drawable.
        ImageView icon = findViewById(R.id.icon);
        if(!Utilities.blank(roster.getImageUri())){
            Glide.with(this).load(roster.getImageUri()).into(icon);
        }else if(!Utilities.blank(roster.getPhotoUrl())){
            Glide.with(this).load(roster.getPhotoUrl()).into(icon);
        }else{
            icon.setImageResource(R.drawable.user168);
        }

        // ContactAdapter is driven by hand rather than by a RecyclerView. One holder is created
        // and bound per contact, using view type 0, and its view is appended to the LinearLayout,
        // so every contact row is built once here.
        LinearLayout contacts = findViewById(R.id.contacts);
        ContactAdapter adapter = new ContactAdapter();
        adapter.setContacts(roster.getContacts());

        for (int i = 0; i < adapter.getItemCount(); i++) {
            ContactAdapter.ViewHolder holder = adapter.onCreateViewHolder(contacts, 0);
            adapter.onBindViewHolder(holder, i);
            contacts.addView(holder.getView());
        }

        // Each tap starts a fresh task; an AsyncTask instance can only be executed once.
        findViewById(R.id.check_in).setOnClickListener(view -> new CheckInTask(this).execute());
        findViewById(R.id.un_check_in).setOnClickListener(view -> new UnCheckInTask(this).execute());
        // Decides which of the two check-in buttons, if either, is visible for the current status.
        setCheckIn();
    }

    /**
     * Only league admins or staff reach the toggle; for everyone else both buttons keep their
     * layout visibility. Exactly one button is shown: un-check-in when the status is CHECKED_IN,
     * otherwise check-in. Both tasks call this again after storing a new status.
     */
    private void setCheckIn() {
        if(!myTeam.getRole().isLeagueAdminOrStaff()){
            return;
        }
        if(roster.getEligibilityStatus() != EligibilityStatus.CHECKED_IN){
            findViewById(R.id.check_in).setVisibility(View.VISIBLE);
            findViewById(R.id.un_check_in).setVisibility(View.GONE);
        }else{
            findViewById(R.id.un_check_in).setVisibility(View.VISIBLE);
            findViewById(R.id.check_in).setVisibility(View.GONE);
        }
    }

    /**
     * Hides each player line whose value is blank so the layout shows only filled fields.
     */
    private void hideBlankFields() {
        findViewById(R.id.jerseyLine).setVisibility(Utilities.blank(roster.getJerseyNumber()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.positionLine).setVisibility(Utilities.blank(roster.getPosition()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.notesLine).setVisibility(Utilities.blank(roster.getNotes()) ? View.GONE : View.VISIBLE);
        // Grade is hidden when blank or equal to Grade.NONE; for example a roster with Grade.NONE
        // gets gradeHidden true and the grade line set to GONE.
        boolean gradeHidden = (!Utilities.blank(roster.getGrade()) && !Grade.NONE.equals(roster.getGrade())) ? false : true;
        findViewById(R.id.gradeLine).setVisibility(gradeHidden  ? View.GONE : View.VISIBLE);
        findViewById(R.id.dobLine).setVisibility(Utilities.blank(roster.getDob()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Public with a View parameter so it can serve as the row's click listener through a method
     * reference; the popup anchors to the tapped view, and item clicks are routed to
     * onMenuItemClick.
     */
    public void showPhonePopupMenu(View v){
        PopupMenu popup = new PopupMenu(this, v);

        //Set up click listener
        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.phone, popup.getMenu());
        popup.show();
    }

    /**
     * Call uses ACTION_DIAL, which opens the dialer pre-filled and places no call. Text opens an
     * "sms" URI with ACTION_VIEW. Any other item returns false so it is not consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int i = menuItem.getItemId();
        if (i == R.id.call) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", roster.getPhone(), null)));
            return true;
        } else if (i == R.id.text) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", roster.getPhone(), null)));
            return true;
        }
        return false;
    }

    /**
     * Picks the target screen before launching. If a roster edit cutoff is set and the current
     * time is past it, the view-only screen opens with a toast. Otherwise ELIGIBLE or CHECKED_IN
     * entries also open view-only, without a toast. All remaining statuses open the editor. Both
     * the server ID and the local _ID are passed, and the result comes back under EDIT_ROSTER.
     */
    private void edit() {
        Log.i(TAG, "clicked edit");

        Date rosterEditCutoffDate = (myTeam.getSeason().getRosterEditCutoff());
        Calendar now = Calendar.getInstance();
        Class clazz = RosterEditActivity2.class;
        // A null cutoff means the season has no deadline, so only the eligibility check can block
        // editing.
        if(rosterEditCutoffDate != null && now.getTime().after(rosterEditCutoffDate)){
            clazz = RosterViewOnlyActivity.class;
            Toast.makeText(getApplicationContext(), "Roster editing has ended", Toast.LENGTH_SHORT).show();
        } else if(roster.getEligibilityStatus().equals(EligibilityStatus.ELIGIBLE) || roster.getEligibilityStatus().equals(EligibilityStatus.CHECKED_IN)){
                clazz = RosterViewOnlyActivity.class;
        }
        Intent intent = new Intent(getApplicationContext(), clazz);
        intent.putExtra("ID", roster.getId());
        intent.putExtra("_ID", roster.get_id());
        Log.i(TAG, "intent Id: " + roster.getId());
        Log.i(TAG, "intent _id: " + roster.get_id());
        startActivityForResult(intent, EDIT_ROSTER);

    }

    /**
     * Confirmation step before delete(); Cancel or tapping outside closes it with nothing changed.
     */
    private void deleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.baseline_delete_black_36);
        builder.setTitle("Delete");
        builder.setMessage("Delete " + roster.getRole().toString() + " " + roster.getFullName());
        builder.setCancelable(true);

        builder.setPositiveButton("Delete", (dialog, which) -> delete());

        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Removes nothing itself: it returns the caller's INDEX with DELETE set to true and closes, so
     * the launching screen must act on that result.
     */
    private void delete() {
        Intent intent  = new Intent();
        intent.putExtra("INDEX", getIntent().getIntExtra("INDEX", -1));
        intent.putExtra("DELETE", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Home closes the screen, the other menu ids go to their handlers, and anything else falls
     * through to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_delete) {
            deleteDialog();
            return true;
        } else if (id == R.id.action_edit) {
            edit();
            return true;
        } else if (id == R.id.action_invite) {
            invite();
            return true;
        } else if (id == R.id.action_notify) {
            // The subject and body entered in this dialog return through onNotifyClick.
            new NotifyDialogFragment().show(getSupportFragmentManager(), "NotifyDialogFragment") ;
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An invite needs an email or phone on the entry; without one only an alert is shown and the
     * screen stays open.
     */
    private void invite() {
        if (roster.hasContact() == false) {
            Utilities.showAlert(this, "No Email or Phone", "Invite requires an email address or mobile phone number.");
        } else {
            Toast.makeText(this, "Inviting.", Toast.LENGTH_SHORT).show();
            // With no server id yet, only the invite flag is set and saved locally.
            if (Utilities.blank(roster.getId())) {
                roster.setInvite(true);
                new RosterHelper(this).update(roster);
            } else {
                // Marked invited and saved locally first. The PUT is then queued through
                // UpdateHelper rather than sent here.
                roster.setInvited();
                new RosterHelper(this).update(roster);

                // The full URL carries the login credentials from cred(), while the log line
                // prints only the server and path. The queued body has the form {"myTeamId": ...,
                // "selected": [this roster's id]}.
                String url = getString(R.string.server);
                url += "/service/invite" + new LoginHelper(this).cred();
                Log.i("NotificationsAdapter", getString(R.string.server) + "/service/invite");

                Map<String, Object> map = new HashMap<>();
                map.put("myTeamId", myTeam.getId());
                List<String> rosterID = new ArrayList<>();
                rosterID.add(roster.getId());
                map.put("selected", rosterID);
                String json = new Gson().toJson(map);

                new UpdateHelper(this).add(Update.Verb.PUT, url, json);
            }

            // Either way the caller is told to refresh this INDEX.
            Intent intent  = new Intent();
            // INDEX is echoed from this screen's own launch intent (-1 if absent), and _ID is the
            // local key, so the caller can reload the changed row.
            intent.putExtra("INDEX", getIntent().getIntExtra("INDEX", -1));
            intent.putExtra("_ID", roster.get_id());
            intent.putExtra("UPDATE", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Dismissing a still-showing progress dialog here keeps it from outliving its window when the
     * activity is destroyed mid-request.
     */
    @Override
    public void onDestroy() {
        if (progress != null)
            progress.dismiss();
        super.onDestroy();
    }

    /**
     * A "NO_MENU" extra suppresses the menu entirely. Otherwise the roster menu is added only when
     * the roster id is null or differs from myTeam's id, and myTeam.canEdit() is true.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().hasExtra("NO_MENU")) {
            return super.onCreateOptionsMenu(menu);
        }
        MenuInflater inflater = getMenuInflater();
        Log.i(TAG, "onCreateOptionsMenu: roster.getId = " + roster.getId() + " myteamId = " + myTeam.getId());
        if ((roster.getId() == null || !roster.getId().equals(myTeam.getId())) && myTeam.canEdit()) {
            inflater.inflate(R.menu.roster_view, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Non-OK results are ignored. An editor result flagged UPDATE is forwarded up: INDEX from this
     * screen's launch intent, _ID from the editor's result (-1 if missing), and this screen closes
     * so the caller refreshes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.i(TAG, "onActivityResult:" + requestCode + ", " + resultCode);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case EDIT_ROSTER:
                Log.i(TAG, "EDIT_ROSTER");
                if(intent.getBooleanExtra("UPDATE", false)){
                    Intent retIntent  = new Intent();
                    retIntent.putExtra("INDEX", getIntent().getIntExtra("INDEX", -1));
                    retIntent.putExtra("_ID", intent.getIntExtra("_ID", -1));
                    retIntent.putExtra("UPDATE", true);
                    setResult(RESULT_OK, retIntent);
                    finish();
                }
        }
    }

    /**
     * Starts from the shared notify map built by RosterFragment, limits "selected" to this single
     * roster id and queues a POST. The toast appears as soon as the request is queued, not when
     * the server answers.
     */
    @Override
    public void onNotifyClick(String subject, String body) {
        Map<String, Object> map = RosterFragment.makeNotifyMap(this, subject, body);
        String url = getString(R.string.server);
        url += "/service/notifySelected" + new LoginHelper(this).cred();
        Log.i("NotificationsAdapter", getString(R.string.server) + "/service/notifySelected");

        List<String> rosterId = new ArrayList<>();
        rosterId.add(roster.getId());
        map.put("selected", rosterId);
        String json = new Gson().toJson(map);

        new UpdateHelper(this).add(Update.Verb.POST, url, json);
        Toast.makeText(this, "Notification Sent", Toast.LENGTH_SHORT).show();
    }

    /**
     * The constructor runs on the calling thread before execute(), so the progress dialog is set
     * up and shown before the request starts. The WeakReference keeps the background work from
     * holding the activity alive.
     */
    private static class CheckInTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        private final WeakReference<RosterViewActivity> weakReference;

        private CheckInTask(RosterViewActivity activity) {
            this.weakReference = new WeakReference<>(activity);
            Log.i(TAG, "CheckInTask");
            // The dialog is shared with UnCheckInTask; reusing it means only retitling it for this
            // player.
            if (activity.progress == null) {
                activity.progress = new ProgressDialog(activity);
            }
            activity.progress.setCanceledOnTouchOutside(false);
            activity.progress.setTitle("Checking in " + activity.roster.getFullName());
            activity.progress.setMessage("Please wait...");

            activity.progress.show();
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... params) {
            // If the activity is gone or closing, the task cancels itself; a cancelled AsyncTask
            // gets onCancelled instead of onPostExecute, so no UI update follows.
            final RosterViewActivity activity = weakReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                cancel(true);
                return null;
            }
            Log.i(TAG, "playerId: " + activity.roster.getId());

            String url = activity.getString(R.string.server);
            url += "/service/checkIn" + new LoginHelper(activity).cred()
                    + "&playerId=" + activity.roster.getId();
            Log.i(TAG, "url: " + activity.getString(R.string.server) + "/service/checkIn");
            // HttpGetTask.get runs the request synchronously on this background thread; the
            // requester is tagged as this activity class.
            HttpTaskResultEvent httpTaskResultEvent = HttpGetTask.get(url, activity);
            httpTaskResultEvent.setRequester(RosterViewActivity.class);
            return httpTaskResultEvent;
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent result) {
            final RosterViewActivity activity = weakReference.get();
            // Runs on the UI thread; returns early if the screen was collected or is finishing,
            // since its views would no longer be shown.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.progress.dismiss();
            Log.i(TAG, "onPostExecute");

            if (result != null) {
                try {
                    // The raw reply is dropped once parsed. A status other than "success" logs the
                    // server's "msg" and stops with nothing changed; a missing key or bad JSON
                    // throws and lands in the catch below.
                    JSONObject json = new JSONObject(result.getResult());
                     Log.i(TAG, json.toString());
                    result.setResult(null);
                    if (!json.getString("status").equals("success")) {
                        Log.e(TAG, "no success1");
                        Log.i(TAG, json.getString("msg"));
                        return;
                    }
                    // The player's "eligibleStatus" must match an EligibilityStatus constant name,
                    // or valueOf throws and the catch logs it. On a match the status is saved
                    // locally, the eligibility label is updated and setCheckIn swaps the buttons.
                    if (json.has("player")) {
                        JSONObject player = new JSONObject();
                        player = json.getJSONObject("player");
                        if (player.has("eligibleStatus")) {
                            EligibilityStatus status = EligibilityStatus.valueOf(player.get("eligibleStatus").toString());
                            activity.roster.setEligibilityStatus(status);
                            new RosterHelper(activity).update(activity.roster);
                            ((TextView) activity.findViewById(R.id.eligibility)).setText(status.name);
                            activity.setCheckIn();
                        }
                     }
                    if (json.has("roster")) {
                        JSONObject roster = new JSONObject();
                        roster = json.getJSONObject("roster");
                    }

                } catch (Exception e) {
                    Log.e(TAG, "no success2");
                    Log.i(TAG, e.getMessage());
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, "null result");
            }
        }
    }

    /**
     * Same flow as CheckInTask against the un-check-in endpoint: shared progress dialog, a
     * background GET, then the returned eligibility status is stored and setCheckIn picks the
     * button from it.
     */
    private static class UnCheckInTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        private final WeakReference<RosterViewActivity> weakReference;

        private UnCheckInTask(RosterViewActivity activity) {
            this.weakReference = new WeakReference<>(activity);
            Log.i(TAG, "CheckInTask");
            if (activity.progress == null) {
                activity.progress = new ProgressDialog(activity);
            }
            activity.progress.setCanceledOnTouchOutside(false);
            activity.progress.setTitle("UnChecking in " + activity.roster.getFullName());
            // The message names the player twice, once in the title and once in the "will no
            // longer be Checked In" line.
            activity.progress.setMessage(String.format("Please wait... %s will no longer be Checked In", activity.roster.getFullName()));

            activity.progress.show();
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... params) {
            // Same guard as the check-in task: with no live activity the task cancels and
            // onPostExecute is skipped.
            final RosterViewActivity activity = weakReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                cancel(true);
                return null;
            }
            Log.i(TAG, "playerId: " + activity.roster.getId());

            String url = activity.getString(R.string.server);
            url += "/service/unCheckIn" + new LoginHelper(activity).cred()
                    + "&playerId=" + activity.roster.getId();
            Log.i(TAG, "url: " + activity.getString(R.string.server) + "/service/unCheckIn");
            // Synchronous GET on the worker thread; the result is tagged with this activity class
            // as requester.
            HttpTaskResultEvent httpTaskResultEvent = HttpGetTask.get(url, activity);
            httpTaskResultEvent.setRequester(RosterViewActivity.class);
            return httpTaskResultEvent;
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent result) {
            final RosterViewActivity activity = weakReference.get();
            // Skips the dialog dismissal and view updates once the activity is collected or
            // finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.progress.dismiss();
            Log.i(TAG, "onPostExecute");

            if (result != null) {
                try {
                    // A non-success status logs the server message and leaves the roster and
                    // buttons as they were.
                    JSONObject json = new JSONObject(result.getResult());
                    Log.i(TAG, json.toString());
                    result.setResult(null);
                    if (!json.getString("status").equals("success")) {
                        Log.e(TAG, "no success1");
                        Log.i(TAG, json.getString("msg"));
                        return;
                    }
                    if (json.has("player")) {
                        JSONObject player = new JSONObject();
                        player = json.getJSONObject("player");
                        // An unknown status name makes valueOf throw into the catch. Otherwise the
                        // new status is stored locally, shown in the eligibility label, and the
                        // check-in buttons are recomputed.
                        if (player.has("eligibleStatus")) {
                            EligibilityStatus status = EligibilityStatus.valueOf(player.get("eligibleStatus").toString());
                            activity.roster.setEligibilityStatus(status);
                            new RosterHelper(activity).update(activity.roster);
                            ((TextView) activity.findViewById(R.id.eligibility)).setText(status.name);
                            activity.setCheckIn();
                        }
                    }
                    if (json.has("roster")) {
                        JSONObject roster = new JSONObject();
                        roster = json.getJSONObject("roster");
                    }

                } catch (Exception e) {
                    Log.e(TAG, "no success2");
                    Log.i(TAG, e.getMessage());
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, "null result");
            }
        }
    }
}

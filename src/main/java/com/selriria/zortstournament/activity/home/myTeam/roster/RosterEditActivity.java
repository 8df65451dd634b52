/*
 * Edits one roster entry, either loaded by the local id in the "_ID" extra or created new for the
 * app's current team, and optionally prefilled from a contact passed as "IMPORT". onCreate fills
 * the form from the Roster and builds the role list; the chosen role decides whether the
 * player-only fields and contacts are shown. On save, make copies the form back into the Roster,
 * RosterHelper inserts or updates it, SyncUpService is started and the local id goes back to the
 * caller. Photos come from a document picker or the camera and are shown with Glide. Merged
 * entries can be unmerged through a server PUT in UnMergeTask.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.misc.EditActivity;
import com.selriria.zortstournament.adapter.ContactEditAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.enums.Grade;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.fragment.dialog.DatePickerFragment;
import com.selriria.zortstournament.fragment.dialog.InviteDialogFragment;
import com.selriria.zortstournament.service.SyncUpService;
import com.selriria.zortstournament.utility.HttpPutTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.MyContact;
import com.selriria.zortstournament.utility.PhotoHelper;
import com.selriria.zortstournament.utility.Utilities;
import com.selriria.zortstournament.view.DateOfBirthView;
import com.selriria.zortstournament.view.LabeledSpinner;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RosterEditActivity extends EditActivity implements PopupMenu.OnMenuItemClickListener, InviteDialogFragment.InviteDialogListener {
    private static final String TAG = RosterEditActivity.class.toString();
    /**
     * Request codes that tell picker results apart from camera results in onActivityResult.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int TAKE_PICTURE = 2;

    private Roster roster;
    /**
     * cameraOutputUri is where the camera is told to write. chosenImageUri is the image the user
     * picked, after rotation, and is what make stores on the roster.
     */
    private Uri cameraOutputUri, chosenImageUri;

    private ContactEditAdapter contactAdapter;
    /**
     * Currently selected role; it becomes null when the spinner reports a negative position, and
     * valid() refuses to save while it is null.
     */
    private Role role;
    /**
     * Backs the role spinner, so a spinner position is an index into this list.
     */
    private List<Role> roles;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.roster_edit);
        // A missing extra gives -1, which means a new entry; any id of 0 or more is looked up
        // locally.
        int id = getIntent().getIntExtra("_ID", -1);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("_ID", id);
        if (id >= 0) {
            roster = new RosterHelper(this).find(id);
        } else {
            MyTeam myTeam = ((ZortsApp) getApplication()).getMyTeam();
            roster = new Roster(myTeam);
        }
        // If reading the id throws, the key is set to "null" instead, so crash reports still carry
        // it.
        try {
            crashlytics.setCustomKey("id", roster.getId());
        } catch (Exception e) { e.printStackTrace(); crashlytics.setCustomKey("id", "null"); }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Runs after the roster exists and before the fields are filled, so imported contact
        // values are what the form shows.
        import_();
        // myTeam must be set before initPlayer, which hands its id to the contact adapter, and
        // before prepareSelectRole, which reads its role.
        myTeam = ((ZortsApp) getApplication()).getMyTeam();
        ((TextView) findViewById(R.id.first_p)).setText(roster.getFirst());
        ((TextView) findViewById(R.id.last_p)).setText(roster.getLast());
        ((TextView) findViewById(R.id.email_p)).setText(roster.getEmail());
        ((TextView) findViewById(R.id.phone_p)).setText(roster.getPhone());
        // The stored photo is shown only when no new image has been picked in this session.
        if (Utilities.blank(chosenImageUri) && !Utilities.blank(roster.getPhotoUrl())) {
            Glide.with(this)
                    .load(roster.getPhotoUrl()).into((ImageView) RosterEditActivity.this.findViewById(R.id.icon));
        }
        initPlayer();

        // A team id takes precedence over an organization id, and an organization is kept only
        // when its type is CLUB; otherwise club stays null.
        if (!Utilities.blank(roster.getTeamId())) {
            team = new TeamHelper(this).find(roster.getTeamId());
        } else if (!Utilities.blank(roster.getOrganizationId())) {
            club = new OrganizationHelper(this).find(roster.getOrganizationId());
            if (club != null && !club.getType().equals(OrganizationType.CLUB)) club = null;
        }
        prepareSelectTeams();
        // Seeded before prepareSelectRole so that the spinner preselects the stored role.
        role = roster.getRole();
        if (roster.isMerged()) {
            findViewById(R.id.unmerge).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.unmerge)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new UnMergeTask().execute();
                }
            });
        }
        prepareSelectRole();
    }

    /**
     * Picks the role list from context: team roles, club or group roles, league roles for league
     * admin or staff, high school roles for HS_ADMIN, otherwise an empty list. teamsChanged calls
     * it again, so it must cope with being rerun.
     */
    private void prepareSelectRole() {
        LabeledSpinner itemsSpinner = findViewById(R.id.roleSpinner);
        if (team != null) roles = Role.teamRoles();
        else if (club != null) roles = club.getType().equals(OrganizationType.CLUB) ? Role.clubRoles() : Role.groupRoles();
        else if (myTeam.getRole().isLeagueAdminOrStaff()) roles = Role.leagueRoles();
        else if (myTeam.getRole().equals(Role.HS_ADMIN)) roles = Role.highSchoolRoles();
        else roles = new ArrayList<>();
        itemsSpinner.setItemsArray(roles, "Select Role");
        // The listener is detached while preselecting, so the initial selection does not run the
        // handler; it is attached again afterward.
        itemsSpinner.setOnItemChosenListener(null);
        setSelection(itemsSpinner, role, roles);
        itemsSpinner.setOnItemChosenListener(new LabeledSpinner.OnItemChosenListener() {
            @Override
            public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
                if (position >= 0)
                    role = roles.get(position);
                else role = null;
                // Only PLAYER shows the player fields and contacts; any other role, or no role,
                // hides both.
                boolean isPlayer = (role != null && role.equals(Role.PLAYER));
                findViewById(R.id.player_fields).setVisibility(isPlayer ? View.VISIBLE : View.GONE);
                findViewById(R.id.player_contacts).setVisibility(isPlayer ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {
            }
        });
    }

    private void initPlayer() {
        ((TextView) findViewById(R.id.jersey)).setText(roster.getJerseyNumber());
        Spinner spinner = findViewById(R.id.gradeSpinner);
        ArrayAdapter<Grade> adapter = new ArrayAdapter<>(this, R.layout.single_line_spinner_sel, Grade.values());
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner.setAdapter(adapter);
        // Grade.selection maps the stored grade to the spinner index.
        spinner.setSelection(Grade.selection(roster.getGrade()));
        ((TextView) findViewById(R.id.position)).setText(roster.getPosition());
        DateOfBirthView dob = findViewById(R.id.dob);
        dob.setDate(roster.getDob());
        // Focusing the photo view opens the take-or-choose photo menu.
        findViewById(R.id.icon).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) showPopup(v);
            }
        });
        ((TextView) findViewById(R.id.notes)).setText(roster.getNotes());


        // The adapter draws the roster's contacts into the contacts layout; add appends a row, and
        // make later collects the edited rows back.
        contactAdapter = new ContactEditAdapter(roster.getContacts(), this, (LinearLayout) findViewById(R.id.contacts), myTeam.getId(), false);
        contactAdapter.update();
        findViewById(R.id.addContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactAdapter.add();
            }
        });
    }



    /**
     * Splits the name on single spaces: "Ann Lee Smith" gives first "Ann" and last "Lee", and
     * later parts are dropped. contact.email and contact.number are indices that pick one entry
     * from each list.
     */
    private void import_() {
        MyContact contact = (MyContact) getIntent().getSerializableExtra("IMPORT");
        if (contact == null) return;
        String[] n = contact.name.split(" ");
        if (n.length > 0) roster.setFirst(n[0]);
        if (n.length > 1) roster.setLast(n[1]);
        if (contact.emails.size() > 0) roster.setEmail(contact.emails.get(contact.email));
        if (contact.numbers.size() > 0) roster.setPhone(contact.numbers.get(contact.number));
    }

    @Override
    protected void save() {
        make();
        // Whether the invite flag is set is decided by the roster's own needsInviting check.
        if (roster.needsInviting()) {
            save(true);
        } else {
            save(false);
        }
    }

    @Override
    public void onInviteClick(DialogFragment dialog) {
        save(true);
    }

    @Override
    public void onNoInviteClick(DialogFragment dialog) {
        save(false);
    }

    /**
     * Inserts a roster that was never saved, otherwise updates it. It then starts SyncUpService
     * and returns the local id with "UPDATE" true before closing.
     */
    private void save(boolean invite) {
        roster.setInvite(invite);
        if (!roster.saved()) {
            new RosterHelper(this).save(roster);
        } else {
            new RosterHelper(this).update(roster);
        }
        startService(new Intent(this, SyncUpService.class));
        Intent data = new Intent();
        data.putExtra("_ID", roster.get_id());
        data.putExtra("UPDATE", true);
        setResult(RESULT_OK, data);
        finish();
    }

    private void make() {
        // The team id is chosen in order of precedence: the selected team, then the club, then
        // myTeam's team or organization id.
        if (team != null)
            roster.setTeamId(team.getId());
        else if (club != null) roster.setTeamId(club.getId());
        else roster.setTeamId(myTeam.getTeamOrOrgId());
        roster.setSeasonId(myTeam.getSeasonId());
        roster.setRole(role);
        roster.setFirst(((TextView) findViewById(R.id.first_p)).getText().toString());
        roster.setLast(((TextView) findViewById(R.id.last_p)).getText().toString());
        roster.setEmail(((TextView) findViewById(R.id.email_p)).getText().toString());
        roster.setPhone(((TextView) findViewById(R.id.phone_p)).getText().toString());

        // A null role counts as player here, although valid() rejects a null role before saving.
        boolean player = role == null || role.equals(Role.PLAYER);
        if (!player) {
            // For non-players, player data is cleared rather than read from the hidden fields.
            roster.clearPlayer();
            // clearPlayer leaves the grade null, but the stored row needs one.
            roster.setGrade(Grade.NONE);
        } else {
            roster.setJerseyNumber(((TextView) findViewById(R.id.jersey)).getText().toString());
            Spinner spinner = findViewById(R.id.gradeSpinner);
            Grade grade = (Grade) spinner.getSelectedItem();
            roster.setGrade(grade);
            roster.setPosition(((TextView) findViewById(R.id.position)).getText().toString());
        }
        // DOB is cleared first, so a non-player always ends with a null DOB; only a player gets
        // the picker's date.
        roster.setDob(null);
        roster.setNotes(((TextView) findViewById(R.id.notes)).getText().toString());
        DateOfBirthView view = findViewById(R.id.dob);
        if (player) roster.setDob(view.getDate());
        // The stored image is replaced only when a new one was picked, so an edit without a new
        // photo keeps the old one.
        if (chosenImageUri != null) roster.setImageUri(chosenImageUri.toString());
        if (player) roster.setContacts(contactAdapter.make());
        roster.setDirty(true);
        roster.setMyTeamId(myTeam.getId());
    }

    @Override
    protected boolean valid() {
        if (role == null) {
            Toast.makeText(this, "Role is required. Please enter a role.", Toast.LENGTH_SHORT).show();
            findViewById(R.id.roleSpinner).requestFocus();
            return false;
        }
        if (Utilities.blank(((TextView) findViewById(R.id.first_p)).getText())) {
            Toast.makeText(this, "First name is required. Please enter a first name.", Toast.LENGTH_SHORT).show();
            findViewById(R.id.first_p).requestFocus();
            return false;
        }
        if (!role.equals(Role.PLAYER)) return true;
        DateOfBirthView view = findViewById(R.id.dob);
        if (!view.valid()) {
            Toast.makeText(this, "Invalid date. Enter like this: " + new SimpleDateFormat("M/d/yyyy").format(new Date()), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!contactAdapter.valid()) return false;
        return true;
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.get_photo, popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Taking a photo first asks for write permission; the writeExternalMemory callback then
        // starts the camera. Returning true marks the item as handled.
        switch (item.getItemId()) {
            case R.id.take_photo:
                requestWriteExternalMemory();
                return true;
            case R.id.choose_photo:
                choosePhoto();
                return true;
        }
        return false;
    }

    @Override
    protected void writeExternalMemory() {
        takePhoto();
    }

    private void choosePhoto() {
        // Opens the system document picker, limited to openable image files.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_PICTURE);
    }

    /**
     * Nothing happens if no camera app resolves or the image file cannot be created.
     * cameraOutputUri keeps the output URI because the camera writes the photo there rather than
     * returning it in the result intent.
     */
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = PhotoHelper.createPublicImageFile(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photoFile != null) {
                // The authority must match the FileProvider declared for this app, or
                // getUriForFile throws.
                cameraOutputUri = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".zortstournament.utility.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        cameraOutputUri);
                startActivityForResult(takePictureIntent, TAKE_PICTURE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Cancelled or failed results return early, and in that case the superclass handler is not
        // reached either.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case SELECT_PICTURE:
                    // rotatePhoto may return a different Uri, so the rotated one replaces the
                    // original.
                    chosenImageUri = resultIntent.getData();
                    chosenImageUri = PhotoHelper.rotatePhoto(chosenImageUri, this);
                    setIcon();
                break;
            case TAKE_PICTURE:
                Log.i(TAG, "TAKE_PICTURE result. " + (cameraOutputUri == null ? "null" : cameraOutputUri.toString()));
                // The camera does not return the image in resultIntent, so the saved output Uri is
                // used instead.
                chosenImageUri = cameraOutputUri;
                chosenImageUri = PhotoHelper.rotatePhoto(chosenImageUri, this);
                setIcon();
                break;
        }
        super.onActivityResult(requestCode, resultCode, resultIntent);
    }

    private void setIcon() {
        if (!Utilities.blank(chosenImageUri)) {
            Glide.with(this)
                    .load(chosenImageUri.toString())
                    .into((ImageView) RosterEditActivity.this.findViewById(R.id.icon));
        }
    }

    public void showDatePickerDialog(View v) {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setButton((Button) v);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    protected void teamsChanged() {
        prepareSelectRole();
    }


    /**
     * Sends a PUT to unMergePlayer with the login's user, team and season ids and the roster's
     * server id as query parameters. The body is Gson's "null". On success it shows a toast and
     * closes the editor.
     */
    class UnMergeTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        List<HashMap<Roster, Boolean>> rosters;

        UnMergeTask() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... params) {
            Log.i(TAG, "team" + myTeam.toString());
            LoginHelper lh = new LoginHelper(getApplicationContext());
            Login login = lh.currentLogin();
            String url = getString(R.string.server) + "/service/v2/unMergePlayer?uid=" + login.getId() +
                        "&mid=" + login.getMyTeamId() + "&sid=" + login.getSeasonId() + "&pid=" + roster.getId();
            Log.i(TAG, "url = " + url);
            String requestBody = new Gson().toJson(null);
            return HttpPutTask.put(url, requestBody, RosterEditActivity.this);
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent event) {
            // A null event or result is treated as a connectivity failure and also reported to
            // Crashlytics.
            if (event == null || event.getResult() == null) {
                Log.e(TAG, "null result");
                Toast.makeText(getApplicationContext(), "Connectivity issue", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                return;
            }
            try {
                JSONObject jObject = new JSONObject(event.getResult());
                Log.i(TAG, "result: " + event.toString());
                // Anything other than status "success" logs the server message and keeps the
                // editor open. A missing key throws and is caught below.
                if (!jObject.getString("status").equals("success")) {
                    Log.e(TAG, "no success");
                    Log.e(TAG, jObject.getString("msg"));
                    return;
                }
                Toast.makeText(getApplicationContext(), "Unmerge successful, your roster will update momentarily.", Toast.LENGTH_LONG).show();
                finish();
            } catch (Throwable t) {
                Log.e(TAG, t.getMessage());
            }
        }
    }
}

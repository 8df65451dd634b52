/*
 * Lets the user choose, for each sport, gender and division of the season, how many teams (0 to 5)
 * to create and what to call them, then saves those teams locally and uploads the whole my-team
 * record to the server. The choices live in nested maps keyed by sport, gender and division id.
 * Each team-name list's size is that combination's team count, and createView rebuilds the whole
 * screen from these maps after every checkbox or spinner change. Saving runs createTeams and then
 * UploadTask, whose result comes back over the event bus to onHttpTaskResult, which stores the
 * server's copy through finish. Organizations that are not multiple skip the screen and save
 * straight away.
 */
package com.selriria.zortstournament.activity.home.myTeam.wizard;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.dao.db.MyTeamDbOpenHelper;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.PhotoHelper;
import com.selriria.zortstournament.utility.Utilities;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamsActivity extends WizardBaseActivity {
    private static final String TAG = TeamsActivity.class.toString();
    private final String TITLE = "Create My Team";
    /**
     * Indent step in dp for each nesting level shown, turned into pixels with dpToPixels.
     */
    private static final int TAB = 30;
    /**
     * Spinner choices where position i holds the text of i, so a list's size can be used directly
     * as the spinner position and the reverse.
     */
    private static final String QTY_TEAMS[] = new String[] {"0", "1", "2", "3", "4", "5"};

    /**
     * Whether each sport is checked; every sport starts checked.
     */
    private Map<Sport, Boolean> sports = new HashMap<Sport, Boolean>();
    private Map<Sport, Map<Gender, Boolean>> genders = new HashMap<Sport, Map<Gender, Boolean>>();
    /**
     * Team names per sport, gender and division id; the list size is the quantity chosen and blank
     * entries mean a team has no name yet.
     */
    private Map<Sport, Map<Gender, Map<String, List<String>>>> divisions = new HashMap<Sport, Map<Gender, Map<String, List<String>>>>();
    /**
     * EditTexts lined up by index with the name lists in divisions. They start as a single null
     * placeholder and are refilled only for divisions showing two or more teams.
     */
    private Map<Sport, Map<Gender, Map<String, List<EditText>>>> teamEditTexts = new HashMap<Sport, Map<Gender, Map<String, List<EditText>>>>();
    /**
     * Total teams over checked sport and gender rows, recomputed on each rebuild. It is zero until
     * createView first runs.
     */
    private int cnt = 0;
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_team_teams);
        getSupportActionBar().setTitle("Teams");
        EventBus.getInstance().register(this);
        TextView tv = findViewById(R.id.directions);
        tv.setText(directions());
        initializeMaps();

        // With a single-team organization the defaults from initializeMaps (one blank-named team
        // per combination) are saved without showing the selection rows.
        if(!organization.multiple()) {
            save();
        } else {
            createView();
        }
    }

    /**
     * Builds the instruction text, mentioning sport and type selection only when the season offers
     * more than one of each. High-school organizations see "level" instead of "division".
     */
    private String directions() {
        StringBuilder sb = new StringBuilder();
        sb.append("For the ");
        if(myTeam.getSeason().getHostType().isLeague()) {
            sb.append(myTeam.getSeason().getHostName());
            sb.append(" ");
        }
        sb.append(myTeam.getSeason().getName());
        sb.append(" season. ");
        if(season.getSports().size() > 1) {
            sb.append("Select sports. ");
        }
        if(season.getGenders().size() > 1) {
            sb.append("Select types. ");
        }
        String level = "division";
        if(organization.getType().equals(OrganizationType.HIGH_SCHOOL)) {
            level = "level";
        }
        sb.append("Select the quantity of teams per " + level + ". For multiple teams enter names.");

        return sb.toString();
    }

    /**
     * Seeds every map with all sports and genders checked and one team per division. Order
     * matters: createView and valid index these maps without null checks, so every sport, gender
     * and division key must exist first.
     */
    private void initializeMaps() {
        for(Sport s: season.getSports()) {
            sports.put(s, true);
            genders.put(s, new HashMap<Gender, Boolean>());
            divisions.put(s, new HashMap<Gender, Map<String, List<String>>>());
            teamEditTexts.put(s, new HashMap<Gender, Map<String, List<EditText>>>());
            for(Gender g: season.getGenders()) {
                genders.get(s).put(g, true);
                divisions.get(s).put(g, new HashMap<String, List<String>>());
                teamEditTexts.get(s).put(g, new HashMap<String, List<EditText>>());
                for(Division d: season.getDivisions()) {
                    List<String> teams = new ArrayList<String>();
                    teams.add("");
                    divisions.get(s).get(g).put(d.getId(), teams);
                    List<EditText> teamViews = new ArrayList<EditText>();
                    // A null placeholder keeps the view list the same length as the name list
                    // until real EditTexts are inflated.
                    teamViews.add(null);
                    teamEditTexts.get(s).get(g).put(d.getId(), teamViews);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret = super.onCreateOptionsMenu(menu);
        MenuItem next = menu.findItem(R.id.action_next);
        next.setTitle("Done");
        return ret;
    }

    @Override
    protected void next() {
        if(valid(true)) {
            save();
        }
    }

    /**
     * Creates one Team per entry in every name list, so a division set to 0 creates nothing. It
     * does nothing if the season already holds teams, so a repeated save does not duplicate them.
     */
    private void createTeams() {
        Season season = myTeam.getSeason();

        if(season.getTeams().size() > 0) {
            Log.i(TAG, "teams already created");
            return;
        }

        for(Sport sport: sports.keySet()) {
            for(Gender gender: genders.get(sport).keySet()) {
                for(String division: divisions.get(sport).get(gender).keySet()) {
                    for(String teamName: divisions.get(sport).get(gender).get(division)) {
                        createTeam(season, sport, gender, division, teamName);
                    }
                }
            }
        }
    }

    /**
     * Builds and stores one team locally. A blank name is left unset rather than saved as an empty
     * string.
     */
    private void createTeam(Season season, Sport sport, Gender gender, String division, String teamName) {
        Team team = new Team();
        team.setOrganizationId(organization.getId());
        team.setSeasonId(season.getId());
        team.setSport(sport);
        team.setGender(gender);
        team.setDivisionId(division);
        if(!Utilities.blank(teamName)) {
            team.setName(teamName);
        }
        TeamHelper th = new TeamHelper(this);
        th.save(team);
    }

    /**
     * Fails when the count is zero. For any division with two or more teams, it copies each
     * EditText's current text into the name list and stops at the first blank one, focusing it.
     * That copy captures text typed into a field that never lost focus.
     */
    @Override
    protected boolean valid(boolean toast) {
        if(cnt == 0) {
            if(toast) {
                Toast.makeText(this, "No teams selected. Please select teams.", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        for(Sport s: sports.keySet()) {
            for(Gender g: genders.get(s).keySet()) {
                for(String d: divisions.get(s).get(g).keySet()) {
                    List<String> teams = divisions.get(s).get(g).get(d);
                    // A single team needs no name, and its EditText slot may still be the null
                    // placeholder.
                    if(teams.size() < 2) continue;
                    for(int i = 0; i < teams.size(); i++) {
                        String name = teamEditTexts.get(s).get(g).get(d).get(i).getText().toString();
                        teams.set(i, name);
                        if(Utilities.blank(name)) {
                            if(toast) {
                                Toast.makeText(this, "Team name is required. Please enter team name.", Toast.LENGTH_SHORT).show();
                            }
                            teamEditTexts.get(s).get(g).get(d).get(i).requestFocus();
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Teams are written locally before the upload, because the background task reads the my-team
     * record back from local storage.
     */
    @Override
    protected void save() {
        createTeams();
        new UploadTask().execute();
    }

    @Override
    public void onDestroy() {
        if (progress != null)
            progress.dismiss();
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Receives every result posted on the bus. Only events tagged with this class are handled, so
     * results for other screens are ignored here.
     */
    @Subscribe
    public void onHttpTaskResult(HttpTaskResultEvent event) {
        Log.i(TAG, "onHttpTaskResult, " + event.getRequester().toString());

        if (!event.getRequester().equals(TeamsActivity.class))
            return;

        if (progress != null)
            progress.dismiss();

        // A null result means the request itself failed, so the event's error is shown and the
        // method returns before cancel is reached.
        if (event.getResult() == null) {
            Utilities.serverError(this, TITLE, event.getError());
            return;
        }

        JSONObject response;
        try {
            response = new JSONObject(event.getResult());
            if(response.getString("status").equals("success")) {
                finish(response);
            }  else {
                Utilities.serverError(this, TITLE, response.optString("msg"));
            }
        } catch (Exception ex) {
            // Exceptions from JSON parsing or from finish, such as a missing key or an id that
            // will not parse, land here and are shown as a server error.
            ex.printStackTrace();

            Utilities.serverError(this, TITLE, ex.getLocalizedMessage());
        }

        Log.i(TAG, event.getResult());
        // Runs after both success and a server-reported failure.
        cancel();
    }

    /**
     * Replaces local state with the server's my-team. It parses the response, takes the local row
     * id from the login's my-team id with underscores removed, deletes that team's season database
     * and stores it as not dirty. It then saves a second copy as a new row (_id -1), reloads it
     * and points the login at the server id and season.
     */
    protected void finish(JSONObject json) throws JSONException {
        MyTeamHelper mth = new MyTeamHelper(this);
        myTeam = MyTeamHelper.fromJson(json.getJSONObject("myTeam"));
        Login login = new LoginHelper(this).currentLogin();
        // For example, an id of "_12" becomes row 12. A value that is still not numeric throws,
        // and onHttpTaskResult catches it.
        myTeam.set_id(Integer.parseInt(login.getMyTeamId().replace("_", "")));
        deleteDatabase(MyTeamDbOpenHelper.dbName(myTeam.getId(), myTeam.getSeasonId()));
        myTeam.setDirty(false);
        mth.update(myTeam);
        new LoginHelper(this).setMyTeam(myTeam.getId(), myTeam.getSeasonId());
        MyTeamHelper mthTmp = new MyTeamHelper(this);
        String myTeamId = myTeam.getId();
        // Clearing the row id makes save insert a new record instead of overwriting the one just
        // updated.
        myTeam.set_id(-1);
        String id = mthTmp.save(myTeam);
        myTeam = mthTmp.find(id);
        organization = myTeam.getOrganization();
        new LoginHelper(this).setMyTeam(myTeamId, myTeam.getSeasonId());
        Log.i(TAG, "success");
    }

    /**
     * Uploads the my-team in the background. The constructor runs on the creating (UI) thread, so
     * the progress dialog is shown there. The result is handed back through the event bus, not
     * directly.
     */
    class UploadTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        public UploadTask() {
            Log.i(TAG, "UploadTask");
            if (progress == null) progress = new ProgressDialog(TeamsActivity.this);
            progress.setCanceledOnTouchOutside(false);
            progress.setTitle("Creating " + organization.getName());
            progress.setMessage("Please wait while your new \"My Team\" is being created...");
            progress.show();
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... params) {
            // The organization image is uploaded to S3 only when there is a local image and no
            // icon key yet, so a retry does not upload it twice.
            if(!Utilities.blank(organization.getImageUri()) && Utilities.blank(organization.getIconKey())) {
                String id = PhotoHelper.createS3Photo(organization.getImageUri(), TeamsActivity.this);
                organization.setIconKey(id);
                OrganizationHelper oh = new OrganizationHelper(TeamsActivity.this);
                oh.update(organization);
            }
            MyTeamHelper mth = new MyTeamHelper(TeamsActivity.this);
            // Reloads the record so the upload includes the teams that createTeams just saved.
            myTeam = mth.find(organization.getMyTeamId());
            myTeam.prepareForUpload();
            Gson gson = new Gson();
            String json = gson.toJson(myTeam);
            Log.i(TAG, json);
            HttpTaskResultEvent event = HttpPostTask.post(getString(R.string.server) + "/service/addMyTeam" + new LoginHelper(TeamsActivity.this).cred(), json, TeamsActivity.this);
            // Tags the result so onHttpTaskResult can tell it apart from other bus traffic.
            event.setRequester(TeamsActivity.class);
            return event;
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent event) {
            Log.i(TAG, "onPostExecute");
            EventBus.getInstance().post(event);
        }
    }

    /**
     * Rebuilds every row from the maps. Sport rows appear only when there are several sports, and
     * gender rows only when there are several genders. Division rows are indented by one TAB per
     * visible level. For example, with 2 sports and 2 genders, genders sit at 30 dp and divisions
     * at 65 dp.
     */
    private void createView() {
        LinearLayout layout = findViewById(R.id.base);
        layout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        int offset = 0;
        if(season.getSports().size() > 1) {
            offset++;
        }
        // gender rows are indented only by the sport level
        int sportOffset = offset;
        if(season.getGenders().size() > 1) {
            offset++;
        }

        // Reset before summing, since each rebuild recounts from scratch.
        cnt = 0;

        for(final Sport s: season.getSports()) {
            View sport = inflater.inflate(R.layout.my_team_teams_1_2, null);
            ((TextView)sport.findViewById(R.id.name)).setText(s.toString());
            ((CheckBox)sport.findViewById(R.id.checkbox)).setChecked(sports.get(s));
            ((CheckBox)sport.findViewById(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // Rechecking a sport resets all its genders and divisions to one blank team.
                // Unchecking it is applied to its genders during the rebuild.
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    sports.put(s, b);
                    if(b) {
                        checkChildren(s);
                    }
                    createView();
                }
            });
            if(season.getSports().size() > 1) {
                layout.addView(sport);
            }

            for(final Gender g: season.getGenders()) {
                View gender = inflater.inflate(R.layout.my_team_teams_1_2, null);
                gender.setPadding(Utilities.dpToPixels(this, TAB * sportOffset), 0, 0, 0);
                ((TextView)gender.findViewById(R.id.name)).setText(g.toString());
                // An unchecked sport forces its genders off so their divisions count as zero.
                if(!sports.get(s)) {
                    genders.get(s).put(g, false);
                }
                ((CheckBox)gender.findViewById(R.id.checkbox)).setChecked(genders.get(s).get(g));
                ((CheckBox)gender.findViewById(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    // Checking a gender also checks its sport and resets its divisions to one team
                    // each.
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        genders.get(s).put(g, b);
                        if(b) {
                            sports.put(s, true);
                            checkChildren(s, g);
                        }
                        createView();
                    }
                });
                if(season.getGenders().size() > 1) {
                    layout.addView(gender);
                }

                for(Division d: season.getDivisions()) {
                    int cnt2 = createView(inflater, layout, s, g, d, offset);
                    cnt += cnt2;
                }
            }
        }
        // The title shows the total, for example "Teams(3)".
        getSupportActionBar().setTitle("Teams(" + cnt + ")");
    }

    /**
     * Checks every gender of the sport and resets each one's divisions.
     */
    private void checkChildren(Sport s) {
        for(Gender g: genders.get(s).keySet()) {
            genders.get(s).put(g, true);
            checkChildren(s, g);
        }
    }

    /**
     * Replaces each division's list with a fresh single blank entry, discarding any names typed
     * before.
     */
    private void checkChildren(Sport s, Gender g) {
        for(String divisionId: divisions.get(s).get(g).keySet()) {
            final List<String> teams = new ArrayList<String>();
            teams.add("");
            divisions.get(s).get(g).put(divisionId, teams);
        }
    }

    /**
     * Adds one division row with a quantity spinner and, for two or more teams, one name field per
     * team. It returns the team count, or 0 when the sport or gender is unchecked.
     */
    private int createView(LayoutInflater inflater, LinearLayout layout, Sport s, Gender g, Division d, int offset) {
        View name = inflater.inflate(R.layout.my_team_teams_3, null);
        name.setPadding(Utilities.dpToPixels(TeamsActivity.this, TAB * offset + 5), 0, 0, 0);
        ((TextView)name.findViewById(R.id.name)).setText(d.longName());
        Spinner spinner = name.findViewById(R.id.spinner);
        ArrayAdapter<String> teamsAdapter = new ArrayAdapter(TeamsActivity.this, R.layout.small_spinner_sel, QTY_TEAMS);
        teamsAdapter.setDropDownViewResource(R.layout.small_spinner_sel);
        spinner.setAdapter(teamsAdapter);

        final List<String> teams = divisions.get(s).get(g).get(d.getId());
        // Sets the current quantity before the listener is attached, so the listener is not given
        // this value as a user change.
        spinner.setSelection(teams.size());
        spinner.setOnItemSelectedListener(createDivisionSpinnerListener(teams, s, g));

        // A single team gets no name field, matching valid, which skips lists shorter than two.
        if(teams.size() > 1) {
            LinearLayout expansion = name.findViewById(R.id.expansion);
            List<EditText> views = teamEditTexts.get(s).get(g).get(d.getId());
            // Views from the previous rebuild are dropped so that index i again matches name i.
            views.clear();
            for(int i = 0; i < teams.size(); i++) {
                EditText et = (EditText)inflater.inflate(R.layout.my_team_teams_expansion, null);
                et.setText(teams.get(i));
                final int j = i;
                et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Names are written back only when focus leaves the field; valid reads the
                        // remaining fields directly.
                        if(hasFocus) return;
                        teams.set(j, ((TextView)view).getText().toString());
                    }
                });
                expansion.addView(et);
                views.add(et);
            }
        }
        layout.addView(name);
        // For unchecked rows the spinner is moved to 0, and its listener then trims the list so
        // that no teams are created there.
        if(!sports.get(s) || !genders.get(s).get(g)) {
            spinner.setSelection(0);
            return 0;
        }
        return divisions.get(s).get(g).get(d.getId()).size();
    }

    /**
     * Resizes the shared name list to the chosen quantity, then rebuilds the screen.
     */
    private AdapterView.OnItemSelectedListener createDivisionSpinnerListener(final List<String> teams, final Sport s, final Gender g) {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Skipping an unchanged size stops the rebuild from triggering itself again,
                // because each rebuild re-reports the spinner selection.
                if(teams.size() == i) return;

                // Grows with blank names or trims from the end. For example, going from 3 to 1
                // keeps only the first name.
                while(teams.size() != i) {
                    if(teams.size() < i)
                        teams.add("");
                    else
                        teams.remove(teams.size() - 1);
                }

                // Choosing any teams turns the sport and gender back on.
                if(i > 0) {
                    sports.put(s, true);
                    genders.get(s).put(g, true);
                }
                createView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
    }
}

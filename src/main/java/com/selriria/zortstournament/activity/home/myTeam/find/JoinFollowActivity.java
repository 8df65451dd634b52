/*
 * Lets the user pick a role and, depending on that role, a club and a team, then posts a join or
 * follow request and opens the home screen when it succeeds. onCreate reads the intent extras into
 * fields, builds the three spinners in prepareView, then loads the team or club JSON list into the
 * lists the adapters wrap. The role, club and team spinner listeners show or hide parts of the
 * layout and fill one shared JoinRequest as choices change, so a later choice can reset an earlier
 * one. The join button validates the request and hands it to HttpPostTask, whose result comes back
 * through the EventBus subscription that is registered in onCreate and removed in onDestroy.
 */
package com.selriria.zortstournament.activity.home.myTeam.find;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.JoinRequest;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.enums.SignUp;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEventBase;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every listener writes into the one JoinRequest held here. The adapters wrap the lists directly,
 * so the lists are cleared and refilled in place rather than replaced.
 */
public class JoinFollowActivity extends ZortsBaseActivity {

    private final String TAG = JoinFollowActivity.class.getName();
    /**
     * Backs teamAdapter. When it holds more than one team, index 0 is a "- select -" placeholder
     * with no JSON behind it.
     */
    private final List<TeamWrapper> teams = new ArrayList<>();
    /**
     * Holds every club from the CLUBS extra, behind a placeholder at index 0. The club spinner
     * never shows this list directly.
     */
    private final List<ClubWrapper> clubs = new ArrayList<>();
    /**
     * The list the club spinner actually shows: a copy of clubs, plus a "Follow entire" row at
     * index 1 when the role is FOLLOWER.
     */
    private final List<ClubWrapper> clubsFiltered = new ArrayList<>();
    /**
     * Filled piece by piece: teamId and seasonId in onCreate, teamId and teamName by the spinners,
     * and role, names and code in valid().
     */
    private final JoinRequest joinRequest = new JoinRequest();
    private final List<Role> roles = new ArrayList<>();
    private ArrayAdapter<TeamWrapper> teamAdapter;
    private ArrayAdapter<ClubWrapper> clubAdapter;
    private ArrayAdapter<Role> roleAdapter;
    private OrganizationType type;
    private FindActivity.Page page;
    private Role currentRole;
    /**
     * Stays null unless the SIGN_UP extra is present, so every check against it first tests for
     * null.
     */
    private SignUp signUp = null;
    /**
     * Stays empty unless the FEETYPE extra is present; an empty value leaves the role list
     * untouched in setRoles.
     */
    private String feeType = "";
    /**
     * A non-null code does two things: it keeps setRoles from narrowing a JUST_FANS sign-up to
     * followers, and valid() copies it into the request.
     */
    private String code;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_follow);
        // Registration lets httpPostResult receive the GetJoinResult events; onDestroy undoes it.
        EventBus.getInstance().register(this);

        Log.i(TAG, "intent: " + getIntent().toString());
        try {

            // Only one list is read. TEAMS wins if both extras are present. Parsing waits until
            // after prepareView, because setClubs needs the adapters to exist.
            String teamString = null;
            if (getIntent().hasExtra("TEAMS")) {
                teamString = getIntent().getStringExtra("TEAMS");
            } else if (getIntent().hasExtra("CLUBS")) {
                teamString = getIntent().getStringExtra("CLUBS");
            }

            // Enum.valueOf throws if TYPE is missing or unknown. The catch below then skips all
            // the remaining setup, including prepareView.
            type = OrganizationType.valueOf(getIntent().getStringExtra("TYPE"));
            Log.i(TAG, "type: " + type.toString());
            page = FindActivity.Page.valueOf(getIntent().getStringExtra("PAGE"));
            Log.i(TAG, "page: " + page.toString());
            if (getIntent().hasExtra("SIGN_UP")) {
                signUp = SignUp.valueOf(getIntent().getStringExtra("SIGN_UP"));
                Log.i(TAG, " signUp: " + signUp.name());
            }
            if (getIntent().hasExtra("FEETYPE")) {
                feeType = getIntent().getStringExtra("FEETYPE");
                Log.i(TAG, "feeType: " + feeType);
            }
            if (getIntent().hasExtra("CODE")) {
                Log.i(TAG, "code: " + getIntent().getStringExtra("CODE"));
                code = getIntent().getStringExtra("CODE");
            }

            // Must run after type, signUp, feeType and code are set, because setRoles reads them.
            // Must run before setClubs, which notifies clubAdapter without a null check.
            prepareView();

            if (getIntent().hasExtra("ID")) {
                // ID arrives as an int and is stored as a string. SEASON has no hasExtra guard, so
                // a missing SEASON extra gives "-1".
                joinRequest.teamId = String.valueOf(getIntent().getIntExtra("ID", -1));
                Log.i(TAG, "set teamId: " + joinRequest.teamId);
            }
            joinRequest.seasonId = String.valueOf(getIntent().getIntExtra("SEASON", -1));

            if (getIntent().hasExtra("TEAMS")) {
                // A malformed JSON string throws here and ends in the catch below, which shows a
                // connectivity message.
                setTeams(new JSONArray(teamString));
            } else if (getIntent().hasExtra("CLUBS")) {
                setClubs(new JSONArray(teamString));
            }

        } catch (final Throwable e) {
            e.printStackTrace();
            Toast.makeText(this, "Connectivity Issue", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, e));
        }

        // Attached outside the try, so the button is wired up even when setup above failed
        // partway.
        findViewById(R.id.joinButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                join();
            }
        });
    }

    /**
     * Rebuilds teams in place. Example: three JSON teams give four entries (placeholder plus
     * three). One team gives just that team, and its id goes into the request at once. An empty
     * array leaves the list empty.
     */
    private void setTeams(final JSONArray json) {
        teams.clear();

        if (json.length() > 0) {
            teams.add(new TeamWrapper("- select -"));
        }

        for (int i = 0; i < json.length(); i++) {
            try {
                teams.add(new TeamWrapper(json.getJSONObject(i)));
                // The check runs after the only add, so index 0 is still the placeholder and
                // removing it leaves the real team at 0. If that single element fails to parse,
                // the exception skips the removal and only the placeholder remains.
                if (json.length() == 1) {
                    // only one team so remove - select -
                    teams.remove(0);
                    joinRequest.teamId = teams.get(0).getId();
                    Log.i(TAG, "set teamId: " + joinRequest.teamId);
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }

        // The null check lets setTeams run before prepareView has created teamAdapter.
        if (teamAdapter != null) {
            teamAdapter.notifyDataSetChanged();
        }
        Log.i(TAG, "setTeams: " + json.toString());
    }

    /**
     * Adds the placeholder even for an empty array. That is why clubs.size() <= 1 means "no real
     * clubs" in the role listener, which then shows unableToJoin.
     */
    private void setClubs(final JSONArray json) {
        clubs.clear();

        clubs.add(new ClubWrapper("- select -"));

        for (int i = 0; i < json.length(); i++) {
            try {
                clubs.add(new ClubWrapper(json.getJSONObject(i)));
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        // Only notifies the adapter. The club spinner shows clubsFiltered, which stays empty until
        // a role is picked and setClubsFiltered copies clubs into it.
        clubAdapter.notifyDataSetChanged();
    }

    /**
     * Example: clubs [select, A, B] becomes [select, Follow entire, A, B] for a follower and
     * [select, A, B] for any other role. The club listener's position checks depend on this shift.
     */
    private void setClubsFiltered() {
        clubsFiltered.clear();
        clubsFiltered.addAll(clubs);
        if (clubsFiltered.size() > 0) {
            Log.i(TAG, "size =" + clubsFiltered.size());
            // currentRole must already be set. The role listener assigns it before calling here,
            // which is the only call site.
            if (currentRole.equals(Role.FOLLOWER)) {
                clubsFiltered.add(1, new ClubWrapper("Follow entire: " + page.name));
            }
            Log.i(TAG, "teams filtered: " + clubsFiltered);
            clubAdapter.notifyDataSetChanged();
        }
    }

    private void prepareView() throws JSONException {

        // Whatever role lands at index 0 is drawn grey and cannot be chosen from the dropdown, so
        // it acts as a hint row. The club and team adapters below repeat this pattern.
        roleAdapter = new ArrayAdapter<Role>(this, R.layout.single_line_spinner_sel, roles) {

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    // Set the hint text color gray
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };

        // Needs roleAdapter to exist, because setRoles notifies it and sets its dropdown layout.
        setRoles();

        final Spinner roleSpinner = findViewById(R.id.roleSpinner);
        roleSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
                                       final long id) {

                // Position 0 is the hint row. Ignoring it also ignores the spinner's initial
                // automatic selection.
                if (position > 0) {

                    ((Spinner) findViewById(R.id.clubSpinner)).setSelection(0);
                    ((Spinner) findViewById(R.id.teamSpinner)).setSelection(0);

                    currentRole = roles.get(position);

                    // Hides every optional section first; each branch below then shows only what
                    // applies to the chosen role.
                    findViewById(R.id.team).setVisibility(View.GONE);
                    findViewById(R.id.contact).setVisibility(View.GONE);
                    findViewById(R.id.joinButtonLayout).setVisibility(View.GONE);
                    findViewById(R.id.selectclub).setVisibility(View.GONE);
                    findViewById(R.id.unableToJoin).setVisibility(View.GONE);

                    findViewById(R.id.parentNote).setVisibility(currentRole.equals(Role.CONTACT) ? View.VISIBLE : View.GONE);

                    ((Button) findViewById(R.id.joinButton)).setText(currentRole.equals(Role.FOLLOWER) ? "FOLLOW" : "JOIN");
                    if (currentRole.equals(Role.FOLLOWER)) {
                        ((Button) findViewById(R.id.joinButton)).setText("FOLLOW");
                    }

                    // On league and tournament pages a team is reached through a club. On other
                    // pages the teams list from the intent is used directly.
                    if (page.equals(FindActivity.Page.LEAGUE) || page.equals(FindActivity.Page.TOURNAMENT)) {
                        if (Role.clubRoles().contains(currentRole)) {
                            ((TextView) findViewById(R.id.header_text)).setText("Select a Team");
                        }

                        findViewById(R.id.selectclub).setVisibility(Role.clubRoles().contains(currentRole) ? View.VISIBLE : View.GONE);
                        // Rebuilt on every role change, so the "Follow entire" row appears only
                        // while FOLLOWER is the current role.
                        setClubsFiltered();

                        if (Role.joinValues().contains(currentRole)) {
                            ((TextView) findViewById(R.id.header_text)).setText("Join");
                        }
                        findViewById(R.id.joinButtonLayout).setVisibility(Role.joinValues().contains(currentRole) ? View.VISIBLE : View.GONE);

                        Log.i(TAG, "clubs: " + clubs.size() + " : " + clubs.toString());
                        // A non-follower club role with only the placeholder in clubs has nothing
                        // to join, so only the unableToJoin notice is left visible.
                        if (Role.clubRoles().contains(currentRole) && !currentRole.equals(Role.FOLLOWER)) {
                            if (clubs.size() <= 1) {
                                Log.i(TAG, "clubs: " + clubs.size());
                                findViewById(R.id.selectclub).setVisibility(View.GONE);
                                findViewById(R.id.parentNote).setVisibility(View.GONE);
                                findViewById(R.id.unableToJoin).setVisibility(View.VISIBLE);
                            }
                        }

                    } else {

                        if (Role.joinValues().contains(currentRole)) {
                            findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.header_text)).setText("Join");
                        } else {
                            findViewById(R.id.joinButtonLayout).setVisibility(View.GONE);
                        }

                        // teams.size() == 1 means exactly one team came in: setTeams removed the
                        // placeholder and already set teamId. Size greater than 1 means
                        // placeholder plus several teams. Size 0 means no list, so whether an ID
                        // extra was given decides the outcome.
                        if (Role.clubRoles().contains(currentRole)) {
                            findViewById(R.id.team).setVisibility(View.VISIBLE);

                            Log.i(TAG, "teams: " + teams.size());
                            if (teams.size() == 1) {
                                findViewById(R.id.team).setVisibility(View.VISIBLE);
                                findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);

                                if (currentRole.equals(Role.CONTACT)) {
                                    findViewById(R.id.contact).setVisibility(View.VISIBLE);
                                } else {
                                    if (currentRole.equals(Role.FOLLOWER)) {
                                        ((TextView) findViewById(R.id.header_text)).setText("Follow");
                                    } else {
                                        ((TextView) findViewById(R.id.header_text)).setText("Join");
                                    }
                                    findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                                }

                            } else if (teams.size() > 1) {
                                ((TextView) findViewById(R.id.header_text)).setText("Select a Team");
                            } else {
                                // A blank teamId here means neither an ID extra nor any team was
                                // supplied, so joining is shown as impossible.
                                if (Utilities.blank(joinRequest.teamId)) {
                                    findViewById(R.id.parentNote).setVisibility(View.GONE);
                                    findViewById(R.id.joinButtonLayout).setVisibility(View.GONE);
                                    findViewById(R.id.team).setVisibility(View.GONE);
                                    findViewById(R.id.unableToJoin).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                                    findViewById(R.id.team).setVisibility(View.GONE);

                                    if (currentRole.equals(Role.CONTACT)) {
                                        findViewById(R.id.contact).setVisibility(View.VISIBLE);
                                    } else {
                                        if (currentRole.equals(Role.FOLLOWER)) {
                                            ((TextView) findViewById(R.id.header_text)).setText("Follow");
                                        } else {
                                            ((TextView) findViewById(R.id.header_text)).setText("Join");
                                        }
                                        findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        // A JUST_FANS sign-up overrides the header and always shows the button,
                        // whatever the branches above decided.
                        if (signUp != null && signUp.equals(SignUp.JUST_FANS)) {
                            ((TextView) findViewById(R.id.header_text)).setText("Follow");
                            findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
        roleSpinner.setAdapter(roleAdapter);

        // Wraps clubsFiltered, not clubs, so positions here follow the filtered layout.
        clubAdapter = new ArrayAdapter<ClubWrapper>(this, R.layout.single_line_spinner_sel, clubsFiltered) {

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    // Set the hint text color gray
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

        };
        clubAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner clubSpinner = findViewById(R.id.clubSpinner);
        clubSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {

                ((Spinner) findViewById(R.id.teamSpinner)).setSelection(0);

                // For followers, index 1 is the "Follow entire" row and real clubs start at index
                // 2 (see setClubsFiltered).
                if (currentRole.equals(Role.FOLLOWER)) {

                    // Choosing the whole-page row does not touch joinRequest.teamId, so the
                    // request carries whatever value it already held.
                    if (position == 1) {
                        ((TextView) findViewById(R.id.header_text)).setText("Follow");
                        findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.team).setVisibility(View.GONE);
                    }

                    if (position > 1) {

                        // Cleared before setTeams so the previous club's team is not kept.
                        // setTeams sets it again if the new club has exactly one team.
                        joinRequest.teamId = null;
                        final JSONArray clubTeams = clubAdapter.getItem(position).getTeams();
                        // A null teams array, from a missing key or a row without JSON, becomes an
                        // empty array so setTeams still clears the list.
                        setTeams(clubTeams != null ? clubTeams : new JSONArray());

                        if (teams.size() == 1) {
                            findViewById(R.id.team).setVisibility(View.VISIBLE);
                            findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.header_text)).setText("Follow");
                        } else {
                            ((TextView) findViewById(R.id.header_text)).setText("Select a Division");
                            findViewById(R.id.team).setVisibility(View.VISIBLE);
                        }
                    }
                } else {

                    // For other roles there is no follow row, so real clubs start at index 1.
                    if (position > 0) {
                        final JSONArray clubTeams = clubAdapter.getItem(position).getTeams();
                        setTeams(clubTeams != null ? clubTeams : new JSONArray());

                        // HEAD_COACH and CLUB_ADMIN are not shown the division picker when a club
                        // has several teams.
                        if (teams.size() > 1 && !currentRole.equals(Role.HEAD_COACH) && !currentRole.equals(Role.CLUB_ADMIN)) {
                            findViewById(R.id.team).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.header_text)).setText("Select a Division");
                        }

                        findViewById(R.id.parentNote).setVisibility(View.GONE);

                        // With one team, setTeams has already put its id into the request, so the
                        // join button can be shown straight away.
                        if (teams.size() == 1) {
                            findViewById(R.id.team).setVisibility(View.VISIBLE);
                            findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);

                            if (!currentRole.equals(Role.CONTACT)) {
                                ((TextView) findViewById(R.id.header_text)).setText("Join");
                            } else {
                                findViewById(R.id.contact).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }

        });

        clubSpinner.setAdapter(clubAdapter);

        final Spinner teamSpinner = findViewById(R.id.teamSpinner);
        // Created before onCreate calls setTeams, so that call's notifyDataSetChanged reaches this
        // adapter.
        teamAdapter = new ArrayAdapter<TeamWrapper>(this, R.layout.single_line_spinner_sel, teams) {

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    // Set the hint text color gray
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        teamAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        teamSpinner.setAdapter(teamAdapter);

        teamSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Position 0 is the placeholder. A real pick stores the team's JSON id, and
                // teamName comes from toString, which returns the JSON "name".
                if (position > 0) {
                    if (currentRole.equals(Role.CONTACT)) {
                        findViewById(R.id.contact).setVisibility(View.VISIBLE);
                    }
                    ((TextView) findViewById(R.id.header_text)).setText(currentRole.equals(Role.FOLLOWER) ? "Follow" : "Join");
                    findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                    joinRequest.teamId = teamAdapter.getItem(position).getId();
                    Log.i(TAG, "set teamId: " + joinRequest.teamId);
                    joinRequest.teamName = teamAdapter.getItem(position).toString();
                }
            }

            // Reached when the spinner loses its selection, for example when the teams list is
            // emptied. The team name then falls back to the NAME extra, which is null if absent.
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                joinRequest.teamId = null;
                Log.i(TAG, "set teamId: null");

                try {
                    Log.i(TAG, "teamName: " + getIntent().getStringExtra("NAME"));
                    joinRequest.teamName = getIntent().getStringExtra("NAME");

                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Example: a JUST_FANS sign-up with no code gives [SELECT, FOLLOWER]; any code switches to the
     * list for the organization type. A fee type of INDIVIDUAL or BOTH then removes PLAYER and
     * CONTACT, and removing a role that is not present changes nothing.
     */
    private void setRoles() {

        if (signUp != null && signUp.equals(SignUp.JUST_FANS) && code == null) {
            roles.add(Role.SELECT);
            roles.add(Role.FOLLOWER);
        } else {

            if (type.equals(OrganizationType.GROUP)) {
                roles.addAll(Role.joinLeagueValues());
            } else if (type.equals(OrganizationType.CLUB)) {
                roles.add(Role.SELECT);
                roles.addAll(Role.clubRoles());
            } else {
                roles.addAll(Role.joinHSValues());
            }

        }

        if (!Utilities.blank(feeType)) {
            if (feeType.equals("INDIVIDUAL") || feeType.equals("BOTH")) {
                roles.remove(Role.PLAYER);
                roles.remove(Role.CONTACT);
            }
        }

        // roles is appended to and never cleared here; prepareView calls this once per activity.
        roleAdapter.notifyDataSetChanged();
        roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    // validation
    private boolean valid() {

        final Spinner sp = findViewById(R.id.roleSpinner);
        joinRequest.role = (Role) sp.getSelectedItem();
        if (joinRequest.role == null || joinRequest.role.equals(Role.SELECT)) {
            sp.requestFocus();
            Toast.makeText(this, "Role is required", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (joinRequest.role.equals(Role.CONTACT)) {
            final TextView first = findViewById(R.id.first_p);
            joinRequest.firstName = first.getText().toString();
            if (Utilities.blank(joinRequest.firstName)) {
                first.requestFocus();
                Toast.makeText(this, "Player first name is required", Toast.LENGTH_SHORT).show();
                return false;
            }
            final TextView last = findViewById(R.id.last_p);
            joinRequest.lastName = last.getText().toString();
        }

        // The code goes into the request only when the CODE extra was present; otherwise the
        // request field is left as it is.
        if (code != null) {
            joinRequest.code = code;
        }

        return true;
    }

    /**
     * Builds the URL from the server resource plus the service path, then appends the login
     * credentials.
     */
    private void join() {
        Log.i(TAG, "trying to join");
        if (!valid()) {
            Log.i(TAG, "join not valid");
            return;
        }

        String url = getString(R.string.server) + "/service/v2/requestToJoin";
        Log.i(TAG, url);
        // The URL is logged before this append, so the credentials part never reaches the log.
        url += new LoginHelper(this).cred();
        Log.i(TAG, "joinRequest: " + joinRequest.logRequest());
        // The request runs asynchronously. The GetJoinResult passed in is the event type that
        // httpPostResult subscribes to.
        new HttpPostTask(url, joinRequest, new GetJoinResult(), this).execute();
    }

    /**
     * A null result or body gives a connectivity toast. Status "success" opens the home screen
     * with the response's seasonId and id, "fail" shows its msg, and any other status does
     * nothing. A parse error or missing key lands in the catch.
     */
    @Subscribe
    public void httpPostResult(final GetJoinResult result) {
        if (result == null || result.getResult() == null) {
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            return;
        }

        Log.i(TAG, result.getResult());
        try {
            final JSONObject json = new JSONObject(result.getResult());
            if (json.getString("status").equals("success")) {
                goToMyTeam(json.getString("seasonId"), json.getString("id"));
            } else if (json.getString("status").equals("fail")) {
                Toast.makeText(this, json.getString("msg"), Toast.LENGTH_LONG).show();
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
        } catch (final Exception e) {
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Defaults goToRoster to false.
     */
    private void goToMyTeam(final String seasonId, final String teamId) {
        goToMyTeam(seasonId, teamId, false);
    }

    /**
     * Marks the app's myEventsDirty flag, then opens HomeActivity asking it to sync and passing
     * the team and season ids. CLEAR_TOP with SINGLE_TOP reuses a running HomeActivity and closes
     * the activities above it, this one included.
     */
    private void goToMyTeam(final String seasonId, final String teamId, final Boolean goToRoster) {
        ((ZortsApp) getApplication()).myEventsDirty = true;
        final Intent home = new Intent(this, HomeActivity.class);
        home.putExtra(HomeActivity.SYNC_INTENT, true);
        home.putExtra(HomeActivity.MY_TEAM_ID, teamId);
        home.putExtra(getString(R.string.SEASON_ID), seasonId);
        home.putExtra(FoundActivity.GO_TO_ROSTER, goToRoster);
        home.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no bus event reaches an activity that is being
        // torn down.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Each wrapper is either a named placeholder with no JSON or a wrapped JSON object.
     * ArrayAdapter displays toString, so that is the text each spinner row shows.
     */
    static class TeamWrapper {
        protected JSONObject object = null;
        protected String name = null;

        public TeamWrapper(final String name) {
            this.name = name;
        }

        public TeamWrapper(final JSONObject json) {
            this.object = json;
        }

        @Override
        public String toString() {
            // Placeholder rows show their fixed name; JSON rows show the "name" key, or null if it
            // is missing.
            if (object == null) {
                return name;
            } else {
                try {
                    return object.getString("name");
                } catch (final JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        /**
         * Returns null for placeholder rows, so picking or keeping one never yields a team id.
         */
        public String getId() {
            if (object == null) {
                return null;
            } else {
                try {
                    return object.getString("id");
                } catch (final JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        /**
         * A Boolean rather than boolean, so a placeholder row or a missing key can return null.
         */
        public Boolean isTeamJoin() {
            if (object == null) {
                return null;
            } else {
                try {
                    return object.getBoolean("teamJoin");
                } catch (final JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
    }

    /**
     * An empty subclass whose distinct type lets the Otto bus route this task's result to
     * httpPostResult.
     */
    protected class GetJoinResult extends HttpTaskResultEventBase {

    }

    /**
     * Adds access to a club's nested "teams" array and its icon. Both return null for placeholder
     * and "Follow entire" rows, which have no JSON.
     */
    static class ClubWrapper extends TeamWrapper {
        public ClubWrapper(final String name) {
            super(name);
        }

        public ClubWrapper(final JSONObject json) {
            super(json);
        }

        public JSONArray getTeams() {
            if (object == null) {
                return null;
            } else {
                try {
                    return object.getJSONArray("teams");
                } catch (final JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        public String getIconUrl() {
            if (object == null) {
                return null;
            } else {
                try {
                    return object.getString("icon");
                } catch (final JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

    }


}

/*
 * Shows a dialog where the user picks a role and, depending on the page, a club and a team, then
 * sends a join or follow request to the server. onCreateDialog inflates the layout, and createView
 * copies settings from the hosting FoundActivity, seeds joinRequest with team and season ids,
 * builds the three spinners in prepareView and fills the team or club list. The role, club and
 * team spinner listeners show or hide sections and keep joinRequest.teamId current. The join
 * button runs valid() and posts joinRequest. The answer comes back over the EventBus to
 * httpPostResult, which saves the returned team and opens it; the bus registration made in
 * createView is undone in onDestroy.
 */
package com.selriria.zortstournament.activity.home.myTeam.find;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.domain.JoinRequest;
import com.selriria.zortstournament.domain.MyTeam;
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

public class JoinFollowFragment extends DialogFragment {
    private String TAG = JoinFollowFragment.class.getName();
    private List<TeamWrapper> teamsFiltered = new ArrayList<>();
    /**
     * Backs teamAdapter. Index 0 holds a "- select -" placeholder unless setTeams collapsed the
     * list to a single team.
     */
    private List<TeamWrapper> teams = new ArrayList<>();
    /**
     * Raw club list filled by setClubs. The spinner shows clubsFiltered instead, which
     * setClubsFiltered rebuilds from this list after each role pick.
     */
    private List<ClubWrapper> clubs = new ArrayList<>();
    private List<ClubWrapper> clubsFiltered = new ArrayList<>();
    private OrganizationType type;
    private FindActivity.Page page;

    private ArrayAdapter<ClubWrapper> clubAdapter;
    private ArrayAdapter<TeamWrapper> teamAdapter;
    private ArrayAdapter<Role> roleAdapter;
    /**
     * Role picked in the role spinner at a position above 0. It stays null until then, yet the
     * club and team listeners compare it directly, so they rely on a role having been picked
     * first.
     */
    private Role currentRole;
    private JSONObject organization;
    private SignUp signUp = null;
    private String feeType = "";
    private View view;
    private String code;
    private String codeRole;
    private Role role;
    /**
     * Built up across createView, the spinner listeners and valid(), then sent as the request body
     * by join().
     */
    private JoinRequest joinRequest = new JoinRequest();
    private List<Role> roles = new ArrayList<>();
    private String selectedOrganization = null;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        view = inflater.inflate(R.layout.join_follow, null);
        createView();
        builder.setView(view);
        return builder.create();
    }

    /**
     * Registers on the bus here because the HTTP answer arrives as a GetJoinResult event handled
     * by httpPostResult.
     */
    private void createView() {
        EventBus.getInstance().register(this);
        getArguments();
        // Every setting below is read from the hosting FoundActivity. If that activity is null,
        // only the two button listeners are attached and the spinners get no adapters.
        FoundActivity activity = (FoundActivity)getActivity();
            if (activity != null) {
                type = activity.type;
                Log.i(TAG, "type: " + type.toString());
                page = activity.page;
                Log.i(TAG, "page: " + page.toString());
                signUp = activity.signUp;
                Log.i(TAG, " signUp: " + signUp.name());
                feeType = activity.feeType;
                Log.i(TAG, "feeType: " + feeType);
                code = activity.code;
                Log.i(TAG, "code: " + code);
                codeRole = activity.codeRole;
                Log.i(TAG, "codeRole: " + codeRole);
                role = activity.role;
                if (role != null) {
                    Log.i(TAG, "role: " + role);
                }
                organization = activity.organization;
                // The organization's own id becomes the default teamId, so a single organization
                // can be joined without picking a team. setTeams or the team spinner may overwrite
                // it later.
                try {
                    if (organization.has("id")) {
                            joinRequest.teamId = String.valueOf(organization.getInt("id"));
                    }
                    // The season comes from "season", with "seasonOrganization" as the fallback.
                    // Both reads share the try with the id read, so a failing id read also skips
                    // the season.
                    if (activity.organization.has("season")) {
                        joinRequest.seasonId = String.valueOf(activity.organization.getInt("season"));
                    } else if (activity.organization.has("seasonOrganization")) {
                        joinRequest.seasonId = String.valueOf(activity.organization.getInt("seasonOrganization"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Must run before setTeams or setClubs, because the adapters those methods notify
                // are created inside prepareView.
                try {
                    prepareView(view);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A non-empty team list wins over clubs. An empty team array falls through to the
                // club list when one is present.
                if (activity.teamsJson != null && activity.teamsJson.length() > 0) {
                    setTeams(activity.teamsJson);
                }
                else if (activity.clubsJson != null)
                {
                    setClubs(activity.clubsJson);
                }
            }
        view.findViewById(R.id.joinButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                join();
            }
        });
        // The info icon is only made visible by setRoles, in the JUST_FANS case without a code.
        view.findViewById(R.id.info).setOnClickListener(view1 -> info());
    }

    /**
     * Explains in a modal dialog why the role list may be short. Its one button only dismisses it.
     */
    private void info() {
        Log.i(TAG, "clicked info");

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_info_outline_black_24dp);
        builder.setTitle("Don't see your role?");

        builder.setMessage(R.string.follow_only);

        builder.setCancelable(true);
        builder.setPositiveButton(
                "Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }

    /**
     * Rebuilds teams with a placeholder first. When the array holds exactly one entry, the
     * placeholder is dropped and teamId is set at once. Example: one team T gives [select, T],
     * then after remove(0) [T] and teamId = T.id; three teams give [select, A, B, C], size 4; an
     * empty array leaves teams empty. Later code reads teams.size() == 1 as "single team already
     * chosen".
     */
    private void setTeams(JSONArray jsonArray) {
        teams.clear();
        if (jsonArray.length() > 0) {
            teams.add(new TeamWrapper("- select -"));
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                teams.add(new TeamWrapper(jsonArray.getJSONObject(i)));
                if (jsonArray.length() == 1) {
                    // Runs inside the loop, but only when the whole array has length 1, so it
                    // fires just once, after that single entry is added.
                    teams.remove(0);
                    joinRequest.teamId = teams.get(0).getId();
                    Log.i(TAG, "set teamId: " + joinRequest.teamId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Guards the case where the list is filled before prepareView has created the adapter.
        if (teamAdapter != null) {
            teamAdapter.notifyDataSetChanged();
        }
        Log.i(TAG, "setTeams: " + jsonArray.toString());
    }

    /**
     * Always puts the placeholder first, even for an empty array, so clubs.size() <= 1 means there
     * are no real clubs. The visible spinner list (clubsFiltered) is not touched here.
     */
    private void setClubs(JSONArray jsonArray) {
        clubs.clear();
        clubs.add(new ClubWrapper("- select -"));
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                clubs.add(new ClubWrapper(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        clubAdapter.notifyDataSetChanged();
    }

    /**
     * Copies clubs into the list the spinner shows. For FOLLOWER it inserts a "Follow entire"
     * entry at index 1, which is why the club listener treats position 1 as follow-all and
     * positions above 1 as real clubs. Example: [select, A, B] becomes [select, Follow entire, A,
     * B].
     */
    private void setClubsFiltered() {
        clubsFiltered.clear();
        clubsFiltered.addAll(clubs);
            // After setClubs, clubs always holds at least the placeholder. The list is empty only
            // if no clubs were loaded, in which case the adapter is not notified.
            if (clubsFiltered.size() >  0) {
                Log.i(TAG, "size =" + clubsFiltered.size());
                if (currentRole.equals(Role.FOLLOWER)) {
                    clubsFiltered.add(1, new ClubWrapper("Follow entire: " + page.name));
                }
                Log.i(TAG, "teams filtered: "+ clubsFiltered);
                clubAdapter.notifyDataSetChanged();
            }

    }

    /**
     * Creates the three adapters and spinner listeners. Each adapter greys out and disables
     * position 0, so the first entry acts as a prompt and cannot be picked from the drop-down.
     */
    private void prepareView(View view) throws JSONException {
        roleAdapter = new ArrayAdapter<Role>(getContext(), R.layout.single_line_spinner_sel, roles) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) v;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return v;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        // setRoles fills the list that roleAdapter wraps, so it has to run after the adapter
        // exists.
        setRoles();
        Spinner roleSpinner = view.findViewById(R.id.roleSpinner);
        roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                Log.i(TAG, "onItemSelected");
                // Position 0 is either the prompt or the single preset role. The preset case is
                // handled by the role != null branch at the end of this listener.
                if (position > 0) {
                    Log.i(TAG, "onItemSelected position > 0");
                    ((Spinner)view.findViewById(R.id.clubSpinner)).setSelection(0);
                    ((Spinner)view.findViewById(R.id.teamSpinner)).setSelection(0);
                    currentRole = roles.get(position);
                    // Hides every section first; the branches below reveal only what suits this
                    // role and page.
                    view.findViewById(R.id.team).setVisibility(View.GONE);
                    view.findViewById(R.id.contact).setVisibility(View.GONE);
                    view.findViewById(R.id.joinButtonLayout).setVisibility(View.GONE);
                    view.findViewById(R.id.selectclub).setVisibility(View.GONE);
                    view.findViewById(R.id.unableToJoin).setVisibility(View.GONE);
                    view.findViewById(R.id.parentNote).setVisibility(currentRole.equals(Role.CONTACT) ? View.VISIBLE : View.GONE);
                    ((Button)view.findViewById(R.id.joinButton)).setText(currentRole.equals(Role.FOLLOWER) ? "FOLLOW" : "JOIN");
                    if (currentRole.equals(Role.FOLLOWER)) {
                        ((Button)view.findViewById(R.id.joinButton)).setText("FOLLOW");
                    }
                    // League and tournament pages go through a club spinner first; other pages go
                    // straight to the team list.
                    if (page.equals(FindActivity.Page.LEAGUE) || page.equals(FindActivity.Page.TOURNAMENT)) {
                        Log.i(TAG, "made it here, league / tournament");
                        if (Role.clubRoles().contains(currentRole)) {
                            ((TextView) view.findViewById(R.id.header_text)).setText("Select a Team");
                        }
                        view.findViewById(R.id.selectclub).setVisibility(Role.clubRoles().contains(currentRole) ? View.VISIBLE : View.GONE);
                        // Rebuilds the club list so the follow-all entry is present only for
                        // FOLLOWER.
                        setClubsFiltered();
                        if (Role.joinValues().contains(currentRole)) {
                            ((TextView) view.findViewById(R.id.header_text)).setText("Join");
                        }
                        view.findViewById(R.id.joinButtonLayout).setVisibility(Role.joinValues().contains(currentRole) ? View.VISIBLE : View.GONE);
                        Log.i(TAG, "clubs: " + clubs.size() + " : " + clubs.toString());
                        if (Role.clubRoles().contains(currentRole)) {
                            if (!currentRole.equals(Role.FOLLOWER)) {
                                // Only the placeholder means there is no club to join. The picker
                                // is swapped for the unable-to-join note, except for followers,
                                // who can still follow the whole page.
                                if (clubs.size() <= 1) {
                                     Log.i(TAG, "clubs: " + clubs.size());
                                    view.findViewById(R.id.selectclub).setVisibility(View.GONE);
                                    view.findViewById(R.id.parentNote).setVisibility(View.GONE);
                                    view.findViewById(R.id.unableToJoin).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        // School and team pages use the team list loaded in createView directly.
                        Log.i(TAG, "made it here, school / team");
                        if (Role.joinValues().contains(currentRole)) {
                            view.findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.header_text)).setText("Join");
                        } else {
                            view.findViewById(R.id.joinButtonLayout).setVisibility(View.GONE);
                        }
                        if (Role.clubRoles().contains(currentRole)) {
                            view.findViewById(R.id.team).setVisibility(View.VISIBLE);
                            Log.i(TAG, "teams: "+ teams.size());
                            // Size 1 means setTeams already fixed teamId, so the join button can
                            // show with no further pick.
                            if (teams.size() == 1 ) {
                                view.findViewById(R.id.team).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                                if (currentRole.equals(Role.CONTACT)) {
                                    view.findViewById(R.id.contact).setVisibility(View.VISIBLE);
                                } else {
                                    if (currentRole.equals(Role.FOLLOWER)) {
                                        ((TextView)view.findViewById(R.id.header_text)).setText("Follow");
                                    } else {
                                        ((TextView)view.findViewById(R.id.header_text)).setText("Join");
                                    }

                                    view.findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                                }
                            } else if (teams.size() > 1) {
                                ((TextView) view.findViewById(R.id.header_text)).setText("Select a Team");
                            } else {
                                // no teams to pick from but the team is already known:
                                //  so hide team, show join button
                                if (!Utilities.blank(joinRequest.teamId)) {
                                    view.findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.team).setVisibility(View.GONE);
                                    if (currentRole.equals(Role.CONTACT)) {
                                        view.findViewById(R.id.contact).setVisibility(View.VISIBLE);
                                    } else {
                                        if (currentRole.equals(Role.FOLLOWER)) {
                                            ((TextView)view.findViewById(R.id.header_text)).setText("Follow");
                                        } else {
                                            ((TextView)view.findViewById(R.id.header_text)).setText("Join");
                                        }

                                        view.findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    view.findViewById(R.id.parentNote).setVisibility(View.GONE);
                                    view.findViewById(R.id.joinButtonLayout).setVisibility(View.GONE);
                                    view.findViewById(R.id.team).setVisibility(View.GONE);
                                    view.findViewById(R.id.unableToJoin).setVisibility(View.VISIBLE);

                                }
                            }
                        }
                        // For fan-only sign-up this overrides the heading and always shows the
                        // button, whatever the branches above chose.
                        if (signUp.equals(SignUp.JUST_FANS)) {
                            ((TextView) view.findViewById(R.id.header_text)).setText("Follow");
                            view.findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                        }
                    }
                }
                else if (role != null) {
                    ((TextView) view.findViewById(R.id.header_text)).setText("Join");
                    if (role.equals(Role.PLAYER) || role.equals(Role.CONTACT)) {
                        view.findViewById(R.id.contact).setVisibility(View.VISIBLE);
                    }
                    view.findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        roleSpinner.setAdapter(roleAdapter);
        // Wraps clubsFiltered, not clubs, so positions match the list with the optional follow-all
        // entry.
        clubAdapter = new ArrayAdapter<ClubWrapper>(getContext(), R.layout.single_line_spinner_sel, clubsFiltered) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) v;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return v;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        clubAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner clubSpinner = view.findViewById(R.id.clubSpinner);
        clubSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                ((Spinner)view.findViewById(R.id.teamSpinner)).setSelection(0);
                // For followers, positions are shifted by the follow-all entry at index 1.
                // Choosing it leaves teamId as it was and hides the team picker.
                if (currentRole.equals(Role.FOLLOWER)) {
                    // selected the Follow all teams
                    if (position == 1) {
                        ((TextView)view.findViewById(R.id.header_text)).setText("Follow");
                        view.findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.team).setVisibility(View.GONE);
                    }
                    // A real club: its teams are loaded, and a single team is followable at once
                    // because setTeams set teamId.
                    if (position > 1) {
                        setTeams(clubAdapter.getItem(position).getTeams());
                        if (teams.size() == 1 ) {
                            view.findViewById(R.id.team).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.header_text)).setText("Follow");
                        } else {
                            ((TextView) view.findViewById(R.id.header_text)).setText("Select a Division");
                            view.findViewById(R.id.team).setVisibility(View.VISIBLE);
                            // A team of the club picked before is no choice here.
                            joinRequest.teamId = null;
                            view.findViewById(R.id.joinButtonLayout).setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (position > 0) {
                        setTeams(clubAdapter.getItem(position).getTeams());
                        // HEAD_COACH and CLUB_ADMIN skip the division prompt even with several
                        // teams. For them teamId is not cleared and the join button keeps the
                        // visibility the role listener gave it.
                        if (teams.size() > 1 && ( !(currentRole.equals(Role.HEAD_COACH) || currentRole.equals(Role.CLUB_ADMIN)))) {
                            view.findViewById(R.id.team).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.header_text)).setText("Select a Division");
                            joinRequest.teamId = null;
                            view.findViewById(R.id.joinButtonLayout).setVisibility(View.GONE);
                        }
                        view.findViewById(R.id.parentNote).setVisibility(View.GONE);

                        // A single team means teamId is already set. CONTACT gets the player-name
                        // section instead of the heading change.
                        if (teams.size() == 1 ) {
                            view.findViewById(R.id.team).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                            if (!currentRole.equals(Role.CONTACT)) {
                                ((TextView) view.findViewById(R.id.header_text)).setText("Join");
                            } else {
                                view.findViewById(R.id.contact).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        clubSpinner.setAdapter(clubAdapter);
        Spinner teamSpinner = view.findViewById(R.id.teamSpinner);
        teamAdapter = new ArrayAdapter<TeamWrapper>(getContext(), R.layout.single_line_spinner_sel, teams) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) v;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return v;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        teamAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Unlike the club spinner, the adapter is attached here before the listener.
        teamSpinner.setAdapter(teamAdapter);
            teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                    // The placeholder at position 0 is ignored. A real pick sets both the id and
                    // the display name sent in the request.
                    if (position > 0) {
                        if (currentRole.equals(Role.CONTACT)) {
                            view.findViewById(R.id.contact).setVisibility(View.VISIBLE);
                        }
                        ((TextView) view.findViewById(R.id.header_text)).setText(currentRole.equals(Role.FOLLOWER)? "Follow" : "Join");
                        view.findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
                        joinRequest.teamId = teamAdapter.getItem(position).getId();
                        Log.i(TAG, "set teamId: " + joinRequest.teamId);
                        // The display name comes from TeamWrapper.toString, which reads the JSON
                        // "name".
                        joinRequest.teamName = teamAdapter.getItem(position).toString();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // With nothing selected, the request carries no team and falls back to the
                    // organization's name.
                    joinRequest.teamId = null;
                    Log.i(TAG, "set teamId: null");
                    try {
                        if (organization.has("name")) {
                            joinRequest.teamName = organization.getString("name");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        if (selectedOrganization != null) {
            if (teams.size() == 0) {
                view.findViewById(R.id.team).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses the role list in order of precedence. A preset role (outside JUST_FANS) is used
     * alone and returns early, skipping the fee filter. Next, codeRole maps to a fixed group.
     * Next, JUST_FANS without a code offers only SELECT and FOLLOWER. Otherwise the list depends
     * on the organization type.
     */
    private void setRoles() {
            if (signUp != null && !signUp.equals(SignUp.JUST_FANS) && role != null) {
                Log.i(TAG, "set single role + " + role);
                roles.add(role);
                roleAdapter.notifyDataSetChanged();
                roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                return;
            }
            else if (signUp != null && !signUp.equals(SignUp.JUST_FANS) && codeRole != null) {
                Log.i(TAG, "set roles switch + " + codeRole);
                // An unrecognised codeRole adds nothing, so the role spinner stays empty apart
                // from what the fee filter leaves.
                switch (codeRole) {
                    case "COACH":
                        roles.addAll(Role.coachRoles());
                        break;
                    case "FOLLOWER":
                        roles.addAll(Role.follower());
                        break;
                    case "PLAYER":
                        roles.addAll(Role.playerOrParent());
                        break;
                    default:
                        break;
                }
                roleAdapter.notifyDataSetChanged();
                roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            }
            else if ( signUp != null && signUp.equals(SignUp.JUST_FANS) && code == null) {
                roles.add(Role.SELECT);
                roles.add(Role.FOLLOWER);
                view.findViewById(R.id.info).setVisibility(View.VISIBLE);
            }
            else {
                if (type.equals(OrganizationType.GROUP)) {
                    roles.addAll(Role.joinLeagueValues());
                }
                else if (type.equals(OrganizationType.CLUB)) {
                    roles.add(Role.SELECT);
                    roles.addAll(Role.clubRoles());
                }
                else {
                    roles.addAll(Role.joinHSValues());
                }
            }
            // drop player and contact roles for INDIVIDUAL or BOTH fee types
            if (!Utilities.blank(feeType)) {
               if (feeType.equals("INDIVIDUAL") || feeType.equals("BOTH")) {
                   roles.remove(Role.PLAYER);
                   roles.remove(Role.CONTACT);
               }
            }
            roleAdapter.notifyDataSetChanged();
            roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // A single role cannot be picked at position 0, so the join button is shown straight
            // away.
            if (roles.size() == 1) {
                view.findViewById(R.id.joinButtonLayout).setVisibility(View.VISIBLE);
            }
    }

    /**
     * Reads the role from the spinner and fills the request fields that depend on it. Returns
     * false, with focus and a toast, when the role is missing or SELECT, or when a player first
     * name is needed but blank.
     */
    private boolean valid() {
        Spinner roleSpinner = view.findViewById(R.id.roleSpinner);
        joinRequest.role = (Role) roleSpinner.getSelectedItem();
        if (joinRequest.role == null || joinRequest.role.equals(Role.SELECT)) {
            roleSpinner.requestFocus();
            Toast.makeText(getContext(), "Role is required", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The player name is needed when CONTACT is chosen, or when the preset role is PLAYER or
        // CONTACT. Only the first name is checked; a blank last name passes.
        if (joinRequest.role.equals(Role.CONTACT) || (role != null && (role.equals(Role.PLAYER) || role.equals(Role.CONTACT)))) {
            TextView name = view.findViewById(R.id.first_p);
            joinRequest.firstName = name.getText().toString();
            if (Utilities.blank(joinRequest.firstName)) {
                name.requestFocus();
                Toast.makeText(getContext(), "Player first name is required", Toast.LENGTH_SHORT).show();
                return false;
            }
            name = view.findViewById(R.id.last_p);
            joinRequest.lastName = name.getText().toString();
        }
        // The code is attached only when one was given, so requests without a code leave that
        // field as it was.
        if (code != null) {
            joinRequest.code = code;
        }
        return true;
    }

    /**
     * Posts joinRequest only after valid() has filled its role, name and code fields.
     */
    private void join() {
        Log.i(TAG, "trying to join");
        if (!valid()) {
            Log.i(TAG, "join not valid");
            return;
        }
        // The credential suffix from LoginHelper is part of the URL but left out of the log line
        // below.
        String url = getString(R.string.server) + "/service/v2/requestToJoin" + new LoginHelper(getContext()).cred();
        Log.i(TAG, getString(R.string.server) + "/service/v2/requestToJoin");
        Log.i(TAG, "joinRequest: " + joinRequest.logRequest());
        // The response comes back as a GetJoinResult, the event type httpPostResult subscribes to.
        new HttpPostTask(url, joinRequest, new JoinFollowFragment.GetJoinResult(), getContext()).execute();
    }

    @Subscribe
    public void httpPostResult(final JoinFollowFragment.GetJoinResult result) {
        if (result == null || result.getResult() == null) {
            Toast.makeText(getContext(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException (new RuntimeException(TAG, null));
            return;
        }
        Log.i(TAG, "result: " + result.getResult());
        try {
            JSONObject root = new JSONObject(result.getResult());
            if (root.getString("status").equals("success")) {
                Log.i(TAG, "zorts app setting myEventsDirty");
                ((ZortsApp) getActivity().getApplication()).myEventsDirty = true;

                // The team is saved and cached before MyTeamActivity starts, so the screen can
                // open it with CACHED set to true.
                MyTeam team = MyTeamHelper.fromJson(root.getJSONObject("teamSync"));
                Log.i(TAG, "myTeam Id: " + team.getId());
                new MyTeamHelper(getContext(), team.getId(), team.getSeasonId()).save(team);
                ((ZortsApp) getActivity().getApplication()).cacheMyTeam(getContext(), team.getId(), team.getSeasonId());
                Intent intent = new Intent(getContext(), MyTeamActivity.class);
                intent.putExtra("ID", team.getId());
                intent.putExtra(getString(R.string.SEASON_ID), team.getSeasonId());
                intent.putExtra("CACHED", true);
                intent.putExtra("INVITED", false);
                startActivity(intent);
                JoinFollowFragment fragment = this;
                // Removes the dialog only once the new activity has been asked to start.
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();

            } else if ((root.getString("status").equals("fail"))) {
                Toast.makeText(getContext(), root.getString("msg"), Toast.LENGTH_LONG).show();
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log(root.getString("msg"));
                crashlytics.recordException (new RuntimeException(TAG, null));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException (e);
        }
    }

    private void goToMyTeam(String seasonId, String teamId) {
        goToMyTeam(seasonId, teamId, false);
    }

    /**
     * Returns to HomeActivity with a sync request and the team and season ids. The flags reuse an
     * existing HomeActivity and clear the activities above it.
     */
    private void goToMyTeam(String seasonId, String teamId, Boolean goToRoster) {
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.putExtra(HomeActivity.SYNC_INTENT, true);
        intent.putExtra(HomeActivity.MY_TEAM_ID, teamId);
        intent.putExtra(getString(R.string.SEASON_ID), seasonId);
        intent.putExtra(FoundActivity.GO_TO_ROSTER, goToRoster);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Holds either a placeholder label or a team's JSON. ArrayAdapter shows its toString, so a
     * placeholder shows its label and a team shows its "name". Getters return null for
     * placeholders and for missing or bad fields.
     */
    static class TeamWrapper {
        protected JSONObject object = null;
        protected String name = null;
        public TeamWrapper(String name) {
            this.name = name;
        }
        public TeamWrapper(JSONObject obj) {
            object = obj;
        }
        @Override
        public String toString() {
            if (object == null) {
                return name;
            }
            try {
                return object.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        public String getId() {
            if (object == null) {
                return null;
            }
            try {
                return object.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        public Boolean isTeamJoin() {
            if (object == null) {
                return null;
            }
            try {
                return object.getBoolean("teamJoin");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Same placeholder-or-JSON scheme, with the club's "teams" array, which the club listener
     * passes to setTeams, and its "icon".
     */
    static class ClubWrapper extends JoinFollowFragment.TeamWrapper {
        public ClubWrapper(String name) {
            super(name);
        }
        public ClubWrapper(JSONObject obj) {
            super(obj);
        }
        public JSONArray getTeams() {
            if (object == null) {
                return null;
            }
            try {
                return object.getJSONArray("teams");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        public String getIconUrl() {
            if (object == null) {
                return null;
            }
            try {
                return object.getString("icon");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

    }

    /**
     * A distinct event type, so the bus routes only join responses to httpPostResult.
     */
    protected class GetJoinResult extends HttpTaskResultEventBase {
    }

    @Override
    public void onDestroy() {
        // Matches the register call in createView, so a destroyed fragment gets no further result
        // events.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

}

/*
 * Builds a dialog where the user picks a team from the current season and an invite role, then
 * shares a join link through the system share chooser. onCreateDialog reads the app-wide MyTeam
 * and fills a spinner with the season's teams. League admins and staff see every team, and other
 * users see only teams whose organization id matches their own. The spinner stores the chosen
 * team, and the radio group stores the role and enables the share button. shareTeamLink then
 * combines string resources, the team id and a role-dependent join code from makeCode into a URL
 * and sends it as plain text.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.enums.Role;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class InviteFragment extends DialogFragment {
    private String TAG = InviteFragment.class.getName();
    /**
     * Set by the spinner listener and cleared by onNothingSelected; shareTeamLink treats null as
     * "no team" and reports it instead of sharing.
     */
    private Team selectedTeam;
    /**
     * Written only by the radio group listener, so it stays null until a radio button is checked;
     * shareTeamLink and makeCode read it.
     */
    private Role role;
    private MyTeam myTeam;

    public static InviteFragment newInstance(String teamId, String role) {
        InviteFragment fragment = new InviteFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = requireActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.fragment_invite, null);
        // The shared MyTeam held by the application supplies the season's teams, the user's role
        // and organization id, and the clubs list used below.
        myTeam = ((ZortsApp)getActivity().getApplicationContext()).getMyTeam();
        List<Team> teams = myTeam.getSeason().getTeams();

        Log.i(TAG, "teams size: " + teams.size());
        // filter the teams list down to the user's organization (admins and staff see all)
        List<Team> myTeams = new ArrayList<>();
        // The admin-or-staff check is made inside the loop, so for those roles every season team
        // is kept and the organization comparison is never reached.
        for(Team team : teams) {
            Log.i(TAG, "team: " + team.fullClubName());
            if(myTeam.getRole().isLeagueAdminOrStaff()) {
                myTeams.add(team);
            }
            else {
                if(team.getOrganizationId().equals(myTeam.getOrganizationId())) {
                    myTeams.add(team);
                }
            }
        }
        Log.i(TAG,"myTeams size: " + myTeams.size());
        for(Team mt2 : myTeams) Log.i(TAG,"full name: " + mt2.makeName() + mt2.division(getContext(), myTeam));
        List<Organization> clubs = myTeam.getClubs(getContext());
        if (clubs.size() == 1) {
            Log.i(TAG,"one club");
            Organization org = clubs.get(0);
        }
        for (Organization o : clubs) {
            Log.i(TAG, o.getName());
        }

        Spinner spinner = view.findViewById(R.id.team);

        // Labels are added in the same order as myTeams, so a spinner position is also an index
        // into myTeams in onItemSelected. Admins and staff see teams from several clubs, so their
        // labels are prefixed with the club name.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item);
        for(Team t : myTeams) {
            adapter.add(myTeam.getRole().isLeagueAdminOrStaff() ? String.format("%s %s", t.fullClubName(), t.makeName()) : t.makeName());
        }
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Log.i(TAG, "selected: " + myTeams.get(position).makeName());
                // With an empty myTeams nothing is ever selected, so this never runs and
                // selectedTeam stays null; tapping share then takes the "no team" path.
                selectedTeam = myTeams.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                selectedTeam = null;
            }

        });

        // add in share link button
        Button shareLink = view.findViewById(R.id.share_link);
        // The button starts dimmed and disabled and only turns on after the first radio change.
        // This ties sharing to having picked a role.
        shareLink.setAlpha(0.5f);
        shareLink.setClickable(false);
        shareLink.setEnabled(false);
        shareLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "clicked share link");
                shareTeamLink(selectedTeam);
            }
        });

        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // enable share link button
                shareLink.setAlpha(1.0f);
                shareLink.setClickable(true);
                shareLink.setEnabled(true);
                Log.i(TAG, "onCheckedChanged: " + checkedId);
                // Maps each radio id to a Role: parents to CONTACT, players to PLAYER, fans to
                // FOLLOWER, and so on. An id that matches no branch still enables the button but
                // leaves role unchanged.
                if (checkedId == R.id.parents) {
                    role = Role.CONTACT;
                } else if (checkedId == R.id.players) {
                    role = Role.PLAYER;
                } else if (checkedId == R.id.coaches) {
                    role = Role.COACH;
                } else if (checkedId == R.id.assistant_coaches) {
                    role = Role.ASST_COACH;
                } else if (checkedId == R.id.team_managers) {
                    role = Role.TEAM_MANAGER;
                } else if (checkedId == R.id.fans) {
                    role = Role.FOLLOWER;
                }
            }
        });

        view.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoModal();
            }
        });

        Spinner clubSpinner = view.findViewById(R.id.club);

        builder.setView(view);

        return builder.create();
    }


    private void shareTeamLink(Team team) {
        // A null team shows a toast, logs a breadcrumb and records a RuntimeException to
        // Crashlytics, then returns without starting any intent.
        if(team == null) {
            Toast.makeText(getContext(), "Oops, no team selected", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("trying to share team link but no team selected / no teams added to adapter");
            crashlytics.recordException(new RuntimeException());
            return;
        }
        // The link is scheme resource + domain resource + "/join/team/" + id. For example, a team
        // id of "42" gives "<scheme><domain>/join/team/42".
        StringBuilder str = new StringBuilder();
        str.append(getString(R.string.url_scheme));
        str.append(getString(R.string.domain2));
        str.append("/join/team/").append(team.getId());
        // Role.FOLLOWER is compared first, so a null role fails here before reaching makeCode.
        String title = role.equals(Role.FOLLOWER) ?
                String.format("Invitation to Follow: %s %s", team.fullClubName(), team.makeName()) :
                String.format("Invitation to Join: %s %s", team.fullClubName(), team.makeName());

        String code = makeCode(role, team);
        // makeCode returns null only for FOLLOWER, so follower links carry no query string. Other
        // roles get "?code=<code>&role=<NAME>"; for example, a coach gets the coach code and
        // "role=COACH".
        if (code != null)
        {
            str.append("?code=").append(makeCode(role, team));
            if (role != null) {
                str.append("&role=").append(role.name());
            }
        }
        Log.i(TAG, "URL: " + str);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The message body differs only in wording: non-followers are told they join the roster,
        // followers that they follow as a fan. Both end with the built URL.
        if (role != Role.FOLLOWER) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("Click below to be added to the %s %s roster: \n %s",
                    team.fullClubName(), team.makeName(), str));
        } else {
            sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("Click below to follow to the %s %s as a fan: \n %s",
                    team.fullClubName(), team.makeName(), str));
        }
        Intent shareIntent = Intent.createChooser(sendIntent, "Share with");
        // FLAG_ACTIVITY_NEW_TASK is set on the chooser wrapper, not on the inner send intent.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(shareIntent);
    }

    /**
     * Join code added to the invite link for the given role; followers get none.
     */
    private String makeCode(Role role, Team team) {
        // Switching on a null enum throws NullPointerException in Java. PLAYER and CONTACT share
        // the team's join code, while TEAM_MANAGER, COACH and ASST_COACH share the coach code.
        switch (role) {
            case PLAYER:
            case CONTACT:
                return team.getCode();
            case TEAM_MANAGER:
            case COACH:
            case ASST_COACH:
                return team.getCoachCode();
            case FOLLOWER:
                return null;
            default:
                // Any other role gets an empty string rather than null, so the URL still receives
                // "?code=" with an empty value followed by the role parameter.
                return "";
        }
    }


    /**
     * Opens a second, separate appcompat alert over the invite dialog with the sign-up-link
     * explanation; its single button only dismisses that alert.
     */
    private void showInfoModal(){
        androidx.appcompat.app.AlertDialog.Builder buil = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        buil.setTitle("Team Sign-Up Link");
        buil.setIcon(R.drawable.ic_baseline_link_24);
        buil.setMessage(R.string.team_sign_up_link);
        buil.setPositiveButton(
                "Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        androidx.appcompat.app.AlertDialog alert = buil.create();
        alert.show();
    }


}

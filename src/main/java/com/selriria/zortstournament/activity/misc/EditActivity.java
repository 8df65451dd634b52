/*
 * Base class for edit screens that narrow a season's teams by gender, division, sport and club,
 * let the user pick one team, and offer a Save action. prepareSelectTeams(gender, divisionId,
 * sport, organizationId, teamId) seeds the selection from ids and the MyTeam's season. It then
 * builds a spinner for each filter that has more than one choice. The gender, division and sport
 * spinners re-run prepareSelectTeam on each change to refilter the teams. The selection lives in
 * protected fields that subclasses read, and myTeam must be set before any prepareSelectTeams
 * overload runs. Saving goes through the subclass's valid() and then save().
 */
package com.selriria.zortstournament.activity.misc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.dao.DivisionHelper;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.utility.Utilities;
import com.selriria.zortstournament.view.LabeledSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class EditActivity extends ZortsBaseActivity
{
    private String TAG = EditActivity.class.getName();
    /**
     * Teams that pass the current filters. prepareSelectTeam rebuilds this list, and positions in
     * the team spinner index into it.
     */
    protected List<Team> filteredTeams = new ArrayList<>();

    protected MyTeam myTeam;
    protected Gender gender;
    protected List<Gender> genders;
    protected Division division;
    protected List<Division> divisions;
    protected Sport sport;
    protected List<Sport> sports;
    protected Team team;
    protected Organization club;
    /**
     * These start as empty lists, so the size checks in prepareSelectTeam do not meet null before
     * prepareSelectTeams has filled them.
     */
    protected List<Organization> clubs = new ArrayList<>();
    protected List<Team> teams = new ArrayList<>();
    protected Season season;

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        getMenuInflater().inflate( R.menu.save, menu );
        MenuItem menuItem = menu.findItem( R.id.action_save );
        // The title comes from getSaveTitle, so a subclass can rename the action. The same title
        // heads the discard dialog.
        menuItem.setTitle( getSaveTitle() );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        switch (item.getItemId())
        {
        case android.R.id.home:
        {
            // modified() returns true unless a subclass overrides it, so by default Home always
            // asks before leaving.
            if (modified())
                cancelAlert();
            else
                finish();
            return true;
        }
        case R.id.action_save:
        {
            // save() runs only when valid() returns true. The item is consumed either way, so an
            // invalid form leaves the screen open.
            if (valid() )
                save();
            return true;
        }
        }
        return super.onOptionsItemSelected( item );
    }

    /**
     * "Yes" saves (if valid) and "No" finishes without saving. Because the dialog is cancelable,
     * Back just dismisses it and the screen stays open.
     */
    protected void cancelAlert()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder( EditActivity.this );
        dialogBuilder.setIcon(R.drawable.ic_warning_black_24dp);
        dialogBuilder.setTitle( getSaveTitle() );
        dialogBuilder.setCancelable( true );
        dialogBuilder.setPositiveButton( "Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                if (valid() )
                    save();
            }
        } );
        dialogBuilder.setNegativeButton( "No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick( DialogInterface dialog, int id )
            {
                dialog.cancel();
                finish();
            }
        } );
        dialogBuilder.create().show();
    }

    /** initState user selection for edit team and event **/
    protected void prepareSelectTeams( Gender gender, String divisionId, Sport sport
        ,String organizationId ,String teamId )
    {
        // With no organization on MyTeam, the whole setup is skipped: the fields keep their values
        // and no spinner is built.
        if (myTeam.getOrganization() == null)
            return;
        this.gender = gender;
        // A blank id means no filter on that field. Otherwise the entity is loaded through its
        // helper, and a failed lookup leaves whatever find returns.
        this.division = Utilities.blank( divisionId ) ? null : new DivisionHelper( this ).find( divisionId );
        this.sport = sport;
        this.club = Utilities.blank( organizationId) ? null : new OrganizationHelper( this ).find( organizationId );
        this.team = Utilities.blank( teamId ) ? null : new TeamHelper( this ).find( teamId );
        this.season = myTeam.getSeason();
        // Genders, divisions and sports are settled first because prepareSelectTeam, reached
        // through prepareSelectTeams(), filters on them. All three read season, which is set just
        // above.
        prepareGenders();
        prepareDivisions( myTeam );
        prepareSports();
        prepareSelectTeams();
    }
    /** initState user selection for edit team and event **/
    protected void prepareSelectTeams( Team team )
    {
        // A null team keeps the current selection instead of clearing it.
        if (team != null)
            this.team = team;
        prepareSelectTeams();
    }
    /** initState user selection for edit team and event **/
    protected void prepareSelectTeams()
    {
        // Fills season when the five-argument overload was not run first.
        if ( this.season == null)
            this.season = myTeam.getSeason();
        this.clubs = myTeam.getClubs( this );
        this.teams = myTeam.getTeams();
        // Each team's name is built before sorting and before it is listed in the team spinner.
        for ( Team team:teams)
            team.makeName();
        Collections.sort( teams );
        // Clubs are settled before teams because a single club is auto-selected, and that club
        // then filters the teams.
        prepareSelectOrganization();
        prepareSelectTeam();
    }



    private void prepareGenders()
    {
        // The season's genders are copied before sorting, so the season's own collection is not
        // reordered.
        this.genders = new ArrayList<>( season.getGenders() );
        Collections.sort( this.genders );
        // One gender is chosen automatically and its spinner stays hidden. With none, the gender
        // passed in is kept. With several, the spinner shows with an extra "All" entry.
        if (this.genders.size() == 1)
            this.gender = this.genders.get( 0 );
        else if (this.genders.size() > 1)
        {
            View genderView = findViewById( R.id.gender );
            genderView.setVisibility( View.VISIBLE );
            LabeledSpinner genderSpinner = findViewById( R.id.genderSpinner );
            genderSpinner.setItemsArray( this.genders, "All" );
            setSelection( genderSpinner, gender, genders );
            genderSpinner.setOnItemChosenListener(new LabeledSpinner.OnItemChosenListener()
            {
                @Override
                public void onItemChosen(View labeledSpinner, AdapterView<?> adapterView, View itemView
                    , int position, long id)
                {
                    // A negative position clears the gender filter. Every change refilters the
                    // teams.
                    if (position >= 0)
                        gender = genders.get( position );
                    else
                        gender = null;
                    prepareSelectTeam();
                }
                @Override
                public void onNothingChosen( View labeledSpinner, AdapterView<?> adapterView)
                {
                }
            });
        }
    }
    private void prepareDivisions( MyTeam myTeam )
    {
        // Unlike genders and sports, the season's division list is sorted in place rather than
        // copied.
        divisions = season.getDivisions();
        Collections.sort( divisions );
        // MyTeam's own division takes priority over both the single-division case and any spinner.
        if (myTeam.getDivision() != null)
            division = myTeam.getDivision();
        else if (divisions.size() == 1)
            division = divisions.get( 0 );
        else if (divisions.size() > 1 )
        {
            // High-school hosts never get a division spinner, so division stays as it was seeded
            // from divisionId.
            if ( !season.getHostType().equals( OrganizationType.HIGH_SCHOOL ))
            {
                View divisionView = findViewById(R.id.division);
                divisionView.setVisibility(View.VISIBLE);
                LabeledSpinner divisionSpinner = findViewById(R.id.divisionSpinner);
                divisionSpinner.setItemsArray(season.getDivisions(), "All");
                setSelection(divisionSpinner, division, this.divisions);
                divisionSpinner.setOnItemChosenListener(new LabeledSpinner.OnItemChosenListener() {
                    @Override
                    public void onItemChosen(View labeledSpinner, AdapterView<?> adapterView, View itemView
                            , int position, long id) {
                        if (position >= 0)
                            division = divisions.get(position);
                        else
                            division = null;
                        prepareSelectTeam();
                    }

                    @Override
                    public void onNothingChosen(View labeledSpinner, AdapterView<?> adapterView) {
                    }
                });
            }
        }
    }

    private void prepareSports()
    {
        // Sports are copied and sorted, then follow the same one, none or several rule as genders.
        this.sports = new ArrayList<>( season.getSports() );
        Collections.sort( this.sports );
        if (sports.size() == 1)
            sport = sports.get( 0 );
        else if (this.sports.size() > 1)
        {
            View sportView = findViewById( R.id.sport );
            sportView.setVisibility( View.VISIBLE );
            LabeledSpinner sportSpinner = findViewById( R.id.sportSpinner );
            sportSpinner.setItemsArray( this.sports, "All" );
            setSelection( sportSpinner, sport, this.sports );
            sportSpinner.setOnItemChosenListener(new LabeledSpinner.OnItemChosenListener()
            {
                @Override
                public void onItemChosen(View labeledSpinner, AdapterView<?> adapterView, View itemView
                    , int position, long id)
                {
                    if (position >= 0)
                        sport = sports.get( position );
                    else
                        sport = null;
                    prepareSelectTeam();
                }

                @Override
                public void onNothingChosen( View labeledSpinner, AdapterView<?> adapterView)
                {
                }
            });
        }
    }
    private void prepareSelectGroupOrClub()
    {
        if (season.getHostType().equals( OrganizationType.HIGH_SCHOOL ))
        {
        }
        else
        {
        }
    }

    private void prepareSelectOrganization()
    {
        if (clubs != null)
            Log.i(TAG, "clubs size: " + clubs.size() + " : " + clubs.toArray().toString());
        View clubSpinner = findViewById( R.id.clubSpinner );
        // The club spinner shows only when there are several clubs and no team has been chosen
        // yet.
        clubSpinner.setVisibility( clubs.size() > 1 && team == null ? View.VISIBLE : View.GONE );
        if (clubs.size() == 1)
            club = clubs.get( 0 );
        else if (this.clubs.size() > 1)
        {
            LabeledSpinner clubSpinner1 = findViewById( R.id.clubSpinner );
            // The host's name labels the entry that means "no club".
            clubSpinner1.setItemsArray( this.clubs, season.getHostName() );
            // The listener is detached while the saved club is restored, then reattached, so
            // restoring the selection does not run the handler.
            clubSpinner1.setOnItemChosenListener(null );
            setSelection( clubSpinner1, club, this.clubs );
            clubSpinner1.setOnItemChosenListener(new LabeledSpinner.OnItemChosenListener()
            {
                @Override
                public void onItemChosen(View labeledSpinner, AdapterView<?> adapterView, View itemView
                    , int position, long id)
                {
                    // Choosing a club refilters the teams. Clearing the club leaves filteredTeams
                    // as it is and only recomputes whether the team spinner shows, now that club
                    // is null.
                    if (position >= 0)
                    {
                        club = clubs.get( position );
                        prepareSelectTeam();
                    }
                    else
                    {
                        club = null;
                        View teamSpinner1 = findViewById( R.id.teamSpinner );
                        // Same visibility rule as in prepareSelectTeam. For example, with 3 clubs,
                        // 5 matching teams and no team chosen, clearing the club hides the team
                        // spinner until a club is picked again.
                        teamSpinner1.setVisibility(filteredTeams.size() > 1 && (clubs.size() <= 1 || club != null )
                             || team != null ? View.VISIBLE : View.GONE);
                    }
                    teamsChanged();
                }
                @Override
                public void onNothingChosen( View labeledSpinner, AdapterView<?> adapterView)
                {
                }
            });
        }
    }
    protected void prepareSelectTeam()
    {
        // A fresh list is built on every call, and the team spinner is rebound to it below.
        filteredTeams = new ArrayList<>();
        for( Team team: this.teams)
        {
            // Each filter that is set must match, and an unset filter lets every team through.
            // Division is compared by id, while gender and sport are compared with equals.
            if (this.division != null && !this.division.getId().equals( team.getDivisionId() ))
                continue;
            if (this.gender != null && !this.gender.equals( team.getGender() ))
                continue;
            if (this.sport != null && ! this.sport.equals( team.getSport() ))
                continue;
            // The club filter applies only to teams that have an organization id. Teams with a
            // blank id always pass.
            if (this.club != null && !Utilities.blank( team.getOrganizationId() ))
            {
                // a group club also accepts teams matching its gender and sport
                boolean add = this.club.getId().equals( team.getOrganizationId() );
                // A group club with a null gender or sport places no limit on that field. For
                // example, a group club with a gender set and no sport accepts another
                // organization's team of that gender in any sport.
                if (!add && this.club.getType().equals( OrganizationType.GROUP ))
                    if (this.club.getGender() == null || team.getGender().equals( this.club.getGender() ))
                        if (this.club.getSport() == null || team.getSport().equals( this.club.getSport() ))
                            add = true;
                if ( !add )
                    continue;
            }
            filteredTeams.add( team );
        }
        Log.i(TAG, "filteredTeams size: " + filteredTeams.size());
        Log.i(TAG, "clubs size: " + clubs.size());
        View teamView = findViewById( R.id.team );
        // The team row shows when there is more than one matching team or more than one club. The
        // spinner inside it additionally needs a club to be chosen (when there are several clubs),
        // or needs a team to be chosen already.
        teamView.setVisibility( filteredTeams.size() > 1 || clubs.size() > 1 ? View.VISIBLE : View.GONE);
        View teamSpinner = findViewById( R.id.teamSpinner );
        teamSpinner.setVisibility( filteredTeams.size() > 1 && (clubs.size() <= 1 || club != null )
            || team != null ? View.VISIBLE : View.GONE);
        // A single match is selected automatically. With no matches, the previous team stays in
        // the field.
        if (this.filteredTeams.size() == 1)
            team = this.filteredTeams.get( 0 );
        else if (this.filteredTeams.size() > 1)
        {
            LabeledSpinner teamSpinner1 = findViewById( R.id.teamSpinner );
            teamSpinner1.setItemsArray( this.filteredTeams, "All Teams" );
            // The listener is detached while the saved team is restored, as with the club spinner.
            teamSpinner1.setOnItemChosenListener(null );
            if ( team != null )
                Log.i(TAG, "setSelection: " + team.getName() );
            else
                Log.i(TAG, "setSelection: null team" );
            // If the team is null or no longer among filteredTeams, the spinner's selection is
            // left unchanged.
            setSelection( teamSpinner1, this.team, this.filteredTeams );
            teamSpinner1.setOnItemChosenListener(new LabeledSpinner.OnItemChosenListener()
            {
                @Override public void onItemChosen(View labeledSpinner, AdapterView<?> adapterView, View itemView
                    , int position, long id)
                {
                    if (position >= 0)
                        team = filteredTeams.get( position );
                    else if ( team != null )
                    {
                        team = null;
                        LabeledSpinner clubSpinner1 = findViewById( R.id.clubSpinner );
                        clubSpinner1.setSelection( -1 );
                    }

                    View clubSpinner1 = findViewById( R.id.clubSpinner );
                    clubSpinner1.setVisibility( clubs.size() > 1 && team == null ? View.VISIBLE : View.GONE);
                    View teamSpinner1 = findViewById( R.id.teamSpinner );
                    teamSpinner1.setVisibility( filteredTeams.size() > 1 && ( clubs.size() <= 1 || club != null )
                        || team != null ? View.VISIBLE : View.GONE);
                    teamsChanged();
                }
                @Override
                public void onNothingChosen( View labeledSpinner, AdapterView<?> adapterView)
                {
                }
            });
        }
    }
    /**
     * Subclasses get this hook after a club or team is picked in a spinner. It is not called
     * during the initial setup.
     */
    protected void teamsChanged() // can be overriden
    {
    }

    /**
     * Matching is by getId, so the list may hold different instances of the same entity. Each
     * element is cast to Domain. For example, given [A, B, C] and an object with B's id, this
     * selects position 1. A null or unmatched value leaves the spinner's selection unchanged.
     */
    protected static <T> void setSelection( LabeledSpinner spinner, Domain domain, List<T> domains )
    {
        if (domain == null)
            return;
        int i = 0;
        for( T element:domains )
        {
            if (domain.getId().equals( ((Domain)element).getId()) )
            {
                spinner.setSelection( i );
                return;
            }
            ++i;
        }
    }
    /**
     * The enum version compares with equals and otherwise follows the same rules as the Domain
     * version.
     */
    protected static <T> void setSelection( LabeledSpinner spinner, Enum domain, List<T> domains )
    {
        if (domain == null)
            return;
        int i = 0;
        for( T element:domains )
        {
            if (domain.equals( element ) )
            {
                spinner.setSelection( i );
                return;
            }
            ++i;
        }
    }
    public String getSaveTitle()
    {
        return "SAVE";
    }
    protected boolean modified()
    {
        return true;
    }

    /**
     * Called only after valid() has returned true, from either the Save item or the discard
     * dialog's "Yes".
     */
    protected abstract void save();
    protected abstract boolean valid();
}

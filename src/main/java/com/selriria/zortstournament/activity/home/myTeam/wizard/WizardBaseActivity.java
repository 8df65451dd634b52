/*
 * Shared base for the team-setup wizard screens: it loads an organization, its season and its team
 * from a stored id, offers Next and Cancel menu actions, and forwards straight on to the following
 * screen when launched with a RESUME step. The organization id comes from saved state first and
 * from the launch intent's "_ID" extra second. It is written back to saved state so a recreated
 * screen reloads the same records. Subclasses supply valid, next and save. Resuming chains: each
 * screen started with RESUME starts its successor with the same value until the current step is no
 * longer before the target step.
 */
package com.selriria.zortstournament.activity.home.myTeam.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.SeasonHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.MyTeamSummary;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.enums.OrganizationStep;

public abstract class WizardBaseActivity extends ZortsBaseActivity {

    private static final String STATE_ORGANIZATION_ID = "STATE_ORGANIZATION_ID";
    protected MyTeam myTeam;
    protected Season season;
    protected Organization organization;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 means no organization yet; only an id of zero or more triggers the lookups below.
        int id = -1;
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ORGANIZATION_ID))
            id = savedInstanceState.getInt(STATE_ORGANIZATION_ID);
        else
            id = getIntent().getIntExtra("_ID", -1);
        Log.i(getClass().toString(), "id:" + id);

        if (id >= 0) {
            organization = new OrganizationHelper(this).find(id);
            // The season and the team are both found by the organization's team id, so all three
            // records belong to one team.
            season = (Season) new SeasonHelper(this).find("my_team_id", organization.getMyTeamId());
            myTeam = new MyTeamHelper(this).find(organization.getMyTeamId());
        }
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        String resume = getIntent().getStringExtra("RESUME");
        if (resume != null) {
            // RESUME holds an enum constant name, and Enum.valueOf throws if it matches none;
            // OrganizationStep.toString gives the display name, so senders must use name().
            OrganizationStep step = OrganizationStep.valueOf(resume);
            OrganizationStep thisStep = OrganizationStep.valueOf(getClass(), myTeam.isLeague());

            // thisStep is null when this screen's class is not listed for the current mode, and
            // then nothing is forwarded. Example: on NAME (ordinal 1) with RESUME=SPORT (ordinal
            // 4), this screen starts the step after NAME, and each following screen repeats the
            // check until it reaches SPORT.
            if (thisStep != null && thisStep.ordinal() < step.ordinal()) {
                OrganizationStep nextStep = thisStep.next(myTeam.isLeague());
                Intent intent = new Intent(this, nextStep.getActivityClass(myTeam.isLeague()));
                // The next screen gets the same id and RESUME, so its own onCreate runs this same
                // check.
                intent.putExtra("_ID", organization.get_id());
                intent.putExtra("RESUME", resume);
                startActivityForResult(intent, 0);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the id is saved; onCreate rebuilds the organization, season and team from it.
        if (organization != null)
            savedInstanceState.putInt(STATE_ORGANIZATION_ID, organization.get_id());
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The organization is reloaded on each return to this screen, so changes written by later
        // screens show here.
        if (organization != null && organization.getId() != null)
            organization = new OrganizationHelper(this).find(organization.getId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.next, menu);
        inflater.inflate(R.menu.cancel, menu);
        // Cancel goes to the overflow menu, while Next keeps whatever placement its menu resource
        // gives it.
        menu.findItem(R.id.action_cancel).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The teams screen never saves on Up. Every other screen saves only if
                // valid(false) passes, and the screen closes either way.
                if(!TeamsActivity.class.isAssignableFrom(getClass()) && valid(false))
                    save();
                finish();
                return true;
            case R.id.action_next:
                next();
                return true;
            case R.id.action_cancel:
                cancel();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void cancel() {
        // Cancel goes back to the first screen of the current mode: the type screen for teams, the
        // league name screen for leagues.
        Class<? extends WizardBaseActivity> clazz = TypeActivity.class;
        if(myTeam != null && myTeam.isLeague())
            clazz = com.selriria.zortstournament.activity.home.myTeam.leagueWizard.NameActivity.class;
        Intent intent = new Intent(this, clazz);
        intent.putExtra("CANCEL", true);
        // CLEAR_TOP with SINGLE_TOP finishes the wizard screens above an existing instance of that
        // screen, instead of stacking a new one, and hands it the CANCEL extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (organization != null) {
            MyTeamSummary myTeamSummary = new MyTeamSyncHelper(this).find(organization.getMyTeamId());
            intent.putExtra("_ID", myTeam.get_id());
        }
        startActivity(intent);
    }

    /**
     * Subclass hooks: valid(false) gates the save on Up, next handles the Next item, and save
     * persists the screen's input.
     */
    protected abstract boolean valid(boolean message);
    protected abstract void next();
    protected abstract void save();

}

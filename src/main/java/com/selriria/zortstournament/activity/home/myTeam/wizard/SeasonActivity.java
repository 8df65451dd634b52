/*
 * Season naming step: makes sure the team has a season, shows its name, and on next validates it,
 * writes the name and the TEAMS step, then opens the teams step for the same organization id. save
 * updates a season that is already saved; otherwise it stores the season and sets the returned id
 * on the object.
 */
package com.selriria.zortstournament.activity.home.myTeam.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.SeasonHelper;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.enums.OrganizationStep;
import com.selriria.zortstournament.utility.Utilities;

public class SeasonActivity extends WizardBaseActivity {
private static final String TAG = SeasonActivity.class.toString();

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A team with no season gets a new one tied to the team's id, so every later getSeason call in
    // this activity returns an object.
    if (myTeam.getSeason() == null) {
        Season season = new Season();
        season.setMyTeamId(myTeam.getId());
        myTeam.setSeason(season);
    }

    setContentView(R.layout.my_team_season);
    getSupportActionBar().setTitle("Season Name");

    ((TextView) findViewById(R.id.name)).setText(myTeam.getSeason().getName());
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    boolean result = super.onCreateOptionsMenu(menu);
    // For an organization that is not multiple, the next action is relabelled Done; tapping it
    // still runs next and opens the teams step.
    if (!organization.multiple())
        menu.findItem(R.id.action_next).setTitle("Done");
    return result;
}

@Override
protected void next() {
    if (valid(true)) {
        save();

        Intent i = new Intent(this, TeamsActivity.class);
        i.putExtra("_ID", organization.get_id());
        startActivityForResult(i, 0);
    }
}

@Override
protected boolean valid(boolean showMessage) {
    if (Utilities.blank(((TextView) findViewById(R.id.name)).getText().toString())) {
        findViewById(R.id.name).requestFocus();
        if (showMessage)
            Toast.makeText(this, "Please enter name.", Toast.LENGTH_SHORT).show();
        return false;
    } else
        return true;
}

@Override
protected void save() {
    myTeam.getSeason().setName(((TextView) findViewById(R.id.name)).getText().toString());
    organization.setStep(OrganizationStep.TEAMS);
    new OrganizationHelper(this).update(organization);

    if (myTeam.getSeason().saved())
        new SeasonHelper(this).update(myTeam.getSeason());
    else {
        // The id returned by the store is set on the season object, so it carries the id of its
        // stored row.
        String id = new SeasonHelper(this).save(myTeam.getSeason());
        myTeam.getSeason().setId(id);
    }
}
}

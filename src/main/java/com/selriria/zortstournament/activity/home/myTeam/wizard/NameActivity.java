/*
 * Name step of the organization wizard; it creates the organization and season the first time they
 * are saved. onCreate fills in empty objects when none exist, applies a TYPE extra if one is
 * given, and shows the stored name. next validates the name, saves, opens the logo step and sets
 * the organization id as this activity's result. save either updates the existing organization and
 * season, or creates a dirty team summary, registers it with the login helper, and links the new
 * organization and season to that summary's id.
 */
package com.selriria.zortstournament.activity.home.myTeam.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.SeasonHelper;
import com.selriria.zortstournament.domain.MyTeamSummary;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.enums.OrganizationStep;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.utility.Utilities;

public class NameActivity extends WizardBaseActivity {
private static final String TAG = NameActivity.class.toString();

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A missing organization or season means a new entry; empty objects are made here so that save
    // can fill and store them.
    if (organization == null)
        organization = new Organization();
    if (season == null)
        season = new Season();

    // A TYPE extra must be an OrganizationType constant name, or valueOf throws. An organization
    // that is already saved has its new type written at once, before any name is entered.
    String organization_type = getIntent().getStringExtra("TYPE");
    if (organization_type != null) {
        organization.setType(OrganizationType.valueOf(organization_type));
        if (organization.saved())
            new OrganizationHelper(this).update(organization);
    }

    setContentView(R.layout.my_team_name);
    getSupportActionBar().setTitle(organization.getType().toString() + " Name");

    ((TextView) findViewById(R.id.name)).setText(organization.getName());
}

@Override
protected void next() {
    if (valid(true)) {
        save();

        Intent i = new Intent(this, nextActivity());
        i.putExtra("_ID", organization.get_id());
        startActivityForResult(i, 0);

        // The result is set after the next step starts and carries the organization id as it
        // stands after save.
        setResult();
    }
}

protected Class nextActivity() {
    return LogoActivity.class;
}

private void setResult() {
    Intent intent = new Intent();
    intent.putExtra("_ID", organization.get_id());
    setResult(RESULT_OK, intent);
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
    organization.setName(((TextView) findViewById(R.id.name)).getText().toString());
    organization.setStep(OrganizationStep.ICON);

    // saved() chooses between updating the existing rows and the first-time create path.
    if (organization.saved()) {
        new OrganizationHelper(this).update(organization);
        new SeasonHelper(this).update(season);
    } else {
        LoginHelper loginHelper = new LoginHelper(this);
        MyTeamSummary myTeam = new MyTeamSummary();
        myTeam.setDirty(true);
        // The summary passes through the sync helper's save before the local save, and the login
        // helper gets that call's result together with the summary's season id.
        loginHelper.setMyTeam(new MyTeamSyncHelper(this).save(myTeam), myTeam.getSeasonId());
        new MyTeamHelper(this).save(myTeam);
        // The team id is read after MyTeamHelper.save, so the organization and the season both
        // link to the id as it stands after that save.
        organization.setMyTeamId(myTeam.getId());
        new OrganizationHelper(this).save(organization);
        season.setMyTeamId(myTeam.getId());
        new SeasonHelper(this).save(season);
    }
}
}
